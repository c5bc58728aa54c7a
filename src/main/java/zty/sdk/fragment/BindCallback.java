/*
 * Handles the result of submitting a bind code: on success it toasts, reports the bound phone as
 * "true" through onBstatusChange and calls resetState; on a message it only toasts it.
 */
package zty.sdk.fragment;

import zty.sdk.listener.TextListener;

final class BindCallback implements TextListener {
    final BuoyBindFragment fragment;

    BindCallback(BuoyBindFragment buoyBindFragment) {
        this.fragment = buoyBindFragment;
    }

    @Override
    public final void onDone() {
        this.fragment.sdk.makeToast("绑定成功");
        this.fragment.sdk.onBstatusChange("true", this.fragment.phone);
        this.fragment.resetState();
    }

    @Override
    public final void onDoneWithMessage(String message) {
        this.fragment.sdk.makeToast(message);
    }

}
