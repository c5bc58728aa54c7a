/*
 * Parses a paged question reply from JSON and keeps every field as text, counts and flags
 * included. Only ret has a getter.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class QuestionInfo {
    private String ret;
    private String total;
    private String ver;
    private String msg;
    private String rows;
    private String curPage;
    private String errcode;

    /**
     * Leaves every field null.
     */
    public QuestionInfo() {
    }

    /**
     * optString gives an empty string for a missing key and the text form of numbers or booleans.
     * For example, a total of 5 becomes "5" and a ret of true becomes "true".
     */
    public QuestionInfo(JSONObject json) {
        ret = json.optString("ret");
        total = json.optString("total");
        ver = json.optString("ver");
        msg = json.optString("msg");
        rows = json.optString("rows");
        curPage = json.optString("curPage");
        errcode = json.optString("errcode");
    }

    public final String getRet() {
        return ret;
    }

    public final void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "QuestionInfo [ret=" + ret + ", total=" + total + ", ver=" + ver + ", msg=" + msg
                + ", curPage=" + curPage + ", errcode=" + errcode + ", rows=" + rows + "]";
    }

}
