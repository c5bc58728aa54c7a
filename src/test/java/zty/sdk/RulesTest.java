/*
 * Each test builds SDK callbacks, parsers or utilities directly and feeds them replies or inputs,
 * with no login screen involved. It then records what reaches the listeners, the toast or the
 * started activity. The GameSDK singleton's activity and mRequest fields are set and read
 * directly, so tests that use them depend on that shared state.
 */
package zty.sdk;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import zty.sdk.activity.PaymentActivity;
import zty.sdk.callback.ActivationHandler;
import zty.sdk.callback.InitCallback;
import zty.sdk.callback.ModelDataCallback;
import zty.sdk.callback.PasswordResetHandler;
import zty.sdk.callback.ResultCallback;
import zty.sdk.callback.StoreCallback;
import zty.sdk.codec.Base642;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.ActivateListener;
import zty.sdk.listener.InitListener;
import zty.sdk.listener.SignResultHandler;
import zty.sdk.listener.StoreListener;
import zty.sdk.listener.TwoStepListener;
import zty.sdk.model.ActivateResult;
import zty.sdk.model.InitializeResult;
import zty.sdk.model.StoreInfo;
import zty.sdk.parser.PayFloatParser;
import zty.sdk.parser.ResultParser;
import zty.sdk.parser.StoreInfoParser;
import zty.sdk.utils.IdCardUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the game-side jobs rest on: retries, result words, bad pay-state replies, ID numbers, Base642. */
public class RulesTest extends SdkTestCase {

    @Test
    public void initAndActivationRetryUnlessTheNetworkFailed() {
        GameSDK sdk = GameSDK.getOkInstance();
        // InitCallback and the retry path need a live activity on the SDK singleton.
        sdk.activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<String>();
        ResultCallback[] callbacks = {
                new InitCallback(new InitListener() {
                    public void onInitSuccess(InitializeResult result) {
                    }

                    public void onFailure(int code, String error) {
                        told.add(error);
                    }
                }, sdk.activity),
                new ActivationHandler(new ActivateListener() {
                    public void onActivateSuccess(ActivateResult result) {
                    }

                    public void onFailure(int code, String error) {
                        told.add(error);
                    }
                })};
        for (ResultCallback callback : callbacks) {
            // Cleared so the following assertions see only what this callback's own onFailure
            // stored.
            sdk.mRequest = null;
            // With the network error code nothing is retried, while any other code such as 500
            // stores a new request in mRequest; both codes still reach the listener.
            callback.onFailure(Constants.ERROR_CODE_NET, "offline");
            assertNull("no retry when offline", sdk.mRequest);
            callback.onFailure(500, "busy");
            assertNotNull("retried", sdk.mRequest);
            // Cancelled so the retry is never sent while the next callback is tested.
            sdk.mRequest.cancel();
        }
        // Two failures per callback, each told once and in order, give four entries.
        assertEquals("[offline, busy, offline, busy]", told.toString());
    }

    @Test
    public void onlyTheWordSuccessCounts() throws Exception {
        StringBuilder heard = new StringBuilder();
        PasswordResetHandler reset = new PasswordResetHandler(new TwoStepListener() {
            public void onCancel() {
                heard.append("cancel ");
            }

            public void onSuccess() {
                heard.append("reset ");
            }
        });
        // Only the exact lowercase "success" resets; "Success", "fail" and unparseable JSON each
        // reach onCancel.
        for (String reply : new String[]{"{\"result\":\"success\"}", "{\"result\":\"Success\"}", "{\"result\":\"fail\"}", "{oops"}) {
            reset.onSuccess((String) new ResultParser().parse(reply));
        }
        StoreCallback store = new StoreCallback(new StoreListener() {
            public void onStoreSuccess(StoreInfo info) {
                heard.append("stored:").append(info.getMessage()).append(' ');
            }

            public void onFailure(String error) {
                heard.append("failed:").append(error).append(' ');
            }
        });
        for (String reply : new String[]{"{\"result\":\"success\",\"message\":\"ok\"}", "{\"result\":\"Success\",\"message\":\"a\"}",
                "{\"result\":\"fail\",\"message\":\"没有存档\"}"}) {
            // The same rule applies here: a failed store passes on the reply's message, so
            // "Success" reports "a" as an error.
            store.onSuccess(new StoreInfoParser().parse(reply));
        }
        // A network failure reaches onFailure with its own text.
        store.onFailure(Constants.ERROR_CODE_NET, "timeout");
        assertEquals("reset cancel cancel cancel stored:ok failed:a failed:没有存档 failed:timeout ", heard.toString());
    }

    @Test
    public void aBadPayStateReplyIsReportedAndOpensNoPayment() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.getOkInstance().activity = game;
        SignResultHandler handler = new SignResultHandler(game, new Intent(game, PaymentActivity.class));
        // A non-JSON reply must produce a toast containing 4001.
        new ModelDataCallback(handler).onSuccess(new PayFloatParser().parse("<html>502</html>"));
        assertTrue(toast(), toast().contains("4001"));
        // A reply whose sign is "error" gives a separate fixed toast.
        new ModelDataCallback(handler).onSuccess(new PayFloatParser().parse("{\"isAuto\":\"0\",\"sign\":\"error\"}"));
        assertEquals("签名失败", toast());
        // The looper runs once so anything the handler posted would have started an activity
        // before the check.
        await(() -> true);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void idCardNeedsARealPastDateAndTheRightCheckCharacter() {
        // validate returns the number itself when it is valid and a message otherwise; the
        // lowercase check character is accepted, and 2000-02-29 passes as a leap day.
        for (String good : new String[]{"11010519491231002X", "11010519491231002x", "440304199003071248", "110105200002291235"}) {
            assertEquals(good, IdCardUtils.validate(good));
        }
        assertEquals("身份证号码的校验位不正确", IdCardUtils.validate("440304199003071247"));
        // 2001-02-29 does not exist, so the date is invalid.
        assertEquals("身份证号码的出生日期无效", IdCardUtils.validate("110105200102291232"));
        // A birth year of 2900 lies in the future and is rejected as well.
        assertEquals("身份证号码的出生日期无效", IdCardUtils.validate("110105290001011234"));
        // Seventeen characters fail the length rule before any other check.
        assertEquals("身份证号码应为18位", IdCardUtils.validate("11010519491231002"));
    }

    @Test
    public void base642MatchesStandardBase64BothWays() {
        // Seed 7 gives the same bytes on every run; lengths 0 to 39 cover every remainder modulo 3
        // and so all padding cases, including the empty array.
        Random random = new Random(7);
        for (int length = 0; length < 40; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            String text = Base642.encode(data);
            assertEquals(Base64.getEncoder().encodeToString(data), text);
            assertArrayEquals(data, Base642.decode(text));
            // A MIME encoder with line length 8 breaks the text into 8-character lines separated
            // by CRLF, which decode must skip.
            assertArrayEquals(data, Base642.decode(Base64.getMimeEncoder(8, "\r\n".getBytes()).encodeToString(data)));
        }
        // Each malformed input, such as one whose length is not a multiple of 4, one with text
        // after the padding or one with a character outside the alphabet, must decode to null.
        for (String bad : new String[]{"QUJ", "QU=J", "QR==", "QUI=x===", "QU!=", "QU\u00e9="}) {
            assertNull(bad, Base642.decode(bad));
        }
    }
}
