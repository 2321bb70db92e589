package com.cylavo.meals12306.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.cylavo.meals12306.NewMainActivity;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.down.LoginInfoEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.RegUtil;
import com.zhouyou.http.model.HttpParams;

/**
 * 登录. Checks phone and password the way the registration form does, posts them to "login",
 * stores the token and phone, tells the other screens through LOGIN_ACTION and closes. Links to
 * registration and to password recovery.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_psw)
    EditText mEtPsw;

    private HttpUtil mHttpUtil = null;
    private DialogUtil mDialogUtil = null;

    @Override
    public int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.login));
    }

    /**
     * The phone stored by the last login or registration fills an empty phone field, also when the
     * registration screen closes back to this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String phone = RxSPTool.getString(mContext, Config.Constant.PHONE);
        if (TextUtils.isEmpty(getTextValue(mEtPhone)) && !TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }
    }

    @OnClick({R.id.toolbar_ivBack, R.id.btn_login, R.id.tv_regist, R.id.tv_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.btn_login:
                loginOperation();
                break;
            case R.id.tv_regist:
                RxActivityTool.skipActivity(mContext, RegistActivity.class);
                break;
            case R.id.tv_forget_psw:
                RxActivityTool.skipActivity(mContext, ForgetPswActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 登录操作. The checks run in order and stop at the first failure with one toast.
     */
    private void loginOperation() {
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
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }
        mDialogUtil.showDialog(getString(R.string.waiting));
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", psw);
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int ret, String res) {
                mDialogUtil.dismissDialog();
                // -1 marks a failed request; res is then the message to show.
                if (ret == -1) {
                    showToast(res);
                    return;
                }
                LoginInfoEntity entity = GsonUtil.getGson().fromJson(res, LoginInfoEntity.class);
                if (TextUtils.equals(entity.getStatus(), Config.Constant.SUCCESS)) {
                    RxSPTool.putString(mContext, Config.Constant.TOKEN, entity.getResult().getAccess_token());
                    RxSPTool.putString(mContext, Config.Constant.PHONE, phone);
                    // MineFragment's receiver switches the mine tab to the logged-in look.
                    Intent intent = new Intent(Config.ACTION.LOGIN_ACTION);
                    intent.putExtra("LOGIN_SUCCESS", true);
                    sendBroadcast(intent);
                    // After a forced re-login this is the app's only screen: the home page opens
                    // as it closes. Opened from another screen, it just closes back to it.
                    if (isTaskRoot())
                        RxActivityTool.skipActivity(mContext, NewMainActivity.class);
                    RxActivityTool.finishActivity(LoginActivity.this);
                } else {
                    showToast(entity.getMsg());
                }
            }
        }).postParms(params, Config.API.login);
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
