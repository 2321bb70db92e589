/*
 * Connects GoodsDetailFragment's annotated fields and its click handler to the inflated layout,
 * using ButterKnife's runtime helpers. The constructor looks up each view by id, casts it into the
 * matching fragment field, and attaches debounced click listeners that all call onViewClicked. It
 * keeps the three clickable views so that unbind can detach their listeners after clearing the
 * fragment fields. The order is one construction, then at most one unbind.
 */
package com.cylavo.meals12306.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrichtext.XRichText;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cylavo.meals12306.R;

/**
 * Binds the fragment's views and routes the three buttons to onViewClicked.
 */
public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GoodsDetailFragment target;

  /**
   * Kept only so unbind can detach the listener, since the fragment field is cleared before that
   * step.
   */
  private View viewRemove;

  private View viewAdd;

  private View viewBack;

  /**
   * Each description string names the field or method in the error that findRequiredView raises
   * when the id is absent from source.
   */
  @UiThread
  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTvToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvToolTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mTvDishName = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'mTvDishName'", TextView.class);
    target.mTvDishNumber = Utils.findRequiredViewAsType(source, R.id.tv_dish_number, "field 'mTvDishNumber'", TextView.class);
    target.mTvDishPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'mTvDishPrice'", TextView.class);
    target.mRichText = Utils.findRequiredViewAsType(source, R.id.xRichText, "field 'mRichText'", XRichText.class);
    view = Utils.findRequiredView(source, R.id.right_dish_remove, "field 'mIvRemove' and method 'onViewClicked'");
    target.mIvRemove = Utils.castView(view, R.id.right_dish_remove, "field 'mIvRemove'", ImageView.class);
    viewRemove = view;
    // Debouncing listener drops rapid repeat clicks before they reach onViewClicked, which cuts
    // down on double adds to the cart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDishAccount = Utils.findRequiredViewAsType(source, R.id.right_dish_account, "field 'mTvDishAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_dish_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.right_dish_add, "field 'mIvAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlShoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart_layout, "field 'mLlShoppingCart'", LinearLayout.class);
    target.mIvShoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'mIvShoppingCart'", ImageView.class);
    target.mLlSelectRoot = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'mLlSelectRoot'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    // Back button is bound only to the click method and has no fragment field, so this local
    // reference is the only handle kept.
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolTitle = null;
    target.mBanner = null;
    target.mTvDishName = null;
    target.mTvDishNumber = null;
    target.mTvDishPrice = null;
    target.mRichText = null;
    target.mIvRemove = null;
    target.mTvDishAccount = null;
    target.mIvAdd = null;
    target.mViewPager = null;
    target.mLlShoppingCart = null;
    target.mIvShoppingCart = null;
    target.mLlSelectRoot = null;
    target.mMainLayout = null;

    // Listeners are removed so the anonymous classes no longer hold the fragment through the
    // views.
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
