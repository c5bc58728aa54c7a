/*
 * Holds an info reply as the JSONObject that InfoResultParser read. InfoCallback passes it on
 * unread, so the object is kept whole.
 */
package zty.sdk.model;

import org.json.JSONObject;

public final class InfoResult {
    private final JSONObject json;

    public InfoResult(JSONObject json) {
        this.json = json;
    }
}
