package com.cylavo.meals12306.server;

import com.cylavo.meals12306.TestServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Test-only: sets a demo order's status on the in-process store, as the payment provider's notice would. */
public final class OrderStatus {

    private OrderStatus() {
    }

    public static void set(String id, int status) {
        try {
            Field store = MealsServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Method find = MealsStore.class.getDeclaredMethod("findOrder", String.class, String.class);
            find.setAccessible(true);
            ((MealsStore.Order) find.invoke(store.get(TestServer.start()), "13800138000", id)).order_status = status;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
