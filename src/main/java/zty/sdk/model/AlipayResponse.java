/*
 * Holds the raw Alipay H5 order reply (XML text) that AlipayResponseParser stores and
 * AlipayH5PayHandler reads.
 */
package zty.sdk.model;

public final class AlipayResponse {
    private String responseData;

    public final String getResponseData() {
        return responseData;
    }

    public final void setResponseData(final String responseData) {
        this.responseData = responseData;
    }
}
