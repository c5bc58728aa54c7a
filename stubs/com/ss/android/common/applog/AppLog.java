/*
 * Stand-in for the analytics SDK's AppLog: page resume/pause reports, which do nothing here.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class AppLog {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
