/*
 * Delivers a CardInfo on success, or an error string on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.CardInfo;

public interface CardListener {

    // 请求身份信息，成功
    void onCardInfo(CardInfo cardInfo);

    // 请求身份信息，失败
    void onFailure(String error);
}
