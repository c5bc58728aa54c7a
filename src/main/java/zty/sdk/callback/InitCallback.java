/*
 * Handles the initialization reply. On success it stores the device id on the shared GameSDK
 * instance and in shared preferences, then notifies the listener. On failure it notifies the
 * listener and, unless the status is the network error code, starts initialization again, up to
 * three times in a row. A reply without a device id counts as such a failure.
 */
package zty.sdk.callback;

import android.content.Context;

import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.InitListener;
import zty.sdk.model.InitializeResult;
import zty.sdk.utils.SharedPreferencesUtil;

/**
 * @ClassName: InitCallback
 * @Package zty.sdk.d.
 */
public final class InitCallback implements ResultCallback {
    private static final int MAX_RETRIES = 3;
    private static int retries;
    private InitListener listener;
    private Context context;

    public InitCallback(InitListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        InitializeResult initializeResult = (InitializeResult) result;
        // A reply without a device id parses to null and counts as a failure.
        if (initializeResult == null) {
            onFailure(0, "初始化失败");
            return;
        }
        retries = 0;
        // The id is set in memory before the listener runs, so code that reacts to onInitSuccess
        // already sees it. The preferences copy is kept under the key device_id.
        GameSDK.getOkInstance().deviceId = initializeResult.getDeviceId();
        SharedPreferencesUtil.getInstance(context).putString("device_id", initializeResult.getDeviceId());
        listener.onInitSuccess(initializeResult);
    }

    /**
     * 服务器请求失败
     *
     * @param statusCode 状态码
     * @param errorMsg   原因
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        listener.onFailure(statusCode, errorMsg);
        //不是网络错误时，重新请求初始化数据
        if (statusCode != Constants.ERROR_CODE_NET && ++retries <= MAX_RETRIES) {
            // Each non-network failure starts one new initialize call, at most MAX_RETRIES in a
            // row, and the listener has already been told about this failure before the retry
            // begins.
            GameSDK.getOkInstance().initialize();
        } else {
            retries = 0;
        }
    }
}
