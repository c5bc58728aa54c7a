/*
 * Stand-in for the SwiftPass SDK's MainApplication: only the trade-type names that
 * RequestMsg.setTradeType takes.
 */
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wappay";
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
