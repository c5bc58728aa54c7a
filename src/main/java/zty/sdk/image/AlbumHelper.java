/*
 * The one cache of the device's albums: AlbumActivity fills thumbnailMap (image id -> thumbnail
 * path) and bucketMap (bucket id -> ImageBucket) on its first scan and sets hasBuiltBuckets, so
 * later screens reuse them.
 */
package zty.sdk.image;

import android.content.ContentResolver;
import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AlbumHelper {
    private static AlbumHelper instance;
    public final String tag = "AlbumHelper";
    public Context context;
    public ContentResolver contentResolver;
    public Map<String, String> thumbnailMap = new HashMap<String, String>();
    public Map<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
    public boolean hasBuiltBuckets = false;

    public static synchronized AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }
}
