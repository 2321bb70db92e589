/*
 * Payment chooser shown at the bottom of the screen at full width, offering WeChat and Alipay
 * check boxes of which at most one stays checked. The constructor inflates and binds the layout
 * before attaching the check listeners, since those listeners need the bound boxes. Tapping a row
 * toggles its box. The confirm button reports the choice as a code to the optional listener and
 * closes the dialog, or shows a toast when nothing is chosen.
 */
package com.cylavo.meals12306.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxui.view.dialog.RxDialog;
import com.cylavo.meals12306.R;

public class DialogPay extends RxDialog {
    @BindView(R.id.ck_wechat)
    CheckBox mCbWechat;
    @BindView(R.id.ck_alipay)
    CheckBox mCbAlipay;


    public void setOnPayTypeClickedListener(OnPayTypeClickedListener onPayTypeClickedListener) {
        this.onPayTypeClickedListener = onPayTypeClickedListener;
    }

    private OnPayTypeClickedListener onPayTypeClickedListener;

    public DialogPay(Context context) {
        super(context);
        // mContext and mLayoutParams are inherited from RxDialog; mContext must be set here
        // because initView inflates from it.
        this.mContext = context;
        initView();
        initEvent();
    }

    private void initEvent() {
        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a box becoming checked clears the other one; unchecking leaves both free,
                // so having neither chosen is allowed.
                if (isChecked && mCbAlipay.isChecked()) {
                    mCbAlipay.setChecked(false);
                }
            }
        });
        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mCbWechat.isChecked()) {
                    mCbWechat.setChecked(false);
                }
            }
        });
    }

    public DialogPay initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        // Binding fills mCbWechat and mCbAlipay from the inflated view; any use of them before
        // this line would find them null.
        ButterKnife.bind(this, view);
        setContentView(view);
        mLayoutParams.gravity = Gravity.BOTTOM;
        setFullScreenWidth();
        getWindow().setWindowAnimations(R.style.Dialog_Style);
        return this;
    }

    @OnClick({R.id.ll_wechat_root, R.id.ll_alipay_root, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat_root:
                // setChecked fires the box's change listener from initEvent when the state flips,
                // and that listener already clears the other box.
                mCbWechat.setChecked(!mCbWechat.isChecked());
                if (mCbWechat.isChecked() && mCbAlipay.isChecked()) {
                    mCbAlipay.setChecked(false);
                }
                break;
            case R.id.ll_alipay_root:
                mCbAlipay.setChecked(!mCbAlipay.isChecked());
                if (mCbWechat.isChecked() && mCbAlipay.isChecked()) {
                    mCbWechat.setChecked(false);
                }
                break;
            case R.id.tv_confirm:
                boolean alipay = mCbAlipay.isChecked();
                boolean wechat = mCbWechat.isChecked();
                if (!alipay && !wechat){
                    Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The codes are 1 for Alipay and 2 for WeChat. The value -1 never reaches the
                // listener because the empty case has already returned above.
                int payType = -1;
                if (alipay){
                    payType = 1;
                }else if (wechat){
                    payType = 2;
                }
                if (onPayTypeClickedListener!=null){
                    onPayTypeClickedListener.onPayType(payType);
                }
                // The dialog closes after the callback, whether or not a listener was set.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnPayTypeClickedListener{
        void onPayType(int type);
    }

}
