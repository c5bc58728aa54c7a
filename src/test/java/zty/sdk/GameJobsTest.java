/*
 * Robolectric tests that drive the game's activity. They cover save files being created, uploaded
 * and restored, a payment left unpaid, the exit dialog, toasts, and the personal centre's feedback
 * page, with images picked in the album and pruned in the gallery. Results are read from the
 * game-side log, from toasts, from views found by resource name and from the requests the test
 * server recorded. Album contents are set up by hand through AlbumHelper's bucket map. One test
 * reaches the server's private HttpServer by reflection to swap in replies for the feedback
 * endpoint.
 */
package zty.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ListView;

import com.garrelix.MainActivity;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import server.SdkServer;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.image.AlbumActivity;
import zty.sdk.image.AlbumHelper;
import zty.sdk.image.GalleryActivity;
import zty.sdk.image.ImageCacheInitializer;
import zty.sdk.image.ImageBucket;
import zty.sdk.image.ImageItem;
import zty.sdk.utils.ResourceHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs the game starts through MainActivity's public methods, after a quick-start login. */
public class GameJobsTest extends SdkTestCase {

    /**
     * Logs in through quick start and returns once the log holds a login| message.
     */
    private MainActivity loggedIn() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(next(game, LoginActivity.class), "init_quick_bt");
        await(() -> unity().contains("login|"));
        return game;
    }

    @Test
    public void savesAreCreatedUploadedAndReloaded() throws Exception {
        MainActivity game = loggedIn();
        game.createSave();
        // Splitting the log on updateSaveResult| gives three pieces only once that message has
        // appeared twice with text after the last one.
        await(() -> unity().split("updateSaveResult\\|").length == 3);
        // The save file on external storage that upload sends and reload restores.
        File save = new File(Environment.getExternalStorageDirectory(), "GOXWeX/game.save1");
        // The bytes as they were uploaded, kept so the reload can be checked against them.
        byte[] uploaded = Files.readAllBytes(save.toPath());
        game.upload();
        await(() -> unity().contains("uploadSaveResult|"));
        assertTrue(unity(), unity().contains("uploadSaveResult|success|"));
        // Overwrites the local save, so reload has to bring back the uploaded bytes.
        Files.write(save.toPath(), "changed".getBytes());
        game.reload();
        await(() -> unity().contains("reloadSaveResult|"));
        assertTrue(unity(), unity().contains("reloadSaveResult|success|"));
        assertArrayEquals(uploaded, Files.readAllBytes(save.toPath()));
    }

    @Test
    public void payThroughHeepayEndsUnpaid() throws Exception {
        MainActivity game = loggedIn();
        game.startPay("s1", "r1", 10, "server", "player", "cp1", 600, 10, "元宝", "http://cp/verify");
        PaymentActivity pay = next(game, PaymentActivity.class);
        ListView ways = (ListView) view(pay, "zty_pay_ways");
        // Picks the pay way at position 2 (id 2); the flow must end with the unpaid toast.
        ways.performItemClick(null, 2, 2);
        await(() -> "支付未完成".equals(toast()));
    }

    @Test
    public void backAsksBeforeLeavingAndCancelSaysSo() throws Exception {
        MainActivity game = loggedIn();
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button is the exit; the negative one cancels and shows a toast.
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        assertEquals("退出取消", toast());
    }

    @Test
    public void showToastShowsTheMessage() throws Exception {
        // showToast needs no login.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.showToast("存档已同步");
        await(() -> true);
        assertEquals("存档已同步", toast());
    }

    @Test
    public void feedbackCarriesTheTextAndTheImageLeft() throws Exception {
        loggedIn();
        ImageBucket bucket = new ImageBucket();
        bucket.imageList = new ArrayList<ImageItem>();
        for (String id : new String[]{"1", "2"}) {
            ImageItem item = new ImageItem();
            item.imageId = id;
            // Two PNG files on external storage, 5 and 6 pixels wide (4 + id) by 4 high, so the
            // two images encode to different bytes.
            item.imagePath = new File(Environment.getExternalStorageDirectory(), id + ".png").getPath();
            try (FileOutputStream out = new FileOutputStream(item.imagePath)) {
                Bitmap.createBitmap(4 + Integer.parseInt(id), 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            bucket.imageList.add(item);
        }
        // The map is cleared, given only this bucket and marked as built, so the album lists
        // exactly these two images.
        AlbumHelper.getInstance().bucketMap.clear();
        AlbumHelper.getInstance().bucketMap.put("b", bucket);
        AlbumHelper.getInstance().hasBuiltBuckets = true;

        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("buoy", true)).setup();
        PaymentActivity buoy = controller.get();
        await(() -> true);
        click(buoy, "center_feedback_tv");
        GridView grid = (GridView) view(buoy, "noScrollgridview");
        click(buoy, "drop_down_list_view");
        // Picks category popup item 2; the category sent is checked as "3" below.
        shadowOf(buoy.getApplication()).getLatestListPopupWindow().performItemClick(2);
        type(buoy, "txt_tjnr", "进游戏就闪退");
        // Grid cell 0 opens the popup whose Photo entry starts the album.
        grid.performItemClick(null, 0, 0);
        shadowOf(buoy.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ResourceHelper.getIdId(buoy, "item_popupwindows_Photo")).performClick();
        AlbumActivity album = next(buoy, AlbumActivity.class);
        GridView albumGrid = (GridView) view(album, "myGrid");
        for (int i = 0; i < 2; i++) {
            // Toggles both images as selected.
            albumGrid.getChildAt(i).findViewById(ResourceHelper.getIdId(album, "toggle_button")).performClick();
        }
        click(album, "ok_button");
        assertTrue(album.isFinishing());
        // Pause and resume so the feedback page picks up the album's choice; the grid then holds
        // the two images plus one more cell.
        controller.pause().resume();
        await(() -> grid.getCount() == 3);
        grid.performItemClick(null, 0, 0);
        GalleryActivity gallery = next(buoy, GalleryActivity.class);
        // The gallery has one page for each of the two chosen images.
        assertEquals(2, ((ViewPager) view(gallery, "zty_gallery_pager")).getAdapter().getCount());
        // Deletes the page on view, the first image, and then leaves the gallery.
        click(gallery, "zty_gallery_delete");
        click(gallery, "zty_gallery_back");
        controller.pause().resume();
        await(() -> grid.getCount() == 2);
        // Counts the submissions recorded before this click, so the new one is found at index
        // before.
        int before = server.feedback().size();
        click(buoy, "img_sub");
        await(() -> server.feedback().size() > before && toast() != null && toast().startsWith("提交成功"));
        Map<String, String> sent = server.feedback().get(before);
        assertEquals("进游戏就闪退", sent.get("content"));
        assertEquals("3", sent.get("category"));
        ByteArrayOutputStream left = new ByteArrayOutputStream();
        BitmapFactory.decodeFile(bucket.imageList.get(1).imagePath).compress(Bitmap.CompressFormat.PNG, 100, left);
        // image0 must be the Base64 of the PNG re-encoded from the second image, which shows that
        // the deleted first image is not sent.
        assertArrayEquals(left.toByteArray(), Base64.decode(sent.get("image0"), Base64.DEFAULT));
        // Only one image is left, so no image1 may be sent.
        assertFalse(sent.containsKey("image1"));
    }

    @Test
    public void safeViewPagerIsMadeFromALayout() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inflating the class by name with an empty attribute set must yield a ViewPager.
        assertTrue(LayoutInflater.from(game).createView("zty.sdk.image.SafeViewPager", null,
                Robolectric.buildAttributeSet().build()) instanceof ViewPager);
    }

    @Test
    public void closedAlbumLeavesNoReceiverBehind() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageCacheInitializer.initialize(game);
        AlbumHelper.getInstance().hasBuiltBuckets = true;
        // The album activity is created and then destroyed at once.
        Robolectric.buildActivity(AlbumActivity.class).setup().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(game.getApplication()).getRegisteredReceivers()) {
            // No receiver for data.broadcast.action may remain registered after the album is
            // destroyed.
            assertFalse(receiver.intentFilter.hasAction("data.broadcast.action"));
        }
    }

    @Test
    public void feedbackWithAnEmptyOrRetlessReplyFailsAndCanBeSentAgain() throws Exception {
        loggedIn();
        PaymentActivity buoy = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("buoy", true)).setup().get();
        await(() -> true);
        click(buoy, "center_feedback_tv");
        click(buoy, "drop_down_list_view");
        shadowOf(buoy.getApplication()).getLatestListPopupWindow().performItemClick(1);
        type(buoy, "txt_tjnr", "充值没到账");
        // Reads the server's private HttpServer so the feedback endpoint can be replaced for this
        // test.
        Field field = SdkServer.class.getDeclaredField("http");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(server);
        // An empty reply and a JSON reply with no ret field; both must be treated as a failure.
        for (String reply : new String[]{"", "{\"msg\":\"收到\"}"}) {
            HttpContext context = http.createContext("/feedback/submit", ex -> {
                // Drains the request body before answering.
                ex.getRequestBody().readAllBytes();
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows, which is used for the
                // empty reply.
                ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            try {
                // Clears earlier toasts so the first round's failure toast cannot satisfy the
                // second round's wait.
                ShadowToast.reset();
                click(buoy, "img_sub");
                await(() -> "问题提交失败，请重试！".equals(toast()));
            } finally {
                // Removed in finally, so the next round can register the path again even if the
                // wait failed.
                http.removeContext(context);
            }
            // After each failure the submit button is enabled again, so the feedback can be
            // resent.
            assertTrue(view(buoy, "img_sub").isEnabled());
        }
    }
}
