package com.cylavo.meals12306.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavo.meals12306.R;

/**
 * 获取验证码倒计时. One shared countdown: startCountTime checks the phone field the same way the
 * forms do (empty, 11 digits, mobile pattern; a toast and nothing else on the first failure), then
 * disables the code button and counts down from 60 s on it ("60s", "59s", ...). At the end the
 * button gets its own text back and is enabled again. reset stops a running countdown the same way;
 * screens call it in onDestroy so the countdown does not outlive them.
 */
public class TimeUtil {

    private static final long COUNT_TIME = 60 * 1000;
    private static final long INTERVAL = 1000;

    private static TimeUtil instance;

    private CountDownTimer mCountDownTimer;
    private TextView mCodeView;
    private CharSequence mOriginalText;

    private TimeUtil() {
    }

    public static TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    /**
     * @param phoneView the phone number field
     * @param codeView  the button that asks for the code
     */
    public void startCountTime(EditText phoneView, TextView codeView) {
        Context context = phoneView.getContext();
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, context.getString(R.string.input_phone_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(context, context.getString(R.string.phone_number_length_err), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegUtil.isMobileExact(phone)) {
            Toast.makeText(context, context.getString(R.string.phone_err), Toast.LENGTH_SHORT).show();
            return;
        }
        // A countdown left over from another screen is stopped first.
        reset();
        mCodeView = codeView;
        mOriginalText = codeView.getText();
        mCodeView.setEnabled(false);
        mCountDownTimer = new CountDownTimer(COUNT_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows "60s" rather than "59s".
                mCodeView.setText((millisUntilFinished + INTERVAL - 1) / INTERVAL + "s");
            }

            @Override
            public void onFinish() {
                mCountDownTimer = null;
                restoreCodeView();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 停止倒计时: the button gets its text back and is enabled again.
     */
    public void reset() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        restoreCodeView();
    }

    private void restoreCodeView() {
        if (mCodeView != null) {
            mCodeView.setText(mOriginalText);
            mCodeView.setEnabled(true);
        }
        mCodeView = null;
        mOriginalText = null;
    }
}
