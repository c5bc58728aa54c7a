/*
 * Converts a JSON response into a PayFloat: decode passes the input to Util_G.debug_i, parses a
 * JSONObject and hands it to the PayFloat constructor.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.PayFloat;
import zty.sdk.utils.Util_G;

/**
 * 解析PayFloat数据。
 */
public final class PayFloatParser implements StringParser {

    public PayFloatParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static PayFloat decode(String rawData) {
        PayFloat payFloat = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            payFloat = new PayFloat(jsonObject);
        } catch (JSONException e) {
            // A JSONException leaves payFloat null, which parse returns to the caller unchanged.
            e.printStackTrace();
        }
        return payFloat;
    }

}
