package com.cylavo.meals12306.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab and detail pages. onCreateView inflates getContentViewLayoutID and binds the
 * page's views through its hand-kept _ViewBinding; onViewCreated then calls initView with the
 * saved state (null on a fresh start). The views are unbound in onDestroyView. mContext is the
 * host activity from onAttach on and stays set until the page is gone, so onDestroy may still use
 * it.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * 布局id
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 初始化界面，views are already bound when this runs.
     *
     * @param savedInstanceState the state saved before a recreation, null on a fresh start
     */
    protected abstract void initView(Bundle savedInstanceState);

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The trimmed text of a TextView or EditText (an EditText is a TextView).
     */
    public String getTextValue(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = null;
    }
}
