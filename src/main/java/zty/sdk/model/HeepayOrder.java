/*
 * Heepay order, parsed by fastjson from the keys "orderNo", "amount", "notifyUrl" and "sign".
 * HeepayPayHandler joins the four as "orderNo,amount,notifyUrl,sign" for HeepayPlugin.
 */
package zty.sdk.model;

public final class HeepayOrder {
    private String orderNo;
    private String amount;
    private String notifyUrl;
    private String sign;

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setAmount(final String amount) {
        this.amount = amount;
    }

    public final String getNotifyUrl() {
        return notifyUrl;
    }

    public final void setNotifyUrl(final String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public final String getSign() {
        return sign;
    }

    public final void setSign(final String sign) {
        this.sign = sign;
    }
}
