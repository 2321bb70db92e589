package com.cylavo.meals12306.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付. checkAliPayInstalled asks the package manager for the Alipay app. startAlipay hands
 * the order string from the server to the Alipay SDK's PayTask on a background thread (the SDK
 * call blocks until the payment ends) and reports on the UI thread: resultStatus "9000" is paid,
 * anything else is not.
 */
public class AliPayTools {

    /**
     * 支付宝客户端包名
     */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /**
     * 支付成功
     */
    private static final String PAY_SUCCESS = "9000";

    private AliPayTools() {
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调起支付宝支付
     *
     * @param activity  the screen the payment runs over; the listener is called on its UI thread
     * @param orderInfo the signed order string from the server
     * @param listener  onSuccess gets the SDK's result, onError its resultStatus
     */
    public static void startAlipay(final Activity activity, final String orderInfo,
                                   final OnRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = result.get("resultStatus");
                        if (TextUtils.equals(resultStatus, PAY_SUCCESS)) {
                            listener.onSuccess(result.get("result"));
                        } else {
                            listener.onError(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnRequestListener {
        void onSuccess(String msg);

        void onError(String errMsg);
    }
}
