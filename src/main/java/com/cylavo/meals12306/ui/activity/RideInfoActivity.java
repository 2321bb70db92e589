/*
 * Shows the screen for confirming ride information: initView sets the toolbar title and hides the
 * bottom bar while the soft keyboard is up, and onViewClicked either closes the screen or opens
 * OrderingMealsActivity.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.KeyboardStateObserver;

public class RideInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.confirm_ride_information));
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


    @OnClick({R.id.toolbar_ivBack, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.btn_confirm:
                // skipActivity starts the meal ordering screen without finishing this one, unlike
                // the back case above, so this screen stays under it.
                RxActivityTool.skipActivity(mContext, OrderingMealsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_ride_info;
    }
}
