/*
 * Loads an image URL into an ImageView: the download and decoding run on a new thread and the
 * bitmap is set on the UI thread. A URL that fails to load leaves the view as it was.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ImageLoader {

    public static void loadImage(final String url, final Activity activity, final ImageView imageView) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Util_G.debug_e("ImageLoader", "load " + url + " failed: " + e);
                }
            }
        }.start();
    }
}
