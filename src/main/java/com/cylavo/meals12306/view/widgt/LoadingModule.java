package com.cylavo.meals12306.view.widgt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavo.meals12306.R;

/**
 * 页面加载状态：加载中（gif）、加载失败（错误图标，点击重试）、隐藏。
 * layout_loading_module is inflated into the given (empty) container. A tap on the container
 * while the error icon shows puts the loading gif back and calls loadPageData; the container
 * stays visible, so the caller's reply still counts as a first load.
 */
public abstract class LoadingModule {

    private LinearLayout mRootView;
    private ImageView mIvLoading;
    private TextView mTvHint;
    private boolean mError = false;

    public LoadingModule(LinearLayout rootView) {
        mRootView = rootView;
        LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_loading_module, rootView, true);
        mIvLoading = rootView.findViewById(R.id.gifImageView);
        mTvHint = rootView.findViewById(R.id.tv_loading_hint);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mError) {
                    showLoading();
                    loadPageData();
                }
            }
        });
    }

    /**
     * 重新加载页面数据（点击错误图标时调用）
     */
    public abstract void loadPageData();

    /**
     * 显示加载失败的图标
     */
    public void showErrorIcon() {
        mError = true;
        mRootView.setVisibility(View.VISIBLE);
        mIvLoading.setImageResource(R.drawable.ic_loading_module_error);
        mTvHint.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏整个加载布局
     */
    public void hideRootView() {
        mRootView.setVisibility(View.GONE);
    }

    private void showLoading() {
        mError = false;
        mIvLoading.setImageResource(R.drawable.loading);
        mTvHint.setVisibility(View.GONE);
    }
}
