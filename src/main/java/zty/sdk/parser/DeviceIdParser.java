/*
 * Reads the "device_id" string from a JSON response and wraps it in a new InitializeResult.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.InitializeResult;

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
        }
        // Invalid JSON or a missing device_id is swallowed without logging, so null is the only
        // failure signal.
        return result;
    }

}
