/*
 * Writes a camera bitmap as JPEG to name + ".jpg" in the app's cache folder.
 */
package zty.sdk.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zty.sdk.utils.Util_G;

public final class ImageFileSaver {

    public static void saveBitmap(final Bitmap bitmap, final String name) {
        try {
            FileOutputStream out = new FileOutputStream(new File(ImageCacheInitializer.context.getCacheDir(), name + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Util_G.debug_e("ImageFileSaver", "save " + name + " failed: " + e);
        }
    }
}
