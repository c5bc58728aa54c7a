/*
 * String checks: isEmpty is true for null and for "".
 */
package zty.sdk.utils;

public final class StringUtil {

    public static boolean isEmpty(final String text) {
        return text == null || text.length() == 0;
    }
}
