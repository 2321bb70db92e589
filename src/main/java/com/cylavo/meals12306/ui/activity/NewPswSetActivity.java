/*
 * Lets the user set a new password. The phone number and code arrive as the intent extras "PHONE"
 * and "CODE". confirmOperation checks both password fields and then posts phone, code and password
 * to the "resetPassword" endpoint. A waiting dialog stays up until the callback dismisses it; the
 * callback then either opens SuccessActivity and finishes this screen or shows the error. A
 * keyboard observer hides the bottom area while the soft keyboard is shown.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.down.BaseEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.KeyboardStateObserver;
import com.cylavo.meals12306.utils.RegUtil;
import com.zhouyou.http.model.HttpParams;

/**
 * 设置新密码
 */
public class NewPswSetActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_confirm_psw)
    EditText mEtConfirmPsw;
    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;

    private HttpUtil mHttpUtil = null;
    private DialogUtil mDialogUtil = null;
    /**
     * Both fields are replaced in initView; getStringExtra returns null when the caller left the
     * extra out, which replaces this empty default.
     */
    private String verificationCode = "";
    private String phone = "";//手机号

    @Override
    public int initLayoutId() {
        return R.layout.activity_new_psw_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.set_new_psw));
        phone = getIntent().getStringExtra("PHONE");
        verificationCode = getIntent().getStringExtra("CODE");
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                mLlBottomRoot.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide() {
                mLlBottomRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.toolbar_ivBack, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://确定
                confirmOperation();
                break;
            case R.id.toolbar_ivBack://返回
                RxActivityTool.finishActivity(this);
                break;
            default:
        }
    }

    /**
     * 确定操作
     */
    private void confirmOperation() {
        // Checks run in a fixed order and stop at the first failure with one toast: empty, shorter
        // than 6, rejected by RegUtil.isPsw, confirmation empty, confirmation different. For
        // example, "abc12" stops at the length check and never reaches isPsw.
        String psw = getTextValue(mEtPsw);
        if (TextUtils.isEmpty(psw)) {
            showToast(getString(R.string.input_regist_psw));
            return;
        } else {
            if (psw.length() < 6) {
                showToast(getString(R.string.regist_psw_length_err));
                return;
            } else {
                if (!RegUtil.isPsw(psw)) {
                    showToast(getString(R.string.psw_err));
                    return;
                }
            }
        }
        String repeatPsw = getTextValue(mEtConfirmPsw);
        if (TextUtils.isEmpty(repeatPsw)) {
            showToast(getString(R.string.input_repeat_psw_hint));
            return;
        } else {
            // The confirmation is compared to psw, which has already passed every rule, so it
            // needs no checks of its own.
            if (!TextUtils.equals(psw, repeatPsw)) {
                showToast(getString(R.string.repeat_password_inconsis));
                return;
            }
        }
        // Both helpers are created on the first confirm that passes validation and reused on later
        // taps.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }
        // The dialog is shown before the request is built, and the callback dismisses it first in
        // every outcome.
        mDialogUtil.showDialog(getString(R.string.waiting));
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("code", verificationCode);
        httpParams.put("password", psw);
        // is_upda is always sent as "1" from this screen.
        httpParams.put("is_upda", String.valueOf(1));

        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String response) {
                mDialogUtil.dismissDialog();
                // A code of -1 is handled as a failed request whose response is the text to show;
                // nothing is parsed.
                if (code == -1) {
                    showToast(response);
                    return;
                }
                BaseEntity info = GsonUtil.getGson().fromJson(response, BaseEntity.class);
                // Only the exact status "success" moves on. Any other status shows the server's
                // msg and keeps the user here to try again.
                if (TextUtils.equals(info.getStatus(), "success")) {
                    Bundle bundle = new Bundle();
                    // The FLAG extra set to SuccessActivity.FORGOT_PSW travels in the bundle given
                    // to skipActivityAndFinish.
                    bundle.putInt("FLAG", SuccessActivity.FORGOT_PSW);
                    RxActivityTool.skipActivityAndFinish(mContext, SuccessActivity.class, bundle);
                } else {
                    showToast(info.getMsg());
                }
            }
        }).postParms(httpParams, "resetPassword");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHttpUtil = null;
        // The waiting dialog goes with the screen; its helper stays for a reply that lands later.
        if (mDialogUtil != null) {
            mDialogUtil.dismissDialog();
        }
    }
}
