/*
 * The album grid: one thumbnail a cell, with a ToggleButton checked when the image is in the
 * shared selection and a "chosen" Button shown beside it. A tap on the toggle goes to the
 * OnItemCheckListener, which changes the selection.
 */
package zty.sdk.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the selection list it was given rather than a copy, and only reads it; the
 * listener changes it, so the grid shows the new state once it is redrawn.
 */
public final class AlbumGridAdapter extends BaseAdapter {
    public interface OnItemCheckListener {
        /**
         * isChecked is the toggle's state after the tap. Both buttons are passed so the listener
         * can revert the toggle or show or hide the chosen button.
         */
        void onItemCheckChanged(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton);
    }

    private final Context context;
    private final ArrayList<ImageItem> images;
    private final List<ImageItem> selected;
    /**
     * Stays null until setOnItemCheckListener is called; taps are ignored until then.
     */
    private OnItemCheckListener listener;

    public AlbumGridAdapter(Context context, ArrayList<ImageItem> images, List<ImageItem> selected) {
        this.context = context;
        this.images = images;
        this.selected = selected;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows its previous image's picture and check state, so every view
        // below is reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ImageCacheInitializer.getLayoutId("plugin_camera_select_item"), parent, false);
        }
        ImageItem item = images.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(ImageCacheInitializer.getViewId("image_view"));
        // The thumbnail is preferred; an item with only imagePath decodes the full image.
        // decodeFile returns null for a missing or unreadable file, which leaves the cell blank.
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        if (path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            imageView.setImageBitmap(AlbumActivity.noPicturesBitmap);
        }
        final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(ImageCacheInitializer.getViewId("toggle_button"));
        final Button chooseButton = (Button) convertView.findViewById(ImageCacheInitializer.getViewId("choosedbt"));
        // The check state comes from the selection on every bind, so a reused toggle never keeps
        // the last cell's check.
        boolean isSelected = selected.contains(item);
        toggleButton.setChecked(isSelected);
        chooseButton.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Each bind replaces the click listener, so a tap always reports the position this cell
        // now shows.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemCheckChanged(toggleButton, position, toggleButton.isChecked(), chooseButton);
                }
            }
        });
        return convertView;
    }
}
