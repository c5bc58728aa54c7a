/*
 * Stand-in for the Alipay SDK's PayTask: payV2 never pays. Like the real call it blocks on the
 * caller's worker thread and returns the result map that codec.PayResult reads, here always with
 * resultStatus "6001", the status of a payment the user cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
