/*
 * Callback for a step that is either cancelled or succeeds, with no payload.
 */
package zty.sdk.listener;

public interface TwoStepListener {

    void onCancel();

    void onSuccess();
}
