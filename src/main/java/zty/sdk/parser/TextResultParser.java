/*
 * Wraps the raw response string, unparsed, in a new TextResult via setResultText; parse delegates
 * to decode.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.TextResult;

/**
 * 解析TextResult数据。
 */
public final class TextResultParser implements StringParser {

    public TextResultParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static TextResult decode(String rawData) {
		TextResult information = null;
		try {
			information = new TextResult();
			information.setResultText(rawData);
		} catch (Exception e) {
			// Any exception while building it returns null instead of a partly filled object.
			information = null;
		}
        return information;
    }

}
