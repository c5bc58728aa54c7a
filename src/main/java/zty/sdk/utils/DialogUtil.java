/*
 * Shows the SDK's message dialogs and keeps the one shown last so dismiss can close it. The
 * two-button form runs callbacks[0] on confirm and callbacks[1] on cancel; the one-button form
 * runs its callback on OK. Neither dialog closes on the back key, so one callback always runs.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogUtil {
    private static AlertDialog dialog;

    public interface DialogCallback {
        void onClick();
    }

    /**
     * type is passed by the callers (0 or 3) but changes nothing in the dialog.
     */
    public static void showDialog(final Activity activity, final String msg, final DialogCallback[] callbacks, final int type) {
        dialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", toListener(callbacks[0]))
                .setNegativeButton("取消", toListener(callbacks[1])).show();
    }

    public static void showDialog(final Activity activity, final String msg, final DialogCallback callback) {
        dialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", toListener(callback)).show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static DialogInterface.OnClickListener toListener(final DialogCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onClick();
            }
        };
    }
}
