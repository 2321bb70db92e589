/*
 * Collects a phone number, a six-character verification code and a password typed twice, checks
 * them in a fixed order, and posts them to the "register" call through HttpUtil. initView hides
 * the bottom bar while the soft keyboard is up and shows the toolbar once the scroll view passes
 * 30dp. Clicks reach onViewClicked through the binding class, which sends the code button to the
 * shared TimeUtil countdown and the register button to registOperation. The reply arrives in a
 * callback that closes the waiting dialog, stores the phone under "PHONE" on success, and finishes
 * the screen.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxSPTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.down.LoginInfoEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.KeyboardStateObserver;
import com.cylavo.meals12306.utils.RegUtil;
import com.cylavo.meals12306.utils.TimeUtil;
import com.cylavo.meals12306.view.widgt.MyScrollView;
import com.zhouyou.http.model.HttpParams;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_confirm_psw)
    EditText mEtConfirmPsw;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.btn_code)
    Button mBtnCode;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private HttpUtil mHttpUtil = null;
    private Handler mHandler = null;
    private DialogUtil mDialogUtil = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        //解决View显遮挡问题（最后一个编辑框获取焦点，界面不动）
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(
                new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        mLlBottomRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        mLlBottomRoot.setVisibility(View.VISIBLE);
                    }
                });
        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The threshold is 30dp converted to pixels for the screen density, so the toolbar
                // shows only past that depth; at density 3 the limit is 90px, so scrollY 91 shows
                // it and 90 hides it.
                if (scrollY > RxImageTool.dp2px(30)) {
                    mToolbar.setVisibility(View.VISIBLE);
                } else {
                    mToolbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each id listed here is given a listener by the binding class that calls this method; ll_back
     * and toolbar_ivBack share one case, and tv_login also only finishes this screen.
     */
    @OnClick({R.id.ll_back, R.id.btn_code, R.id.toolbar_ivBack, R.id.tv_usage_notice, R.id.btn_regist, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.tv_login:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.btn_code:
                // TimeUtil is a single shared instance handed the phone field and the code button;
                // onDestroy calls reset on that same instance.
                TimeUtil.getInstance().startCountTime(mEtPhone, mBtnCode);
                break;
            case R.id.btn_regist:
                registOperation();
                break;
            case R.id.tv_usage_notice:
                break;
            default:
                break;
        }
    }

    /**
     * 注册操作
     */
    private void registOperation() {
        // Checks run in order and stop at the first failure with one toast: phone empty, not 11
        // characters, or failing RegUtil.isMobileExact; then code empty or not exactly 6; then
        // password empty, under 6 or failing RegUtil.isPsw; then confirmation empty or different.
        // A 10-digit phone, for example, stops at the length check before the pattern is tried.
        final String phone = getTextValue(mEtPhone);
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.input_phone_hint));
            return;
        }
        if (phone.length() != 11) {
            showToast(getString(R.string.phone_number_length_err));
            return;
        }
        if (!RegUtil.isMobileExact(phone)) {
            showToast(getString(R.string.phone_err));
            return;
        }
        final String code = getTextValue(mEtCode);
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.input_verification_code_hint));
            return;
        }
        if (code.length() != 6) {
            showToast(getString(R.string.verification_code_length_err));
            return;
        }
        String psw = getTextValue(mEtPsw);
        if (TextUtils.isEmpty(psw)) {
            showToast(getString(R.string.input_regist_psw));
            return;
        }
        if (psw.length() < 6) {
            showToast(getString(R.string.regist_psw_length_err));
            return;
        }
        if (!RegUtil.isPsw(psw)) {
            showToast(getString(R.string.psw_err));
            return;
        }
        String confirmPsw = getTextValue(mEtConfirmPsw);
        if (TextUtils.isEmpty(confirmPsw)) {
            showToast(getString(R.string.input_confirm_psw));
            return;
        }
        // TextUtils.equals compares contents; both strings are already known to be non-empty at
        // this point.
        if (!TextUtils.equals(psw, confirmPsw)) {
            showToast(getString(R.string.confirm_password_inconsis));
            return;
        }
        // These helpers are created on the first submit that passes validation and then reused;
        // onDestroy drops the HTTP helper and closes the dialog.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }
        // The dialog is shown before the request and closed at the top of the callback, on the
        // error path and the reply path alike.
        mDialogUtil.showDialog(getString(R.string.waiting));
        //注册
        HttpParams params = new HttpParams();
        // Three form parameters are sent to the "register" call named in postParms below; the
        // password goes in as entered.
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", psw);
        // setOnRequestCallBack is chained, so postParms sends the request on the same helper that
        // holds this callback.
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int ret, String res) {
                mDialogUtil.dismissDialog();
                // A ret of -1 is treated as a failed request whose text is shown directly; any
                // other ret means res is a JSON body parsed below.
                if (ret == -1) {
                    showToast(res);
                    return;
                }
                // Only a status equal to "success" counts; any other status, including null, shows
                // the msg from the reply.
                LoginInfoEntity entity = GsonUtil.getGson().fromJson(res, LoginInfoEntity.class);
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    //保存手机号码
                    RxSPTool.putString(mContext, "PHONE", phone);

                    // After the phone is saved to shared preferences, the screen is finished by
                    // its class and then the success toast is shown.
                    RxActivityTool.finishActivity(RegistActivity.class);
                    showToast(getString(R.string.regist_success));
                } else {
                    showToast(entity.getMsg());
                }
            }
        }).postParms(params, "register");
    }

    private void saveInfo(LoginInfoEntity.ResultBean bean) {
        if (bean != null) {
            RxSPTool.putString(mContext, "TOKEN", bean.getAccess_token());
            showToast(getString(R.string.regist_success));
        }
    }

    /**
     * Clears the countdown, releases the HTTP helper and closes the waiting dialog; the dialog
     * helper stays for a reply that lands after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared countdown that btn_code started, so the next screen using TimeUtil
        // gets it from a reset state.
        TimeUtil.getInstance().reset();
        mHttpUtil = null;
        if (mDialogUtil != null) {
            mDialogUtil.dismissDialog();
        }
        mHandler = null;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_regist;
    }
}
