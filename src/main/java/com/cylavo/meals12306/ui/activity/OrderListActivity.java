/*
 * Shows the user's orders in five tabs, each backed by an OrderFragment whose ORDER_TYPE argument
 * selects what it lists. Fragments are created lazily and added to fl_container under a tag the
 * first time their tab is picked. On later switches they are shown and hidden rather than
 * recreated. currentFragment and currentIndex track what is visible, and the index is saved so a
 * recreated activity shows and selects the same tab.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.ui.fragment.OrderFragment;
import com.cylavo.meals12306.utils.TabUtil;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {
    private FragmentManager supportFragmentManager;
    private int currentIndex = 0;
    /**
     * Bundle key under which currentIndex survives activity recreation.
     */
    private static final String PREV_SELINDEX = "PREV_SELINDEX";
    /**
     * Fragment manager tags, indexed by tab position; they match mTypes and line up with mTitles,
     * so valid positions are 0 to 4.
     */
    private static final String[] FRAGMENT_TAG = new String[]{"all", "wait_pay", "wait_send", "wait_receive", "has_received"};
    private Fragment currentFragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PREV_SELINDEX, currentIndex);
    }

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    /**
     * Tab labels: all, awaiting payment, awaiting delivery, awaiting receipt, completed.
     */
    private String[] mTitles = {"全部", "待付款", "待配送", "待收货", "已完成"};
    private String[] mTypes = {"all", "wait_pay", "wait_send", "wait_receive", "has_received"};
    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;


    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.order));
        supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has restored the added fragments under their tags,
        // so the saved tab is looked up by tag instead of being added anew.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(PREV_SELINDEX, 0);
            switchFragment(currentIndex, true);
        } else {
            //默认选择全部订单页面
            initFragment();
        }
        mTabLayout.setTabData(TabUtil.getTabEntities(mTitles));
        // The tab bar marks the tab whose fragment shows, the saved one after a recreation.
        mTabLayout.setCurrentTab(currentIndex);
        initEvent();
    }

    /**
     * Adds the all-orders fragment as the only visible one; later tabs are added or shown over it
     * by switchFragment.
     */
    private void initFragment() {
        OrderFragment allFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_TYPE", mTypes[0]);
        allFragment.setArguments(bundle);
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, allFragment, FRAGMENT_TAG[0]).commit();
        currentFragment = allFragment;
        currentIndex = 0;
    }

    private void initEvent() {
        // Selecting another tab goes through switchFragment; reselecting the current tab does
        // nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    //创建Fragment
    private ArrayList<Fragment> getFragmentList() {
        // Builds one OrderFragment per title with the matching ORDER_TYPE, all at once rather than
        // on demand.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", mTypes[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Example: going from tab 0 to tab 2 the first time finds no "wait_send" fragment, so
     * newFragment adds one and hides "all". Returning to tab 0 finds "all" by tag, shows it and
     * hides "wait_send". currentIndex follows position in every branch.
     */
    private void switchFragment(int position, boolean isAppRestore) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //按照TAG寻找到对于Fragment
        Fragment targetFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG[position]);

        // On restore only the target is shown, and currentFragment is set to it so the next switch
        // hides it.
        if (isAppRestore) {
            transaction.show(targetFragment).commit();
            currentFragment = targetFragment;
        } else {
            if (targetFragment == null) {
                newFragment(position, transaction);
            } else {
                transaction.show(targetFragment).hide(currentFragment).commit();
                currentFragment = targetFragment;
            }
        }
        currentIndex = position;
    }

    /**
     * Adds the new fragment, hides the previous one and commits in the caller's transaction, which
     * must not have been committed yet.
     */
    private void newFragment(int position, FragmentTransaction transaction) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_TYPE", mTypes[position]);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_container, fragment, FRAGMENT_TAG[position])
                .hide(currentFragment).commit();
        currentFragment = fragment;
    }


    @Override
    public int initLayoutId() {
        return R.layout.activity_order_list;
    }

    @OnClick(R.id.toolbar_ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(OrderListActivity.this);
                break;
        }
    }
}
