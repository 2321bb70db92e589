/*
 * Shows one dish's detail page, lets the user change how many of it are in the shared cart, and
 * animates each add. initView reads the dish from the fragment arguments and hands it to showData.
 * showData fills the banner, title, price and HTML description, and builds the cart bar view.
 * Clicks then go through onViewClicked, which updates the cart singleton and refreshes the count
 * display. The count display reads both goodsData and shopcartView, so showData must run before
 * any click or cart-popup callback.
 */
package com.cylavo.meals12306.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrichtext.ImageLoader;
import cn.droidlover.xrichtext.XRichText;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.vondear.rxtool.RxDeviceTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterImagePager;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.ui.base.BaseFragment;
import com.cylavo.meals12306.utils.ImageUtil;
import com.cylavo.meals12306.view.NetworkImageHolderView;
import com.cylavo.meals12306.view.ShopcartView;
import com.cylavo.meals12306.view.widgt.RxFakeAddImageView;
import com.cylavo.meals12306.view.widgt.RxPointFTypeEvaluator;

import java.io.IOException;
import java.util.List;

/**
 * 功    能：菜品详情界面（可以加入购物车）
 */
public class GoodsDetailFragment extends BaseFragment {
    @BindView(R.id.toolbar_tvTitle)
    TextView mTvToolTitle;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.tv_dish_name)
    TextView mTvDishName;
    @BindView(R.id.tv_dish_number)
    TextView mTvDishNumber;
    @BindView(R.id.tv_dish_price)
    TextView mTvDishPrice;
    @BindView(R.id.xRichText)
    XRichText mRichText;
    @BindView(R.id.right_dish_remove)
    ImageView mIvRemove;
    @BindView(R.id.right_dish_account)
    TextView mTvDishAccount;
    @BindView(R.id.right_dish_add)
    ImageView mIvAdd;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.shopping_cart_layout)
    LinearLayout mLlShoppingCart;
    @BindView(R.id.shopping_cart)
    ImageView mIvShoppingCart;
    @BindView(R.id.ll_select_root)
    LinearLayout mLlSelectRoot;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Rebuilt on every showData call, so the dismiss listener and price refresh always belong to
     * the newest instance.
     */
    private ShopcartView shopcartView;//购物车View
    /**
     * Process-wide cart singleton whose per-dish quantity map is keyed by the goodsData bean
     * itself.
     */
    private ModelShopCart mModelShopCart;//数据中心
    /**
     * Set only in showData; the local of the same name in initView does not assign it.
     */
    private GoodsEntity.ResultBean.GoodsListBean goodsData;
    private AdapterImagePager pagerAdapter;//查看大图的适配器

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvToolTitle.setText(getString(R.string.detail));
        //初始化数据中心
        mModelShopCart = ModelShopCart.getInstance();
        //解析并设置Goods数据
        GoodsEntity.ResultBean.GoodsListBean goodsData = (GoodsEntity.ResultBean.GoodsListBean) getArguments().getSerializable("DISH_DATA");
        getArguments().getInt("POSITION");

        showData(goodsData);
    }

    /**
     * Replaces the shown dish without re-reading the arguments.
     */
    public void setDatas(GoodsEntity.ResultBean.GoodsListBean bean){
        showData(bean);
    }

    //展示数据
    private void showData(GoodsEntity.ResultBean.GoodsListBean dish) {
        // Must be stored before displayShopcartNumber runs below, because that method looks up the
        // cart quantity by this field.
        this.goodsData = dish;
        shopcartView = new ShopcartView(mLlShoppingCart);
        //banner设置
        mBanner.getLayoutParams().height = RxDeviceTool.getScreenHeight(mContext) / 2;
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, dish.getImages())//添加预览图
                .setPageIndicator(new int[]{R.mipmap.ic_point_undisplay, R.mipmap.ic_point_display})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping banner page n opens the full-screen pager at the same index n of the
                // same image list.
                showBigImage(position, dish.getImages());
            }
        });
        mTvDishName.setText(dish.getTitle());
        mTvDishPrice.setText("￥" + dish.getPrice());
        displayShopcartNumber();
        //xRichText 设置图文混排 Html 数据
        String content = !TextUtils.isEmpty(dish.getContent())?dish.getContent():"<p></p>";
        mRichText.callback(new XRichText.BaseClickCallback() {
            @Override
            public void onImageClick(List<String> urlList, int position) {
                super.onImageClick(urlList, position);
            }

            @Override
            public boolean onLinkClick(String url) {
                return super.onLinkClick(url);
            }

            @Override
            public void onFix(XRichText.ImageHolder holder) {
                super.onFix(holder);
            }
        })
                .imageDownloader(new ImageLoader() {//下载器
                    @Override
                    public Bitmap getBitmap(String url) throws IOException {
                        // Remote images in the HTML are fetched through ImageUtil, and an
                        // IOException propagates to XRichText.
                        return ImageUtil.toBitmap(mContext, url);
                    }
                })
                .text(content);

        shopcartView.setOnShopcartPopDismissListener(new ShopcartView.OnShopcartPopDismissListener() {
            @Override
            public void onPopDismiss() {
                // The cart popup can change quantities, so the count and total are re-read when it
                // closes.
                displayShopcartNumber();
            }
        });

    }

    //显示大图
    private void showBigImage(int position, List<String> uriList) {
        if (mViewPager.getVisibility() == View.GONE)
            mViewPager.setVisibility(View.VISIBLE);
        // Each call creates a fresh adapter over the given list, and the pager then jumps to the
        // tapped index.
        pagerAdapter = new AdapterImagePager(mContext, uriList, mViewPager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
    }

    //更新商品选择数量
    private void displayShopcartNumber() {
        int goodsNumber = 0;
        // A dish absent from the map counts as 0; e.g. a stored 3 shows the minus button and "3",
        // while 0 hides both.
        if (mModelShopCart.getShoppingSingleMap().containsKey(goodsData)) {
            goodsNumber = mModelShopCart.getShoppingSingleMap().get(goodsData);
        }
        if (goodsNumber > 0) {
            mIvRemove.setVisibility(View.VISIBLE);
            mTvDishAccount.setVisibility(View.VISIBLE);
            mTvDishAccount.setText(goodsNumber + "");
        } else {
            mIvRemove.setVisibility(View.GONE);
            mTvDishAccount.setVisibility(View.GONE);
        }
        // Stock text is rebuilt on every refresh, so it reflects whatever stock the bean holds at
        // that moment.
        mTvDishNumber.setText("剩余"+goodsData.getStock_num()+"份");
        //刷新购物车总价格
        shopcartView.showTotalPrice();
    }

    @OnClick({R.id.toolbar_ivBack, R.id.right_dish_add, R.id.right_dish_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.right_dish_add:
                // addShoppingSingle returning false means stock is exhausted; only then is the
                // toast shown instead of refreshing and animating.
                if (mModelShopCart.addShoppingSingle(goodsData)) {
                    displayShopcartNumber();
                    playAddAnimation(view);
                } else {
                    showToast("库存已不足了~");
                }
                break;
            case R.id.right_dish_remove:
                // Removal has no stock check; the display is re-read afterwards, so a zero count
                // hides the minus controls.
                mModelShopCart.subShoppingSingle(goodsData);
                displayShopcartNumber();
                break;
            default:
                break;
        }
    }

    public void hideBigImage() {
        mViewPager.setVisibility(View.GONE);
    }

    /**
     * Reports whether the full-screen image pager is currently visible.
     */
    public boolean isBigImageShow() {
        if (mViewPager.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加入购物车的动画效果
     */
    public void playAddAnimation(final View view) {
        //动画
        int[] start_location = new int[2];
        // Both positions are window coordinates, so the flight is measured in one frame even
        // though the button and cart icon sit in different parents.
        int[] end_location = new int[2];
        view.getLocationInWindow(start_location);
        mIvShoppingCart.getLocationInWindow(end_location);
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        PointF middlePoint = new PointF();
        startPoint.x = start_location[0];
        startPoint.y = start_location[1];
        endPoint.x = end_location[0];
        endPoint.y = end_location[1];
        // Control point takes the cart's x and the button's y, e.g. start (900,1500) and end
        // (100,1800) give (100,1500), bending the path into a curve.
        middlePoint.x = endPoint.x;
        middlePoint.y = startPoint.y;

        final RxFakeAddImageView flyingIcon = new RxFakeAddImageView(getContext());
        // The icon is added to the root layout so it can travel outside the button's own
        // container.
        mMainLayout.addView(flyingIcon);
        flyingIcon.setImageResource(R.mipmap.ic_add);
        flyingIcon.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.d_25);
        flyingIcon.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.d_25);
        flyingIcon.setVisibility(View.VISIBLE);
        // ObjectAnimator resolves the property name "mPointF" to a matching setter on the icon
        // view, and the evaluator uses middlePoint as the curve's control point.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(flyingIcon, "mPointF", new RxPointFTypeEvaluator(middlePoint), startPoint, endPoint);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                flyingIcon.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {
                flyingIcon.setVisibility(View.GONE);
                // Removing the icon at the end keeps repeated taps from piling up views in the
                // root layout.
                mMainLayout.removeView(flyingIcon);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mIvShoppingCart, "scaleX", 0.6F, 1.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mIvShoppingCart, "scaleY", 0.6F, 1.0F);
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // Cart icon pops from 0.6 to full size only after the flight finishes.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(objectAnimator);
        // AnimatorSet applies this duration to each child, so the flight takes 800 ms and the pop
        // another 800 ms.
        animatorSet.setDuration(800L);
        animatorSet.start();

        // The total refreshes at once and does not wait for the animation.
        shopcartView.showTotalPrice();
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout resource whose ids the binding class looks up.
        return R.layout.fragment_goods_detail;
    }
}
