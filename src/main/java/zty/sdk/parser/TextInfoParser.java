/*
 * Wraps the raw response string, unparsed, in a new TextInfo via setInfoText; parse delegates to
 * decode.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.TextInfo;

/**
 * 解析TextInfo数据。
 */
public final class TextInfoParser implements StringParser {

    public TextInfoParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static TextInfo decode(String rawData) {
		TextInfo information = null;
		try {
			information = new TextInfo();
			information.setInfoText(rawData);
		} catch (Exception e) {
			// Any exception while building it returns null instead of a partly filled object.
			information = null;
		}
        return information;
    }

}
