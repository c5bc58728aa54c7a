/*
 * Example host that plays the Unity game's part (the engine itself is not rebuilt): it starts
 * com.garrelix.MainActivity under Robolectric and calls the MainActivity methods named in the
 * system property host.calls, in order. Between calls it plays the user: it logs in on the login
 * screen (quick start or the saved account), picks the first pay way, and answers the exit dialog
 * with "取消". Each UnitySendMessage line is printed by the UnityPlayer stand-in; each toast and
 * dialog is printed here. The server stand-in must be running (README).
 *   mvn -B -q test -Dtest=UnityHost -Dsurefire.failIfNoSpecifiedTests=false \
 *       -Dhost.calls="login createSave upload reload startPay back"
 * Calls: login changeUser showToast createSave upload reload startPay back pause resume.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.utils.ResourceHelper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int toasts;

    @Test
    public void play() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity game = controller.get();
        user(game);
        for (String call : System.getProperty("host.calls", "").trim().split("\\s+")) {
            System.out.println("> " + call);
            switch (call) {
                case "login": game.login(); break;
                case "changeUser": game.changeUser(); break;
                case "showToast": game.showToast("来自游戏的提示"); break;
                case "createSave": game.createSave(); break;
                case "upload": game.upload(); break;
                case "reload": game.reload(); break;
                case "startPay": game.startPay("1", "role1", 10, "一区", "player1", "cp" + System.currentTimeMillis(), 6, 10, "元宝", ""); break;
                case "back": game.onBackPressed(); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                default: if (!call.isEmpty()) System.out.println("unknown call " + call);
            }
            user(game);
        }
    }

    /** Runs the app for a few seconds, doing what a user would do on each screen that opens. */
    private void user(Activity game) throws Exception {
        Activity shown = game;
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(shown).getNextStartedActivity();
            if (intent == null && shown != game) {
                intent = shadowOf(game).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() != null) {
                String name = intent.getComponent().getClassName();
                if (name.equals(LoginActivity.class.getName())) {
                    shown = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
                    click(shown, "init_quick_bt");
                    click(shown, "qstart_login_bt");
                } else if (name.equals(PaymentActivity.class.getName())) {
                    shown = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
                    ListView ways = shown.findViewById(ResourceHelper.getIdId(shown, "zty_pay_ways"));
                    System.out.println("pay with " + ways.getItemAtPosition(0));
                    ways.performItemClick(null, 0, 0);
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                String text = ShadowToast.getTextOfLatestToast();
                if (text == null && ShadowToast.getLatestToast().getView() != null) {
                    text = firstText(ShadowToast.getLatestToast().getView());
                }
                System.out.println("toast: " + text);
            }
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> 取消");
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
    }

    /** The text of the first TextView in a toast's own view. */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static void click(Activity activity, String idName) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(ResourceHelper.getIdId(activity, idName));
        if (view != null && view.isShown()) {
            view.performClick();
        }
    }
}
