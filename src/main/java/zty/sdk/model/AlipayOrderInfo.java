/*
 * Holds one Alipay order string; toString prints it under a different class label.
 */
package zty.sdk.model;

public final class AlipayOrderInfo {
    private String orderInfo;

    public final String getOrderInfo() {
        return orderInfo;
    }

    public final void setOrderInfo(final String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public final String toString() {
        return "BJNowAlipayOrderInfo" + "{orderInfo='" + orderInfo + '\'' + '}';
    }
}
