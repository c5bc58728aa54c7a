/*
 * Holds a server reply as the JSONObject that ServerResponseParser read. No caller reads a field of
 * it yet, so the object is kept whole.
 */
package zty.sdk.callback;

import org.json.JSONObject;

public final class ServerResponse {
    private final JSONObject json;

    public ServerResponse(JSONObject json) {
        this.json = json;
    }
}
