/*
 * Checks the mine tab, the settings screen and session handling: logged-in display, cache
 * clearing, sign-out, reaction to HTTP 401 on a stale token, and the login broadcast. The session
 * is the token kept by RxSPTool under Config.Constant.TOKEN. Tests set it through
 * TestServer.loginDemo or write it directly, and assertions read it back as empty after sign-out
 * or a 401. The junk helper puts 3 MiB into the cache directory so the shown cache size has a
 * known value before and after clearing.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.ui.activity.LoginActivity;
import com.cylavo.meals12306.ui.activity.ResetPswActivity;
import com.cylavo.meals12306.ui.activity.SetActivity;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAndSessionTest extends ServerTest {

    @Test // mine tab shows version, cache size and clear, change password, sign-out dialog, then head -> login
    public void mineTab() throws Exception {
        // Logging in before the screen is built lets the tab open in its logged-in state.
        TestServer.loginDemo();
        File junk = junk();
        NewMainActivity main = mineTabOf();
        assertEquals("v1.0.0", text(main, R.id.tv_version));
        assertEquals("3.0MB", text(main, R.id.tv_clear_cache));
        assertEquals("13800138000", text(main, R.id.tv_account));
        TestServer.click(main.findViewById(R.id.ll_head_root));
        // While logged in, tapping the head starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        TestServer.click(main.findViewById(R.id.ll_reset_psw_root));
        next(main, ResetPswActivity.class);
        TestServer.click(main.findViewById(R.id.ll_clear_cache_root));
        assertFalse(junk.exists());
        // After clearing, the size shows zero in the byte unit.
        assertEquals("0.0Byte", text(main, R.id.tv_clear_cache));
        assertEquals(main.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast());
        signOut(main, R.id.ll_sign_out);
        assertEquals(main.getString(R.string.clicked_login), text(main, R.id.tv_account));
        // Once signed out, the sign-out row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_sign_out).getVisibility());
        TestServer.click(main.findViewById(R.id.ll_head_root));
        // After sign-out, the same head tap leads to login.
        next(main, LoginActivity.class);
    }

    @Test // settings screen shows phone, version, cache; change password, clear, sign out, then login
    public void settings() throws Exception {
        TestServer.loginDemo();
        File junk = junk();
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        assertEquals("13800138000", text(set, R.id.tv_phone));
        assertEquals("v1.0.0", text(set, R.id.tv_version));
        TestServer.click(set.findViewById(R.id.ll_reset_psw_root));
        next(set, ResetPswActivity.class);
        TestServer.click(set.findViewById(R.id.ll_clear_cache_root));
        assertFalse(junk.exists());
        assertEquals("0.0Byte", text(set, R.id.tv_clear_cache));
        signOut(set, R.id.btn_sign_out);
        // After sign-out the top block is hidden and the button switches to a go-to-login role.
        // Tapping it opens login and finishes settings.
        assertEquals(View.GONE, set.findViewById(R.id.ll_top_root).getVisibility());
        assertEquals(set.getString(R.string.go_to_login), text(set, R.id.btn_sign_out));
        TestServer.click(set.findViewById(R.id.btn_sign_out));
        next(set, LoginActivity.class);
        assertTrue(set.isFinishing());
    }

    @Test // 401 on a get: a stale token on the orders tab -> token removed, toast, LoginActivity, all screens finished; login opens home
    public void staleTokenOnOrdersTab() {
        // The token "stale" is stored before the screen starts, so the orders request sends it and
        // receives a 401.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), Config.Constant.TOKEN, "stale");
        NewMainActivity main = Robolectric.setupActivity(NewMainActivity.class);
        TestServer.click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2));
        // The home screen finishing shows the 401 handling closed open screens.
        TestServer.waitFor(main::isFinishing);
        // The login screen is built from the exact intent the 401 handling started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, assertReLogin(main)).setup().get();
        AccountTest.login(login, "13800138000", "123456");
        // A successful re-login opens the home screen.
        next(login, NewMainActivity.class);
    }

    @Test // 401 on a post (updatePassword) takes the same path and never reaches the screen's callback
    public void staleTokenOnPost() {
        RxSPTool.putString(RuntimeEnvironment.getApplication(), Config.Constant.TOKEN, "stale");
        ResetPswActivity r = Robolectric.setupActivity(ResetPswActivity.class);
        int[] ids = {R.id.et_origin_psw, R.id.et_new_psw, R.id.et_repeat_psw};
        // All three fields get the same value, so the new and repeated passwords match and the
        // screen sends updatePassword, which meets the 401.
        for (int id : ids) {
            ((EditText) r.findViewById(id)).setText("abc123");
        }
        TestServer.click(r.findViewById(R.id.btn_confirm));
        TestServer.waitFor(r::isFinishing);
        assertReLogin(r);
    }

    @Test // MineFragment follows LOGIN_ACTION: no extra is ignored, true shows the account, false logs out
    public void mineTabFollowsLoginBroadcast() {
        NewMainActivity main = mineTabOf();
        String loggedOut = main.getString(R.string.clicked_login);
        assertEquals(loggedOut, text(main, R.id.tv_account));
        // Token and phone are stored first. The broadcast without the extra must still leave the
        // logged-out text in place.
        RxSPTool.putString(main, Config.Constant.TOKEN, "t");
        RxSPTool.putString(main, Config.Constant.PHONE, "13900000000");
        broadcast(main, new Intent(Config.ACTION.LOGIN_ACTION));
        assertEquals(loggedOut, text(main, R.id.tv_account));
        // With LOGIN_SUCCESS true, the tab reads the phone back from preferences and shows it.
        broadcast(main, new Intent(Config.ACTION.LOGIN_ACTION).putExtra("LOGIN_SUCCESS", true));
        assertEquals("13900000000", text(main, R.id.tv_account));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_sign_out).getVisibility());
        broadcast(main, new Intent(Config.ACTION.LOGIN_ACTION).putExtra("LOGIN_SUCCESS", false));
        assertEquals(loggedOut, text(main, R.id.tv_account));
        // With LOGIN_SUCCESS false, the change-password row is hidden as well.
        assertEquals(View.GONE, main.findViewById(R.id.ll_reset_psw_root).getVisibility());
    }

    /**
     * Checks the three effects of a 401: token emptied, re-login toast, LoginActivity started.
     * Returns the started intent for further use.
     */
    private static Intent assertReLogin(Activity a) {
        assertEquals("", RxSPTool.getString(a, Config.Constant.TOKEN));
        assertEquals(a.getString(R.string.re_login_hint), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static NewMainActivity mineTabOf() {
        NewMainActivity main = Robolectric.setupActivity(NewMainActivity.class);
        // Index 3 is the mine tab.
        TestServer.click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(3));
        return main;
    }

    private static File junk() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        FileOutputStream out = new FileOutputStream(junk);
        // 3 × 1024 × 1024 = 3,145,728 bytes, which the screens show as "3.0MB". The displayed size
        // is therefore computed in 1024-based units.
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        return junk;
    }

    private static void signOut(Activity a, int button) {
        TestServer.click(a.findViewById(button));
        // The sign-out tap shows a sure/cancel dialog. Confirming it must both close the dialog
        // and clear the token.
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        TestServer.click(dialog.getSureView());
        assertFalse(dialog.isShowing());
        assertEquals("", RxSPTool.getString(a, Config.Constant.TOKEN));
    }

    private static void broadcast(Activity a, Intent intent) {
        a.sendBroadcast(intent);
        // The condition is already true, so this call is used only to give the broadcast a turn
        // before the caller reads the views.
        TestServer.waitFor(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void next(Activity a, Class<?> expected) {
        // Reads the next activity started from this particular activity and compares its class
        // name.
        assertEquals(expected.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
