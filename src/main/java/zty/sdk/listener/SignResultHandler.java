/*
 * Applies the reply of a signing request to the current account. A PayFloat reply is written into
 * per-account preferences and into the SDK's balance, and then real-name verification starts. A
 * null reply only shows an error toast. The Activity and Intent given to the constructor are
 * reused for the preferences, the toast and the verification call.
 */
package zty.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.storage.AccountPrefs;
import zty.sdk.game.GameSDK;
import zty.sdk.model.PayFloat;
import zty.sdk.utils.Util_G;
import zty.sdk.utils.StringUtil;

public final class SignResultHandler {
    private Activity activity;
    private Intent intent;

    public SignResultHandler(Activity activity, Intent intent) {
        this.intent = intent;
        this.activity = activity;
    }

    public final void onSignResult(Object result) {
        GameSDK sdk = GameSDK.getOkInstance();
        if (result == null)
            showError(4001, "访问网络成功但是返回信息有异常");
        else {
            // Callers must pass a PayFloat; any other non-null type fails this cast.
            PayFloat payFloat = (PayFloat) result;
            AccountPrefs accountPrefs = new AccountPrefs(activity);
            // A sign of "error" ends here with only a toast: nothing is saved and verification is
            // not started.
            if (payFloat.getSign().equals("error")) {
                sdk.makeToast("签名失败");
            } else {
                if (!StringUtil.isEmpty(payFloat.getBindPhone()))
                    accountPrefs.saveBindPhone(sdk.account.getAccountName(),
                            payFloat.getBindPhone());
                if (!StringUtil.isEmpty(payFloat.getUpdateName()))
                    accountPrefs.saveUpdateName(sdk.account
                            .getAccountName(), payFloat.getUpdateName());
                accountPrefs.saveBindState(sdk.account.getAccountName(),
                        payFloat.getBindState());
                accountPrefs.saveVipLevel(sdk.account.getAccountName(),
                        payFloat.getVipLevel());
                accountPrefs.saveIsAuto(sdk.account.getAccountName(),
                        payFloat.getIsAuto());
                // mzAccount must hold decimal text, for example "120" gives 120. Otherwise
                // Integer.valueOf throws NumberFormatException before verification starts.
                sdk.mzbalance = Integer.valueOf(payFloat.getMzAccount());
                // 对当前用户进行实名认证
                sdk.isRealName(intent, activity);
            }
        }
    }

    public final void showError(int errorCode, String errorInfo) {
        Util_G.debug_i("LINILQTEST", "访问网络成功但是返回信息有异常出错！错误代码：" + errorCode + ",信息：" + errorInfo);
        Toast.makeText(activity, "出错！错误代码：" + errorCode + ",信息：" + errorInfo, Toast.LENGTH_SHORT).show();
    }
}
