/*
 * Converts density-independent pixels to pixels with the screen density, rounding to the nearest
 * pixel.
 */
package zty.sdk.utils;

import android.content.Context;

public final class DisplayUtil {

    public static int dp2px(final Context context, final int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
