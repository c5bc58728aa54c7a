/*
 * Converts a user-question JSON response into a QuestionInfo: decode passes the input to
 * Util_G.debug_i, parses a JSONObject and hands it to the QuestionInfo constructor.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.QuestionInfo;
import zty.sdk.utils.Util_G;

/**
 * 解析用户提问返回的数据。
 */
public final class QuestionInfoParser implements StringParser {

    public QuestionInfoParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static QuestionInfo decode(String rawData) {
    	QuestionInfo result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new QuestionInfo(jsonObject);
        } catch (JSONException e) {
            // On malformed JSON only a stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

}
