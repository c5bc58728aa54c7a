/*
 * Stand-in for the analytics SDK's EventUtils: the purchase report is only logged here.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("EventUtils", "purchase " + contentName + " " + currencyAmount + " " + currency + " via " + paymentChannel);
    }
}
