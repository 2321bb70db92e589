/*
 * Hosts four tab pages in one container and switches between them by showing and hiding fragments,
 * creating each page only on its first selection and finding it again by tag. initView sets up the
 * tab bar, then either adds the home page fresh or, after the activity is rebuilt, reads the saved
 * tab index and shows the fragment the FragmentManager kept under that tag; the tab listener is
 * installed last. currentIndex and currentFragment are the shared state: each switch hides
 * currentFragment and updates both, and onSaveInstanceState stores currentIndex. Selecting the
 * order tab without a stored TOKEN opens login instead, and leaving the app takes two back presses
 * within 2000 ms.
 */
package com.cylavo.meals12306;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.cylavo.meals12306.ui.activity.LoginActivity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.ui.fragment.MainFragment;
import com.cylavo.meals12306.ui.fragment.MessageFragment;
import com.cylavo.meals12306.ui.fragment.MineFragment;
import com.cylavo.meals12306.ui.fragment.OrderListFragment;
import com.cylavo.meals12306.utils.TabUtil;

public class NewMainActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    /**
     * mTitles, both icon arrays and FRAGMENT_TAG are parallel by tab position, so index i in each
     * must describe the same tab; the switch in instanceFragment follows the same order.
     */
    private String[] mTitles = {"主页", "消息", "订单", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_home_unfocus, R.mipmap.ic_message_unfocus,
            R.mipmap.ic_order_unfocus, R.mipmap.ic_mine_unfocus};
    private int[] mIconSelectIds = {
            R.mipmap.ic_home_focus, R.mipmap.ic_message_focus,
            R.mipmap.ic_order_focus, R.mipmap.ic_mine_focus};

    /**
     * Pages are added under these tags so findFragmentByTag can locate a page already added,
     * including one the FragmentManager restored after recreation.
     */
    private static final String[] FRAGMENT_TAG = new String[]{"main", "message", "order", "mine"};

    private static final String PREV_SELINDEX = "PREV_SELINDEX";

    /**
     * The page now shown; each later switch hides it, so it must be set before the first switch,
     * which initFragment or the restore path does.
     */
    private Fragment currentFragment;
    private FragmentManager supportFragmentManager;

    @Override
    public int initLayoutId() {
        return R.layout.activity_main_new;
    }

    /**
     * Tab index of the visible page; it is saved across recreation and used to move the tab bar
     * back when a selection is refused.
     */
    private int currentIndex = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTabLayout.setTabData(TabUtil.getTabEntities(mTitles, mIconSelectIds, mIconUnselectIds));
        supportFragmentManager = getSupportFragmentManager();

        if (savedInstanceState != null) {
            // Falls back to tab 0 when the key is missing; e.g. rotating while on the message tab
            // saves 1 and restores the "message" page here.
            currentIndex = savedInstanceState.getInt(PREV_SELINDEX, 0);
            switchFragment(currentIndex, true);
            // The tab bar marks the restored tab, the one whose page shows.
            mTabLayout.setCurrentTab(currentIndex);
        } else {
            initFragment();
        }
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PREV_SELINDEX, currentIndex);
    }

    /**
     * 初始化第一个fragment
     **/
    private void initFragment() {
        // Only the home page is created at start; the other three are added on first selection.
        Fragment mainFragment = MainFragment.getInstance(null);
        supportFragmentManager.beginTransaction().add(
                R.id.container, mainFragment, FRAGMENT_TAG[0]).commit();
        currentFragment = mainFragment;
        currentIndex = 0;
    }

    /**
     * 初始化事件
     **/
    private void initEvent() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 订单页需要登录
                if (position == 2 && TextUtils.isEmpty(RxSPTool.getString(mContext, "TOKEN"))) {
                    // The tab bar has already moved to the chosen position, so it is set back to
                    // currentIndex, and because switchFragment is skipped currentIndex and the
                    // visible page stay as they were.
                    RxActivityTool.skipActivity(mContext, LoginActivity.class);
                    mTabLayout.setCurrentTab(currentIndex);
                    return;
                }
                switchFragment(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // no action
            }
        });
    }

    /**
     * 根据subscript选择fragment
     *
     * @param subscript         tab下标
     * @param isRestore 是否恢复已有的fragment
     **/
    private void switchFragment(int subscript, boolean isRestore) {

        // The transaction begun here is committed in whichever branch runs, including inside
        // instanceFragment.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // subscript must be 0 to 3 or this indexing throws; a null result means the page has never
        // been added.
        Fragment targetFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG[subscript]);
        if (isRestore) {//恢复fragment
            transaction.show(targetFragment).commit();
            currentFragment = targetFragment;
        } else {
            if (targetFragment == null) {//fragment没被加载
                instanceFragment(subscript, transaction);
            } else {//fragment已被加载
                // E.g. going from home (0) to order (2) a second time finds "order", shows it and
                // hides home in one commit.
                transaction.show(targetFragment).hide(currentFragment).commit();
                currentFragment = targetFragment;
            }
        }
        // Set in every branch, so onSaveInstanceState and the login redirect always see the page
        // just chosen.
        currentIndex = subscript;
    }

    private void instanceFragment(int subscript, FragmentTransaction transaction) {
        Fragment instanceFragment = null;
        switch (subscript) {
            case 0:
                instanceFragment = MainFragment.getInstance(null);
                break;
            case 1:
                instanceFragment = MessageFragment.getInstance(null);
                break;
            case 2:
                instanceFragment = OrderListFragment.getInstance(null);
                break;
            case 3:
                instanceFragment = MineFragment.getInstance(null);
                break;
        }
        if (instanceFragment != null) {
            // The new page goes in under its tag so the next switch finds it instead of creating a
            // duplicate, and the old page is hidden in the same commit.
            transaction.add(R.id.container, instanceFragment, FRAGMENT_TAG[subscript])
                    .hide(currentFragment).commit();
            currentFragment = instanceFragment;
        }
    }

    /**
     * Time of the last press that only showed the toast; starting at 0 means the first press can
     * never exit.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;

    @Override
    public void onBackPressed() {
        // E.g. a press at t=10000 stores 10000; a press at 11500 exits since 12000 is later, while
        // one at 12500 shows the toast again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            showToast("再按一次退出程序");
            mBackPressed = System.currentTimeMillis();
        }
    }

}
