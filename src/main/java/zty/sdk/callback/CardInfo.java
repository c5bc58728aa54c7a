/*
 * Holds the real-name authentication fields read from a JSON reply. The constructor copies five
 * string fields with optString, so a missing key becomes an empty string rather than null; json
 * itself must not be null. The JSON key for forceAuthen is the lowercase "forceauthen". resultMsg
 * has no getter and appears only in toString.
 */
package zty.sdk.callback;

import org.json.JSONObject;

/**
 * 处理账号是否有进行实名认证等相关结果的对象。
 */
public final class CardInfo {
    private String result;
    private String resultMsg;
    private String forceAuthen;
    private String authType;
    private String authHeadMsg;// 实名认证描述信息

    public CardInfo(JSONObject json) {
        result = json.optString("result");
        resultMsg = json.optString("resultMsg");
        forceAuthen = json.optString("forceauthen");
        authType = json.optString("authType");
        authHeadMsg = json.optString("authHeadMsg");
    }

    public final String getResult() {
        return this.result;
    }

    public final String getForceAuthen() {
        return this.forceAuthen;
    }

    public final String getAuthType() {
        return this.authType;
    }

    public final String getAuthHeadMsg() {
        return this.authHeadMsg;
    }

    @Override
    public final String toString() {
        return "CardInfo [result=" + result + ", resultMsg=" + resultMsg
                + ", forceAuthen=" + forceAuthen + ", authType=" + authType
                + ", authHeadMsg=" + authHeadMsg + "]";
    }

}
