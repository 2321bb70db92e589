/*
 * Profile screen that shows login state, app version and cache size, and handles login, password
 * reset, cache clearing and sign-out. Login state is read from the "TOKEN" preference in initView.
 * After that, a LoginReceiver registered for Config.ACTION.LOGIN_ACTION updates it from the
 * LOGIN_SUCCESS extra. Sign-out asks for confirmation in a dialog, clears stored data through
 * HttpUtil and switches to the logged-out look directly. The receiver registered in initView is
 * unregistered in onDestroy.
 */
package com.cylavo.meals12306.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.ui.activity.LoginActivity;
import com.cylavo.meals12306.ui.activity.ResetPswActivity;
import com.cylavo.meals12306.ui.base.BaseFragment;
import com.cylavo.meals12306.utils.CleanDataUtils;
import com.cylavo.meals12306.utils.HttpUtil;

/**
 * 个人中心
 */

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head) ImageView mIvHead;
    @BindView(R.id.tv_account) TextView mTvAccount;
    @BindView(R.id.ll_sign_out) LinearLayout mLlSignOut;
    @BindView(R.id.tv_clear_cache) TextView mTvClearCache;
    @BindView(R.id.tv_version) TextView mTvVersion;
    @BindView(R.id.view_charge_divide) View vChargeDivide;
    @BindView(R.id.view_out_divide) View vOutDivide;
    @BindView(R.id.ll_reset_psw_root) LinearLayout mLlResetPswRoot;
    @BindView(R.id.view_divide_line) View vDivideLine;

    /**
     * Kept as fields so onDestroy can unregister the same receiver instance.
     */
    private IntentFilter intentFilter;
    private LoginReceiver loginReceiver ;

    /**
     * The bundle is ignored and each call returns a new fragment.
     */
    public static MineFragment getInstance(Bundle bundle) {
        return new MineFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册receiver
        intentFilter=new IntentFilter(Config.ACTION.LOGIN_ACTION);
        loginReceiver=new LoginReceiver();
        // Registered on mContext, so it stays live until onDestroy unregisters it, even while this
        // fragment's view is gone.
        mContext.registerReceiver(loginReceiver,intentFilter);
        // A missing or empty token counts as logged out.
        if(TextUtils.isEmpty(RxSPTool.getString(mContext,"TOKEN"))){
            setLoginStatus(false);
        }else {
            setLoginStatus(true);
        }

        String appVersionName = RxAppTool.getAppVersionName(mContext);
        // A name such as "1.2" is shown as "v1.2". An empty name leaves the label's layout text.
        if(!TextUtils.isEmpty(appVersionName)){
            mTvVersion.setText("v" + appVersionName);
        }
        setCacheSize();
    }

    /**
     * Created only when sign-out is confirmed, to clear stored data.
     */
    private HttpUtil mHttpUtil;
    /**
     * One handler for four clickable rows, chosen by the clicked view's id.
     */
    @OnClick({R.id.ll_head_root, R.id.ll_reset_psw_root, R.id.ll_clear_cache_root, R.id.ll_sign_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_root:
                 // Tapping the head opens login only when no token is stored. When logged in, the
                 // tap does nothing.
                 if(TextUtils.isEmpty(RxSPTool.getString(mContext,"TOKEN"))){
                     RxActivityTool.skipActivity(mContext, LoginActivity.class);
                 }
                break;
            case R.id.ll_reset_psw_root:
                RxActivityTool.skipActivity(mContext, ResetPswActivity.class);
                break;
            case R.id.ll_clear_cache_root:
                // The size is read again right after clearing, so the label shows the new total.
                CleanDataUtils.clearAllCache(mContext);
                setCacheSize();
                showToast(getString(R.string.clean_success));
                break;
            case R.id.ll_sign_out:
              showOutDialog();
                break;
        }
    }

    /**
     * 设置登录或登出状态
     * @param isLogin
     */
    private void setLoginStatus(boolean isLogin) {
        if(isLogin){
            mIvHead.setImageResource(R.mipmap.ic_head);
            mLlResetPswRoot.setVisibility(View.VISIBLE);
            vDivideLine.setVisibility(View.VISIBLE);
            mLlSignOut.setVisibility(View.VISIBLE);
            vOutDivide.setVisibility(View.VISIBLE);
            vChargeDivide.setBackgroundColor(getResources().getColor(R.color.color_divide_block));
            // The dimension is converted to pixels and truncated to int before being set as the
            // height.
            vChargeDivide.getLayoutParams().height= (int) getResources().getDimension(R.dimen.d_8 );
            String phone = RxSPTool.getString(mContext, "PHONE");
            // If logged in but no PHONE is stored, the account label keeps whatever it showed
            // before.
            if(!TextUtils.isEmpty(phone)) {
                mTvAccount.setBackgroundColor(Color.WHITE);
                mTvAccount.setTextColor(getResources().getColor(R.color.color_theme));
                mTvAccount.setText(phone);
            }

        }else{
            mIvHead.setImageResource(R.mipmap.ic_login_head);
            mLlResetPswRoot.setVisibility(View.GONE);
            vDivideLine.setVisibility(View.GONE);
            mTvAccount.setBackgroundResource(R.drawable.bg_btn_theme);
            mTvAccount.setTextColor(Color.WHITE);
            mTvAccount.setText(getString(R.string.clicked_login));
            mLlSignOut.setVisibility(View.GONE);
            vOutDivide.setVisibility(View.GONE);
            vChargeDivide.setBackgroundColor(getResources().getColor(R.color.color_divide_line));
            vChargeDivide.getLayoutParams().height= (int) getResources().getDimension(R.dimen.d_0_5 );
        }

    }
    /**
     * Built on the first sign-out request and reused for later ones.
     */
    private RxDialogSureCancel mDialogOut;
    private void showOutDialog() {
        if(mDialogOut == null){
            mDialogOut=new RxDialogSureCancel(mContext);
            mDialogOut.setTitle(getString(R.string.hint));
            mDialogOut.getSureView().setTextColor(getResources().getColor(R.color.color_theme));
            mDialogOut.getCancelView().setTextColor(getResources().getColor(R.color._9));
            mDialogOut.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogOut.dismiss();
                    // 清空本地数据
                    if (mHttpUtil == null) mHttpUtil = new HttpUtil(mContext);
                    mHttpUtil.removeSPData(mContext);
                    // The UI switches to logged out here directly, without waiting for a
                    // LOGIN_ACTION broadcast.
                    setLoginStatus(false);
                }
            });
            mDialogOut.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogOut.dismiss();
                }
            });
        }
        mDialogOut.show();
    }

    /**
     * If reading the cache size throws, the error is printed and the label keeps its previous
     * text.
     */
    private void setCacheSize(){
        try {
            mTvClearCache.setText(CleanDataUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when initView has registered the receiver.
        if(loginReceiver != null) {
            mContext.unregisterReceiver(loginReceiver);
        }
        loginReceiver=null;
        intentFilter = null;
        mHttpUtil = null;
        mDialogOut = null;
    }

    /**
     * An inner (non-static) class, so onReceive can call setLoginStatus on this fragment.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the LOGIN_SUCCESS extra leaves the shown state unchanged.
            if(intent.hasExtra("LOGIN_SUCCESS")){
                setLoginStatus(intent.getBooleanExtra("LOGIN_SUCCESS",false));
            }
        }
    }
}
