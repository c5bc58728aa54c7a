/*
 * Stand-in for the Heepay payment plugin: pay never pays. The real plugin answers through the
 * calling activity's onActivityResult once its payment screen closes; this one posts that answer
 * to the main thread at once, as a screen closed by the user: RESULT_CANCELED with no data.
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class HeepayPlugin {
    private static final int REQUEST_CODE = 0x4850;

    public static void pay(final Activity activity, String orderInfo) {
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
