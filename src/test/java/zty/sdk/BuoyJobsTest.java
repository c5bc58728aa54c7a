/*
 * Robolectric tests of the SDK's account screens: a quick-start guest login in MainActivity, then
 * the real-name form, the save-account page, phone binding on the login screen, and the personal
 * centre opened in PaymentActivity with the "buoy" extra. The helpers chain these flows. login()
 * must run first because it sets the game field that buoy() and bindPhoneScreen() start from, and
 * buoyBindCodeSent builds on both. Screens are told apart by the last fragment in the support
 * fragment manager, and views are found by resource name. The saved field is filled by a fragment
 * lifecycle hook each time the save-account page is created.
 */
package zty.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrelix.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.fragment.AgreementFragment;
import zty.sdk.fragment.AgreementFragment2;
import zty.sdk.fragment.BindPhoneFragment;
import zty.sdk.fragment.BuoyBindFragment;
import zty.sdk.fragment.ChangePsdFragment;
import zty.sdk.fragment.NewsCenterFragment;
import zty.sdk.fragment.PayRecordFragment;
import zty.sdk.fragment.PersonalCenterFragment;
import zty.sdk.fragment.QuickStartFragment;
import zty.sdk.fragment.RealNameFragment;
import zty.sdk.fragment.RealNameFragment2;
import zty.sdk.fragment.RechargeFragment;
import zty.sdk.fragment.SaveAccountFragment;
import zty.sdk.fragment.UpgradeFragment;
import zty.sdk.fragment.UserCenterFragment;
import zty.sdk.fragment.VipBindFragment;
import zty.sdk.game.GameSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuoyJobsTest extends SdkTestCase {
    /**
     * Shared SDK instance whose account data and flags the tests read and set.
     */
    private final GameSDK sdk = GameSDK.getOkInstance();
    /**
     * Set by login(); buoy() and bindPhoneScreen() build their intent or call on it, so they need
     * login() to have run first.
     */
    private MainActivity game;
    /** Account and password the save-account page showed last. */
    private String saved;

    /**
     * Hooks only the activity's own fragment manager, not nested ones (hence false). When a
     * SaveAccountFragment is created, its two text fields are copied into saved as
     * account/password, for example player01/abc123.
     */
    private void recordSavedAccount(FragmentActivity activity) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                if (f instanceof SaveAccountFragment) {
                    saved = text(activity, "txt_save_account") + "/" + text(activity, "txt_save_pwd");
                }
            }
        }, false);
    }

    /** Quick start registers a guest; the welcome page then opens the real-name form. */
    private LoginActivity login() throws Exception {
        // setup() takes the game activity through create, start and resume; the quick-start screen
        // is the LoginActivity that it starts next.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = next(game, LoginActivity.class);
        // Hooked before quick start is clicked, because the save-account page appears during this
        // login.
        recordSavedAccount(login);
        click(login, "init_quick_bt");
        // The game-side log gets a login| message once the guest is registered; only after that is
        // the real-name form awaited.
        await(() -> unity().contains("login|"));
        await(() -> shown(login) instanceof RealNameFragment2);
        return login;
    }

    /** The personal centre, opened as the floating button opens it. */
    private PaymentActivity buoy() throws Exception {
        // The intent is built from game, so login() must have run first; the buoy extra makes
        // PaymentActivity open on the personal centre.
        PaymentActivity buoy = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(game, PaymentActivity.class).putExtra("buoy", true)).setup().get();
        await(() -> shown(buoy) instanceof PersonalCenterFragment);
        return buoy;
    }

    /** The login screen again: the saved guest is reminded to bind a phone and agrees. */
    private LoginActivity bindPhoneScreen() throws Exception {
        // Switching login for the saved guest shows the quick-start screen with an alert, and the
        // alert's positive button leads to the bind-phone page.
        GameSDK.ChangeLogin(game);
        LoginActivity login = next(game, LoginActivity.class);
        await(() -> shown(login) instanceof QuickStartFragment);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shown(login) instanceof BindPhoneFragment);
        return login;
    }

    /** Logs in, opens the buoy's bind page and asks a code for the phone. */
    private PaymentActivity buoyBindCodeSent(String phone) throws Exception {
        login();
        PaymentActivity buoy = buoy();
        open(buoy, "center_bind_tv", BuoyBindFragment.class);
        type(buoy, "et_input_phone", phone);
        click(buoy, "get_buoy_getcode");
        // Waits for the code-sent toast; from this point the get-code button's countdown is
        // running.
        await(() -> "验证码已发送，请注意查收".equals(toast()));
        return buoy;
    }

    /**
     * Takes the most recently added fragment as the screen on view, or null when the manager holds
     * none.
     */
    private static Fragment shown(FragmentActivity activity) {
        java.util.List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static void open(FragmentActivity activity, String idName, Class<?> screen) throws Exception {
        // Fails with the id name as its message if the entry is not visible, so a hidden item is
        // never clicked through code.
        assertEquals(idName, View.VISIBLE, view(activity, idName).getVisibility());
        click(activity, idName);
        await(() -> screen.isInstance(shown(activity)));
    }

    private static void back(Activity activity) throws Exception {
        // Calls onKeyDown directly with a back key-down event and no matching key-up.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> true);
    }

    private static String text(Activity activity, String idName) {
        // Casts without a check, so idName must name a TextView or a subclass of it such as
        // Button.
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** first17 with its GB 11643 check character. */
    private static String idCard(String first17) {
        // Weight i is 2^(17-i) mod 11 for positions 0 to 16; for example, 2^17 mod 11 gives 7 for
        // the first digit.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        // The remainder indexes the table. For 11010519491231002 the weighted sum is 167, 167 % 11
        // = 2, and index 2 is X, giving 11010519491231002X.
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void bindPhoneOnTheLoginScreen() throws Exception {
        // bindPhoneScreen needs the guest saved by this earlier login.
        login();
        LoginActivity login = bindPhoneScreen();
        type(login, "bindphone_phone_et", "13800000001");
        click(login, "bindphone_getcode_bt");
        await(() -> "验证码已发送，请注意查收".equals(toast()));
        // The right code is taken from the test server for that phone number.
        type(login, "bindphone_code_et", server.code("13800000001"));
        click(login, "bindphone_sub_bt");
        await(() -> shown(login) instanceof QuickStartFragment);
        assertEquals("绑定成功", toast());
        // The bind flag is kept as the string "true", not as a boolean.
        assertEquals("true", sdk.account.getBindFlag());
        assertEquals("13800000001", sdk.account.getPhone());
    }

    @Test
    public void bindPhoneInTheBuoy() throws Exception {
        PaymentActivity buoy = buoyBindCodeSent("13800000002");
        // A wrong code comes first: the page shows the error toast and then takes the right code
        // on the same page.
        type(buoy, "et_input_code", "000000");
        click(buoy, "bt_sub");
        await(() -> "验证码错误".equals(toast()));
        type(buoy, "et_input_code", server.code("13800000002"));
        click(buoy, "bt_sub");
        // a guest is offered the upgrade next
        await(() -> shown(buoy) instanceof UpgradeFragment);
        assertEquals("绑定成功", toast());
        assertEquals("13800000002", sdk.account.getPhone());
    }

    @Test
    public void leavingTheBindPageWhileTheCodeCountdownRuns() throws Exception {
        PaymentActivity buoy = buoyBindCodeSent("13800000003");
        open(buoy, "img_userimage", PersonalCenterFragment.class);
        // Advances the main looper's clock by 3 seconds so the countdown ticks scheduled by the
        // bind page run after it was left; they must not bring that page back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown(buoy) instanceof PersonalCenterFragment);
    }

    @Test
    public void aCodeCanBeAskedAgainWhenTheCountdownEnds() throws Exception {
        PaymentActivity buoy = buoyBindCodeSent("13800000004");
        // Right after a code is sent, the countdown keeps the button from taking clicks.
        assertFalse(view(buoy, "get_buoy_getcode").isClickable());
        // 130 seconds is past the end of the countdown; if the button is still locked, the
        // assertion message shows its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        assertTrue(text(buoy, "get_buoy_getcode"), view(buoy, "get_buoy_getcode").isClickable());
    }

    @Test
    public void realNameRefusesAWrongCheckDigitAndAcceptsAValidIdCard() throws Exception {
        LoginActivity login = login();
        // With the sum traced above, this is 11010519491231002X.
        String valid = idCard("11010519491231002");
        type(login, "et_Name", "张三");
        // Swaps the check character for one that differs, '1' if it was '0' and '0' otherwise,
        // giving 110105194912310020 here.
        type(login, "et_Card", valid.substring(0, 17) + (valid.charAt(17) == '0' ? '1' : '0'));
        click(login, "img_card_smt");
        assertEquals("身份证号码的校验位不正确", toast());
        type(login, "et_Card", valid);
        click(login, "img_card_smt");
        // A valid card closes the login activity.
        await(login::isFinishing);
        assertEquals("认证成功", toast());
        // Neither the name nor the card number may reach the game-side log.
        assertFalse("name or ID card logged", unity().contains(valid) || unity().contains("张三"));
    }

    @Test
    public void forcedRealNameStaysAskedAfterOtherKeys() throws Exception {
        LoginActivity login = login();
        // Forced real-name is switched on after the form is already shown, so the key handling
        // below must read the flag at that point.
        sdk.isForceAuthen = true;
        // A volume key first, then back pressed, repeated once through changeTimeRepeat, and
        // released: this covers key-down, repeat and key-up.
        login.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        KeyEvent held = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        login.dispatchKeyEvent(held);
        login.dispatchKeyEvent(KeyEvent.changeTimeRepeat(held, held.getEventTime(), 1));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> true);
        // is_show stays true, so the form still counts as shown, and the activity keeps running.
        assertTrue(sdk.is_show);
        assertFalse(login.isFinishing());
    }

    @Test
    public void realNameFormNotAskedForShowsNothing() throws Exception {
        LoginActivity login = login();
        // With is_show false, the form fragment is added but inflates no view.
        sdk.is_show = false;
        login.replaceFragment(new RealNameFragment2());
        // Both conditions must hold: the fragment is on top and getView() returns null.
        await(() -> shown(login) instanceof RealNameFragment2 && shown(login).getView() == null);
    }

    @Test
    public void saveAccountThenUpgradeTheGuestInTheBuoy() throws Exception {
        login();
        String id = sdk.account.getUserId();
        // The login message carries the user id twice and then the account name, each followed by
        // |.
        assertTrue(unity().contains("login|" + id + "|" + id + "|" + sdk.account.getAccountName() + "|"));
        // saved was filled by the hook while the quick-start login showed the save page.
        assertEquals(sdk.account.getAccountName() + "/" + sdk.account.getPassword(), saved);
        // /sdcard cannot be written here, so the page must not claim the screenshot was saved
        assertTrue(ShadowToast.showedToast("账号和密码截图保存失败"));
        assertFalse(ShadowToast.showedToast("账号和密码已截图保存到相册，请妥善保管"));
        PaymentActivity buoy = buoy();
        // The hook is also put on the buoy, because the upgrade shows the save page there.
        recordSavedAccount(buoy);
        open(buoy, "center_upgrade_tv", UpgradeFragment.class);
        type(buoy, "login_name_et", "player01");
        type(buoy, "login_psd_et", "abc123");
        click(buoy, "bt_sub");
        // Waits for both the new account name and the return to the personal centre.
        await(() -> "player01".equals(sdk.account.getAccountName()) && shown(buoy) instanceof PersonalCenterFragment);
        assertEquals("player01/abc123", saved);
        // The upgrade keeps the same user id and sets the account type to 0.
        assertEquals(id, sdk.account.getUserId());
        assertEquals(0, sdk.account.getAccountType());
        // the floating button now opens the personal centre
        ViewGroup content = game.findViewById(android.R.id.content);
        // The floating button is taken to be the last child added to the game's content view.
        content.getChildAt(content.getChildCount() - 1).performClick();
        PaymentActivity hover = next(game, PaymentActivity.class);
        await(() -> shown(hover) instanceof PersonalCenterFragment);
    }

    @Test
    public void agreementPagesLoadAndReturn() throws Exception {
        login();
        LoginActivity login = bindPhoneScreen();
        // Agreement link on the bind-phone page; the WebView it shows must have loaded the user
        // agreement URL.
        open(login, "bindphone_agreement_tv", AgreementFragment.class);
        assertEquals("http://game-portal.example/user.html", shadowOf((WebView) view(login, "webView1")).getLastLoadedUrl());
        back(login);
        await(() -> shown(login) instanceof BindPhoneFragment);
        PaymentActivity buoy = buoy();
        open(buoy, "center_upgrade_tv", UpgradeFragment.class);
        open(buoy, "txt_zcxy", AgreementFragment2.class);
        // The upgrade page's agreement URL carries the current user id as user_id.
        assertTrue(shadowOf((WebView) view(buoy, "web_center")).getLastLoadedUrl().contains("/portal/user_center/agreement.html?user_id=" + sdk.account.getUserId()));
        back(buoy);
        await(() -> shown(buoy) instanceof UpgradeFragment);
    }

    @Test
    public void newsCountIsTheUsersUnreadNews() throws Exception {
        login();
        PaymentActivity buoy = buoy();
        open(buoy, "center_bind_tv", BuoyBindFragment.class);
        // The unread-news badge on the bind page must read 2 for this user.
        await(() -> "2".equals(text(buoy, "txt_news_num")));
        open(buoy, "lin_xx", NewsCenterFragment.class);
        // the page the news centre shows marks the user's news read
        new URL(shadowOf((WebView) view(buoy, "web_center")).getLastLoadedUrl()).openStream().close();
        back(buoy);
        // Back on the bind page, the test also waits until sdk.mRequest is null before it reads
        // the badge.
        await(() -> shown(buoy) instanceof BuoyBindFragment && sdk.mRequest == null);
        // Once the news has been read, the badge is hidden rather than shown as 0.
        assertEquals(View.GONE, view(buoy, "txt_news_num").getVisibility());
    }

    @Test
    public void everyBuoyScreenOpensFromTheHub() throws Exception {
        login();
        PaymentActivity buoy = buoy();
        // ids and screens are paired by index, so the two arrays must keep the same length and
        // order.
        String[] ids = {"center_recharge_tv", "center_payrecord_tv", "center_bind_tv", "center_psd_tv", "center_upgrade_tv",
                "lin_smrz", "lin_lb", "lin_xx"};
        Class<?>[] screens = {RechargeFragment.class, PayRecordFragment.class, BuoyBindFragment.class, ChangePsdFragment.class,
                UpgradeFragment.class, RealNameFragment.class, UserCenterFragment.class, NewsCenterFragment.class};
        for (int i = 0; i < ids.length; i++) {
            open(buoy, ids[i], screens[i]);
            // Each screen goes back to the hub through the user image before the next one opens.
            open(buoy, "img_userimage", PersonalCenterFragment.class);
        }
        // VipBindFragment is not in the lists above, so it is put on screen directly; its title
        // must read the unbind text.
        buoy.replaceFragment(new VipBindFragment());
        await(() -> shown(buoy) instanceof VipBindFragment);
        assertEquals("解绑手机", text(buoy, "bindphone_title_tv"));
    }

    @Test
    public void realNameBackReturnsToTheScreenItCameFrom() throws Exception {
        login();
        PaymentActivity buoy = buoy();
        // lin_smrz is left out of this list because it is the screen under test.
        String[] ids = {"center_bind_tv", "center_psd_tv", "center_payrecord_tv", "center_upgrade_tv", "center_recharge_tv", "lin_lb", "lin_xx"};
        Class<?>[] screens = {BuoyBindFragment.class, ChangePsdFragment.class, PayRecordFragment.class, UpgradeFragment.class,
                RechargeFragment.class, UserCenterFragment.class, NewsCenterFragment.class};
        for (int i = 0; i < ids.length; i++) {
            open(buoy, ids[i], screens[i]);
            open(buoy, "lin_smrz", RealNameFragment.class);
            back(buoy);
            Class<?> screen = screens[i];
            // Back from the real-name form must land on the screen it was opened from; screen is
            // copied to a local because the lambda needs an effectively final value.
            await(() -> screen.isInstance(shown(buoy)));
            open(buoy, "img_userimage", PersonalCenterFragment.class);
        }
        // When the form is opened from the hub itself, back returns to the hub.
        open(buoy, "lin_smrz", RealNameFragment.class);
        back(buoy);
        await(() -> shown(buoy) instanceof PersonalCenterFragment);
    }
}
