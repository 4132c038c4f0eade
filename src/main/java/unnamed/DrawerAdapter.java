/*
 * Turns a mixed list of DrawerHeader and DrawerItem entries into drawer rows, with the layout
 * chosen by each entry's class. getItemViewType sorts entries into two view types, so the list
 * hands a recycled view only to a row of the same kind. isEnabled uses the same test, so only item
 * rows respond to clicks. Any entry that is not a DrawerHeader is cast to DrawerItem in getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;

/**
 * Shows the drawer's DrawerHeader rows and DrawerItem rows; only the items can be clicked.
 */
public class DrawerAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final LayoutInflater inflater;
    private final ArrayList items;

    public DrawerAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types match the two constants, so getView can rely on convertView already having its
        // own row's layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof DrawerHeader) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each position, which disables header rows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object entry = items.get(position);
        if (entry instanceof DrawerHeader) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.drawer_header_row, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.drawerHeaderTitle);
            title.setText(((DrawerHeader) entry).getTitle());
            return convertView;
        }

        DrawerItem item = (DrawerItem) entry;
        if (convertView == null)
            convertView = inflater.inflate(R.layout.drawer_item_row, parent, false);
        TextView title = (TextView) convertView.findViewById(R.id.drawerItemTitle);
        ImageView icon = (ImageView) convertView.findViewById(R.id.drawerItemIcon);
        title.setText(item.getTitle());
        if (item.getIcon() != -1) {
            icon.setImageResource(item.getIcon());
            icon.setVisibility(View.VISIBLE);
        } else {
            // The drawable is cleared because a recycled row may still hold the previous item's
            // icon.
            icon.setImageDrawable(null);
            icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
