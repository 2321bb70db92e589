/*
 * Gives the base WheelPicker a horizontal row of three WheelViews built from the constructor's
 * lists. The base builds its layout through makeCenterView and reports confirmation through
 * onSubmit, which reads the three wheels. So onSubmit depends on the view having been built and on
 * a listener having been set.
 */
package com.cylavo.meals12306.view.widgt;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

/**
 * 三列选择器（座位号：车厢、排、座）
 * Three wheels side by side, one per list. Submit reports the three selected indexes; the picker
 * is built on the first show and keeps its positions when shown again.
 */
public class ThreePicker extends WheelPicker {

    private List<String> firstList;
    private List<String> secondList;
    private List<String> thirdList;
    private WheelView firstView;
    private WheelView secondView;
    private WheelView thirdView;
    private OnPickListener onPickListener;

    /**
     * The lists are only stored here and read when the center view is built.
     */
    public ThreePicker(Activity activity, List<String> firstList, List<String> secondList, List<String> thirdList) {
        super(activity);
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // Columns run left to right in the order the wheels are added.
        firstView = addWheel(layout, firstList);
        secondView = addWheel(layout, secondList);
        thirdView = addWheel(layout, thirdList);
        return layout;
    }

    private WheelView addWheel(LinearLayout layout, List<String> items) {
        WheelView wheelView = createWheelView();
        wheelView.setItems(items);
        // 使用权重时三列平分宽度，否则按内容宽度
        LinearLayout.LayoutParams params;
        // useWeight is inherited from the base picker.
        if (useWeight) {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layout.addView(wheelView, params);
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        // Indexes are positions in the matching lists, e.g. picking the second item in each wheel
        // gives (1, 1, 1).
        onPickListener.onPicked(firstView.getSelectedIndex(), secondView.getSelectedIndex(),
                thirdView.getSelectedIndex());
    }

    public interface OnPickListener {
        void onPicked(int firstIndex, int secondIndex, int thirdIndex);
    }
}
