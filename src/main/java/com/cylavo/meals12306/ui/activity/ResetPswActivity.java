/*
 * Changes a password: it checks the original, new and repeated password fields in order, then
 * posts old_password and new_password to the "updatePassword" call through HttpUtil while a
 * waiting dialog is shown. A "success" status opens SuccessActivity with the RESET_PSW flag and
 * finishes this screen, and any other reply shows its message. initView sets the title and hides
 * the bottom bar while the soft keyboard is shown.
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

public class ResetPswActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;
    @BindView(R.id.et_origin_psw)
    EditText mEtOriginPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_repeat_psw)
    EditText mEtRepeatPsw;

    private HttpUtil mHttpUtil = null;
    private DialogUtil mDialogUtil = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.reset_password));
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
    }


    /**
     * Only back and confirm are bound here, and both arrive through the binding class's debounced
     * listeners.
     */
    @OnClick({R.id.toolbar_ivBack, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.btn_confirm:
                confirmOperation();
                break;
            default:
                break;
        }
    }

    /**
     * 确定
     */
    private void confirmOperation() {
        // The original password is only checked for being non-empty; the length and RegUtil.isPsw
        // checks apply to the new password only. For example, an original "abc" passes, but a new
        // "abc12" stops at the under-6 check.
        String originPsw = getTextValue(mEtOriginPsw);
        if (TextUtils.isEmpty(originPsw)) {
            showToast(getString(R.string.input_original_psw_hint));
            return;
        }
        final String newPsw = getTextValue(mEtNewPsw);
        if (TextUtils.isEmpty(newPsw)) {
            showToast(getString(R.string.input_new_psw_hint));
            return;
        }
        if (newPsw.length() < 6) {
            showToast(getString(R.string.regist_psw_length_err));
            return;
        }
        if (!RegUtil.isPsw(newPsw)) {
            showToast(getString(R.string.psw_err));
            return;
        }
        String repeatPsw = getTextValue(mEtRepeatPsw);
        if (TextUtils.isEmpty(repeatPsw)) {
            showToast(getString(R.string.input_repeat_psw_hint));
            return;
        }
        // The repeat must equal the new password exactly; nothing compares the new password with
        // the original, so the two may be the same.
        if (!TextUtils.equals(newPsw, repeatPsw)) {
            showToast(getString(R.string.repeat_password_inconsis));
            return;
        }
        // These helpers are created on the first valid submit and reused after that. onDestroy
        // releases the HTTP helper and closes the dialog; the dialog helper stays for a late reply.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }
        mDialogUtil.showDialog(getString(R.string.waiting));
        //重置
        HttpParams params = new HttpParams();
        params.put("old_password", originPsw);
        params.put("new_password", newPsw);
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int ret, String res) {
                mDialogUtil.dismissDialog();
                // A ret of -1 marks a failed request whose res is shown as is; otherwise res is
                // parsed as BaseEntity JSON.
                if (ret == -1) {
                    showToast(res);
                    return;
                }
                BaseEntity entity = GsonUtil.getGson().fromJson(res, BaseEntity.class);
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    Bundle bundle = new Bundle();
                    // The FLAG extra carries SuccessActivity.RESET_PSW to the next screen, and
                    // skipActivityAndFinish closes this form so back does not return to it.
                    bundle.putInt("FLAG", SuccessActivity.RESET_PSW);
                    RxActivityTool.skipActivityAndFinish(mContext, SuccessActivity.class, bundle);
                } else {
                    showToast(entity.getMsg());
                }
            }
        }).postParms(params, "updatePassword");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHttpUtil = null;
        if (mDialogUtil != null) {
            mDialogUtil.dismissDialog();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_repeat_psw;
    }
}
