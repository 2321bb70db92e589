/*
 * Shows a two-list meal menu, with categories on the left and dish rows on the right, under a
 * sticky category header that follows the right list as it scrolls. The menu comes from a cached
 * copy or from a "goods" request built from the chosen train and stretch, and each successful
 * reply rebuilds both adapters and empties the shared cart. A left tap scrolls the right list to a
 * computed row and sets leftClickType, which the scroll listener consumes once it settles the
 * header. The dish rows call add and remove, which animate and refresh the total, and a dish tap
 * slides up a detail fragment that back press hides. A broadcast with a true "CLEAR" extra reloads
 * the menu, and onDestroy empties the cart and drops the pending reload, the request and the
 * receiver.
 */
package com.cylavo.meals12306.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterLeftMenu;
import com.cylavo.meals12306.adapter.AdapterRightDish;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.interfaces.ShopCartInterface;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.ui.fragment.GoodsDetailFragment;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.view.ShopcartView;
import com.cylavo.meals12306.view.dialog.RxDialogShopCart;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.cylavo.meals12306.view.widgt.RxFakeAddImageView;
import com.cylavo.meals12306.view.widgt.RxPointFTypeEvaluator;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;

/**
 * 描述：点餐界面
 */
public class OrderingMealsActivity extends BaseActivity implements AdapterLeftMenu.onItemSelectedListener,
        ShopCartInterface, RxDialogShopCart.ShopCartDialogImp {

    @BindView(R.id.left_menu)
    RecyclerView mLeftMenu;
    @BindView(R.id.right_menu)
    RecyclerView mRightMenu;
    @BindView(R.id.right_menu_tv)
    TextView headerView;
    /**
     * Loading page container. In onCall its visibility decides whether a reply updates the loading
     * page or the refresh spinner.
     */
    @BindView(R.id.loading)
    LinearLayout mLoading;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.shopping_cart)
    ImageView mShoppingCart;
    /**
     * Sticky header drawn over the right list. The scroll listener shifts it by translationY so
     * the next category's title row can push it, then resets it to 0 when it settles.
     */
    @BindView(R.id.right_menu_item)
    LinearLayout headerLayout;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.shopping_cart_layout)
    LinearLayout mLlShopcartLayout;

    //适配器
    private AdapterLeftMenu leftAdapter;
    /**
     * Its getMenuByPosition maps an adapter row, as stored in the row's contentDescription, to
     * that row's category.
     */
    private AdapterRightDish rightAdapter;
    //购物车helper对象
    private ModelShopCart mModelShopCart = null;
    //当前吸顶显示的分类
    private GoodsEntity.ResultBean headMenu;

    /**
     * Set by a left tap. While it is set, the scroll listener skips the push and pull offsets and
     * settles the header directly, and that settle clears the flag.
     */
    private boolean leftClickType = false;

    private HttpUtil mHttpUtil = null;
    //菜单请求，页面销毁时取消
    private Disposable mDisposable = null;
    /**
     * True from a refresh tap until the reply arrives. It keeps repeated taps from restarting the
     * spinner and tells onCall to stop the spinner.
     */
    private boolean refreshing = false;
    //商品分类列表
    private ArrayList<GoodsEntity.ResultBean> mGoodsList = new ArrayList<>();

    private RotateAnimation rotateAnimation;
    private LinearInterpolator linearInterpolator;

    //菜品详情Fragment
    private GoodsDetailFragment mGoodsDetailFragment;
    private FragmentManager fragmentManager;

    /**
     * Makes a second dish tap a no-op and makes back press hide the fragment instead of leaving
     * the screen.
     */
    private boolean isDetailFragmentShow = false;

    private LoadingModule mLoadingModule = null;

    private IntentFilter intentFilter;
    private ClearReceiver clearReceiver;

    /**
     * Runs the delayed reload after a refresh tap. onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();
    @Override
    public int initLayoutId() {
        return R.layout.activity_ordering_meals;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        intentFilter = new IntentFilter(Config.ACTION.ORDER_ACTION);
        clearReceiver = new ClearReceiver();
        this.registerReceiver(clearReceiver, intentFilter);

        mLoadingModule = new LoadingModule(mLoading) {
            @Override
            public void loadPageData() {
                loadData();
            }
        };
        // The loading page starts hidden and is shown below only when a request is needed. Its
        // loadPageData hook reloads the menu as a retry.
        mLoadingModule.hideRootView();

        // One cart instance is shared, so its contents outlive this screen's adapters until a
        // clear.
        mModelShopCart = ModelShopCart.getInstance();

        // Must exist before initAdapter runs below, because initAdapter calls showTotalPrice,
        // which goes through this view.
        shopcartView = new ShopcartView(mLlShopcartLayout);
        // 购物车弹窗关闭后刷新列表
        shopcartView.setOnShopcartPopDismissListener(new ShopcartView.OnShopcartPopDismissListener() {
            @Override
            public void onPopDismiss() {
                dialogDismiss();
            }
        });

        mLeftMenu.setLayoutManager(new LinearLayoutManager(this));
        mRightMenu.setLayoutManager(new LinearLayoutManager(this));

        // Cached menu data is reused when present, so the adapters are built without a request;
        // without it, once the stretch is chosen, the menu is requested behind the loading page.
        if (DishInfoInstance.getInstance().getGoodsDatas() != null) {
            mGoodsList.addAll(DishInfoInstance.getInstance().getGoodsDatas());
            initAdapter();
        } else if (RailInfoInstance.getInstance().getEndStationData() != null) {
            mLoading.setVisibility(View.VISIBLE);
            loadData();
        }

        initEvent();
    }

    private void initEvent() {
        //为右侧列表添加滑动监听，实现吸顶头布局，滑动到列表底部时一直显示头布局
        mRightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // At the end of the list no further title row can reach the header, so the header
                // is pinned and filled from the rows under its top edge.
                if (!recyclerView.canScrollVertically(1)) {
                    showHeadView();
                    return;
                }
                View stickyInfoView;
                //获取吸顶布局下面的那个View
                if (dy > 0) {
                    // While the list moves toward its end (dy > 0), the probe sits one pixel below
                    // the header's bottom edge, where the next title row arrives. Scrolling back
                    // probes the header's top edge.
                    stickyInfoView = mRightMenu.findChildViewUnder(headerLayout.getX(),
                            headerLayout.getMeasuredHeight() + 1);
                } else {
                    stickyInfoView = mRightMenu.findChildViewUnder(headerLayout.getX(), 0);
                }
                //判断stickyInfoView是否是空
                if (stickyInfoView == null || stickyInfoView.getContentDescription() == null) {
                    return;
                }
                //不是空则获取View的contentDescription中存的位置
                int position = Integer.parseInt(stickyInfoView.getContentDescription().toString());
                //这个position就是之前存进去的position
                GoodsEntity.ResultBean stickyInfo = rightAdapter.getMenuByPosition(position);

                //非左侧点击且仍是同一分类时无需处理
                if (!leftClickType && stickyInfo.getCate_name().equals(headMenu.getCate_name())) {
                    return;
                }

                // Push phase. The header follows the incoming row's top while its offset stays
                // between 0 and four fifths of its height. Example: with a 100 px header and a row
                // top at 60, the offset is -40; once the offset passes -80, the else branch resets
                // it and switches category.
                if (dy > 0 && headerLayout.getTranslationY() <= 1 && headerLayout.getTranslationY() >= -1 *
                        headerLayout.getMeasuredHeight() * 4 / 5 && !leftClickType) {

                    int top = (stickyInfoView.getTop() - headerLayout.getMeasuredHeight());
                    headerLayout.setTranslationY(top);
                } else if (dy < 0 && headerLayout.getTranslationY() <= 0 && !leftClickType) {
                    headerView.setText(stickyInfo.getCate_name());
                    int top = (stickyInfoView.getBottom() - headerLayout.getMeasuredHeight());
                    headerLayout.setTranslationY(top);

                } else {
                    // Settle. The header is put back in place and adopts the category under it.
                    headerLayout.setTranslationY(0);
                    headMenu = stickyInfo;
                    headerView.setText(headMenu.getCate_name());

                    // Matched by reference, so only a category object taken from mGoodsList
                    // selects a left row.
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        if (mGoodsList.get(i) == headMenu) {
                            leftAdapter.setSelectedNum(i);
                            break;
                        }
                    }

                    // The first settle after a left-tap scroll consumes the tap.
                    if (leftClickType) {
                        leftClickType = false;
                    }
                }
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //获取菜单信息
        if(mHttpUtil==null){
            // Created once and reused for every reload.
            mHttpUtil = new HttpUtil(mContext);
        }
        HttpParams params = new HttpParams();
        // Requires a train in the rail list and both the start and end stations, taken from the
        // shared rail state. The first train's code is sent.
        RailInfoEntity.ResultBean.ListBean bean =
                RailInfoInstance.getInstance().getRailInfoList().get(0);
        params.put("trainCode", bean.getStation_train_code());
        params.put("start_station_no", RailInfoInstance.getInstance().getStartStationData().getStation_no());
        params.put("end_station_no", RailInfoInstance.getInstance().getEndStationData().getStation_no());

        // Kept so onDestroy can close this request. A later reload overwrites it.
        mDisposable = mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int stateCode, String json) {
                //根据当前类型切换当前页面显示布局
                if(mLoading.getVisibility()==View.VISIBLE){
                    // A stateCode of -1 means the request failed and json holds the message to show.
                    // The loading page takes priority over the refresh spinner.
                    if (stateCode == -1) {
                        mLoadingModule.showErrorIcon();
                    } else {
                        mLoadingModule.hideRootView();
                    }
                }else if(refreshing){
                    // The success toast is shown only when the refresh worked, but the spinner
                    // stops either way.
                    if (stateCode!= -1) {
                        showToast("\u5237\u65b0\u6210\u529f");
                    }
                    refreshing = false;
                    mIvRefresh.clearAnimation();
                }

                //显示对应内容
                if (stateCode == -1) {
                    showToast(json);

                } else {
                    GoodsEntity goodsEntity = GsonUtil.getGson().fromJson(json, GoodsEntity.class);
                    // The list is replaced only on status "success" with a result list; anything
                    // else leaves the current menu untouched.
                    if (TextUtils.equals(goodsEntity.getStatus(), "success")) {
                        if (goodsEntity.getResult() != null) {
                            mGoodsList.clear();
                            mGoodsList.addAll(goodsEntity.getResult());
                            // Cached so that a later initView builds the menu without a request.
                            DishInfoInstance.getInstance().setGoodsDatas(goodsEntity.getResult());
                            // The list is refilled in place, so both adapters, which share
                            // mGoodsList, see the new data once they are rebuilt.
                            initAdapter();
                        }
                    }
                }
            }
        }).getParms(params,"goods");
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Every rebuild, including one triggered by a refresh or a broadcast, empties the shared
        // cart and redraws its total.
        mModelShopCart.clear();
        showTotalPrice();
        // Both adapters hold the same mGoodsList object, which loadData refills in place rather
        // than replacing.
        leftAdapter = new AdapterLeftMenu(this, mGoodsList);
        rightAdapter = new AdapterRightDish(this, mGoodsList, mModelShopCart);

        mRightMenu.setAdapter(rightAdapter);
        mLeftMenu.setAdapter(leftAdapter);

        // The left list reports taps to onLeftItemSelected. The dish rows report cart changes to
        // add and remove.
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setShopCartInterface(this);
        // A rebuilt list starts at its first category, so the header is taken from it again.
        headMenu = null;
        // Reads the first category of the new adapter, because headMenu was just cleared.
        initHeadView();
        rightAdapter.setOnDishItemsClickedListener(new AdapterRightDish.OnDishItemsClickedListener() {

            @Override
            public void onDish(GoodsEntity.ResultBean.GoodsListBean item, int position) {
                //展示菜品详情页面
                showDetailFragment(item);
            }
        });

    }

    /**
     * 点击菜单详情并显示Fragment
     */
    public void showDetailFragment(GoodsEntity.ResultBean.GoodsListBean item) {
        //如果详情页已显示, 则不再执行显示工作
        if (isDetailFragmentShow)
            return;
        //否则显示商品详情页面
        if (fragmentManager == null) {
            // Obtained lazily and kept; hideDetailFragment relies on it being set by an earlier
            // show.
            fragmentManager = getSupportFragmentManager();
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_slide_up, 0);
        // The first show creates the fragment with the dish in its arguments and places it over
        // the whole content view. Later shows reuse it and hand the dish over through setDatas.
        if (mGoodsDetailFragment == null) {
            mGoodsDetailFragment = new GoodsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("DISH_DATA", item);
            mGoodsDetailFragment.setArguments(bundle);
            ft.replace(android.R.id.content, mGoodsDetailFragment);
        } else {
            mGoodsDetailFragment.setDatas(item);
            ft.show(mGoodsDetailFragment);
        }
        // Allowing state loss lets the commit run even after the activity's state has been saved.
        ft.commitAllowingStateLoss();
        isDetailFragmentShow = true;
    }

    private void hideDetailFragment() {

        // Back first closes the fragment's enlarged image. Only a later back hides the fragment
        // itself.
        if (mGoodsDetailFragment.isBigImageShow()) {
            mGoodsDetailFragment.hideBigImage();
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(0, R.anim.fragment_slide_down);
            ft.hide(mGoodsDetailFragment);
            ft.commitAllowingStateLoss();
            isDetailFragmentShow = false;
            // Redraws the total and the dish rows once the fragment is hidden.
            notifyLayout();
        }
    }

    /**
     * 初始化列表头部信息
     */
    private void initHeadView() {

        // 初始化头部数据
        if (headMenu == null) {
            // Row 0 belongs to the first category, so the header starts with that name.
            headMenu = rightAdapter.getMenuByPosition(0);
            headerLayout.setContentDescription("0");
            headerView.setText(headMenu.getCate_name());
        }
    }

    /**
     * 显示吸顶头布局
     */
    private void showHeadView() {
        // Skipped while a left tap's scroll is still settling.
        if (!leftClickType) {
            headerLayout.setTranslationY(0);
            View stickyInfoView = mRightMenu.findChildViewUnder(headerView.getX(), 0
            );
            //判断stickyInfoView是否是空
            if (stickyInfoView == null || stickyInfoView.getContentDescription() == null) {
                return;
            }
            //不是空则获取View的contentDescription中存的位置
            int position = Integer.parseInt(stickyInfoView.getContentDescription().toString());

            // The header takes the category of the row after the one found under its top edge.
            headMenu = rightAdapter.getMenuByPosition(position + 1);
            headerView.setText(headMenu.getCate_name());
            // The matching left row is selected, and the method returns after the first match.
            for (int i = 0; i < mGoodsList.size(); i++) {
                if (mGoodsList.get(i) == headMenu) {
                    leftAdapter.setSelectedNum(i);
                    return;
                }
            }

        }
    }

    @OnClick({R.id.iv_back, R.id.iv_refresh, R.id.ll_search_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.iv_refresh:
                // A tap during a refresh neither restarts the spinner nor queues another reload.
                if(!refreshing){
                    refreshIcon();
                }
                refreshing  = true;
                break;
            case R.id.ll_search_root:
                RxActivityTool.skipActivity(mContext, SearchGoodsActivity.class);
                break;
        }
    }

    /**
     * 刷新旋转图标
     */
    private void refreshIcon(){
        // Built once: a linear full turn about the icon's centre every 2 s that repeats until
        // onCall clears it.
        if(rotateAnimation==null){
            rotateAnimation =
                    new RotateAnimation(0.0f, 360.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(false);
        }
        mIvRefresh.startAnimation(rotateAnimation);

        // The reload starts one second after the spinner, and the spinner keeps turning until the
        // reply arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        },1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is a shared instance, so the total and the rows are redrawn each time the
        // screen returns; the rows' list doesn't exist yet on the first resume.
        showTotalPrice();
        if (rightAdapter != null)
            rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftItemSelected(int position, GoodsEntity.ResultBean item) {
        // Each category takes one title row plus one row per dish, so the target row is the sum
        // over the earlier categories. Example: with 3 and 2 dishes in the first two categories,
        // position 1 maps to row 4 and position 2 to row 7.
        int rowPosition = 0;
        for (int i = 0; i < position; i++) {
            rowPosition += mGoodsList.get(i).getGoods_list().size() + 1;
        }

        headerView.setText(mGoodsList.get(position).getCate_name());
        leftAdapter.setSelectedNum(position);
        headMenu = mGoodsList.get(position);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRightMenu.getLayoutManager();
        // An offset of 0 puts the category's title row at the top of the list.
        linearLayoutManager.scrollToPositionWithOffset(rowPosition, 0);

        // Set after the scroll request, so the scroll callbacks that follow settle the header
        // straight onto the chosen category.
        leftClickType = true;
    }

    @Override
    public void add(View targetView, int count) {
        // Flies an add icon from the tapped view to the cart icon, then pulses the cart.
        int[] startPos = new int[2];
        int[] endPos = new int[2];
        int[] recyclerListPos = new int[2];
        targetView.getLocationInWindow(startPos);
        mShoppingCart.getLocationInWindow(endPos);
        mRightMenu.getLocationInWindow(recyclerListPos);

        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF controlF = new PointF();

        startF.x = startPos[0];
        // The y values are made relative to the right list's top in the window, while the x values
        // stay window-relative.
        startF.y = startPos[1] - recyclerListPos[1];
        endF.x = endPos[0];
        endF.y = endPos[1] - recyclerListPos[1];
        // The control point has the cart's x and the start's y. RxPointFTypeEvaluator turns it
        // into the in-between points of the path.
        controlF.x = endF.x;
        controlF.y = startF.y;

        RxFakeAddImageView rxFakeAddImageView = new RxFakeAddImageView(this);
        // A fresh icon is added for each tap and removed from the layout when its flight ends, so
        // several can fly at once.
        mMainLayout.addView(rxFakeAddImageView);
        rxFakeAddImageView.setImageResource(R.mipmap.ic_add);
        rxFakeAddImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.d_25);
        rxFakeAddImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.d_25);
        rxFakeAddImageView.setVisibility(View.VISIBLE);

        ObjectAnimator fakeAddAnimator, scaleXAnimator, scaleYAnimator;
        // Drives the icon's "mPointF" property from startF to endF.
        fakeAddAnimator = ObjectAnimator.ofObject(rxFakeAddImageView, "mPointF",
                new RxPointFTypeEvaluator(controlF), startF, endF);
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

        scaleXAnimator = ObjectAnimator.ofFloat(mShoppingCart, "scaleX", 0.6f, 1f);
        scaleYAnimator = ObjectAnimator.ofFloat(mShoppingCart, "scaleY", 0.6f, 1f);
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The cart scales from 0.6 to 1 after the flight ends. The set's 800 ms applies to each of
        // the three animators.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(fakeAddAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
        // The total updates at once, without waiting for the animation.
        showTotalPrice();
    }

    @Override
    public void remove(View targetView, int count) {
        // Removal has no animation; only the total is redrawn.
        showTotalPrice();
    }

    private ShopcartView shopcartView;

    /**
     * 刷新购物车总价显示
     */
    private void showTotalPrice() {
        shopcartView.showTotalPrice();
    }

    @Override
    public void dialogDismiss() {
        // Closing the cart dialog redraws the total and the rows, because the dialog can show cart
        // state the rows also display.
        notifyLayout();
    }

    private void notifyLayout() {
        showTotalPrice();
        // Needs the adapters built; both of its callers (dialog dismiss and fragment hide) run
        // after a menu exists.
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // When the detail fragment is up, back goes to it instead of closing the screen.
        if(isDetailFragmentShow){
            hideDetailFragment();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen empties the shared cart.
        ModelShopCart.getInstance().clear();
        mLoadingModule = null;

        rotateAnimation = null;
        linearInterpolator = null;
        // A reload still waiting, or a reply still on its way, would land on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (mHttpUtil != null) {
            // Ends the menu request kept in mDisposable, so its callback no longer runs.
            mHttpUtil.closeDisposable(mDisposable);
        }

        // Null only if initView never ran, so the receiver is unregistered exactly once.
        if(clearReceiver!=null){
            unregisterReceiver(clearReceiver);
        }
        clearReceiver = null;
        intentFilter = null;
    }

    /**
     * Reloads the menu only for a "CLEAR" extra set to true; a missing or false extra does
     * nothing.
     */
    class ClearReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.hasExtra("CLEAR")){
                boolean isClear = intent.getBooleanExtra("CLEAR",false);
                if(isClear){
                    //刷新界面
                    loadData();
                }
            }
        }
    }
}
