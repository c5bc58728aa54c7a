/*
 * Handles the reply to a bind code request. Success schedules the first countdown tick one second
 * later, locks the get-code button, toasts, and stores the IdentifyCode with codeVerified set so
 * submit can proceed. Failure only toasts and prints the message.
 */
package zty.sdk.fragment;

import zty.sdk.listener.IdentifyListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.ResourceHelper;

final class GetCodeCallback implements IdentifyListener {
    final BuoyBindFragment fragment;

    GetCodeCallback(BuoyBindFragment buoyBindFragment) {
        this.fragment = buoyBindFragment;
    }

    @Override
    public final void onIdentifyCode(IdentifyCode identifyCode) {
        this.fragment.handler.sendEmptyMessageDelayed(10, 1000);
        this.fragment.getCodeButton.setClickable(false);
        this.fragment.sdk.makeToast(this.fragment.activity.getResources().getString(ResourceHelper.getStringId(this.fragment.activity, "bind_verc_commit_succ_str")));
        this.fragment.codeVerified = true;
        this.fragment.identifyResult = identifyCode;
    }

    @Override
    public final void onFailure(String failureMessage) {
        this.fragment.sdk.makeToast(failureMessage);
        System.out.println("---------------" + failureMessage);
    }

}
