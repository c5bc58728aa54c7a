/*
 * Confirm-style callback with cancel and success branches and no payload.
 */
package zty.sdk.listener;

public interface ConfirmListener {
    void onCancel();

    void onSuccess();
}
