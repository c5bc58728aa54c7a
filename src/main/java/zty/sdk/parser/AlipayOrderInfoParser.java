/*
 * Wraps the raw response string, without any parsing, in a new AlipayOrderInfo through
 * setOrderInfo; parse simply delegates to the static decode helper.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.AlipayOrderInfo;

/**
 * 解析Alipay订单信息。
 */
public final class AlipayOrderInfoParser implements StringParser {

    public AlipayOrderInfoParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static AlipayOrderInfo decode(String rawData) {
		AlipayOrderInfo info = null;
		try {
			info = new AlipayOrderInfo();
			info.setOrderInfo(rawData);
		} catch (Exception e) {
			// Any exception from construction or the setter yields null rather than a partly built
			// object.
			info = null;
		}
        return info;
    }

}
