/*
 * Holds one reusable progress dialog per instance, built around an inflated layout whose text view
 * shows a message, and also builds a sure/cancel prompt that leads to LoginActivity. The progress
 * layout is inflated once in the constructor. showDialog builds the AlertDialog on its first call;
 * later calls only reset the text and show it again. changeDialogTitle uses mTvPrograss, which is
 * only looked up by the first showDialog, so that call must come first.
 */
package com.cylavo.meals12306.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.ui.activity.LoginActivity;

public class DialogUtil {
    private View prograssView;
    private TextView mTvPrograss;
    private AlertDialog alertDialog;
    private Context context;

    public DialogUtil(Context context) {
        this.context = context;
        // Inflated with no parent, because the AlertDialog takes the view later through setView.
        prograssView = LayoutInflater.from(context).inflate(R.layout.layout_prograssbar, null);
    }

    private View prograssView(String msg) {
        mTvPrograss = prograssView.findViewById(R.id.tvPrograss);
        mTvPrograss.setText(msg);
        return prograssView;
    }

    /**
     * Shows the progress DIALOG, reusing it if it was already created.
     *
     * @param msg
     * @return the shown DIALOG
     */
    public AlertDialog showDialog(String msg) {
        if (alertDialog != null) {
            // mTvPrograss was found on the first call, so the reuse path updates the same view
            // that the dialog holds.
            mTvPrograss.setText(msg);
            alertDialog.show();
            return alertDialog;
        }
        alertDialog = new AlertDialog.Builder(context)
                .setView(prograssView(msg))
                .create();
        // A fully transparent window background, so only the layout's own drawing shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));

        // Touching outside the dialog does not close it; it closes through dismissDialog, or
        // through the back key while the dialog stays cancelable.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }

    public void changeDialogTitle(String msg) {
        mTvPrograss.setText(msg);
    }

    /**
     * DIALOG dismiss()
     */
    public void dismissDialog() {
        // Does nothing if showDialog has never run.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
    public void showLoginDialog(){
        // A new prompt is built on each call. The click listeners capture sureCancel, so it has to
        // stay effectively final.
        RxDialogSureCancel sureCancel = new RxDialogSureCancel(context);
        sureCancel.setTitle(context.getString(R.string.hint));
        sureCancel.setContent("当前您还没登陆，确认前去登陆吗？");
        sureCancel.getSureView().setTextColor(context.getResources().getColor(R.color.color_theme));
        sureCancel.getSureView().setText("去登陆");
        sureCancel.getCancelView().setTextColor(context.getResources().getColor(R.color._6));
        sureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureCancel.dismiss();
                // The prompt closes before navigation, so it is not left attached to the screen
                // being left.
                RxActivityTool.skipActivity(context,LoginActivity.class);
            }
        });
        sureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureCancel.dismiss();
            }
        });
        sureCancel.show();
    }

}
