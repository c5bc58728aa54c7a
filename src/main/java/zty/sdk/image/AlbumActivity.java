/*
 * Lets the user pick up to ActivityRegistry.maxSelection images from every device album shown in
 * one grid, keeping the picks in the shared ImageStore.selectedImages list. onCreate calls
 * loadMedia, which scans MediaStore once through the AlbumHelper instance, flattens every bucket
 * into the images list, binds the grid adapter and looks up the buttons. Only after that does
 * onCreate attach the check listener and the finish handler. The check listener,
 * updateFinishButton and the button listeners all read the same selection list and keep the
 * "finish(n/max)" label in step with it.
 */
package zty.sdk.image;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.QuestionFeedbackFragment;
import zty.sdk.utils.ResourceHelper;

@SuppressLint("NewApi")
public class AlbumActivity extends FragmentActivity {
	/**
	 * The grid's empty view is emptyText, so emptyText shows whenever images is empty.
	 */
	private GridView gridView;
	private AlbumGridAdapter adapter;
	private TextView emptyText;
	Button finishButton;
	/**
	 * All images of all buckets in one list, in bucket order; grid positions index straight into
	 * it.
	 */
	ArrayList<ImageItem> images;
	private Intent intent;
	/**
	 * Replaced with a fresh list of the helper's buckets on every loadMedia call.
	 */
	public static List<ImageBucket> albums;
	private Button backButton, cancelButton, previewButton;
	private Context context;
	private AlbumHelper albumHelper;
	public static Bitmap noPicturesBitmap;
	private FragmentManager fragmentManager;

