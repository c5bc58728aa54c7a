/*
 * Initialization callback: success carries an InitializeResult, failure a code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.InitializeResult;

public interface InitListener {

    // 初始化成功
    void onInitSuccess(InitializeResult initializeResult);

    void onFailure(int errorCode, String error);
}
