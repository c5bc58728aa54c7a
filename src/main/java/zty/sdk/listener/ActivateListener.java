/*
 * Activation callback: success carries an ActivateResult, failure carries a code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.ActivateResult;

public interface ActivateListener {

    // 激活成功
    void onActivateSuccess(ActivateResult activateResult);

    void onFailure(int errorCode, String error);
}
