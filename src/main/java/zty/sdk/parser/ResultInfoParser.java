/*
 * Converts a JSON response into a ResultInfo: decode passes the input to Util_G.debug_i, parses a
 * JSONObject and hands it to the ResultInfo constructor.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.ResultInfo;
import zty.sdk.utils.Util_G;

/**
 * 解析ResultInfo数据。
 */
public final class ResultInfoParser implements StringParser {

    public ResultInfoParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static ResultInfo decode(String rawData) {
        ResultInfo result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new ResultInfo(jsonObject);
        } catch (JSONException e) {
            // Malformed JSON is reported only by a printed stack trace, leaving result null for
            // the caller.
            e.printStackTrace();
        }
        return result;
    }

}
