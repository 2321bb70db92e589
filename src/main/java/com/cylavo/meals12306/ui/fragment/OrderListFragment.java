/*
 * Hosts five order lists as child OrderFragments behind a tab bar, each tagged with the
 * FRAGMENT_TAG entry and given the ORDER_TYPE argument from mTypes at its tab position. Only the
 * first list is added at start; each other list is created on its first tab select and afterwards
 * only shown or hidden, so it keeps its state. currentFragment and currentIndex track the visible
 * child, and currentIndex is saved so that after a recreation the fragment the child manager
 * restored can be found by tag and shown. mTitles, mTypes and FRAGMENT_TAG are all indexed by tab
 * position, so they must keep the same length and order.
 */
package com.cylavo.meals12306.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.base.BaseFragment;
import com.cylavo.meals12306.utils.TabUtil;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.toolbar_ivBack)
    View vBack;
    /**
     * Set in initView before any switch; every transaction goes through it, so the lists are
     * nested in this fragment and restored along with it.
     */
    private FragmentManager childFragmentManager;
    private Fragment currentFragment;
    /**
     * Tab position of the visible list, from 0 to 4; this is the value stored under PREV_SELINDEX.
     */
    private int currentIndex = 0;

    public static OrderListFragment getInstance(Bundle bundle) {
        return new OrderListFragment();
    }

    private static final String PREV_SELINDEX = "PREV_SELINDEX";
    /**
     * Lets a position find its already-added child; entry i belongs with mTitles[i] and mTypes[i].
     */
    private static final String[] FRAGMENT_TAG = {"all", "wait_pay","wait_send","wait_receive","has_received"};

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that initView can reselect the same tab and fragment after a recreation.
        outState.putInt(PREV_SELINDEX, currentIndex);
    }



    private String[] mTitles = {"全部","待付款","待配送","待收货","已完成"};
    private String[] mTypes = {"all","wait_pay","wait_send","wait_receive","has_received"};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vBack.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.order));
        childFragmentManager = getChildFragmentManager();
        /**默认 显示第一个Fragment */
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(PREV_SELINDEX, 0);
            switchFragment(currentIndex, true);
        } else {
            initFragment();
        }
        mTabLayout.setTabData(TabUtil.getTabEntities(mTitles));
        // The tab bar marks the tab whose fragment shows, the saved one after a recreation.
        mTabLayout.setCurrentTab(currentIndex);
        initEvent();
    }

    /**
     * 只加载一个Fragment 其他的在点击时加载
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        OrderFragment fragment = new OrderFragment();
        bundle.putString("ORDER_TYPE",mTypes[0]);
        fragment.setArguments(bundle);
        // Only position 0 is created up front; newFragment creates the others on demand.
        childFragmentManager.beginTransaction().add(R.id.fl_container, fragment, FRAGMENT_TAG[0]).commit();
        currentFragment = fragment;
        currentIndex = 0;
    }

    /**
     * 初始化Tab监听事件
     */
    private void initEvent() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Fires only for a tab other than the current one; selecting the current tab again
                // goes to the empty onTabReselect and changes nothing.
                switchFragment(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 初始化Fragment列表
     */
    private ArrayList<Fragment> getFragmentList() {
        // Builds one OrderFragment per title with the matching ORDER_TYPE, without adding any of
        // them to a manager.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i=0; i<mTitles.length; i++) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE",mTypes[i]);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    /**
     * 切换Fragment
     *
     * @param position
     * @param isRestoreFragment 是否是重新创建
     */
    private void switchFragment(int position, boolean isRestoreFragment) {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Null when the fragment for this position has never been added.
        Fragment to = childFragmentManager.findFragmentByTag(FRAGMENT_TAG[position]);
        // The restore path shows the found child without hiding anything, because currentFragment
        // is still null in a newly created instance.
        if (isRestoreFragment) {
            transaction.show(to);
            transaction.commit();
            currentFragment = to;
        } else {
            if (to == null) {
                newFragment(position, transaction);
            } else {
                transaction.show(to);
                // Hiding the previous child in the same transaction leaves exactly one list
                // visible in fl_container.
                transaction.hide(currentFragment);
                transaction.commit();
                currentFragment = to;
            }
        }
        // Updated after either branch, so the next switch hides the right child and
        // onSaveInstanceState stores the new position.
        currentIndex = position;
    }

    /**
     * 创建新Fragment 懒加载
     *
     * @param position
     * @param transaction
     */
    private void newFragment(int position, FragmentTransaction transaction) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_TYPE",mTypes[position]);
        fragment.setArguments(bundle);
        // Add, hide and commit happen in one transaction; for example, the first tap on tab 2 adds
        // "wait_send" and hides "all".
        transaction.add(R.id.fl_container, fragment, FRAGMENT_TAG[position]).hide(currentFragment).commit();
        currentFragment = fragment;
    }

}
