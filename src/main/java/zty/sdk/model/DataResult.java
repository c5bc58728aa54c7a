/*
 * Holds a data reply as the JSONObject that DataResultParser read. DataCallback passes it on
 * unread, so the object is kept whole.
 */
package zty.sdk.model;

import org.json.JSONObject;

public final class DataResult {
    private final JSONObject json;

    public DataResult(JSONObject json) {
        this.json = json;
    }
}
