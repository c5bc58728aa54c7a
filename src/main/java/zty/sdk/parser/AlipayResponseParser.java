/*
 * Wraps the raw string returned by the Alipay client, unparsed, in a new AlipayResponse via
 * setResponseData; parse delegates to decode.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.AlipayResponse;

/**
 * 解析手机Alipay返回的数据。
 */
public final class AlipayResponseParser implements StringParser {

    public AlipayResponseParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static AlipayResponse decode(String rawData) {
        AlipayResponse result = null;
        try {
            result = new AlipayResponse();
            result.setResponseData(rawData);
        } catch (Exception e) {
            // Any exception from construction or the setter makes decode return null rather than a
            // partial response.
            result = null;
        }
        return result;
    }

}
