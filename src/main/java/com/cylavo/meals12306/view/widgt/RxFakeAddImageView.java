/*
 * A plain ImageView whose one addition moves it to a given point by absolute X and Y, so an
 * animator can carry it along a path.
 */
package com.cylavo.meals12306.view.widgt;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

/**
 * 加入购物车时飞向购物车的图标。ObjectAnimator 以属性名 "mPointF" 调用 setMPointF，
 * 每一帧把图标移到该点（相对父布局的 X/Y）。
 */
public class RxFakeAddImageView extends ImageView {

    public RxFakeAddImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF pointF) {
        setX(pointF.x);
        setY(pointF.y);
    }
}
