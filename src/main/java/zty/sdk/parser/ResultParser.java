/*
 * Extracts the string stored under the "result" key of a JSON response; parse forwards to decode.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.utils.Util_G;

/**
 * 解析result字段。
 */
public final class ResultParser implements StringParser {

    public ResultParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static String decode(String rawData) {
        // Starting from an empty string means that invalid JSON, or a missing "result" key
        // (getString throws), returns "" rather than null.
        String result = "";
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
