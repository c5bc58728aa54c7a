/*
 * Stand-in for the SwiftPass SDK's PayPlugin: unifiedH5Pay never pays. The real H5 payment runs in
 * its own screen and answers through the calling activity's onActivityResult once that screen
 * closes; this one posts that answer to the main thread at once, as a screen closed by the user:
 * RESULT_CANCELED with no data.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    private static final int REQUEST_CODE = 0x5350;

    public static void unifiedH5Pay(final Activity activity, RequestMsg msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
