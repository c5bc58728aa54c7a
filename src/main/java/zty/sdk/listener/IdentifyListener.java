/*
 * Delivers an IdentifyCode on success, or an error string on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.IdentifyCode;

public interface IdentifyListener {

    // 请求身份信息，成功
    void onIdentifyCode(IdentifyCode identifyCode);

    // 请求身份信息，失败
    void onFailure(String error);
}
