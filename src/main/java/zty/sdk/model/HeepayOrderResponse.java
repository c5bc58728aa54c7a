/*
 * Order reply for HeepayPayHandler: data is the order object, whose toString (JSON text) the handler parses
 * into a HeepayOrder. As a fastjson bean it is filled from the reply key "data".
 */
package zty.sdk.model;

public final class HeepayOrderResponse {
    private Object data;

    public final Object getData() {
        return data;
    }

    public final void setData(final Object data) {
        this.data = data;
    }
}
