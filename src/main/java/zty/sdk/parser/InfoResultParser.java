/*
 * Converts a JSON response into an InfoResult: decode passes the input to Util_G.debug_i, parses
 * it into a JSONObject and lets the InfoResult constructor read the fields.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.InfoResult;
import zty.sdk.utils.Util_G;

/**
 * 解析InfoResult数据。
 */
public final class InfoResultParser implements StringParser {

    public InfoResultParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static InfoResult decode(String rawData) {
        InfoResult result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new InfoResult(jsonObject);
        } catch (JSONException e) {
            // On malformed JSON the stack trace is printed and null is returned; callers must
            // check for it.
            e.printStackTrace();
        }
        return result;
    }

}
