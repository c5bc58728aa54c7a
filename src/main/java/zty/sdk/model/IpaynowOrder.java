/*
 * Holds the raw Ipaynow order string. IpaynowOrderParser stores it through setOrderData and
 * IpaynowPayHandler reads it through getPayInfo; both names reach the one field payInfo.
 */
package zty.sdk.model;

public final class IpaynowOrder {
    private String payInfo;

    public final String getPayInfo() {
        return payInfo;
    }

    public final void setOrderData(final String orderData) {
        this.payInfo = orderData;
    }
}
