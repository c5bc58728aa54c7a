package zty.sdk.callback;

/**
 * 用于处理SDK请求结果的回调。
 */
public interface ResultCallback<T> {
    /**
     * 当SDK请求结果成功时调用。
     * 
     * @param entity  实体对象，由调用方决定具体类型
     */
    public void onSuccess(T entity);

    /**
     * 当SDK请求结果失败时调用。
     * 
     * @param errCode  错误码
     * @param errInfo  错误描述
     */
    public void onFailure(int errCode, String errInfo);
}
