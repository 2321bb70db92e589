/*
 * Lets the user search the loaded menu by keyword, add matching goods to the cart with a
 * flying-icon animation, and open a detail panel for a dish. initView builds a one-section
 * VirtualLayout list over mDatas, then initEvent wires the keyboard, search-key, cart and
 * item-click listeners. searchGoods scans the menu held by DishInfoInstance on a worker thread and
 * hands the hits back to the UI thread. Cart changes from the adapter, the cart popup closing and
 * the detail panel closing all end in showTotalPrice, and the latter two also redraw the list.
 * Back closes the detail panel, or first its enlarged image, before it leaves the screen.
 */
package com.cylavo.meals12306.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterSearchGoods;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.interfaces.ShopCartInterface;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.ui.fragment.GoodsDetailFragment;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.KeyboardStateObserver;
import com.cylavo.meals12306.view.ShopcartView;
import com.cylavo.meals12306.view.widgt.MyEditText;
import com.cylavo.meals12306.view.widgt.RxFakeAddImageView;
import com.cylavo.meals12306.view.widgt.RxPointFTypeEvaluator;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity {

    @BindView(R.id.et_search)
    MyEditText mEtSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.shopping_cart)
    ImageView mShoppingCart;
    @BindView(R.id.loading)
    LinearLayout mLoading;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.shopping_cart_layout)
    LinearLayout mLlShoppingCartLayout;

    private FragmentManager fragmentManager;
    private HttpUtil mHttpUtil = null;
    private AdapterSearchGoods adapterSearchGoods;
    /**
     * Menu sections from DishInfoInstance, read once in initView; searchGoods treats null as a
     * menu with nothing to match.
     */
    private List<GoodsEntity.ResultBean> goodsDatas;
    /**
     * Wraps the bottom cart bar; every total-price refresh on this screen goes through it.
     */
    private ShopcartView mShopcartView;
    /**
     * The adapter is given this exact list instance in initView, and searchGoods clears and refills
     * it in place on the UI thread. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<GoodsEntity.ResultBean.GoodsListBean> mDatas = new ArrayList<GoodsEntity.ResultBean.GoodsListBean>();
    /**
     * True while the detail fragment is on screen. onBackPressed and showDetailFragment both
     * branch on it.
     */
    private boolean isDetailFragmentShow = false;
    /**
     * Created on the first showDetailFragment and reused afterwards, so later opens show and hide
     * this one instance instead of adding new ones.
     */
    private GoodsDetailFragment mGoodsDetailFragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化loading的状态
        mLoading.setVisibility(View.GONE);
        mIvDelete.setVisibility(View.GONE);
        // Read only here; searchGoods scans whatever this reference holds at search time.
        goodsDatas = DishInfoInstance.getInstance().getGoodsDatas();

        mShopcartView = new ShopcartView(mLlShoppingCartLayout);
        // 购物车弹窗关闭后刷新列表
        mShopcartView.setOnShopcartPopDismissListener(new ShopcartView.OnShopcartPopDismissListener() {
            @Override
            public void onPopDismiss() {
                // The cart may have changed inside the popup, so both the total and the rows are
                // redrawn.
                notifyLayout();
            }
        });

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // A private pool whose cap for view type 0 is raised to 20 recycled views; other view
        // types keep the pool's default cap.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // DelegateAdapter stacks sub-adapters, each laid out by its own LayoutHelper; here there
        // is one, laid out as a plain vertical list.
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        adapterSearchGoods = new AdapterSearchGoods(mContext, new LinearLayoutHelper());
        adapterSearchGoods.setDataList(mDatas);
        delegateAdapter.addAdapter(adapterSearchGoods);

        mRecyclerView.setAdapter(delegateAdapter);

        // Must run after adapterSearchGoods is created, because initEvent registers callbacks on
        // it.
        initEvent();
    }

    private void initEvent() {
        // The cart bar is hidden while the soft keyboard is up and shown again when it closes.
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        //隐藏布局
                        mLlShoppingCartLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        //显示布局
                        mLlShoppingCartLayout.setVisibility(View.VISIBLE);
                    }
                });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the search button; returning
                // true consumes only that action, so other actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索功能
                    searchGoods();
                    return true;
                }
                return false;
            }
        });

        // Adding plays the fly-to-cart animation and updates the total; removing only updates the
        // total.
        adapterSearchGoods.setShopCartImp(new ShopCartInterface() {
            @Override
            public void add(View item, int position) {
                addGoodsOperation(item, position);
            }

            @Override
            public void remove(View item, int position) {
                //删除或者减少后的操作
                showTotalPrice();
            }
        });
        adapterSearchGoods.setOnDishItemsClickedListener(new AdapterSearchGoods.OnDishItemsClickedListener() {
            @Override
            public void onDish(GoodsEntity.ResultBean.GoodsListBean dishModel, int position) {
                // Ignored while a detail panel is already open, because showDetailFragment returns
                // early.
                showDetailFragment(dishModel);
            }
        });
    }

    /**
     * ButterKnife wires these three ids to this method through debounced click listeners.
     */
    @OnClick({R.id.toolbar_ivBack, R.id.tv_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(SearchGoodsActivity.this);
                break;
            case R.id.tv_search://搜索
                searchGoods();
                break;
            case R.id.iv_delete://清空输入
                // Clearing the text hides the delete icon through onSearchEditTextChange, but the
                // results already shown stay in the list.
                mEtSearch.setText("");
                break;
        }
    }

    private void searchGoods() {
        // Captured as final before the worker starts, so the scan uses this value even if the user
        // keeps typing.
        final String searchValue = getTextValue(mEtSearch);
        // With no keyword nothing is searched and the previous results stay on screen.
        if (TextUtils.isEmpty(searchValue)) {
            showToast("请输入关键词搜索吧~");
            return;
        }
        //隐藏键盘
        RxKeyboardTool.hideKeyboard(SearchGoodsActivity.this, mEtSearch);
        //开始搜索
        mLoading.setVisibility(View.VISIBLE);
        // The scan runs on a new thread and collects its hits in its own list. The loading view,
        // the swap of the shown list and the adapter refresh go back to the UI thread through
        // runOnUiThread, so a search with no hits leaves the list empty and triggers the toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GoodsEntity.ResultBean.GoodsListBean> found = new ArrayList<>();
                //模糊查询（菜单还没有载入时没有可查的商品）
                if (goodsDatas != null) {
                    for (GoodsEntity.ResultBean resultBean : goodsDatas) {
                        for (GoodsEntity.ResultBean.GoodsListBean goodsListBean : resultBean.getGoods_list()) {
                            // Plain case-sensitive substring match, e.g. keyword "鸡" matches a
                            // title "宫保鸡丁"; a dish listed in two sections is added once for each.
                            if (goodsListBean.getTitle().contains(searchValue)) {
                                found.add(goodsListBean);
                            }
                        }
                    }
                }
                //刷新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoading.setVisibility(View.GONE);
                        // Refilled in place because the adapter holds this same list instance.
                        mDatas.clear();
                        mDatas.addAll(found);
                        adapterSearchGoods.notifyDataSetChanged();
                        // Zero hits still clears the list, so the old results vanish and only the
                        // toast remains.
                        if (mDatas.size() == 0) {
                            showToast("没有搜索到相关商品~");
                        }
                    }
                });
            }
        }).start();
    }

    @OnTextChanged(value = R.id.et_search,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchEditTextChange(CharSequence text, int start, int before, int count) {
        // The delete icon is visible only while the box holds text.
        if (!TextUtils.isEmpty(text)) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 添加商品购物车效果
     *
     * @param item
     * @param position
     */
    private void addGoodsOperation(View item, int position) {
        // All three positions are window coordinates, so the start and end points share one
        // coordinate system.
        int[] view_location = new int[2];
        int[] cart_location = new int[2];
        int[] recyclerView_location = new int[2];
        item.getLocationInWindow(view_location);
        mShoppingCart.getLocationInWindow(cart_location);
        mRecyclerView.getLocationInWindow(recyclerView_location);

        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();

        startP.x = view_location[0];
        startP.y = view_location[1];
        endP.x = cart_location[0];
        endP.y = cart_location[1];
        // The control point takes the cart's x and the item's y: an item at (100, 600) and a cart
        // at (40, 1700) give a control point of (40, 600).
        controlP.x = endP.x;
        controlP.y = startP.y;
        final RxFakeAddImageView rxFakeAddImageView = new RxFakeAddImageView(SearchGoodsActivity.this);
        // The fake icon is added to the main layout so it can move over the list, and it is
        // removed again in onAnimationEnd.
        mMainLayout.addView(rxFakeAddImageView);
        rxFakeAddImageView.setImageResource(R.mipmap.ic_add);
        rxFakeAddImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.d_25);
        rxFakeAddImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.d_25);
        rxFakeAddImageView.setVisibility(View.VISIBLE);
        // ObjectAnimator finds a setter on RxFakeAddImageView for the property name "mPointF" and
        // feeds it points from the evaluator running from startP to endP.
        ObjectAnimator fakeAddAnimator = ObjectAnimator.ofObject(rxFakeAddImageView, "mPointF",
                new RxPointFTypeEvaluator(controlP), startP, endP);
        fakeAddAnimator.setInterpolator(new AccelerateInterpolator());
        fakeAddAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rxFakeAddImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rxFakeAddImageView.setVisibility(View.GONE);
                mMainLayout.removeView(rxFakeAddImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The cart icon bounces from 60% back to full size once the fake icon arrives.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(mShoppingCart, "scaleX", .6f, 1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(mShoppingCart, "scaleY", .6f, 1f);

        scaleAnimatorX.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // X and Y scale play together, and only after the flight animation ends.
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY).after(fakeAddAnimator);//同时执行
        // AnimatorSet.setDuration applies to each child, so the flight takes 800 ms and the bounce
        // another 800 ms after it.
        animatorSet.setDuration(800);
        animatorSet.start();

        //显示价格
        showTotalPrice();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void onBackPressed() {
        if (isDetailFragmentShow) {
            hideDetailFragment();
        } else {
            super.onBackPressed();
        }
    }

    public void showDetailFragment(GoodsEntity.ResultBean.GoodsListBean dishModel) {
        if (isDetailFragmentShow) {
            return;
        }
        // Fetched on the first open only; hideDetailFragment relies on it having been set here.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Slides up on entering, with no exit animation for this transaction.
        transaction.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (null == mGoodsDetailFragment) {
            mGoodsDetailFragment = new GoodsDetailFragment();
            Bundle arguments = new Bundle();
            // The arguments carry only the first dish; later dishes reach the reused fragment
            // through setDatas.
            arguments.putSerializable("DISH_DATA", dishModel);
            mGoodsDetailFragment.setArguments(arguments);
            // Placed in the window's content container, so the panel covers the whole activity
            // layout beneath it.
            transaction.replace(android.R.id.content, mGoodsDetailFragment);
        } else {
            mGoodsDetailFragment.setDatas(dishModel);
            transaction.show(mGoodsDetailFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, accepting that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        isDetailFragmentShow = true;
    }

    /**
     * 刷新总价和商品列表
     */
    private void notifyLayout() {
        // Used whenever the cart may have changed elsewhere: after the cart popup closes and after
        // the detail panel closes.
        showTotalPrice();
        //刷新列表
        adapterSearchGoods.notifyDataSetChanged();
    }

    private void showTotalPrice() {
        mShopcartView.showTotalPrice();
    }

    private void hideDetailFragment() {
        // fragmentManager is assigned only in showDetailFragment. This runs only while
        // isDetailFragmentShow is true, and that flag is set there too.
        // Back first closes the enlarged image, as on the ordering screen.
        if (mGoodsDetailFragment.isBigImageShow()) {
            mGoodsDetailFragment.hideBigImage();
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Exit slides down; the fragment is hidden, not removed, so the next open can reuse it.
        transaction.setCustomAnimations(0, R.anim.fragment_slide_down);
        transaction.hide(mGoodsDetailFragment);
        transaction.commitAllowingStateLoss();
        // Cleared only after a real hide; closing the enlarged image above leaves the panel, and
        // this flag, open.
        isDetailFragmentShow = false;
        //刷新界面
        notifyLayout();
    }

}
