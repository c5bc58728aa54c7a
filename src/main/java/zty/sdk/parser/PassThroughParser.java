/*
 * Implements StringParser by returning the raw string unchanged, so callers receive a String.
 */
package zty.sdk.parser;

import zty.sdk.callback.StringParser;

/**
 * 字符串数据的解析器，在数据为字符串时，此方法不处理直接返回字符串
 */
public final class PassThroughParser implements StringParser {

    public PassThroughParser() {
    }

    @Override
    public final Object parse(String rawData) {
        return rawData;
    }

}
