/*
 * Translates the password-recovery reply into TwoStepListener calls. Only the exact,
 * case-sensitive string "success" counts as success. Any other reply is routed to onFailure, which
 * calls onCancel and discards both the error code and the message.
 */
package zty.sdk.callback;

import zty.sdk.listener.TwoStepListener;

/**
 * <code>ResultCallback</code>的实现类，处理找回账号密码的结果。
 */
public final class PasswordResetHandler implements ResultCallback<String> {
    private TwoStepListener listener;

    /**
     * 初始化。
     * 
     * @param listener  监听器
     */
    public PasswordResetHandler(TwoStepListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String entity) {
        if (entity.equals("success")) {
            listener.onSuccess();
        } else {
            onFailure(0, "密码找回失败，您所输入的号码尚未绑定任何账号，请输入正确的号码。");
        }
    }

    @Override
    public final void onFailure(int errCode, String errInfo) {
        listener.onCancel();
    }
}
