/*
 * Reads the "device_id" string from a JSON response and wraps it in a new InitializeResult.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.InitializeResult;
import zty.sdk.utils.Util_G;

/**
 * 解析设备ID。
 */
public final class DeviceIdParser implements StringParser {

    public DeviceIdParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static InitializeResult decode(String rawData) {
        InitializeResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            result = new InitializeResult(jsonObject.getString("device_id"));
        } catch (JSONException e) {
            Util_G.debug_e("DeviceIdParser", "parse failed: " + e);
        }
        // Invalid JSON or a missing device_id is logged and gives null, the caller's only failure
        // signal.
        return result;
    }

}
