/*
 * Starts MainActivity, follows it into the LoginActivity it launches, taps quick start and checks
 * that the output carries a login response with two numbers and two non-blank fields.
 */
package zty.sdk;

import com.garrelix.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import zty.sdk.activity.LoginActivity;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends SdkTestCase {

    @Test
    public void startOpensLoginAndQuickStartRegistersANewUser() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "init_quick_bt");
        await(() -> unity().contains("login|"));
        assertTrue(unity(), unity().matches("(?s).*WXGameSDKBehavior\\.getResponse\\(login\\|\\d+\\|\\d+\\|\\S+\\|\\S+\\).*"));
    }
}
