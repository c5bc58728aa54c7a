/*
 * Debug logging: debug goes to the "zty_sdk" tag, debug_i and debug_e to the caller's tag at the
 * info and error levels.
 */
package zty.sdk.utils;

import android.util.Log;

public final class Util_G {
    private static final String TAG = "zty_sdk";

    public static void debug(final Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug_i(final String tag, final String msg) {
        Log.i(tag, msg);
    }

    public static void debug_e(final String tag, final String msg) {
        Log.e(tag, msg);
    }
}
