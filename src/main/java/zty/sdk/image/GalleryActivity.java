/*
 * Full-screen preview of ImageStore.selectedImages, one image a page, opening at the index given
 * in the extra "ID" (0 when absent). Delete removes the image shown and tells the album through
 * the "data.broadcast.action" broadcast; deleting the last one closes the screen, as does back.
 */
package zty.sdk.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import zty.sdk.utils.ResourceHelper;

public class GalleryActivity extends Activity {
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(this, "zty_gallery"));
        pager = (ViewPager) findViewById(ResourceHelper.getIdId(this, "zty_gallery_pager"));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageStore.selectedImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryActivity.this);
                image.setImageBitmap(ImageStore.selectedImages.get(position).getBitmap());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Pages are rebuilt after a delete, so each shows the image now at its index.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        findViewById(ResourceHelper.getIdId(this, "zty_gallery_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourceHelper.getIdId(this, "zty_gallery_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageStore.selectedImages.remove(pager.getCurrentItem());
                sendBroadcast(new Intent("data.broadcast.action"));
                if (ImageStore.selectedImages.isEmpty()) {
                    finish();
                } else {
                    pager.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
