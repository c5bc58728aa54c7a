/*
 * Lowercase hex MD5 of a string's bytes in the given charset, for example "abc" in UTF-8 gives
 * "900150983cd24fb0d6963f7d28e17f72".
 */
package zty.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5WithCharset(final String text, final String charset)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(charset))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
