package com.cylavo.meals12306;

import android.os.Looper;

import com.cylavo.meals12306.server.MealsServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per test run, points the app at it, and lets the main looper run
 * until the replies have arrived.
 */
public final class TestServer {

    private static MealsServer server;

    private TestServer() {
    }

    /** Starts the server on first use and sets the base URL that MyApplication reads. */
    public static synchronized MealsServer start() {
        if (server == null) {
            server = MealsServer.start(0);
            System.setProperty("meals.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
