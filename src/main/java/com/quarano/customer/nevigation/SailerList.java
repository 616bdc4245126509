/*
 * Shows merchants stored in a local database in a list, with a header filled from saved
 * preferences and a navigation drawer built from resource arrays. Each change to the filter box
 * runs a database search and attaches a new adapter over the results. The sync menu item opens a
 * progress dialog and posts a Volley request; the response handlers close the dialog, and on
 * status "200" the merchant table is emptied, refilled from the reply and reloaded into the list.
 * Back closes the drawer if it is open, otherwise it opens MainActivity and finishes.
 */
package com.quarano.customer.nevigation;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quarano.customer.MainActivity;
import com.quarano.customer.MyApplication;
import com.quarano.customer.R;
import com.quarano.customer.adapter.SailerDetails_Adapter;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.sailer;
import com.quarano.customer.utils.AlarmManagerBroadcastReceiver;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SailerList extends MainActivity {
    EditText sellerfilter;
    /**
     * The list backing the current adapter; each load assigns a new list to this field, so a
     * clear() beforehand empties the old list, which the attached adapter still holds.
     */
    List<HashMap<String, String>> sailerlist = new ArrayList<HashMap<String, String>>();
    AlarmManagerBroadcastReceiver alarm;
    String name1;
    ListView sailer_list;
    int userid;
    /**
     * Created only when sync is chosen; both Volley listeners dismiss it, so they depend on
     * onOptionsItemSelected having set it first.
     */
    ProgressDialog progressDialog;
    DataBaseHelper db;
    SailerDetails_Adapter saileradapter;
    String email1, wallet_balance;
    TextView name, walletbal, email;

    private String[] navMenuTitles;

    String checkimage;


    private TypedArray navMenuIcons;
    private LinearLayout wella;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sailerlist);
        // show the custom action bar view only
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.image);
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navMenuIcons = getResources()
                .obtainTypedArray(R.array.nav_drawer_icons);

        // The drawer's content view; onBackPressed checks and closes the drawer by this view.
        wella = (LinearLayout) findViewById(R.id.well);
        set(navMenuTitles, navMenuIcons);

        db = new DataBaseHelper(getApplicationContext());


        sailer_list = (ListView) findViewById(R.id.sailer_list);
        sellerfilter = (EditText) findViewById(R.id.sellerfilter);
        userid = AppPreferences.getUserid(getApplicationContext());
        sailerlist.clear();
        // The same call reloads the list after a sync, so both places show the same query.
        sailerlist = db.sailerlist(1, getApplicationContext());
        saileradapter = new SailerDetails_Adapter(getApplicationContext(),
                sailerlist);
        sailer_list.setAdapter(saileradapter);

        // The visible filtering comes from the database search in the watcher below, not from the
        // ListView's own filter.
        sailer_list.setTextFilterEnabled(true);
        sellerfilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                sailerlist.clear();
                // Every edit queries with the whole current text, so typing "ab" runs a search for
                // "a" and then one for "ab"; clearing the box searches with an empty string.
                sailerlist=db.sailerlistsearch(String.valueOf(s));
                saileradapter = new SailerDetails_Adapter(getApplicationContext(),
                        sailerlist);
                // A fresh adapter is attached on each edit, so the following notify only refreshes
                // a view that was just bound.
                sailer_list.setAdapter(saileradapter);
                saileradapter.notifyDataSetChanged();


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // These values are read once here; only the wallet balance is read again, in onRestart.
        wallet_balance = AppPreferences.getWalletbalance(getApplicationContext());
        email1 = AppPreferences.getEmail(getApplicationContext());
        name1 = AppPreferences.getName(getApplicationContext());

        checkimage = AppPreferences.getCheckstatus(getApplicationContext());
        email = (TextView) findViewById(R.id.textView);
        name = (TextView) findViewById(R.id.name_user);
        walletbal = (TextView) findViewById(R.id.wallet_Ammount);
        email.setText(email1);
        name.setText(name1);
        // A stored balance of "250" shows as "Rs. 250"; onRestart builds the same text.
        walletbal.setText("Rs. " + wallet_balance);


    }

    @Override
    public void onBackPressed() {

        // mDrawerLayout is inherited from MainActivity.
        if (mDrawerLayout.isDrawerOpen(wella)) {
            mDrawerLayout.closeDrawer(wella);

        } else {

            // Opens a new MainActivity and finishes this screen instead of returning through the
            // back stack.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the balance when the user comes back, since it may have changed on another
        // screen.
        wallet_balance = AppPreferences.getWalletbalance(getApplicationContext());
        walletbal.setText("Rs. " + wallet_balance);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_sync:
                // A new dialog is made on each tap, so the field always points at the latest one.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Data Syncing Please wait....");

                progressDialog.show();
                // The request runs asynchronously; this returns at once and the dialog stays up
                // until a listener closes it.
                updateandsync();

                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    // Replaces the locally stored merchants with the list from the server, once that list has
    // parsed; any other reply keeps them and tells the user
    private void updateandsync() {

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before any checks, so an empty reply also closes the dialog,
                        // but then nothing else happens and no message appears.
                        progressDialog.dismiss();

                        if (response != null && response.length() > 0) {

                            try {

                                String msgString;


                                // The status is compared as the string "200"; a reply that is not
                                // JSON or has no "status" falls through to the outer catch.
                                if (new JSONObject(response).getString("status").equals("200")) {

                                    try {
                                        JSONArray dataArray;
                                        // "data" is read before the table is emptied, so a reply
                                        // without a data array throws here and keeps the stored
                                        // merchants.
                                        dataArray = new JSONObject(response)
                                                .getJSONArray("data");
                                        // Once this runs, entries that fail below are simply
                                        // missing, so the table can end up holding only part of
                                        // the reply.
                                        db.deleteAllsailer();
                                        sailerlist.clear();
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            // The per-entry catch skips just that merchant:
                                            // "address" is optional, but a missing category, id,
                                            // lat, lng, name or landmark throws and the entry is
                                            // not inserted.
                                            try {
                                                JSONObject sailerObject = dataArray
                                                        .getJSONObject(i);
                                                sailer sail = new sailer();

                                                if (sailerObject.has("address")) {
                                                    sail.setSaileraddress(sailerObject.getString("address"));
                                                }
                                                sail.setSailercatagory(sailerObject
                                                        .getString("category"));
                                                sail.setSailerid(sailerObject
                                                        .getString("id"));
                                                sail.setSailerlat(sailerObject
                                                        .getString("lat"));
                                                sail.setSailerlng(sailerObject
                                                        .getString("lng"));
                                                sail.setSailername(sailerObject
                                                        .getString("name"));
                                                sail.setlandmark(sailerObject.getString("landmark"));


                                                db.insertsailer(sail);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The list is reloaded from the database rather than from
                                        // the parsed objects, so it shows exactly what was
                                        // inserted.
                                        sailerlist = db.sailerlist(1, getApplicationContext());
                                        saileradapter = new SailerDetails_Adapter(getApplicationContext(),
                                                sailerlist);
                                        saileradapter.notifyDataSetChanged();
                                        sailer_list.setAdapter(saileradapter);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Image_from_card.internetcheck(null, SailerList.this);
                                    }

                                } else {

                                    // For any other status the server's "message" is shown; if it
                                    // is missing, the outer catch handles it.
                                    msgString = new JSONObject(response).getString("message");
                                    Toast.makeText(SailerList.this, msgString, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Reached for unparsable JSON or a missing "status" or "message",
                                // and passes a null error, unlike the network error path.
                                Image_from_card.internetcheck(null, SailerList.this);
                            }
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Network and HTTP failures arrive here with the Volley error instead of
                        // in onResponse.
                        Image_from_card.internetcheck(error, SailerList.this);


                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The only form field sent; no user id or other value goes with the request.
                params.put("mode", "merchant");

                return params;

            }

        };

        // The queue comes from the application, so it is shared with other screens rather than
        // built per request.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

}
