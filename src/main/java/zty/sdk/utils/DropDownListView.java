/*
 * Category picker placed in a layout: a tap on it opens a list of the items under it, and the
 * item picked is written into the TextView with id "text" of the same window, where the caller
 * reads the choice.
 */
package zty.sdk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public final class DropDownListView extends LinearLayout {
    private ArrayList<String> items = new ArrayList<String>();

    public DropDownListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public final void setItems(final ArrayList<String> items) {
        this.items = items;
    }

    private void showList() {
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView) getRootView().findViewById(ResourceHelper.getIdId(getContext(), "text"));
                text.setText(items.get(position));
                popup.dismiss();
            }
        });
        popup.show();
    }
}
