/*
 * Keeps the application context given by initialize, so the picker can look its resources up by
 * name without a context and ImageFileSaver can reach the cache folder. initialize must run before
 * any other call.
 */
package zty.sdk.image;

import android.app.Activity;
import android.content.Context;

import zty.sdk.utils.ResourceHelper;

public final class ImageCacheInitializer {
    static Context context;

    public static void initialize(final Activity activity) {
        context = activity.getApplicationContext();
    }

    public static int getLayoutId(final String name) {
        return ResourceHelper.getLayoutId(context, name);
    }

    public static int getDrawableId(final String name) {
        return ResourceHelper.getDrawableId(context, name);
    }

    public static int getViewId(final String name) {
        return ResourceHelper.getIdId(context, name);
    }

    public static String getString(final String name) {
        return context.getString(ResourceHelper.getStringId(context, name));
    }
}
