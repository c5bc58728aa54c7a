/*
 * Order reply for ThirdApiWxPayHandler: data is the order object, whose toString (JSON text) the handler parses
 * into a ThirdPayOrder. As a fastjson bean it is filled from the reply key "data".
 */
package zty.sdk.model;

public final class WxPayOrderResponse {
    private Object data;

    public final Object getData() {
        return data;
    }

    public final void setData(final Object data) {
        this.data = data;
    }
}
