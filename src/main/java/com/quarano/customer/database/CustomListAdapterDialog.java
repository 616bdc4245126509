/*
 * Backs the saved-address dialog with two lists: the full addresses passed in, and the shown
 * subset, which starts as that same list. The filter matches against the full list on its worker
 * thread and then publishes the result into shown. Count, items and rows all read from shown, and
 * the adapter never changes the full list.
 */
package com.quarano.customer.database;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list of the saved-address dialog. Its items are the address strings; the filter keeps the
 * addresses that contain the typed text, ignoring case.
 */
public class CustomListAdapterDialog extends BaseAdapter implements Filterable {

    private Activity context;
    private List<String> addresses;
    private List<String> shown;
    /**
     * One filter for the adapter, so each new text replaces a pending filtering of the old text.
     */
    private Filter filter;

    public CustomListAdapterDialog(Activity context, List<String> addresses) {
        this.context = context;
        this.addresses = addresses;
        // Until the first filter result, shown is the caller's own list, so changes the caller
        // makes to it appear here.
        this.shown = addresses;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in shown, so they change whenever filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(shown.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter != null) {
            return filter;
        }
        filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> matches = new ArrayList<String>();
                // Null or whitespace-only text becomes "", which every address contains, so all
                // addresses show again; " MG Road " becomes "mg road" and matches "12, MG Road,
                // Pune".
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                for (String address : addresses) {
                    if (address.toLowerCase(Locale.getDefault()).contains(typed)) {
                        matches.add(address);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; an empty match list leaves the dialog with no rows.
                shown = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
