package com.alipay.sdk.app;

/** Test-only: makes the PayTask stand-in answer paid ("9000") or unpaid again. */
public final class PaidAlipay {

    private PaidAlipay() {
    }

    public static void set(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}
