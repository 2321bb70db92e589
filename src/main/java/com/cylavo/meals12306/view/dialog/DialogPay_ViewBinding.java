/*
 * Connects DialogPay to its layout for ButterKnife. It assigns the two check boxes to the dialog's
 * fields and routes clicks on the WeChat row, the Alipay row and the confirm button to
 * onViewClicked. It keeps the three clicked views so that unbind can detach their listeners and
 * clear the fields, after which the binding cannot be reused.
 */
package com.cylavo.meals12306.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class DialogPay_ViewBinding implements Unbinder {
    private DialogPay target;

    private View llWechatRootView;
    private View llAlipayRootView;
    private View tvConfirmView;

    @UiThread
    public DialogPay_ViewBinding(DialogPay target) {
        // Without an explicit view, the lookups run against the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogPay_ViewBinding(final DialogPay target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the source or the view has
        // another type, naming the field in the message.
        target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.ck_wechat, "field 'mCbWechat'", CheckBox.class);
        target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.ck_alipay, "field 'mCbAlipay'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_wechat_root, "method 'onViewClicked'");
        llWechatRootView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending on the main thread, which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alipay_root, "method 'onViewClicked'");
        llAlipayRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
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
        DialogPay target = this.target;
        // A second unbind fails fast instead of touching references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbWechat = null;
        target.mCbAlipay = null;

        llWechatRootView.setOnClickListener(null);
        llWechatRootView = null;
        llAlipayRootView.setOnClickListener(null);
        llAlipayRootView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
