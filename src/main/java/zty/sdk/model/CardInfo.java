/*
 * Reads an authentication result and its message from a JSON reply.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class CardInfo {
    private String authenResult;
    private String authenResultMsg;// 信息

    public final String getAuthenResult() {
        return authenResult;
    }

    public final String getAuthenResultMsg() {
        return authenResultMsg;
    }

    /**
     * optString returns an empty string for a missing key, so neither field ends up null. A null
     * JSONObject throws NullPointerException here.
     */
    public CardInfo(JSONObject json) {
        authenResult = json.optString("authenResult");
        authenResultMsg = json.optString("authenResultMsg");
    }

    @Override
    public final String toString() {
        return "CardInfo [authenResult=" + authenResult + ", authenResultMsg=" + authenResultMsg + "]";
    }
}
