/*
 * The images picked for the current feedback, in the order they were added. The album, the
 * gallery and the feedback form all read and change this one list.
 */
package zty.sdk.image;

import java.util.ArrayList;
import java.util.List;

public final class ImageStore {
    public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();
}
