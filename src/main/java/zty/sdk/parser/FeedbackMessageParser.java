/*
 * Turns a JSON response into a FeedbackMessage: parse delegates to decode, which passes the input
 * to Util_G.debug_i, builds a JSONObject and hands it to the FeedbackMessage constructor.
 */
package zty.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.FeedbackMessage;
import zty.sdk.utils.Util_G;

/**
 * 解析用户反馈返回的数据。
 */
public final class FeedbackMessageParser implements StringParser {

    public FeedbackMessageParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static FeedbackMessage decode(String rawData) {
        FeedbackMessage result = null;
        try {
        	Util_G.debug_i("DEVTEST", "开始解析：" + rawData);
            JSONObject jsonObject = new JSONObject(rawData);
            result = new FeedbackMessage(jsonObject);
        } catch (JSONException e) {
            // Malformed JSON leaves result null, so callers must null-check; exceptions other than
            // JSONException are not caught here.
            e.printStackTrace();
        }
        return result;
    }

}
