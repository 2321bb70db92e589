// Stand-in for the Alipay SDK's PayTask: no payment can be made here, so it always answers unpaid
// (resultStatus "6001": the user cancelled). Main code has no way to change that. The answer lives
// in the package-private static field below; only test code placed in the package
// com.alipay.sdk.app (under src/test/java) can set it, e.g. resultStatus = "9000" for a paid
// answer, and should put it back afterwards.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the keys "resultStatus" and "result" (empty).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", "");
        return answer;
    }
}
