// Stand-in for RxTool's RxActivityTool: starts activities and keeps a stack of the open ones
// (added by BaseActivity), so that they can be finished by instance, by class or all at once.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

public class RxActivityTool {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it.
     */
    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * Finishes every activity of the class on the stack.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    /**
     * Starts goal; the bundle, when given, becomes the intent's extras.
     */
    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Starts goal and finishes the calling activity (context must be one).
     */
    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivityAndFinish(context, goal, null);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal, Bundle bundle) {
        skipActivity(context, goal, bundle);
        finishActivity((Activity) context);
    }

    /**
     * Finishes every activity on the stack, then starts goal.
     */
    public static void skipActivityAndFinishAll(Context context, Class<?> goal) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        skipActivity(context, goal);
    }
}
