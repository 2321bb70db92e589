/*
 * AdapterRightDish calls these only after the cart accepted the change and the row has been asked
 * to rebind.
 */
package com.cylavo.meals12306.interfaces;

import android.view.View;

/**
 * 购物车加减回调：列表里的加/减按钮成功改动购物车后通知界面
 * （view 为被点的按钮，position 为该行在列表中的位置）。
 */
public interface ShopCartInterface {

    void add(View view, int position);

    void remove(View view, int position);
}
