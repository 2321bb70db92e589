package com.cylavo.meals12306.utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class GsonUtil {
    /**
     * Returns a new Gson with default settings on every call; nothing is cached.
     */
    public static Gson getGson() {
        WeakReference<Gson> weakReference = new WeakReference<>(new Gson());
        return weakReference.get();
    }

}
