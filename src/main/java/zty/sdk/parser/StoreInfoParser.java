/*
 * Fills a new StoreInfo with the "result", "files_data" and "message" strings of a JSON response;
 * parse delegates to decode.
 */
package zty.sdk.parser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.StoreInfo;

/**
 * 解析平台返回的信息
 *
 */
public final class StoreInfoParser implements StringParser {

    public StoreInfoParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static StoreInfo decode(String rawData) {
        StoreInfo result = null;
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            result = new StoreInfo();
            // optString returns an empty string for absent keys, so only unparsable JSON reaches
            // the catch; a valid object missing every key still yields a StoreInfo.
            result.setResult(jsonObject.optString("result"));
            result.setFiles_data(jsonObject.optString("files_data"));
            result.setMessage(jsonObject.optString("message"));
        } catch (JSONException e) {
        	Log.e("GameSDK", e.toString());
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
