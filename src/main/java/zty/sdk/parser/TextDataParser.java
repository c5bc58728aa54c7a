/*
 * Wraps the raw response string, unparsed, in a new TextData via setDataText; parse delegates to
 * decode.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;
import zty.sdk.model.TextData;

/**
 * 解析TextData数据。
 */
public final class TextDataParser implements StringParser {

    public TextDataParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return decode(rawData);
    }

    private static TextData decode(String rawData) {
		TextData information = null;
		try {
			information = new TextData();
			information.setDataText(rawData);
		} catch (Exception e) {
			// Any exception while building it returns null instead of a partly filled object.
			information = null;
		}
        return information;
    }

}
