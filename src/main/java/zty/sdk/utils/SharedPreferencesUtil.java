/*
 * Wraps the SDK's own preferences file "zty_sdk"; values written here outlive the activity.
 */
package zty.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtil {
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(final Context context) {
        prefs = context.getSharedPreferences("zty_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(final Context context) {
        return new SharedPreferencesUtil(context);
    }

    public final void putString(final String key, final String value) {
        prefs.edit().putString(key, value).apply();
    }
}
