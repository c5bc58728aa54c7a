/*
 * ListView that is the root of the "more_content" layout; the constructor lets the layout
 * inflater create it.
 */
package zty.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public final class MyListView extends ListView {

    public MyListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
