/*
 * The album list that AlbumActivity's back button opens: one line a device album with its image
 * count; a tap returns to the picker grid with the launch intent.
 */
package zty.sdk.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ImageFile extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        if (AlbumActivity.albums != null) {
            for (ImageBucket bucket : AlbumActivity.albums) {
                names.add(bucket.bucketName + " (" + bucket.count + ")");
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getIntent());
                intent.setClass(ImageFile.this, AlbumActivity.class);
                startActivity(intent);
                finish();
            }
        });
        setContentView(listView);
    }
}
