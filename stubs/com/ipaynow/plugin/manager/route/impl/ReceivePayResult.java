/*
 * Stand-in for the Ipaynow plugin's ReceivePayResult: the receiver that gets the payment answer.
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
