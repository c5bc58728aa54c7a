/*
 * Stand-in for the SwiftPass SDK's RequestMsg: the order handed to PayPlugin.unifiedH5Pay.
 */
package com.switfpass.pay.bean;

/**
 * Setters only; the SDK class also has getters.
 */
public class RequestMsg {
    private double money;
    private String tokenId;
    private String tradeType;
    private String outTradeNo;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
