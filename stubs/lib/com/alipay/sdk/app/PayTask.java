// Stands in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves.
// A billing stand-in: every payment answers "6001" (not paid) unless a test calls setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Only tests call this: true makes payV2 answer "9000" (paid). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Pays the order; the result map has resultStatus, result and memo, as the SDK's. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Both arguments are ignored and no payment page is shown, unlike the real SDK, which runs
        // the payment and reports its actual outcome.
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
