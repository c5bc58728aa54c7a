/*
 * Extracts the "vip_level" string from a JSON response; parse forwards to decode.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.utils.Util_G;

/**
 * 解析VIP等级。
 */
public final class VipLevelParser implements StringParser {

    public VipLevelParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static String decode(String rawData) {
        // Returns "" both when the JSON is invalid and, through optString, when vip_level is
        // absent, so callers cannot tell these apart.
        String result = "";
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = jsonObject.optString("vip_level");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
