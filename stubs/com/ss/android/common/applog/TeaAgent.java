/*
 * Stand-in for the analytics SDK's TeaAgent: activity resume/pause reports, which do nothing here.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
