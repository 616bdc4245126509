/*
 * Shows a list of sellers, each a map of String fields, and lets the user narrow it by text.
 * getView binds the row map's name, address and category, and wires two taps. The map icon opens
 * Sailerfulldetails and the select text opens MainActivity, both carrying the same six extras.
 * getFilter hands out one ValueFilter built on first use; it searches the list given at
 * construction. On publish it swaps sailerlist for the matches and calls notifyDataSetChanged, so
 * getCount, getItem and getView then read the filtered rows.
 */
package com.quarano.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarano.customer.MainActivity;
import com.quarano.customer.R;
import com.quarano.customer.Sailerfulldetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SailerDetails_Adapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * Rows currently shown; replaced by each filter result, so every position passed to getItem or
     * getView indexes the filtered list, not the full one.
     */
    private List<HashMap<String, String>> sailerlist;
    /**
     * Full list that every filter pass searches; since it is never replaced, shortening or
     * clearing the query widens the results again.
     */
    private List<HashMap<String, String>> search;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private ValueFilter valueFilter;



    public SailerDetails_Adapter(Context context, List<HashMap<String, String>> sailers) {
        this.context = context;
        this.sailerlist = sailers;
        search = new ArrayList<>();
        // Points search at the caller's own list, replacing the empty ArrayList just made, so
        // later changes the caller makes to that list are seen by filter passes.
        search = sailers;

    }





    @Override
    public int getCount() {
        return sailerlist.size();
    }

    @Override
    public Object getItem(int location) {
        return sailerlist.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so after filtering the same id can belong to a
        // different seller.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the system service once and kept in the field for later
        // rows.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; only a missing one is inflated.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.sailerlist_layout, null);

        // Child views are looked up on every call because the holder is not stored on the row.
        ViewHolder holder = new ViewHolder();
        holder.sailer_name = (TextView) convertView.findViewById(R.id.sailer_name);
        holder.sailerAddress = (TextView) convertView.findViewById(R.id.sailerAddress);
        holder.category_sailer = (TextView) convertView.findViewById(R.id.category_sailer);
        holder.mapaddress=(ImageView)convertView.findViewById(R.id.mapaddress);
        holder.selectvalue=(TextView)convertView.findViewById(R.id.selectvalue);

        // Final so both click listeners capture this row's map; each rebind installs fresh
        // listeners over the ones a recycled view carried.
        final HashMap<String, String> sailer = sailerlist.get(position);

        // displaying  data
        holder.sailer_name.setText(sailer.get("sailer_name"));
        holder.sailerAddress.setText(sailer.get("sailerAddress"));
        holder.category_sailer.setText(sailer.get("category_sailer"));


        holder.mapaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in=new Intent(context,Sailerfulldetails.class);
                in.putExtra("sailer_name",sailer.get("sailer_name"));
                in.putExtra("sailerAddress",sailer.get("sailerAddress"));
                in.putExtra("lat",sailer.get("lat"));
                in.putExtra("category_sailer",sailer.get("category_sailer"));
                in.putExtra("lng",sailer.get("lng"));
                in.putExtra("sailerid",sailer.get("sailerid"));
                // Starting an activity from a Context that is not an Activity requires this flag,
                // and the adapter only holds a plain Context.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        });

        // Sends the same six extras as the map tap, so both screens get the seller id and the lat
        // and lng strings exactly as stored in the map.
        holder.selectvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent booklater=new Intent(context, MainActivity.class);
                booklater.putExtra("sailer_name",sailer.get("sailer_name"));
                booklater.putExtra("sailerAddress",sailer.get("sailerAddress"));
                booklater.putExtra("lat",sailer.get("lat"));
                booklater.putExtra("category_sailer",sailer.get("category_sailer"));
                booklater.putExtra("lng",sailer.get("lng"));
                booklater.putExtra("sailerid",sailer.get("sailerid"));
                booklater.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(booklater);

            }
        });



        return convertView;
    }

    @Override
    public Filter getFilter()

    {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }
    public static class ViewHolder {

        public  TextView category_sailer,selectvalue;
        public TextView sailer_name;
        public TextView sailerAddress;
        public  ImageView mapaddress;

    }
    private LayoutInflater inflater;

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint publishes the whole search list unchanged.
            if (constraint != null && constraint.length() > 0) {

                List<HashMap<String,String>> filterList=new ArrayList<>();
                for (int i=0;i<search.size();i++){
                    for (String value : search.get(i).values()) {
                        // Case-sensitive substring test over every value in the map, id and
                        // coordinates included; for example "Ma" matches "Main Road" but not "main
                        // road".
                        if (value.contains(constraint)){
                            filterList.add(search.get(i));
                            // one match is enough; avoid listing the same seller twice
                            break;
                        }
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = search.size();
                results.values = search;
            }
            return results;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; the cast relies on results.values
            // holding a list of seller maps.
            sailerlist = (ArrayList<HashMap<String, String>>) results.values;
            notifyDataSetChanged();
        }

    }






}
