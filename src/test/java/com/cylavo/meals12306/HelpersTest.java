/*
 * Exercises three helper classes under Robolectric: HttpUtil's request callbacks and browser
 * hand-off, MoneyTextWatcher's input rules and DateUtil's weekday names. HttpUtil answers
 * asynchronously, so its test collects every callback into a list, and the private next helper
 * waits for an entry and removes the oldest. The assertions therefore read callbacks strictly in
 * arrival order. The endpoints used (banner, login, nothing) are served by whatever ServerTest
 * points HttpUtil at.
 */
package com.cylavo.meals12306;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.cylavo.meals12306.ui.activity.SuccessActivity;
import com.cylavo.meals12306.utils.DateUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.view.MoneyTextWatcher;
import com.zhouyou.http.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends ServerTest {

    // HttpUtil answers 1 + body on success and -1 + message on failure, for get, post, JSON and file posts.
    @Test
    public void httpUtilCallbackCodes() throws Exception {
        // Each entry is "code result". The HTTP assertions must consume entries in the same order
        // the requests were made.
        final List<String> calls = new ArrayList<>();
        HttpUtil http = new HttpUtil(RuntimeEnvironment.getApplication())
                .setOnRequestCallBack((code, result) -> calls.add(code + " " + result));
        // The first request is disposed at once. If it still called back, its stray entry would
        // shift every later next() result and also trip the final isEmpty check.
        Disposable cancelled = http.getParms(null, "banner");
        http.closeDisposable(cancelled);
        assertTrue(cancelled.isDisposed());
        http.getParms(null, "banner");
        // On success the callback gives code 1 followed by the raw JSON body, which here contains
        // a success status.
        assertTrue(next(calls).matches("1 \\{.*\"status\":\"success\".*"));
        http.getParms(null, "nothing");
        // On failure the callback gives code -1 and the HTTP status text, not a body.
        assertEquals("-1 HTTP 404 Not Found", next(calls));
        HttpParams login = new HttpParams();
        login.put("phone", "13800138000");
        login.put("password", "123456");
        http.postParms(login, "login");
        assertTrue(next(calls).contains("access_token"));
        http.postParms(null, "banner");
        // banner answers only GET, so a POST to it yields the 405 status text.
        assertEquals("-1 HTTP 405 Method Not Allowed", next(calls));
        http.postJson(Collections.singletonMap("phone", "13800138000"), "login");
        assertTrue(next(calls).startsWith("1 {"));
        http.postJson(null, "nothing");
        assertEquals("-1 HTTP 404 Not Found", next(calls));
        // postFile is given the path of a one-byte temp file rather than a File object.
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "x".getBytes());
        http.postFile("login", file.getPath());
        assertTrue(next(calls).startsWith("1 {"));
        // An empty list shows that each request produced exactly one callback.
        assertTrue(calls.isEmpty());
    }

    // openBrowserDownload offers a chooser when a browser exists and hints when none does.
    @Test
    public void openBrowserDownload() {
        Application app = RuntimeEnvironment.getApplication();
        HttpUtil http = new HttpUtil(Robolectric.buildActivity(SuccessActivity.class).setup().get());
        // No ResolveInfo is registered yet, so nothing can open the URL and the toast hint appears
        // instead.
        http.openBrowserDownload("http://127.0.0.1/app.apk");
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registering a resolver for this exact VIEW intent makes the package manager report one
        // browser for the same URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/app.apk")), browser);
        http.openBrowserDownload("http://127.0.0.1/app.apk");
        // The started intent is a chooser that wraps the original VIEW intent under EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://127.0.0.1/app.apk", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    // MoneyTextWatcher keeps two decimals, completes a lone dot and cuts a leading zero without reporting it.
    @Test
    public void moneyTextWatcherRules() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        final List<String> reported = new ArrayList<>();
        MoneyTextWatcher watcher = new MoneyTextWatcher(edit);
        watcher.setOnTextChangedListener(reported::add);
        edit.addTextChangedListener(watcher);
        // Input 12.345 has three decimals, so the watcher cuts it to 12.34.
        edit.setText("12.345");
        assertEquals("12.34", edit.getText().toString());
        edit.setText(".");
        assertEquals("0.", edit.getText().toString());
        edit.setText("05");
        assertEquals("0", edit.getText().toString());
        // The listener receives only the corrected texts. The raw inputs "05" and "12.345" are
        // never reported.
        assertTrue(reported.contains("0.") && reported.contains("0"));
        assertFalse(reported.contains("05") || reported.contains("12.345"));
        // With zero decimals allowed, "12.3" keeps its dot but loses every digit after it, leaving
        // "12.".
        watcher.setDigits(0);
        edit.setText("12.3");
        assertEquals("12.", edit.getText().toString());
    }

    // DateUtil.weekDays names the weekday in GMT+8 whatever the device zone, Sunday as 星期天.
    @Test
    public void weekDaysInChinaTime() {
        // 72000000 ms is 20:00 on 1 Jan 1970 UTC (a Thursday), which is 04:00 on 2 Jan in GMT+8, a
        // Friday. Adding two days gives Sunday.
        assertEquals("星期五", DateUtil.weekDays(72000000L));
        assertEquals("星期天", DateUtil.weekDays(72000000L + 2 * 86400000L));
    }

    /**
     * Blocks until at least one callback has arrived, then pops the oldest one.
     */
    private static String next(List<String> calls) {
        TestServer.waitFor(() -> !calls.isEmpty());
        return calls.remove(0);
    }
}
