/*
 * Converts a JSON response into a DataResult: decode passes the input to Util_G.debug_i, parses a
 * JSONObject and hands it to the DataResult constructor.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.DataResult;
import zty.sdk.utils.Util_G;

/**
 * 解析DataResult数据。
 */
public final class DataResultParser implements StringParser {

    public DataResultParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static DataResult decode(String rawData) {
        DataResult result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new DataResult(jsonObject);
        } catch (JSONException e) {
            // A JSONException leaves result null; other exception types propagate out of parse.
            e.printStackTrace();
        }
        return result;
    }

}
