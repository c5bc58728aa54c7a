/*
 * One picked image: a camera shot carries its bitmap, an album pick its MediaStore id and paths.
 * getBitmap decodes imagePath on first use when no bitmap was set. encodedImage caches the Base64
 * text sent with the feedback.
 */
package zty.sdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageItem {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    private Bitmap bitmap;
    private String encodedImage;

    public final String getPath() {
        return imagePath;
    }

    public final Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }

    public final void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final String getEncodedImage() {
        return encodedImage;
    }

    public final void setEncodedImage(final String encodedImage) {
        this.encodedImage = encodedImage;
    }
}
