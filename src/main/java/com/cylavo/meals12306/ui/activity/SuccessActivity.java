/*
 * Shows a result screen whose title, message and button text depend on an integer FLAG in the
 * starting intent, matched against the four public constants here. Both the toolbar back icon and
 * the confirm button simply finish the activity, whatever the flag.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;

public class SuccessActivity extends BaseActivity {
    /**
     * 找回密码
     */
    public static final int FORGOT_PSW = 1;
    /**
     * 重置密码
     */
    public static final int RESET_PSW = 2;
    /**
     * 付款
     */
    public static final int PAY = 3;
    /**
     * 退款
     */
    public static final int REFUND = 4;

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_confirm)
    Button mButton;

    private int flag = -1;

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra yields -1, and so does any value outside 1 to 4 fail to match. In that
        // case no branch runs, and the texts stay as the layout defines them.
        flag = getIntent().getIntExtra("FLAG", -1);

        if(flag == FORGOT_PSW) {
            mTvTitle.setText(getString(R.string.modify_success));
            mTvContent.setText(getString(R.string.set_psw_success));
            mButton.setText(getString(R.string.go_to_login));
        } else if(flag == RESET_PSW) {
            mTvTitle.setText(getString(R.string.reset_success));
            mTvContent.setText(getString(R.string.resetpsw_success));
            mButton.setText(getString(R.string.confirm));
        } else if(flag == PAY) {
            // For payment and refund, the title and the message show the same string.
            mTvTitle.setText(getString(R.string.pay_success));
            mTvContent.setText(getString(R.string.pay_success));
            mButton.setText(getString(R.string.confirm));
        } else if(flag == REFUND) {
            mTvTitle.setText(getString(R.string.refund_success));
            mTvContent.setText(getString(R.string.refund_success));
            mButton.setText(getString(R.string.confirm));
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_success;
    }

    @OnClick({R.id.toolbar_ivBack, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
            // Both ids fall through to a single finish call, so the confirm button only closes
            // this screen, even for FORGOT_PSW, whose button uses the go_to_login string.
            case R.id.btn_confirm:
                RxActivityTool.finishActivity(this);
                break;
        }
    }
}
