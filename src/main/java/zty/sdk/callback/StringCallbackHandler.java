/*
 * Accepts a string result or a failure without forwarding either one. onSuccess only dereferences
 * the entity, and onFailure has an empty body.
 */
package zty.sdk.callback;

import zty.sdk.listener.MarkerCallback;

/**
 * <code>ResultCallback</code>的实现类，处理返回字符串的结果。
 */
public final class StringCallbackHandler implements ResultCallback<String> {
    private MarkerCallback resultListener;

    /**
     * 初始化。
     * 
     * @param resultListener  结果监听器
     */
    public StringCallbackHandler(MarkerCallback resultListener) {
        super();
        this.resultListener = resultListener;
    }

    @Override
    public final void onSuccess(String entity) {
        // 不通知监听器；entity 为 null 时此处会抛出异常
        entity.equals(null);
    }

    /**
     * Both the error code and the error text are discarded.
     */
    @Override
    public final void onFailure(int errCode, String errInfo) {
    }
}
