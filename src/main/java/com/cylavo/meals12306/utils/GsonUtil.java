/*
 * Hands out a new default-configured Gson on each call.
 */
package com.cylavo.meals12306.utils;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson getGson() {
        return new Gson();
    }

}
