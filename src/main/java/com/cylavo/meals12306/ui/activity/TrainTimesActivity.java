/*
 * Shows a train-times screen whose title is set in code. Tapping the train-times text opens a
 * keyboard popup along the bottom, and the back icon finishes the activity.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.view.dialog.KeyboardPop;

public class TrainTimesActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;

    private KeyboardPop keyboardPop;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.train_times));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_train_times;
    }

    @OnClick({R.id.toolbar_ivBack, R.id.tv_train_times})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.tv_train_times:
                // The tapped view serves as the anchor that gives the popup its window.
                showKeyboardPop(view);
                break;
        }
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    private void showKeyboardPop(View view) {
        // The popup is created and built only on the first tap and then reused, so later taps show
        // the same instance anchored to the tapped view's window.
        if (keyboardPop == null) {
            keyboardPop = new KeyboardPop(mContext);
            keyboardPop.createPopup();
        }

        keyboardPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
