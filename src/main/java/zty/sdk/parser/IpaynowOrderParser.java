/*
 * Wraps the raw response string, unparsed, in a new IpaynowOrder via setOrderData; parse delegates
 * to decode.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.IpaynowOrder;

/**
 * 解析Ipaynow订单。
 */
public final class IpaynowOrderParser implements StringParser {

    public IpaynowOrderParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static IpaynowOrder decode(String rawData) {
		IpaynowOrder info = null;
		try {
			info = new IpaynowOrder();
			info.setOrderData(rawData);
		} catch (Exception e) {
			// Any exception while building the order returns null instead of a partial object.
			info = null;
		}
        return info;
    }

}
