/*
 * Converts a JSON response into a ServerResponse: parse forwards to decode, which passes the input
 * to Util_G.debug_i, parses a JSONObject and hands it to the ServerResponse constructor.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.ServerResponse;
import zty.sdk.callback.StringParser;
import zty.sdk.utils.Util_G;

/**
 * 解析ServerResponse数据。
 */
public final class ServerResponseParser implements StringParser {

    public ServerResponseParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static ServerResponse decode(String rawData) {
        ServerResponse result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new ServerResponse(jsonObject);
        } catch (JSONException e) {
            // Malformed JSON is reported only by a printed stack trace, and null is returned.
            e.printStackTrace();
        }
        return result;
    }

}
