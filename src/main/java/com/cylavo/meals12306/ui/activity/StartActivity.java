/*
 * Shows a splash image that fades in, then opens NewMainActivity and finishes this screen.
 * initView starts a one-second alpha animation from 30% to full opacity and posts the hand-over on
 * a Handler 1.5 seconds later, so the image stays fully opaque for about half a second before the
 * screen leaves. onDestroy tears down the handler and the animation.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.NewMainActivity;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;

public class StartActivity extends BaseActivity {

    @BindView(R.id.iv_start)
    ImageView mIvStart;

    private AlphaAnimation alphaAnimation;
    /**
     * Handler
     */
    private Handler mHandler = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        /** Handler */
        if (mHandler == null) {
            mHandler = new Handler();
        }

        alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(1000);
        // Keeps the image at full opacity after the animation ends instead of snapping back to its
        // own alpha.
        alphaAnimation.setFillAfter(true);
        mIvStart.startAnimation(alphaAnimation);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxActivityTool.skipActivityAndFinish(mContext, NewMainActivity.class);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving the splash before the delay ends also drops the pending hand-over.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mIvStart.clearAnimation();
        alphaAnimation = null;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_start;
    }
}
