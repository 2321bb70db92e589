// Stand-in for RxTool's RxImageTool: dp to pixels with the density of the context given to
// RxTool.init.
package com.vondear.rxtool;

public class RxImageTool {

    public static int dp2px(float dpValue) {
        float density = RxTool.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int dip2px(float dipValue) {
        return dp2px(dipValue);
    }
}
