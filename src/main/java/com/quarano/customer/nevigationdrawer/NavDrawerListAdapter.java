package com.quarano.customer.nevigationdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarano.customer.R;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer, each an icon and a title.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    /**
     * Takes the row out of the list, so the rows after it move up one position. Merchants lose
     * row 3 this way, which matches displayView's shorter merchant mapping.
     */
    public void hideView(int position) {
        navDrawerItems.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.drawer_list_item, parent, false);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.drawer_icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.drawer_title);

        NavDrawerItem item = navDrawerItems.get(position);
        // -1 marks a row without an icon.
        if (item.getIcon() == -1) {
            imgIcon.setVisibility(View.GONE);
        } else {
            imgIcon.setVisibility(View.VISIBLE);
            imgIcon.setImageResource(item.getIcon());
        }
        txtTitle.setText(item.getTitle());

        return convertView;
    }
}
