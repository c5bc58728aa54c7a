/*
 * Builds an IdentifyCode holding only the "result" and "message" strings of a JSON response; parse
 * delegates to decode.
 */
package zty.sdk.parser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Util_G;

/**
 * 解析结果和消息。
 */
public final class ResultMessageParser implements StringParser {

    public ResultMessageParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static IdentifyCode decode(String rawData) {
    	IdentifyCode identifyCode = null;
        try {
        	Util_G.debug_e("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            identifyCode = new IdentifyCode();
            identifyCode.setResult(jsonObject.getString("result"));
            identifyCode.setMessage(jsonObject.getString("message"));
        } catch (JSONException e) {
        	Log.e("DEVTEST", e.toString());
            e.printStackTrace();
            // getString throws when either key is absent, so after logging the error the partly
            // filled object is dropped and null is returned.
            identifyCode = null;
        }
        return identifyCode;
    }

}
