/*
 * ThirdApi WeChat order, parsed by fastjson from the keys "channelId", "key", "appId", "money",
 * "qd" and "cpParam". The handlers copy them into the parameters of ThirdApi.wxPay; money is in
 * cents.
 */
package zty.sdk.model;

public final class ThirdPayOrder {
    private String channelId;
    private String key;
    private String appId;
    private int money;
    private String qd;
    private String cpParam;

    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(final String channelId) {
        this.channelId = channelId;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(final String appId) {
        this.appId = appId;
    }

    public final int getMoney() {
        return money;
    }

    public final void setMoney(final int money) {
        this.money = money;
    }

    public final String getQd() {
        return qd;
    }

    public final void setQd(final String qd) {
        this.qd = qd;
    }

    public final String getCpParam() {
        return cpParam;
    }

    public final void setCpParam(final String cpParam) {
        this.cpParam = cpParam;
    }
}
