/*
 * Delivers an InfoResult on success, or an error string on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.InfoResult;

public interface InfoListener {

    void onInfoResult(InfoResult infoResult);

    void onFailure(String error);
}
