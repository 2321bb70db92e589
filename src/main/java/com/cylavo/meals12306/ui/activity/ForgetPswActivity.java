package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.RegUtil;
import com.cylavo.meals12306.utils.TimeUtil;

/**
 * 忘记密码. Takes the phone and the verification code (with the same countdown button as
 * registration), checks them the way registration does and hands them to NewPswSetActivity as
 * "PHONE" and "CODE". This screen closes then, so the result screen after the new password leads
 * back to where recovery started.
 */
public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_code)
    Button mBtnCode;

    @Override
    public int initLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.forget_psw));
    }

    @OnClick({R.id.toolbar_ivBack, R.id.btn_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.btn_code:
                // The shared countdown is reset in onDestroy so it does not outlive this screen.
                TimeUtil.getInstance().startCountTime(mEtPhone, mBtnCode);
                break;
            case R.id.btn_next:
                nextOperation();
                break;
            default:
                break;
        }
    }

    /**
     * 下一步. The checks run in order and stop at the first failure with one toast.
     */
    private void nextOperation() {
        String phone = getTextValue(mEtPhone);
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
        String code = getTextValue(mEtCode);
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.input_verification_code_hint));
            return;
        }
        if (code.length() != 6) {
            showToast(getString(R.string.verification_code_length_err));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("PHONE", phone);
        bundle.putString("CODE", code);
        RxActivityTool.skipActivityAndFinish(mContext, NewPswSetActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeUtil.getInstance().reset();
    }
}
