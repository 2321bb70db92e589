package com.cylavo.meals12306;

import android.os.Looper;
import android.view.View;

import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.server.MealsServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vondear.rxtool.RxSPTool;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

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

    /** Logs the demo account in on the server and stores its token and phone as LoginActivity does. */
    public static String loginDemo() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start().baseUrl() + "login").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write("phone=13800138000&password=123456".getBytes("UTF-8"));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            String token = reply.getAsJsonObject("result").get("access_token").getAsString();
            RxSPTool.putString(RuntimeEnvironment.getApplication(), Config.Constant.TOKEN, token);
            RxSPTool.putString(RuntimeEnvironment.getApplication(), Config.Constant.PHONE, "13800138000");
            return token;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks a view as a finger would. ButterKnife ignores a click until a task posted by the
     * previous one has run; that task may have been dropped with an earlier test, so the flag is
     * set back first.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs what the finished test still has in flight (replies, images) until the main looper has
     * been quiet for 200 ms, so none of it lands in the next test before its application exists.
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 3000;
        try {
            while (System.currentTimeMillis() < end) {
                if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 200) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
