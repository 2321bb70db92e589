/*
 * Settings screen that shows the signed-in phone and the app version and offers cache clearing,
 * password reset, and sign-out or go-to-login. initView picks between the signed-in and guest
 * states from the stored TOKEN. After that the sign-out button's label serves as the state that
 * onViewClicked checks. Confirming sign-out in the dialog switches the screen to the same guest
 * state that initView sets for an empty token, without reopening it.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.CleanDataUtils;
import com.cylavo.meals12306.utils.HttpUtil;

public class SetActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.btn_sign_out)
    Button mBtnSignOut;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_clear_cache)
    TextView mTvClearCache;
    @BindView(R.id.ll_top_root)
    LinearLayout mLlTopRoot;

    private HttpUtil mHttpUtil = null;
    /**
     * Built on the first sign-out tap and reused for later taps; onDestroy dismisses and drops it.
     */
    private RxDialogSureCancel mDialogOut = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.setting));

        String token = RxSPTool.getString(mContext, "TOKEN");
        // No stored token means guest mode: the account block is hidden and the button offers
        // login instead of sign-out.
        if (TextUtils.isEmpty(token)) {
            mLlTopRoot.setVisibility(View.GONE);
            mBtnSignOut.setText(getString(R.string.go_to_login));
        } else {
            String phone = RxSPTool.getString(mContext, "PHONE");
            // With no stored phone, the layout's own text stays in place.
            if (!TextUtils.isEmpty(phone)) {
                mTvPhone.setText(phone);
            }
            mLlTopRoot.setVisibility(View.VISIBLE);
            mBtnSignOut.setText(getString(R.string.sign_out));
        }

        String versionName = RxAppTool.getAppVersionName(mContext);
        if (!TextUtils.isEmpty(versionName)) {
            // Prefixed with "v", so a version name "1.2.0" shows as "v1.2.0".
            mTvVersion.setText("v" + versionName);
        }

        setCacheSize();
    }

    @OnClick({R.id.toolbar_ivBack, R.id.ll_reset_psw_root, R.id.btn_sign_out, R.id.ll_clear_cache_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(SetActivity.this);
                break;
            case R.id.ll_reset_psw_root:
                RxActivityTool.skipActivity(mContext, ResetPswActivity.class);
                break;
            case R.id.btn_sign_out:
                // The button label decides the action: in guest mode it reads go_to_login and
                // opens LoginActivity, closing this screen.
                if (TextUtils.equals(mBtnSignOut.getText().toString().trim(), getString(R.string.go_to_login))) {
                    RxActivityTool.skipActivityAndFinish(mContext, LoginActivity.class);
                } else {
                    showOutDialog();
                }
                break;
            case R.id.ll_clear_cache_root:
                //清除缓存
                CleanDataUtils.clearAllCache(mContext);
                setCacheSize();
                showToast(getString(R.string.clean_success));
                break;
        }
    }

    private void setCacheSize() {
        // If measuring the cache throws, the trace is printed and the label keeps its previous
        // text.
        try {
            mTvClearCache.setText(CleanDataUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOutDialog() {
        if (null == mDialogOut) {
            mDialogOut = new RxDialogSureCancel(mContext);
            mDialogOut.setTitle(getString(R.string.hint));
            mDialogOut.getSureView().setTextColor(getResources().getColor(R.color.color_theme));
            mDialogOut.getCancelView().setTextColor(getResources().getColor(R.color._9));
            mDialogOut.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, then removeSPData drops the stored data and the screen
                    // switches to the guest state that initView uses for an empty token.
                    mDialogOut.dismiss();
                    if (mHttpUtil == null) {
                        mHttpUtil = new HttpUtil(mContext);
                    }
                    mHttpUtil.removeSPData(mContext);
                    mLlTopRoot.setVisibility(View.GONE);
                    mBtnSignOut.setText(getString(R.string.go_to_login));
                }
            });
            mDialogOut.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogOut.dismiss();
                }
            });
        }
        mDialogOut.show();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open dialog from outliving the activity it was built with.
        if (mDialogOut != null) {
            mDialogOut.dismiss();
        }
        mDialogOut = null;
    }
}
