/*
 * Parses a paged result reply from JSON; only rows, the ret flag and msg are exposed.
 */
package zty.sdk.model;

import org.json.JSONObject;

public final class ResultInfo {
    private int total;
    private String rows;
    private int ver;
    private boolean ret;
    private String msg;
    private int errcode;
    private int curPage;

    /**
     * Missing or unparseable numbers become 0 and a missing ret becomes false. rows and msg come
     * from optString, so they are empty rather than null when absent.
     */
    public ResultInfo(JSONObject json) {
        total = json.optInt("total");
        rows = json.optString("rows");
        ver = json.optInt("ver");
        ret = json.optBoolean("ret");
        msg = json.optString("msg");
        errcode = json.optInt("errcode");
        curPage = json.optInt("curPage");
    }

    public final String getRows() {
        return rows;
    }

    public final boolean isRet() {
        return ret;
    }

    public final String getMsg() {
        return msg;
    }
}
