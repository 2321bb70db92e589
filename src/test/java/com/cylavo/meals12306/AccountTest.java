/*
 * Robolectric tests of the account screens: login, registration, password recovery and password
 * change. They drive the real activities by filling fields and clicking buttons through
 * TestServer, then read toasts, started intents, broadcasts and RxSPTool preferences. Helpers
 * build on each other: fill sets fields; submit fills, clears toasts, clicks and waits for a
 * toast; expect compares that toast with a string resource. leave submits and then destroys the
 * screen before the reply can arrive. The chain tests break one rule at a time, with every earlier
 * field valid, so the toast proves the order of checks.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.ui.activity.ForgetPswActivity;
import com.cylavo.meals12306.ui.activity.LoginActivity;
import com.cylavo.meals12306.ui.activity.NewPswSetActivity;
import com.cylavo.meals12306.ui.activity.RegistActivity;
import com.cylavo.meals12306.ui.activity.ResetPswActivity;
import com.cylavo.meals12306.ui.activity.SuccessActivity;
import com.cylavo.meals12306.utils.RegUtil;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    /**
     * Seeded from the clock so separate runs start at different numbers; each use pre-increments
     * it and pads to eight digits after "139", e.g. seq 42 gives "13900000042".
     */
    private static long seq = System.currentTimeMillis() % 100000000L;

    @Test // login from the mine tab stores TOKEN and PHONE, broadcasts LOGIN_SUCCESS, updates the tab and closes back to it; links work
    public void loginFromMineTab() {
        NewMainActivity main = Robolectric.setupActivity(NewMainActivity.class);
        // Index 3 of the tab layout is the mine tab; tapping its head row starts the login screen,
        // which next() checks.
        TestServer.click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(3));
        TestServer.click(main.findViewById(R.id.ll_head_root));
        // Built from the intent main actually started, so it gets the same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        // Marks the login screen as not the task root, as when it is opened over the main screen.
        shadowOf(login).setIsTaskRoot(false);
        // next() consumes each started intent, so the final assertNull only sees what happens
        // after login.
        TestServer.click(login.findViewById(R.id.tv_regist));
        next(login, RegistActivity.class);
        TestServer.click(login.findViewById(R.id.tv_forget_psw));
        next(login, ForgetPswActivity.class);
        // login only returns once the screen is finishing, i.e. after the server reply was
        // handled.
        String token = login(login, "13800138000", "123456");
        assertFalse(token.isEmpty());
        assertEquals("13800138000", RxSPTool.getString(login, Config.Constant.PHONE));
        // The login broadcast is the most recent one sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals(Config.ACTION.LOGIN_ACTION, broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra("LOGIN_SUCCESS", false));
        // The mine tab already shows the phone, so the broadcast reached main.
        assertEquals("13800138000", text(main, R.id.tv_account));
        // Login closes without starting anything, returning to the tab.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test // the code button counts down and comes back; register stores PHONE and closes
    public void registerNewAccount() {
        RegistActivity a = Robolectric.setupActivity(RegistActivity.class);
        Button code = a.findViewById(R.id.btn_code);
        String label = code.getText().toString();
        fill(a, new int[]{R.id.et_phone}, "13900000001");
        TestServer.click(code);
        assertFalse(code.isEnabled());
        // TimeUtil rounds the first tick up, so the button reads 60s, not 59s.
        assertEquals("60s", code.getText().toString());
        // One second past the 60 s countdown, so onFinish has run and the label is back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals(label, code.getText().toString());
        // Registering on the same screen after the countdown has ended.
        String phone = register(a);
        assertEquals(phone, RxSPTool.getString(a, Config.Constant.PHONE));
        assertEquals(a.getString(R.string.regist_success), ShadowToast.getTextOfLatestToast());
    }

    @Test // phone + code -> NewPswSetActivity (PHONE, CODE) -> resetPassword -> SuccessActivity FLAG 1, new password works
    public void recoverPassword() {
        // A fresh account, so recovery works on a known registered phone.
        String phone = register(Robolectric.setupActivity(RegistActivity.class));
        ForgetPswActivity f = Robolectric.setupActivity(ForgetPswActivity.class);
        fill(f, new int[]{R.id.et_phone, R.id.et_code}, phone, "654321");
        TestServer.click(f.findViewById(R.id.btn_code));
        // A disabled button means the phone passed the checks and the countdown started.
        assertFalse(f.findViewById(R.id.btn_code).isEnabled());
        TestServer.click(f.findViewById(R.id.btn_next));
        Intent intent = next(f, NewPswSetActivity.class);
        // The recovery screen finishes as it hands on to NewPswSetActivity.
        assertTrue(f.isFinishing());
        assertEquals(phone, intent.getStringExtra("PHONE"));
        assertEquals("654321", intent.getStringExtra("CODE"));
        NewPswSetActivity n = Robolectric.buildActivity(NewPswSetActivity.class, intent).setup().get();
        fill(n, new int[]{R.id.et_psw, R.id.et_confirm_psw}, "xyz789", "xyz789");
        TestServer.click(n.findViewById(R.id.btn_confirm));
        TestServer.waitFor(n::isFinishing);
        // FLAG 1 marks recovery; changePassword expects 2.
        assertEquals(1, next(n, SuccessActivity.class).getIntExtra("FLAG", -1));
        // Passes only if the new password is accepted, since login waits for the screen to finish.
        login(Robolectric.setupActivity(LoginActivity.class), phone, "xyz789");
    }

    @Test // change password with the stored token -> SuccessActivity FLAG 2, new password works
    public void changePassword() {
        String phone = register(Robolectric.setupActivity(RegistActivity.class));
        // Logging in stores the token that ResetPswActivity sends; abc123 is the password register
        // sets.
        login(Robolectric.setupActivity(LoginActivity.class), phone, "abc123");
        ResetPswActivity r = Robolectric.setupActivity(ResetPswActivity.class);
        fill(r, new int[]{R.id.et_origin_psw, R.id.et_new_psw, R.id.et_repeat_psw}, "abc123", "new456", "new456");
        TestServer.click(r.findViewById(R.id.btn_confirm));
        TestServer.waitFor(r::isFinishing);
        assertEquals(2, next(r, SuccessActivity.class).getIntExtra("FLAG", -1));
        login(Robolectric.setupActivity(LoginActivity.class), phone, "new456");
    }

    @Test // login and code-button checks stop at the first failure with its toast; a server refusal shows its msg
    public void loginChain() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        int[] f = {R.id.et_phone, R.id.et_psw};
        expect(R.string.input_phone_hint, a, R.id.btn_login, f, "", "abc123");
        expect(R.string.phone_number_length_err, a, R.id.btn_login, f, "1380013800", "abc123");
        expect(R.string.phone_err, a, R.id.btn_login, f, "12800138000", "abc123");
        expect(R.string.input_regist_psw, a, R.id.btn_login, f, "13800138000", "");
        expect(R.string.regist_psw_length_err, a, R.id.btn_login, f, "13800138000", "abc12");
        expect(R.string.psw_err, a, R.id.btn_login, f, "13800138000", "abc_123");
        // A well-formed but wrong password reaches the server, whose message is shown as the
        // toast.
        assertEquals("密码错误", submit(a, R.id.btn_login, f, "13800138000", "654321"));
        // The refused login leaves no token stored.
        assertTrue(RxSPTool.getString(a, Config.Constant.TOKEN).isEmpty());
        ForgetPswActivity g = Robolectric.setupActivity(ForgetPswActivity.class);
        int[] p = {R.id.et_phone};
        expect(R.string.input_phone_hint, g, R.id.btn_code, p, "");
        expect(R.string.phone_number_length_err, g, R.id.btn_code, p, "1390000000");
        expect(R.string.phone_err, g, R.id.btn_code, p, "12900000001");
        // Failed phone checks leave the code button enabled: no countdown started.
        assertTrue(g.findViewById(R.id.btn_code).isEnabled());
    }

    @Test // registration checks in order, then the server's msg for a taken phone
    public void registChain() {
        RegistActivity a = Robolectric.setupActivity(RegistActivity.class);
        int[] f = {R.id.et_phone, R.id.et_code, R.id.et_psw, R.id.et_confirm_psw};
        int b = R.id.btn_regist;
        expect(R.string.input_phone_hint, a, b, f, "", "123456", "abc123", "abc123");
        expect(R.string.phone_number_length_err, a, b, f, "1380013800", "123456", "abc123", "abc123");
        expect(R.string.phone_err, a, b, f, "12800138000", "123456", "abc123", "abc123");
        expect(R.string.input_verification_code_hint, a, b, f, "13800138000", "", "abc123", "abc123");
        expect(R.string.verification_code_length_err, a, b, f, "13800138000", "12345", "abc123", "abc123");
        expect(R.string.input_regist_psw, a, b, f, "13800138000", "123456", "", "abc123");
        expect(R.string.regist_psw_length_err, a, b, f, "13800138000", "123456", "abc12", "abc12");
        expect(R.string.psw_err, a, b, f, "13800138000", "123456", "abc_123", "abc_123");
        expect(R.string.input_confirm_psw, a, b, f, "13800138000", "123456", "abc123", "");
        expect(R.string.confirm_password_inconsis, a, b, f, "13800138000", "123456", "abc123", "ABC123");
        // 13800138000 is already registered, so the server's refusal comes back as the toast.
        assertEquals("该手机号已注册", submit(a, b, f, "13800138000", "123456", "abc123", "abc123"));
        // The screen stays open after a refused registration.
        assertFalse(a.isFinishing());
    }

    @Test // recovery, new-password and change-password checks in order; an unknown phone shows the server's msg
    public void passwordChains() {
        ForgetPswActivity g = Robolectric.setupActivity(ForgetPswActivity.class);
        int[] f = {R.id.et_phone, R.id.et_code};
        expect(R.string.input_phone_hint, g, R.id.btn_next, f, "", "123456");
        expect(R.string.phone_number_length_err, g, R.id.btn_next, f, "1380013800", "123456");
        expect(R.string.phone_err, g, R.id.btn_next, f, "12800138000", "123456");
        expect(R.string.input_verification_code_hint, g, R.id.btn_next, f, "13800138000", "");
        expect(R.string.verification_code_length_err, g, R.id.btn_next, f, "13800138000", "12345");
        Intent intent = new Intent().putExtra("PHONE", "13000000000").putExtra("CODE", "123456");
        NewPswSetActivity n = Robolectric.buildActivity(NewPswSetActivity.class, intent).setup().get();
        int[] p = {R.id.et_psw, R.id.et_confirm_psw};
        expect(R.string.input_regist_psw, n, R.id.btn_confirm, p, "", "abc123");
        expect(R.string.regist_psw_length_err, n, R.id.btn_confirm, p, "abc12", "abc12");
        expect(R.string.psw_err, n, R.id.btn_confirm, p, "abc_123", "abc_123");
        expect(R.string.input_repeat_psw_hint, n, R.id.btn_confirm, p, "abc123", "");
        expect(R.string.repeat_password_inconsis, n, R.id.btn_confirm, p, "abc123", "abc124");
        assertEquals("该手机号未注册", submit(n, R.id.btn_confirm, p, "abc123", "abc123"));
        ResetPswActivity r = Robolectric.setupActivity(ResetPswActivity.class);
        int[] q = {R.id.et_origin_psw, R.id.et_new_psw, R.id.et_repeat_psw};
        // The original password is only checked for being empty; "x" passes on to the new-password
        // checks.
        expect(R.string.input_original_psw_hint, r, R.id.btn_confirm, q, "", "abc123", "abc123");
        expect(R.string.input_new_psw_hint, r, R.id.btn_confirm, q, "x", "", "abc123");
        expect(R.string.regist_psw_length_err, r, R.id.btn_confirm, q, "x", "abc12", "abc12");
        expect(R.string.psw_err, r, R.id.btn_confirm, q, "x", "abc_123", "abc_123");
        expect(R.string.input_repeat_psw_hint, r, R.id.btn_confirm, q, "x", "abc123", "");
        expect(R.string.repeat_password_inconsis, r, R.id.btn_confirm, q, "x", "abc123", "abc12X");
    }

    @Test // leaving before the reply: the waiting dialog goes with the screen and the late reply still lands
    public void leavingBeforeTheReply() {
        // Same number scheme as register, so the phone is new for this run.
        String phone = "139" + String.format("%08d", ++seq % 100000000L);
        ActivityController<RegistActivity> r = leave(RegistActivity.class, null, R.id.btn_regist,
                new int[]{R.id.et_phone, R.id.et_code, R.id.et_psw, R.id.et_confirm_psw}, phone, "123456", "abc123", "abc123");
        // The phone is stored even though RegistActivity was destroyed before the reply.
        TestServer.waitFor(() -> phone.equals(RxSPTool.getString(r.get(), Config.Constant.PHONE)));
        // Log in with the account just registered; the token is stored after that screen is gone.
        ActivityController<LoginActivity> l = leave(LoginActivity.class, null, R.id.btn_login, new int[]{R.id.et_phone, R.id.et_psw}, phone, "abc123");
        TestServer.waitFor(() -> !RxSPTool.getString(l.get(), Config.Constant.TOKEN).isEmpty());
        // Uses the token stored above; the SuccessActivity start still happens after the screen is
        // destroyed.
        ActivityController<ResetPswActivity> c = leave(ResetPswActivity.class, null, R.id.btn_confirm,
                new int[]{R.id.et_origin_psw, R.id.et_new_psw, R.id.et_repeat_psw}, "abc123", "new456", "new456");
        TestServer.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        // Recovery for the same phone, again leaving before the reply.
        Intent intent = new Intent().putExtra("PHONE", phone).putExtra("CODE", "123456");
        ActivityController<NewPswSetActivity> n = leave(NewPswSetActivity.class, intent, R.id.btn_confirm,
                new int[]{R.id.et_psw, R.id.et_confirm_psw}, "xyz789", "xyz789");
        TestServer.waitFor(() -> shadowOf(n.get()).peekNextStartedActivity() != null);
        // Only the last reset (xyz789) must hold, proving the late reply reached the server.
        login(Robolectric.setupActivity(LoginActivity.class), phone, "xyz789");
    }

    @Test // RegUtil: mobile is 1, then 3-9, then 9 digits; password is 6-16 letters or digits
    public void regUtilPatterns() {
        // 2 is refused in the second digit, a letter or a twelfth digit fails the whole match.
        assertTrue(RegUtil.isMobileExact("13800138000"));
        assertTrue(RegUtil.isMobileExact("19912345678"));
        assertFalse(RegUtil.isMobileExact("12800138000"));
        assertFalse(RegUtil.isMobileExact("23800138000"));
        assertFalse(RegUtil.isMobileExact("1380013800a"));
        assertFalse(RegUtil.isMobileExact("138001380001"));
        // 6 and 16 characters pass, 5 and 17 fail, and an underscore fails.
        assertTrue(RegUtil.isPsw("abc123"));
        assertTrue(RegUtil.isPsw("ABCdef1234567890"));
        assertFalse(RegUtil.isPsw("abc12"));
        assertFalse(RegUtil.isPsw("ABCdef12345678901"));
        assertFalse(RegUtil.isPsw("abc_123"));
    }

    /**
     * msg is a string resource id compared with the text of the toast the submit produced.
     */
    private static void expect(int msg, Activity a, int button, int[] ids, String... values) {
        assertEquals(RuntimeEnvironment.getApplication().getString(msg), submit(a, button, ids, values));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * values must have at least ids.length entries; extra values are ignored.
     */
    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String submit(Activity a, int button, int[] ids, String... values) {
        fill(a, ids, values);
        // Cleared first, so waitFor only sees a toast caused by this click.
        ShadowToast.reset();
        TestServer.click(a.findViewById(button));
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    // submits without running the looper, so the reply can only land after the screen is gone
    private static <T extends Activity> ActivityController<T> leave(Class<T> type, Intent intent, int button, int[] ids, String... values) {
        // setup() takes the activity to resumed before the fields are filled.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        fill(c.get(), ids, values);
        TestServer.click(c.get().findViewById(ids[0])); // re-arms ButterKnife's click guard
        // performClick skips TestServer, so the main looper does not run and no reply can be
        // handled yet.
        c.get().findViewById(button).performClick();
        // Captured before finishing, to check below that destroying the screen closed it.
        Dialog waiting = ShadowDialog.getLatestDialog();
        c.get().finish();
        c.pause().stop().destroy();
        // The waiting dialog must not outlive its screen.
        assertFalse(waiting.isShowing());
        return c;
    }

    private static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String register(RegistActivity a) {
        // Registers with code 123456 and password abc123; recoverPassword, changePassword and
        // leavingBeforeTheReply rely on that password.
        String phone = "139" + String.format("%08d", ++seq % 100000000L);
        fill(a, new int[]{R.id.et_phone, R.id.et_code, R.id.et_psw, R.id.et_confirm_psw}, phone, "123456", "abc123", "abc123");
        TestServer.click(a.findViewById(R.id.btn_regist));
        TestServer.waitFor(a::isFinishing);
        return phone;
    }

    static String login(LoginActivity a, String phone, String psw) {
        fill(a, new int[]{R.id.et_phone, R.id.et_psw}, phone, psw);
        TestServer.click(a.findViewById(R.id.btn_login));
        TestServer.waitFor(a::isFinishing);
        // Empty here would mean the login reply stored no token.
        return RxSPTool.getString(a, Config.Constant.TOKEN);
    }
}
