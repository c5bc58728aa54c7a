/*
 * Satisfies ResultCallback for requests whose reply carries no needed value. Both callbacks have
 * empty bodies, so success and failure look the same to the caller.
 */
package zty.sdk.callback;

import zty.sdk.listener.SimpleListener;

/**
 * <code>ResultCallback</code>的实现类，处理空返回值的结果。
 */
public final class NoopResultHandler implements ResultCallback<Object> {
    private SimpleListener listener;

    /**
     * 初始化。
     * 
     * @param listener  监听器
     */
    public NoopResultHandler(SimpleListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object entity) {
    }

    @Override
    public final void onFailure(int errCode, String errInfo) {
    }
}
