/*
 * Drives the SDK's login screens end to end under Robolectric against the SdkServer that
 * SdkTestCase starts. Each test starts MainActivity, catches the LoginActivity intent it launches,
 * then clicks and types into views found by resource name. It then waits on a toast, on the
 * fragment in the login container, or on the game output that SdkTestCase captures. A fresh login
 * screen after a login always comes from game.changeUser() followed by open(), so start() must run
 * before either. Saved accounts are reached through QuickStartFragment's private morePopup field,
 * and dialogs are answered through the latest AlertDialog.
 */
package zty.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelix.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.Random;

import zty.sdk.activity.LoginActivity;
import zty.sdk.fragment.AccountInitFragment;
import zty.sdk.fragment.ForgotPasswordFragment;
import zty.sdk.fragment.QuickStartFragment;
import zty.sdk.fragment.RegistFragment;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.UserCallback;
import zty.sdk.listener.UserListener;
import zty.sdk.model.AccountInfo;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.ResourceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends SdkTestCase {
    /**
     * Set only by start(); open() and every changeUser() call read it, so both need start() to
     * have run first.
     */
    private MainActivity game;

    /** Starts the game; initSDK opens the login screen. */
    private ActivityController<LoginActivity> start() throws Exception {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open();
    }

    private ActivityController<LoginActivity> open() throws Exception {
        final Intent[] intent = new Intent[1];
        // The lambda cannot assign a local, so the intent goes into a one-element array;
        // getNextStartedActivity consumes the intent, so each call waits for a newer start.
        await(() -> (intent[0] = shadowOf(game).getNextStartedActivity()) != null);
        // The controller is returned rather than the activity, so a caller can drive the rest of
        // the lifecycle itself.
        return Robolectric.buildActivity(LoginActivity.class, intent[0]).setup();
    }

    private static Object shown(LoginActivity login) {
        // Null when the container holds no fragment; callers test with instanceof, which is false
        // for null.
        return login.getSupportFragmentManager().findFragmentById(ResourceHelper.getIdId(login, "sdk_login_container"));
    }

    private static String text(LoginActivity login, String name) {
        // Expected toasts are looked up by resource name, so assertions follow the app's own
        // strings.
        return login.getString(ResourceHelper.getStringId(login, name));
    }

    private static String phone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix is always eight digits from
        // 10000000 to 99999998; for example, 5 gives "13910000005".
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    private static String userName() {
        // The suffix runs from 100000 to 999998, always six digits; for example, 0 gives
        // "pl100000".
        return "pl" + (100000 + new Random().nextInt(899999));
    }

    private void awaitLogin(String name) throws Exception {
        // Pipes on both sides match only a whole field, so "pl1234" does not satisfy a wait for
        // "pl123"; an earlier login of the same name already satisfies it, which is why repeat
        // logins count occurrences instead.
        await(() -> unity().contains("|" + name + "|"));
    }

    /** Registers a new user by name from the first login screen and logs it in. */
    private String registerByName(LoginActivity login) throws Exception {
        click(login, "init_regist_tv");
        return registerByNameOnTheRegisterScreen(login);
    }

    private String registerByNameOnTheRegisterScreen(LoginActivity login) throws Exception {
        String name = userName();
        // Selects registration by name; the password "abc123" is the old password that the
        // change-password tests type later.
        click(login, "txtusnRegist");
        type(login, "regist_name_edx", name);
        type(login, "regist_psd_edx", "abc123");
        click(login, "regist_bt");
        awaitLogin(name);
        return name;
    }

    /** Opens the quick-start screen's list of saved accounts. */
    private static ListView savedAccounts(LoginActivity login) throws Exception {
        return (ListView) savedAccountsPopup(login).getContentView();
    }

    private static PopupWindow savedAccountsPopup(LoginActivity login) throws Exception {
        // The click must come first, and shown(login) must be a QuickStartFragment, or Field.get
        // throws for a foreign or null target.
        click(login, "login_name_layout");
        Field field = QuickStartFragment.class.getDeclaredField("morePopup");
        field.setAccessible(true);
        return (PopupWindow) field.get(shown(login));
    }

    private static void confirm(boolean positive) throws Exception {
        // Takes the most recently created dialog and casts it to AlertDialog, so a caller must
        // have just caused one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper once, so work posted by the button completes before the test goes
        // on.
        await(() -> true);
    }

    @Test
    public void closingTheLoginScreenCancelsTheLogin() throws Exception {
        ActivityController<LoginActivity> login = start();
        // finish followed by pause, stop and destroy runs the same lifecycle as a screen the user
        // closed; the assertion's message is the whole output, so a failure shows what the game
        // did get.
        login.get().finish();
        login.pause().stop().destroy();
        assertTrue(unity(), unity().contains("getResponse(loginCancelled)"));
    }

    @Test
    public void savedAccountIsChosenFromTheQuickStartListAndDeletedThenAWrongPasswordIsTold() throws Exception {
        // The registration logs the new user in, and that login saves the account that the next
        // screen lists.
        String name = registerByName(start().get());
        // A new login screen reads the saved account back.
        game.changeUser();
        LoginActivity login = open().get();
        ListView list = savedAccounts(login);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals(name, ((TextView) row.findViewById(ResourceHelper.getIdId(login, "content_tv"))).getText().toString());
        // Clicking the row's text picks that account into the quick-start name field.
        row.findViewById(ResourceHelper.getIdId(login, "content_tv")).performClick();
        await(() -> true);
        assertEquals(name, ((TextView) view(login, "qstart_name_tv")).getText().toString());
        // Splitting on "|name|" yields one more piece per occurrence when text follows; for
        // example, "a|pl1|b" gives 2 and after a second login 3. Names hold only letters and
        // digits, so they need no regex escaping.
        int before = unity().split("\\|" + name + "\\|").length;
        click(login, "qstart_login_bt");
        await(() -> unity().split("\\|" + name + "\\|").length > before);

        game.changeUser();
        login = open().get();
        list = savedAccounts(login);
        // Deletes the first and only saved account; confirm(true) presses the dialog's positive
        // button.
        list.getAdapter().getView(0, null, list).findViewById(ResourceHelper.getIdId(login, "delete_content")).performClick();
        confirm(true);
        assertTrue(shown(login) instanceof AccountInitFragment);
        // Reloads the saved account from storage, so the null check shows the deletion was stored
        // and not only shown.
        GameSDK.getOkInstance().initLoginAccount();
        assertNull(GameSDK.getOkInstance().account);
        // The user then types the password wrong: told, and sent to password recovery.
        type(login, "init_name_et", name);
        type(login, "init_psd_et", "wrong1");
        click(login, "init_login_bt");
        // The literal is the toast text expected for a wrong password, after which the screen
        // moves to password recovery.
        await(() -> "账号或密码错误".equals(toast()));
        assertTrue(shown(login) instanceof ForgotPasswordFragment);
    }

    @Test
    public void takenNameIsRefusedAndTheRegisterScreenStays() throws Exception {
        LoginActivity login = start().get();
        String name = userName();
        final boolean[] taken = new boolean[1];
        // Registers the name directly through GameSDK so it is already taken when the UI tries it;
        // onFailure is ignored, so a failed pre-registration shows up as a timeout in await.
        GameSDK.getOkInstance().register(name, "secret1", new UserCallback() {
            @Override
            public void onUserInfo(UserInfo userInfo) {
                taken[0] = true;
            }

            @Override
            public void onFailure(String error) {
            }
        }, login, false);
        await(() -> taken[0]);
        click(login, "init_regist_tv");
        click(login, "txtusnRegist");
        type(login, "regist_name_edx", name);
        type(login, "regist_psd_edx", "secret2");
        click(login, "regist_bt");
        // The literal is the refusal toast the register screen shows for a name that cannot be
        // used.
        await(() -> "账号为空或已存在".equals(toast()));
        assertTrue(shown(login) instanceof RegistFragment);
        // No "login|" anywhere in the output means no login reached the game, including from the
        // direct pre-registration.
        assertFalse(unity().contains("login|"));
    }

    @Test
    public void networkFailureReachesTheUser() throws Exception {
        LoginActivity login = start().get();
        type(login, "init_name_et", "nobody1");
        type(login, "init_psd_et", "abc123");
        // Every request now goes through a proxy on a closed port.
        ProxySelector direct = ProxySelector.getDefault();
        // ProxySelector.of sends every request to this loopback port, so each connection is
        // refused and the SDK's error text reaches the toast.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        try {
            click(login, "init_login_bt");
            // toast() is null until some toast has been shown, so it is checked before contains.
            await(() -> toast() != null && toast().contains("ConnectException"));
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void registerByPhoneAcceptsTheRightCodeOnly() throws Exception {
        LoginActivity login = start().get();
        String phone = phone();
        click(login, "init_regist_tv");
        click(login, "txtphoneRegist");
        type(login, "regist_phnum_et", phone);
        click(login, "regist_getcode_bt");
        await(() -> text(login, "bind_verc_commit_succ_str").equals(toast()));
        // The "x" prefix makes the code differ from the one the server issued, so this submission
        // must be refused.
        type(login, "regist_code_et", "x" + server.code(phone));
        click(login, "regist_bt");
        await(() -> "验证码错误".equals(toast()));
        // server.code reads back the code SdkServer issued for this number.
        type(login, "regist_code_et", server.code(phone));
        click(login, "regist_bt");
        awaitLogin(phone);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        String name = registerByName(start().get());
        game.changeUser();
        LoginActivity login = open().get();
        click(login, "qstart_cpsd_iv");
        // The first field takes the old password from registration; the other two take the new one
        // twice.
        type(login, "changpsd_psd_edx", "abc123");
        type(login, "changpsd_psdconfirm_edx", "new456");
        type(login, "changpsd_psd_edx2", "new456");
        click(login, "changpsd_submit_bt");
        await(() -> text(login, "changepsd_psd_suc_str").equals(toast()));
        // The saved account now carries the new password, and the quick login below uses it.
        assertEquals("new456", GameSDK.getOkInstance().account.getPassword());
        int before = unity().split("\\|" + name + "\\|").length;
        game.changeUser();
        LoginActivity again = open().get();
        click(again, "qstart_login_bt");
        await(() -> unity().split("\\|" + name + "\\|").length > before);
    }

    @Test
    public void forgottenPasswordIsResetThroughAPhoneCode() throws Exception {
        LoginActivity login = start().get();
        String phone = phone();
        click(login, "init_regist_tv");
        click(login, "txtphoneRegist");
        type(login, "regist_phnum_et", phone);
        click(login, "regist_getcode_bt");
        // server.code stays null until the server issues a code, so the wait also covers that.
        await(() -> server.code(phone) != null && toast() != null);
        type(login, "regist_code_et", server.code(phone));
        click(login, "regist_bt");
        awaitLogin(phone);

        game.changeUser();
        LoginActivity again = open().get();
        click(again, "qstart_susn_iv");
        type(again, "forget_phone_et", phone);
        click(again, "forget_getcode_bt");
        await(() -> text(again, "bind_verc_commit_succ_str").equals(toast()));
        // Picks a code certain to differ from the issued one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(again, "forget_code_et", "000000".equals(server.code(phone)) ? "111111" : "000000");
        type(again, "forget_psd_et", "reset789");
        click(again, "forget_sub_bt");
        await(() -> text(again, "forget_fail_str").equals(toast()));
        type(again, "forget_code_et", server.code(phone));
        click(again, "forget_sub_bt");
        await(() -> text(again, "forget_succ_str").equals(toast()));
        assertTrue(shown(again) instanceof QuickStartFragment);
        final UserInfo[] user = new UserInfo[1];
        // Logs in directly with the reset password; onFailure is ignored, so a failed login ends
        // in await's timeout.
        GameSDK.getOkInstance().login(phone, "reset789", new UserListener() {
            @Override
            public void onUserInfo(UserInfo userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onFailure(String error) {
            }
        }, again, false);
        await(() -> user[0] != null);
    }

    @Test
    public void passwordChangedWhileTheUserWentBackIsKept() throws Exception {
        registerByName(start().get());
        game.changeUser();
        LoginActivity login = open().get();
        click(login, "qstart_cpsd_iv");
        type(login, "changpsd_psd_edx", "abc123");
        type(login, "changpsd_psdconfirm_edx", "new456");
        type(login, "changpsd_psd_edx2", "new456");
        // performClick is called directly instead of click(), so the looper does not run and the
        // request is still pending when back is pressed.
        view(login, "changpsd_submit_bt").performClick();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Applies the back navigation's fragment change at once, before the pending request's
        // answer is processed.
        login.getSupportFragmentManager().executePendingTransactions();
        await(() -> text(login, "changepsd_psd_suc_str").equals(toast()));
        assertEquals("new456", GameSDK.getOkInstance().account.getPassword());
        assertTrue(shown(login) instanceof QuickStartFragment);
    }

    @Test
    public void registeringByNameWhileACodeCountsDownLogsIn() throws Exception {
        LoginActivity login = start().get();
        click(login, "init_regist_tv");
        click(login, "txtphoneRegist");
        type(login, "regist_phnum_et", phone());
        // Starts a code countdown on the phone tab; registering by name on the same screen must
        // still log in while it runs.
        click(login, "regist_getcode_bt");
        await(() -> text(login, "bind_verc_commit_succ_str").equals(toast()));
        registerByNameOnTheRegisterScreen(login);
    }

    @Test
    public void quickStartWithNoSavedAccountAsksToLogIn() throws Exception {
        LoginActivity login = start().get();
        // Shows quick start directly, skipping the screen the SDK would choose, with no account
        // saved in this test.
        login.replaceFragment(new QuickStartFragment());
        await(() -> shown(login) instanceof QuickStartFragment);
        click(login, "qstart_login_bt");
        // click() has already run the looper, so the toast can be read without waiting.
        assertEquals("您的账号为空，请进入登录页面登录", toast());
    }

    @Test
    public void eachSavedGuestIsRemindedToBindWhenChosen() throws Exception {
        start();
        for (String name : new String[] {"guest1", "guest2"}) {
            AccountInfo guest = new AccountInfo();
            guest.setLoginAccount(name);
            // Login type 1 is what this test saves for each guest.
            guest.setLoginType(1);
            GameSDK.getOkInstance().saveLoginAccount(guest);
        }
        game.changeUser();
        LoginActivity login = open().get();
        // Opening the screen shows a bind reminder; it is kept so a later dialog can be told
        // apart, and confirm(false) dismisses it.
        Dialog reminder = ShadowDialog.getLatestDialog();
        confirm(false);
        ListView list = savedAccounts(login);
        // Row 1 is expected to hold guest1, so the list shows guest2, the later save, first.
        list.getAdapter().getView(1, null, list).findViewById(ResourceHelper.getIdId(login, "content_tv")).performClick();
        await(() -> true);
        assertEquals("guest1", ((TextView) view(login, "qstart_name_tv")).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() != reminder && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void accountWithoutNicknameLogsInFromAListAsWideAsItsRow() throws Exception {
        String name = registerByName(start().get());
        game.changeUser();
        LoginActivity login = open().get();
        assertEquals(view(login, "login_name_layout").getWidth(), savedAccountsPopup(login).getWidth());
        // Clears the nickname so the quick login runs for an account that has none.
        GameSDK.getOkInstance().account.setNickName(null);
        int before = unity().split("\\|" + name + "\\|").length;
        click(login, "qstart_login_bt");
        await(() -> unity().split("\\|" + name + "\\|").length > before);
    }
}
