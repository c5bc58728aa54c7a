/*
 * One device album (MediaStore bucket): its name, its images and their count, as AlbumActivity
 * fills them in.
 */
package zty.sdk.image;

import java.util.List;

public final class ImageBucket {
    public int count;
    public String bucketName;
    public List<ImageItem> imageList;
}
