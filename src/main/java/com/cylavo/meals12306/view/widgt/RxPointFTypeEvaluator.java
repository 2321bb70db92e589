/*
 * The control point is fixed per evaluator; each evaluate call returns a new PointF.
 */
package com.cylavo.meals12306.view.widgt;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线估值器：从起点经控制点弯向终点。
 * B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1
 */
public class RxPointFTypeEvaluator implements TypeEvaluator<PointF> {

    private PointF control;

    public RxPointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float rest = 1 - fraction;
        PointF point = new PointF();
        // E.g. fraction 0.5, start (0,0), control (100,0), end (100,100): x = 50 + 25 = 75, y = 0
        // + 0 + 25 = 25.
        point.x = rest * rest * startValue.x + 2 * fraction * rest * control.x + fraction * fraction * endValue.x;
        point.y = rest * rest * startValue.y + 2 * fraction * rest * control.y + fraction * fraction * endValue.y;
        return point;
    }
}
