/*
 * Stand-in for the tbat payment SDK's ThirdApi: wxPay never pays. Like the real call it answers
 * through the IThirdCallback it is given, on the main thread; the answer is always onPayFailed
 * with the reason that the user cancelled.
 */
package com.tbat.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ThirdApi {
    private static final ThirdApi INSTANCE = new ThirdApi();

    public static ThirdApi getInstance() {
        return INSTANCE;
    }

    public void wxPay(Activity activity, HashMap<String, String> params, final IThirdCallback callback, boolean debug) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayFailed("用户取消支付");
            }
        });
    }
}
