package zty.sdk.callback;

/**
 * @ClassName: StringParser
 * @Package zty.sdk.d.
 * 请求返回数据分析的接口，根据简单的实现解析到需要的类
 */
public interface StringParser<T> {
    /**
     * 数据分析
     *
     * @param string
     * @return
     */
    T parse(String string);
}
