/*
 * Delivers a parsed ResultInfo, or an error string on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.ResultInfo;

public interface ResultInfoListener {

    void onResultInfo(ResultInfo resultInfo);

    void onFailure(String error);
}
