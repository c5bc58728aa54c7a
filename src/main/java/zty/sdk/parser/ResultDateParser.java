/*
 * Builds an IdentifyCode from a JSON response, always reading "result" and "message" and, only
 * when result equals "000", also "addDate" and "addTime".
 */
package zty.sdk.parser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.callback.StringParser;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Util_G;

/**
 * 解析结果和消息，结果为000时再解析添加日期和时间。
 */
public final class ResultDateParser implements StringParser {

    public ResultDateParser() {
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
            // For example, result "000" fills all four fields, while result "101" skips the date
            // and time setters.
            if (identifyCode.getResult().equals("000")) {
            	identifyCode.setAddDate(jsonObject.getString("addDate"));
            	identifyCode.setAddTime(jsonObject.getString("addTime"));
            }
        } catch (JSONException e) {
        	Log.e("DEVTEST", e.toString());
            e.printStackTrace();
            // Any missing required key, including addDate or addTime on a "000" result, drops the
            // half-filled object so null is returned.
            identifyCode = null;
        }
        return identifyCode;
    }

}
