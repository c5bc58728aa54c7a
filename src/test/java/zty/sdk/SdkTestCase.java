/*
 * Base class for every Robolectric test here: its static block starts SdkServer and sets
 * zty.server once per JVM, before a test touches the SDK. Each test's System.out is swapped for a
 * buffer, so unity() returns everything printed during that test. The helpers find views by
 * resource name; click and await pump the paused main looper, while type does not.
 */
package zty.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.SdkServer;
import zty.sdk.utils.ResourceHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port and points Constants.SERVER_URL at it before the SDK
 * loads; collects what the game receives through UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Static, so one server serves every test in the JVM; tests read issued codes from it.
     */
    protected static final SdkServer server;

    static {
        // Port 0 lets the OS pick a free port; the socket is closed at once so SdkServer.start can
        // bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            socket.close();
            server = SdkServer.start(port);
            System.setProperty("zty.server", "http://127.0.0.1:" + port);
        } catch (Exception e) {
            // A failure here fails class initialization, so every test in every subclass errors.
            throw new IllegalStateException(e);
        }
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void captureUnity() {
        systemOut = System.out;
        // Autoflush pushes each println into the buffer at once; JUnit builds a new instance per
        // test, so each test's buffer starts empty.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    /** The lines the game received so far. */
    protected String unity() {
        return out.toString();
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor advances the paused looper's clock 100 ms and runs the tasks now due, so
            // delayed posts also fire before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The condition is always checked at least once before the 10-second deadline can fail
            // the test.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives request threads time to finish between looper passes.
            Thread.sleep(20);
        }
    }

    /** Opens the activity that from started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    protected static View view(Activity activity, String idName) {
        View view = activity.findViewById(ResourceHelper.getIdId(activity, idName));
        // The resource name is the failure message, so a missing view is named in the failure.
        assertTrue(idName, view != null);
        return view;
    }

    protected static void click(Activity activity, String idName) throws Exception {
        view(activity, idName).performClick();
        // A single looper pass lets the click's posted work run before the caller continues.
        await(() -> true);
    }

    /**
     * Sets the text only; no looper pass follows, so nothing posted by typing runs until a later
     * click or await.
     */
    protected static void type(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
    }

    protected static String toast() {
        // The text of the most recent toast in this test, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
