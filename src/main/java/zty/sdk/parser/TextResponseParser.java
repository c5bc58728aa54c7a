/*
 * Wraps the raw response string, unparsed, in a new TextResponse via setResponseText; parse
 * delegates to decode.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.TextResponse;

/**
 * 解析TextResponse数据。
 */
public final class TextResponseParser implements StringParser {

    public TextResponseParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static TextResponse decode(String rawData) {
		TextResponse textResponse = null;
		try {
			textResponse = new TextResponse();
			textResponse.setResponseText(rawData);
		} catch (Exception e) {
			// Any exception while building it returns null instead of a partial object.
			textResponse = null;
		}
        return textResponse;
    }

}
