// Stand-in for RxTool's RxTool: keeps the application context for the helpers that take none.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {

    private static Context sContext;

    /**
     * Called from Application.onCreate; a later call (a new Application) replaces the context.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
