/*
 * Stand-in for the Ipaynow plugin's ResponseParams: the payment answer handed to
 * ReceivePayResult.onIpaynowTransResult.
 */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
