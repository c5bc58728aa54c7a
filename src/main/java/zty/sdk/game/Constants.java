/*
 * Settings shared by the SDK's requests. SERVER_URL is the base of every server path; it comes
 * from the system property "zty.server" and defaults to the stand-in server on this machine.
 */
package zty.sdk.game;

public final class Constants {
    public static final String SERVER_URL = System.getProperty("zty.server", "http://127.0.0.1:8765");
    /**
     * errCode of ResultCallback.onFailure when a request gets no usable reply.
     */
    public static final int ERROR_CODE_NET = -1;
}