	public BaseFragment currentFragment = null;
	/**
	 * Any "data.broadcast.action" broadcast redraws the grid so check states follow changes made
	 * to the selection elsewhere.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		public final void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};
	
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ImageCacheInitializer.getLayoutId("plugin_camera_album"));
        // Records this instance in ActivityRegistry.activities.
        ActivityRegistry.activities.add(this);
        context = this;
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        // Registered on the application context rather than the activity, under the action that
        // the receiver above listens for; onDestroy unregisters it.
        getApplicationContext().registerReceiver(receiver, intentFilter);
        noPicturesBitmap = BitmapFactory.decodeResource(getResources(), ImageCacheInitializer.getDrawableId("plugin_camera_no_pictures"));
        // Must run before the next line, because loadMedia creates the adapter and assigns
        // finishButton.
        loadMedia();
        adapter.setOnItemCheckListener(new AlbumGridAdapter.OnItemCheckListener() {
			@Override
			public void onItemCheckChanged(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton) {
                // At or over the limit a tap never adds: the toggle is forced off, and the tap
                // only removes an item already picked. With max 9 and 9 picked, tapping a picked
                // image leaves 8 and shows "(8/9)". Tapping a new one only shows the toast.
                if (ImageStore.selectedImages.size() >= ActivityRegistry.maxSelection) {
                    toggleButton.setChecked(false);
                    chooseButton.setVisibility(View.GONE);
                    ImageItem item = images.get(position);
                    if (ImageStore.selectedImages.contains(item)) {
                        ImageStore.selectedImages.remove(item);
                        finishButton.setText(ImageCacheInitializer.getString("finish") + "(" + ImageStore.selectedImages.size() + "/" + ActivityRegistry.maxSelection + ")");
                    } else {
                        Toast.makeText(AlbumActivity.this, ImageCacheInitializer.getString("only_choose_num"), 200).show();
                    }
                    // This branch returns before updateFinishButton, so only the label text is
                    // changed here.
                    return;
                }
                if (isChecked) {
                    chooseButton.setVisibility(View.VISIBLE);
                    // Under the limit, checking appends the item at that grid position and
                    // unchecking removes it; the label then shows the new count over the limit.
                    ImageStore.selectedImages.add(images.get(position));
                    finishButton.setText(ImageCacheInitializer.getString("finish") + "(" + ImageStore.selectedImages.size()+ "/"+ ActivityRegistry.maxSelection + ")");
                } else {
                    ImageStore.selectedImages.remove(images.get(position));
                    chooseButton.setVisibility(View.GONE);
                    finishButton.setText(ImageCacheInitializer.getString("finish") + "(" + ImageStore.selectedImages.size()+ "/"+ ActivityRegistry.maxSelection + ")");
                }
                updateFinishButton();
            }
        });
        finishButton.setOnClickListener(new FinishClickListener());
        updateFinishButton();
    }

	/**
	 * Builds the helper's thumbnail and bucket maps on the first call only, then derives albums
	 * and images from bucketMap and wires up the views. The grid, adapter and buttons are created
	 * here, so onCreate's later setup depends on this call.
	 */
	private void loadMedia() {
       	albumHelper = AlbumHelper.getInstance();
		Context applicationContext = getApplicationContext();
		// The helper needs a context and content resolver before the queries below; later calls
		// keep whatever was stored first.
		if (albumHelper.context == null) {
			albumHelper.context = applicationContext;
			albumHelper.contentResolver = applicationContext.getContentResolver();
		}
        // hasBuiltBuckets is set at the end of the scan, so later calls skip both queries and
        // reuse the helper's maps.
        if (!this.albumHelper.hasBuiltBuckets) {
        	long startTime = System.currentTimeMillis();
        	String[] thumbProjection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
        	Cursor cursor = this.albumHelper.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, null, null, null);
        	// With no thumbnail rows, thumbnailMap is left as it is and images still load, each
        	// with a null thumbnailPath.
        	if (cursor.moveToFirst()) {
        		int thumbIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
        		int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        		int thumbDataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        		do {
        			int thumbID = cursor.getInt(thumbIdColumn);
        			int imageID = cursor.getInt(imageIdColumn);
        			String path = cursor.getString(thumbDataColumn);
        			// Keyed by the image id as text, for example 42 becomes "42", so the string
        			// _ID read from the media query can find it.
        			this.albumHelper.thumbnailMap.put(new StringBuilder().append(imageID).toString(), path);
        		} while (cursor.moveToNext());
        	}
        	cursor.close();
        	// Second query: one row per image, grouped below by BUCKET_ID into ImageBucket
        	// entries.
        	String[] mediaProjection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        	cursor = this.albumHelper.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaProjection, null, null, null);
        	if (cursor.moveToFirst()) {
        		int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        		int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        		int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        		int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
        		int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
        		int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        		int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        		int picasaIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
        		int imageCount = cursor.getCount();
        		
        		if (imageCount > 0) {
        			do {
        				String id = cursor.getString(idColumn);
        				String displayName = cursor.getString(displayNameColumn);
        				String dataPath = cursor.getString(dataColumn);
        				String title = cursor.getString(titleColumn);
        				String size = cursor.getString(sizeColumn);
        				String bucketName = cursor.getString(bucketNameColumn);
        				String bucketId = cursor.getString(bucketIdColumn);
        				String picasaId = cursor.getString(picasaIdColumn);
        				Log.i(albumHelper.tag, id + ", bucketId: " + bucketId
        						+ ", picasaId: " + picasaId + " name:" + displayName
        						+ " path:" + dataPath + " title: " + title
        						+ " size: " + size + " bucket: " + bucketName
        						+ "---");
        				// The first image seen for a bucket id creates that bucket with an empty
        				// list and the name from that row.
        				ImageBucket bucket = this.albumHelper.bucketMap.get(bucketId);
        				if (bucket == null) {
        					bucket = new ImageBucket();
        					this.albumHelper.bucketMap.put(bucketId, bucket);
        					bucket.imageList = new ArrayList<ImageItem>();
        					bucket.bucketName = bucketName;
        				}
        				bucket.count++; //增加图片计数器
        				ImageItem item = new ImageItem();
        				item.imageId = id;
        				item.imagePath = dataPath;
        				// Map.get gives null when the image has no thumbnail row.
        				item.thumbnailPath = this.albumHelper.thumbnailMap.get(id);
        				bucket.imageList.add(item);
        			} while (cursor.moveToNext());
        		}
        	}
        	cursor.close();
        	// Logging only: each bucket's key, name and count, then every item's id, path and
        	// thumbnail path.
        	for (Map.Entry<String, ImageBucket> entry : this.albumHelper.bucketMap.entrySet()) {
        		ImageBucket bucket = entry.getValue();
        		Log.d(this.albumHelper.tag, entry.getKey() + ", "
        				+ bucket.bucketName + ", " + bucket.count + " ---------- ");
        		for (int i = 0; i < bucket.imageList.size(); ++i) {
        			ImageItem item = bucket.imageList.get(i);
        			Log.d(
        					this.albumHelper.tag,
        					new StringBuilder("----- ")
        							.append(item.imageId).append(", ")
        							.append(item.imagePath).append(", ")
        							.append(item.thumbnailPath).toString());
        		}
        	}
        	// Marked built only after both queries have finished, so the cached maps are complete
        	// before the flag is true.
        	this.albumHelper.hasBuiltBuckets = true;
        	long endTime = System.currentTimeMillis();
        	Log.d(albumHelper.tag, "use time: " + (endTime -startTime) + " ms");
        }

        // Rebuilt on every call from bucketMap, so albums follows the map's iteration order.
        List<ImageBucket> buckets = new ArrayList<ImageBucket>();
        for (Map.Entry<String, ImageBucket> entry : this.albumHelper.bucketMap.entrySet()) {
            buckets.add(entry.getValue());
        }
        albums = buckets;

        images = new ArrayList<>();
        for (int i = 0; i < albums.size(); ++i) {
        	images.addAll(albums.get(i).imageList);
        }

        backButton = (Button) this.findViewById(ImageCacheInitializer.getViewId("back"));
        cancelButton = (Button) this.findViewById(ImageCacheInitializer.getViewId("cancel"));
        cancelButton.setOnClickListener(new CancelClickListener());
        backButton.setOnClickListener(new BackClickListener());
        previewButton =  (Button) findViewById(ImageCacheInitializer.getViewId("preview"));
        previewButton.setOnClickListener(new PreviewClickListener());
        // The launch intent is kept and reused by the preview and back listeners to start the next
        // screen.
        intent = getIntent();
        gridView = (GridView) findViewById(ImageCacheInitializer.getViewId("myGrid"));
        // The adapter gets the shared selection list itself, so its check marks follow
        // ImageStore.selectedImages.
        adapter = new AlbumGridAdapter(this, images, ImageStore.selectedImages);
        gridView.setAdapter(adapter);
        emptyText = (TextView) findViewById(ImageCacheInitializer.getViewId("myText"));
        gridView.setEmptyView(emptyText);
        finishButton = (Button) findViewById(ImageCacheInitializer.getViewId("ok_button"));
        // The label is set before onCreate attaches the listeners, so it shows the current count
        // as soon as the screen opens.
        finishButton.setText(ImageCacheInitializer.getString("finish") + "(" + ImageStore.selectedImages.size()+ "/"+ ActivityRegistry.maxSelection + ")");
        fragmentManager = getSupportFragmentManager();
	}

    /**
     * Sets the label from the current count, then turns preview and finish on with white text when
     * anything is picked, or off and not clickable with a fixed hex color when nothing is.
     */
    public final void updateFinishButton()
    {
        if(ImageStore.selectedImages.size() > 0)
        {
        	finishButton.setText(ImageCacheInitializer.getString("finish") + "(" + ImageStore.selectedImages.size()+ "/"+ ActivityRegistry.maxSelection + ")");
            previewButton.setPressed(true);
            finishButton.setPressed(true);
            previewButton.setClickable(true);
            finishButton.setClickable(true);
            finishButton.setTextColor(Color.WHITE);
            previewButton.setTextColor(Color.WHITE);
        }else{
        	finishButton.setText(ImageCacheInitializer.getString("finish") + "(" + ImageStore.selectedImages.size()+ "/"+ ActivityRegistry.maxSelection + ")");
            previewButton.setPressed(false);
            previewButton.setClickable(false);
            finishButton.setPressed(false);
            finishButton.setClickable(false);
            finishButton.setTextColor(Color.parseColor("#E1E0DE"));
            previewButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }
    /**
     * Every key press, not only back, shows the feedback fragment and closes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switchFragment(new QuestionFeedbackFragment());
        finish();
        return false;
    }

    /**
     * Runs when the activity comes back to the front, so the buttons match a selection that
     * another screen may have changed while this one was stopped.
     */
    protected void onRestart() {
        updateFinishButton();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        getApplicationContext().unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    /**
     * Opens GalleryActivity with the extra "position" set to "1" and closes this screen; with
     * nothing picked it does nothing.
     */
    private final class PreviewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
	        if(ImageStore.selectedImages.size() > 0)
	        {
	    	    intent.putExtra("position", "1");
	    	    intent.setClass(AlbumActivity.this, GalleryActivity.class);
	            startActivity(intent);
	            finish();
	        }
		}
    	
    }
    
    /**
     * Keeps the selection, sets the slide transition from the anim resources, shows the feedback
     * fragment and closes the screen.
     */
    private final class FinishClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			overridePendingTransition(
					ResourceHelper.getAnimId(context, "activity_translate_in"),
					ResourceHelper.getAnimId(context, "activity_translate_out"));
		    switchFragment(new QuestionFeedbackFragment());
		    finish();
		}
    	
    }
    
    /**
     * Unlike finish, clears the shared selection before showing the feedback fragment and closing.
     */
    private final class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ImageStore.selectedImages.clear();
			switchFragment(new QuestionFeedbackFragment());
		    finish();
		}
    	
    }
    
    /**
     * Sends the launch intent on to ImageFile and closes this screen; the selection is left
     * unchanged.
     */
    private final class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
	        intent.setClass(AlbumActivity.this, ImageFile.class);
	        startActivity(intent);
	        finish();
		}
    	
    }
    
    /**
     * Puts targetFragment in the view with resource id "image_container", replacing any fragment
     * already there, and records it as currentFragment; the callers above then call finish().
     */
    public final void switchFragment(BaseFragment targetFragment){

    	FragmentTransaction ft = fragmentManager.beginTransaction();

    	ft.replace(ResourceHelper.getIdId(this, "image_container"), targetFragment);

    	// commit schedules the transaction rather than running it at once, but currentFragment is
    	// updated straight away.
    	ft.commit();
    	
    	currentFragment = targetFragment;
    }
}
