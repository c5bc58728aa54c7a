/*
 * WeChat H5 order reply: data is the XML text that WeChatPayCallback hands to XmlUtils.parse
 * (status, token_id, out_trade_no). As a fastjson bean it is filled from the reply key "data".
 */
package zty.sdk.model;

public final class WeChatOrder {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(final String data) {
        this.data = data;
    }
}
