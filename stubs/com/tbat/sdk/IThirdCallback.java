/*
 * Stand-in for the tbat payment SDK's IThirdCallback: the receiver of a wxPay answer.
 */
package com.tbat.sdk;

public interface IThirdCallback {
    void onPaySuccess();

    void onPayFailed(String msg);
}
