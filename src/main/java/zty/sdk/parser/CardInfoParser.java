/*
 * Converts a JSON response into a CardInfo: decode passes the input to Util_G.debug_i, parses a
 * JSONObject and hands it to the AuthenInfo constructor, the CardInfo that CheckCallback reads.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.AuthenInfo;
import zty.sdk.model.CardInfo;
import zty.sdk.utils.Util_G;

/**
 * 解析卡信息。
 */
public final class CardInfoParser implements StringParser {

    public CardInfoParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static CardInfo decode(String rawData) {
        CardInfo result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new AuthenInfo(jsonObject);
        } catch (JSONException e) {
            // On a JSONException result stays null, which is what parse returns.
            e.printStackTrace();
        }
        return result;
    }

}
