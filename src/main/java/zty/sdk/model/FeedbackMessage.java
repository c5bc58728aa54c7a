/*
 * Parses one page of feedback from a JSON reply and exposes only the raw rows text and msg.
 */
package zty.sdk.model;

import org.json.JSONObject;

public final class FeedbackMessage {
    private int total;
    private int curPage;
    private String rows;
    private String ver;
    private String msg;
    private String errcode;
    private boolean ret;

    /**
     * optInt and optBoolean give 0 and false for missing or unparseable keys, and optString gives
     * an empty string, so a sparse reply still builds. rows stays raw text for the caller to
     * parse.
     */
    public FeedbackMessage(JSONObject json) {
        total = json.optInt("total");
        curPage = json.optInt("curPage");
        rows = json.optString("rows");
        ver = json.optString("ver");
        msg = json.optString("msg");
        errcode = json.optString("errcode");
        ret = json.optBoolean("ret");
    }

    @Override
    public final String toString() {
        return "FBMessage [total=" + total + ", curPage=" + curPage + ", rows=" + rows
                + ", ver=" + ver + ", msg=" + msg + ", errcode=" + errcode + ", ret=" + ret + "]";
    }

    public final String getRows() {
        return rows;
    }

    public final String getMsg() {
        return msg;
    }
}
