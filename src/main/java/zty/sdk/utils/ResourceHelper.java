/*
 * Looks resources up by name in the app's own package, for example getLayoutId(context, "login")
 * gives the id of res/layout/login.xml. A name that does not exist gives 0.
 */
package zty.sdk.utils;

import android.content.Context;

public final class ResourceHelper {

    public static int getIdId(final Context context, final String name) {
        return getId(context, name, "id");
    }

    public static int getLayoutId(final Context context, final String name) {
        return getId(context, name, "layout");
    }

    public static int getStringId(final Context context, final String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(final Context context, final String name) {
        return getId(context, name, "drawable");
    }

    public static int getAnimId(final Context context, final String name) {
        return getId(context, name, "anim");
    }

    public static int getStyleId(final Context context, final String name) {
        return getId(context, name, "style");
    }

    private static int getId(final Context context, final String name, final String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
