/*
 * Drives a booking screen where the user fills a pickup, a drop and optionally a second pickup,
 * each taken from Places autocomplete suggestions, a saved address or a sailer entry, plus item,
 * weight, helper and pickup time. The submit handler checks these in a fixed order. A valid form
 * runs getlatlng, which snapshots the chosen coordinates, then theardasync, which fetches road
 * distances, then booklater, which posts a newBooking request and opens Conformbooking with the
 * reply. When the stored UCheck flag is false, startup first chains getcatagory, getsubcatagory,
 * getsailer, sepratetime and loadbookings to refill the local tables before setdata fills the
 * spinners; otherwise setdata reads the tables directly. A navigation drawer, built by set and
 * routed by displayView, opens other screens or signs out through logout, and most state lives in
 * activity fields written by listeners and read later by the asynchronous steps.
 */
package com.quarano.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quarano.customer.adapter.PlaceAutoCompleteAdapter;
import com.quarano.customer.database.CustomListAdapterDialog;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.dialog.InternetPopup;
import com.quarano.customer.model.Booking;
import com.quarano.customer.model.sailer;
import com.quarano.customer.nevigation.About;
import com.quarano.customer.nevigation.Booking_History;
import com.quarano.customer.nevigation.Faqs;
import com.quarano.customer.nevigation.Notification;
import com.quarano.customer.nevigation.Retlist;
import com.quarano.customer.nevigation.SailerList;
import com.quarano.customer.nevigationdrawer.NavDrawerItem;
import com.quarano.customer.nevigationdrawer.NavDrawerListAdapter;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.ConnectionDetector;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own GoogleApiClient connection listener, but the three callbacks have empty
 * bodies, so no step waits for the client to connect. The client built in onCreate serves the
 * Places autocomplete adapter and the getPlaceById lookups made by the three suggestion listeners.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private long FASTEST_INTERVAL = 0;
    /**
     * Drawer row that was last opened; -1 means none yet, so the first tap on any row opens it.
     * SlideMenuClickListener skips displayView when the tapped row equals this value and never
     * stores the last row.
     */
    int lastClicked = -1;

    /**
     * Assigned to this in onCreate, so it refers to the most recently created MainActivity.
     */
    static public Activity activity;
    /**
     * These three hold the exact text of the place chosen for pickup, second pickup and drop. The
     * submit handler accepts a field only when its text still equals the stored string and that
     * string is not empty, so typing in a field after choosing a place makes the check fail until
     * a place is chosen again.
     */
    String pickuplocation = "";
    String secondpickup = "";
    String droplocation = "";
    /**
     * Both this and user_id are read from the stored user id in init; booklater sends customerid,
     * while logout sends user_id.
     */
    int customerid;
    String weight_text, weight_id;
    String weight_text2, weight_id2;
    /**
     * Id of the checked helper radio button, read on each submit and used to look up the button
     * whose text becomes helper_value.
     */
    int selectedId;
    /**
     * Pattern yyyy-MM-dd HH:mm:ss uses a 24-hour clock with seconds, so five past two in the
     * afternoon appears as 14:05:00 in the time part. Both pickers write their chosen time through
     * this formatter, and booklater sends the pickup text exactly as it was written.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    ProgressDialog progressDialog;
    RadioGroup radioHelperGroup;
    RadioButton helper;
    String itemdetails = "";
    TextView time_booklater, time_booklater_drop;
    String time_booklaterstring;
    /**
     * currentdate is filled by the initialize task from Image_from_card.getDateTime() and is the
     * earliest time the pickup picker allows. seconddate starts equal to it and is replaced by the
     * chosen pickup time, becoming the earliest time the drop picker allows.
     */
    Date currentdate, seconddate;
    /**
     * Set in setAdapter to currentdate plus seven days and plus eight days; these are the latest
     * times the pickup and drop pickers allow, so a drop time can fall up to one day after the
     * last possible pickup.
     */
    Date maxdate, maxdate2;
    /**
     * Starts as "No" and is overwritten on every submit with the text of the checked helper radio
     * button before it is sent.
     */
    String helper_value = "No";
    AutoCompleteTextView autoCompView, autoCompViewsecond, autoCompViewsecond2;
    EditText itemdetail;
    EditText customername, customermobile;
    String customername1, customermobile1;
    Button booknow_submit_action;
    /**
     * Double copies of the snapshot coordinates, filled by getlatlng.doInBackground and read by
     * theardasync for distances and by booklater for the request parameters.
     */
    Double pickuplat, pickuplng, droplat, droplng;
    Double pickuplat2, pickuplng2;
    /**
     * Names of request fields. KEY_MODE selects the server operation (newBooking, category,
     * weight, orderHistory, merchant), while logout writes the same names as string literals.
     */
    public static final String KEY_CUSTOMER_ID = "customer_id";
    public static final String KEY_TOKEN = "ip_token";
    public static final String KEY_MODE = "mode";
    /**
     * Two helpers on the application context: db serves the table writes, deletes and booking
     * inserts, and data serves the weight id lookups made by the two weight spinners.
     */
    DataBaseHelper db;
    String token, checkimage;
    /**
     * Selects which field the saved-address dialog serves: 1 pickup, 2 drop, 3 second pickup. Each
     * icon click sets it before ShowAlertDialogWithListview, which reads it for the dialog title
     * and for the field, place text and coordinates that a picked row fills; spacialpicker reads
     * it to clear the field when no coordinates are found.
     */
    int dialogaddress = 0;
    int user_id;
    EditText pickup_address_edit, drop_address_edit, pickup_address2_edit, ordertotleedit;
    EditText dropcustomernu, dropcustomernamea, dropcustomernu2, dropcustomernamea2;
    String pickup_address_edit1 = "", drop_address_edit1 = "", pickup_address2_edit1 = "";
    String dropcustomernamea1, dropcustomernu1, dropcustomernamea12, dropcustomernu12;
    ImageView database_pickup, database_dropoff, database_pickup2;
    LinearLayout multiplepickuplayout, ordertotle, custnamelay, custmoblay, dropcustomername, dropcustomermobile, merchant_selection;
    LinearLayout dropcustomername2, dropcustomermobile2;
    /**
     * Flips on each tap of openmultiple. While true, the submit handler also requires the second
     * pickup place and contacts, getlatlng copies the second pickup coordinates, theardasync
     * fetches two extra distances and booklater adds the secpickup parameters.
     */
    Boolean multipick = false;
    TextView text_add;
    ImageView image_add;
    LinearLayout openmultiple;
    ScrollView scroll;
    DataBaseHelper data;
    ArrayAdapter<String> dataAdapter, dataAdapter1, dataAdapter2;
    /**
     * catagory_id is the category spinner position plus one and catagory is its label; the third
     * row, for example, gives "3".
     */
    String catagory_id, catagory;
    /**
     * Category label and position-plus-one id used to fill the sailer list; written by both the
     * main category spinner and the one in the sailor dialog.
     */
    String catagory_sailer, catagorysailerid;
    Spinner spinner, spinner1, secondweight, spinner_sailer, spinner_catagory;
    String sailername;
    String category_sailer;
    ProgressDialog pb;
    /**
     * Values from the launching intent extras. When sailerAddress is present, setAdapter puts it
     * in the pickup field instead of filling the drop default, and the lat and lng strings become
     * queried_location in onCreate.
     */
    String sailer_name, sailerAddress, sailerlat, sailerlng, sailerid;
    /**
     * Coordinates for pickup, drop and second pickup. They are set by the suggestion callbacks,
     * the saved-address dialog, sailer selection, the intent extras and, for the drop default,
     * setAdapter. The submit handler refuses to book while any required one is null and shows the
     * slow connection popup instead, since suggestion lookups finish asynchronously.
     */
    LatLng queried_location, queried_location1, queried_location2;
    /**
     * Set to true in initialize.onPostExecute for merchant logins. It switches validation to the
     * customer name and mobile fields and makes booklater add username, usermobile and
     * order_total.
     */
    Boolean chackerwho = false;
    String ordertotleedit1 = "";
    /**
     * Pickup time listener. It stores the chosen date as seconddate so the drop picker cannot
     * start earlier, and it clears the drop time because a drop time chosen earlier may now come
     * before the new pickup.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            seconddate = date;
            time_booklater_drop.setText("");
            time_booklater.setText(mFormatter.format(date));
        }

        @Override
        public void onDateTimeCancel() {
            Toast.makeText(MainActivity.this,
                    "Canceled",
                    Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Drop time listener; it only writes the formatted time into the drop field, and booklater
     * sends only the pickup time.
     */
    private SlideDateTimeListener listener1 = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            time_booklater_drop.setText(mFormatter.format(date));
        }

        @Override
        public void onDateTimeCancel() {
            Toast.makeText(MainActivity.this,
                    "Canceled",
                    Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Screen size filled from the default display in onCreate; its width is used as the dropdown
     * width of the autocomplete fields so the suggestions span the screen.
     */
    Point pointSize;
    CheckBox Helper;
    String genrated_currnt_address;
    // Name, email address
    TextView email;
    /**
     * Drawer header views filled in onCreate from the stored profile; onRestart refreshes
     * walletbal so a balance changed on another screen shows on return.
     */
    TextView name, walletbal;
    String email1, name1,wallet_balance;
    private LinearLayout wella;
    // slide menu items
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    PlaceAutoCompleteAdapter.PlaceAutocomplete item, item2, item3;
    protected GoogleApiClient mGoogleApiClient;
    private ListView mDrawerList;
    protected DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private PlaceAutoCompleteAdapter mAdapter;
    /**
     * Box used to bias place suggestions, given south-west corner first and north-east corner
     * second, as the LatLngBounds constructor requires.
     */
    private static final LatLngBounds BOUNDS_MADHYA_PRADESH = new LatLngBounds(
            new LatLng(21.0799139, 74.0362481), new LatLng(26.8681089, 82.809674));
    private Tracker mTracker;
    /**
     * Snapshot of queried_location, queried_location1 and queried_location2 taken by
     * getlatlng.onPreExecute on the main thread. setAdapter also writes pickuplatlng with the
     * stored default drop coordinates, but getlatlng overwrites it before any use.
     */
    LatLng pickuplatlng, droplatlng, pickuplatlng2;
    /**
     * Road distances as strings with every 'k' and 'm' removed by theardasync: kmdistance is
     * pickup to drop, kmdistance2 second pickup to drop and kmdistance2pickup second pickup to
     * first pickup.
     */
    String Distance, kmdistance, kmdistance2, kmdistance2pickup;
    /**
     * Registered for the local broadcast action "logic" in onCreate and unregistered in onDestroy.
     * When the "update_data_base" extra equals "updatedatabasevalue", it calls loadbookings, which
     * refreshes the stored booking history and then the spinners.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("update_data_base");
            if (message.equals("updatedatabasevalue")) {
                loadbookings();
            }
        }

    };

    /**
     * Setup runs in a fixed order: the action bar and drawer, the stored profile values, the
     * broadcast receiver, the intent extras, the analytics tracker and the Places client. init
     * must run before the initialize task and before any listener is attached, because all of them
     * use the views it looks up. The last step chooses between a full catalogue download and
     * reading the local tables.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_orignal);
        // Replaces the default title with the custom action bar layout, then shows a home icon
        // that onOptionsItemSelected uses to toggle the drawer.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.image);
        // load slide menu items
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // nav drawer icons from resources
        navMenuIcons = getResources()
                .obtainTypedArray(R.array.nav_drawer_icons);

        set(navMenuTitles, navMenuIcons);
        // Profile values read once here; email, name and wallet are written into the drawer header
        // at the end of onCreate, after the views exist.
        wallet_balance = AppPreferences.getWalletbalance(getApplicationContext());
        email1 = AppPreferences.getEmail(getApplicationContext());
        name1 = AppPreferences.getName(getApplicationContext());
        email = (TextView) findViewById(R.id.textView);
        name = (TextView) findViewById(R.id.name_user);
        walletbal= (TextView) findViewById(R.id.wallet_Ammount);
        Log.e("nameemail", email1 + "==" + name1+"=="+name);
        activity = this;
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // The receiver must be registered before any broadcast can reach it; onDestroy removes the
        // same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("logic"));

        // Extras are optional. When present they preset the pickup from a sailer: its name goes
        // into the pickup address field in init, its category preselects the category spinner in
        // loadSpinnerData and its address fills the pickup place in setAdapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sailer_name = bundle.getString("sailer_name");
            sailerAddress = bundle.getString("sailerAddress");
            category_sailer = bundle.getString("category_sailer");
            sailerlat = bundle.getString("lat");
            sailerlng = bundle.getString("lng");
            // A LatLng is built only when both strings are present; Double.valueOf parses each, so
            // "22.7" becomes 22.7, and a string that is not a number throws NumberFormatException.
            if (sailerlat != null && sailerlng != null) {
                queried_location = new LatLng(Double.valueOf(sailerlat), Double.valueOf(sailerlng));
            }
            sailerid = bundle.getString("sailerid");
        }


        // Two separate helpers on the same context; see the field notes for which calls use each.
        db = new DataBaseHelper(getApplicationContext());
        data = new DataBaseHelper(getApplicationContext());
        mTracker.setScreenName("Image~" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        pointSize = new Point();


        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        // Must run before the initialize task, whose onPreExecute uses pointSize.x as the dropdown
        // width.
        getWindowManager().getDefaultDisplay().getSize(pointSize);
        // The client enables the Places GEO_DATA_API; connect is asynchronous, and the empty
        // callbacks mean nothing here waits for the connection before the adapter or the place
        // lookups use it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        MapsInitializer.initialize(this);
        mGoogleApiClient.connect();
        // Looks up every view and reads the stored ids; the listener setup below dereferences
        // those views.
        init();//intailisze layouts
        // Shows a progress dialog, loads the saved address and the current date off the main
        // thread, then sets up the merchant or customer layout and the autocomplete adapters.
        initialize initializeTask = new initialize();
        initializeTask.execute();

        // One adapter serves all three place fields, with suggestions biased to
        // BOUNDS_MADHYA_PRADESH and served by the shared client.
        mAdapter = new PlaceAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, BOUNDS_MADHYA_PRADESH, null);
        // Only the pickup field gets its listener here; the adapter itself is attached later in
        // setAdapter, after the initialize task finishes.
        autoCompView.setOnItemClickListener(mAutocompleteClickListener);
        // Taking focus on every touch moves it off the text fields when the user scrolls;
        // returning false leaves the event unconsumed so scrolling still works.
        scroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Each tap toggles the second pickup section: closing hides it with the move-up animation,
        // shows the add icon and hides the second contact rows; opening does the reverse with the
        // move-down animation. The multipick flag changes together with the view so the submit
        // checks match what is visible.
        openmultiple.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (multipick) {
                    multiplepickuplayout.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveup);
                    multiplepickuplayout.startAnimation(animation);
                    // The getDrawable overload that takes a Theme exists only from API 21, so
                    // older devices use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        image_add.setImageDrawable(getResources().getDrawable(R.drawable.squareadd, getApplicationContext().getTheme()));
                    } else {
                        image_add.setImageDrawable(getResources().getDrawable(R.drawable.squareadd));
                    }

                    multipick = false;
                    text_add.setText("Add More Pickup");
                    dropcustomername2.setVisibility(View.GONE);
                    dropcustomermobile2.setVisibility(View.GONE);
                } else {
                    multiplepickuplayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movedown);
                    multiplepickuplayout.startAnimation(animation);
                    multipick = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        image_add.setImageDrawable(getResources().getDrawable(R.drawable.squarenegative, getApplicationContext().getTheme()));
                    } else {
                        image_add.setImageDrawable(getResources().getDrawable(R.drawable.squarenegative));
                    }

                    text_add.setText("Remove More Pickup");
                    dropcustomername2.setVisibility(View.VISIBLE);
                    dropcustomermobile2.setVisibility(View.VISIBLE);

                }

            }
        });
        autoCompViewsecond.setOnItemClickListener(mAutocompleteClickListener2);
        autoCompViewsecond2.setOnItemClickListener(mAutocompleteClickListener3);
        // Pickup picker bounded from currentdate to maxdate; both come from the initialize
        // background step and setAdapter, and it opens at the current time.
        time_booklater.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(new Date())
                        .setMinDate(currentdate)
                        .setMaxDate(maxdate)
                        .build()
                        .show();
            }
        });
        // Drop picker bounded from seconddate, the chosen pickup time or the current date, to
        // maxdate2, one day past the last allowed pickup.
        time_booklater_drop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener1)
                        .setInitialDate(new Date())
                        .setMinDate(seconddate)
                        .setMaxDate(maxdate2)
                        .build()
                        .show();
            }
        });
        // Selecting a category stores its label and position-plus-one id and refills the sailer
        // spinner with sailers of that category. The spinner also reports its first row when an
        // adapter is set, so loadSpinnerData triggers one refill right away.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                // Position 0 gives id "1", position 4 gives "5"; the id depends only on the row
                // order of the labels from the local table.
                catagory_id = String.valueOf(position + 1);
                catagory = label;
                catagory_id = String.valueOf(position + 1);
                catagory_sailer = label;
                catagory_sailer = label;
                Log.e("aaaaaaaaaaaaaaaaaaaaaa", catagory_sailer);
                loadSailerSpinnerData(catagory_sailer);
                catagorysailerid = String.valueOf(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The weight id sent as weight_id is looked up by the visible label, so the label text
        // must match a stored subcategory name.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                weight_text = parent.getItemAtPosition(position).toString();
                weight_id = data.getAllsubcatagoryid(weight_text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Second pickup weight, sent as weight_id1 only when multipick is on.
        secondweight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                weight_text2 = parent.getItemAtPosition(position).toString();
                weight_id2 = data.getAllsubcatagoryid(weight_text2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Checks run from the top of the form down and stop at the first failure, which sets an
        // error on the field and scrolls to it. The order is pickup address, pickup place, drop
        // address, item details and drop place, then the merchant or customer branch. Every
        // successful path shows a progress dialog and starts getlatlng; there is no other way into
        // booklater.
        booknow_submit_action.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("erreo==", queried_location + "====" + queried_location1 + "==" + queried_location2);
                // If no radio button is checked the id is -1, and findViewById then finds no view.
                selectedId = radioHelperGroup.getCheckedRadioButtonId();
                helper = (RadioButton) findViewById(selectedId);
                helper_value = helper.getText().toString();
                // These copies feed booklater.getParams, which runs later on the request thread,
                // so the values sent are the ones read at this tap.
                itemdetails = itemdetail.getText().toString().trim();
                time_booklaterstring = time_booklater.getText().toString().trim();
                customermobile1 = customermobile.getText().toString();
                customername1 = customername.getText().toString();
                pickup_address_edit1 = pickup_address_edit.getText().toString();
                drop_address_edit1 = drop_address_edit.getText().toString();
                pickup_address2_edit1 = pickup_address2_edit.getText().toString();
                ordertotleedit1 = ordertotleedit.getText().toString();
                dropcustomernamea1 = dropcustomernamea.getText().toString();
                dropcustomernu1 = dropcustomernu.getText().toString();
                dropcustomernamea12 = dropcustomernamea2.getText().toString();
                dropcustomernu12 = dropcustomernu2.getText().toString();
                // Only emptiness is tested for the free-text address fields; the place fields must
                // match the stored suggestion text exactly.
                if (pickup_address_edit1.equals("")) {
                    pickup_address_edit.setError("Please Fill Pickup Address");
                    Image_from_card.focusOnViewvertical(scroll, pickup_address_edit);
                } else if (pickuplocation.equals(autoCompView.getText().toString()) && !pickuplocation.equals("")) {

                    // Reached only when the pickup field still shows exactly the place text stored
                    // when it was chosen.
                    if (drop_address_edit1.equals("")) {
                        drop_address_edit.setError("Please Fill Drop Address");
                        Image_from_card.focusOnViewvertical(scroll, drop_address_edit);
                    } else if (itemdetails.length() == 0) {
                        itemdetail.setError("Item Should Not Be Empty");
                        Image_from_card.focusOnViewvertical(scroll, itemdetail);
                    } else if (droplocation.equals(autoCompViewsecond.getText().toString()) && !droplocation.equals("")) {

                        // Merchant path: customer name, customer mobile, pickup time and
                        // connection are checked first, then the second pickup fields when
                        // multipick is on, then that every needed coordinate is present.
                        if (chackerwho == true) {

                            if (customername1.equals("")) {
                                customername.setError("Customer Name is Required");
                                Image_from_card.focusOnViewvertical(scroll, customername);
                            } else if (customermobile.getText().toString().equals("") || customermobile.length() < 10) {
                                customermobile.setError("Customer Mobile Number Should Be 10 digit long");
                                Image_from_card.focusOnViewvertical(scroll, customermobile);
                            } else {
                                if (time_booklaterstring.equals("")) {
                                    Toast.makeText(getApplicationContext(), "Select Pickup Time First", Toast.LENGTH_SHORT).show();

                                } else {
                                    // Without a connection a dialog is shown and nothing is sent;
                                    // the form values stay as entered.
                                    if (!ConnectionDetector.isInternetOn(getApplicationContext())) {
                                        InternetPopup.internetdialog(MainActivity.this);
                                    } else {


                                        // With two pickups the merchant path needs the second
                                        // place, its contact name and a contact number of at least
                                        // 10 characters; the drop contact fields are not checked
                                        // on this path.
                                        if (multipick) {

                                            if (pickup_address2_edit1.equals("")) {
                                                pickup_address2_edit.setError("Please Fill Second Pickup address");
                                                Image_from_card.focusOnViewvertical(scroll, pickup_address2_edit);
                                            } else if (secondpickup.equals(autoCompViewsecond2.getText().toString()) && !secondpickup.equals("")) {

                                                if (dropcustomernamea12.equals("")) {
                                                    dropcustomernamea2.setError("Please Fill second pickup Address Customer name");
                                                    Image_from_card.focusOnViewvertical(scroll, dropcustomernamea2);
                                                } else if (dropcustomernu12.equals("") || dropcustomernu12.length() < 10) {
                                                    dropcustomernu2.setError("Please Fill second pickup Address Customer mobile");
                                                    Image_from_card.focusOnViewvertical(scroll, dropcustomernu2);
                                                } else if (queried_location != null && queried_location1 != null && queried_location2 != null) {

                                                    // The dialog cannot be cancelled, so a second submit
                                                    // is blocked until booklater's response or error
                                                    // listener dismisses it.
                                                    progressDialog = new ProgressDialog(MainActivity.this);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.setMessage("Loading Please wait....");
                                                    progressDialog.show();
                                                    // Starts the chain getlatlng, then theardasync, then
                                                    // booklater, each started from the previous task's
                                                    // onPostExecute.
                                                    getlatlng latlngn = new getlatlng();
                                                    latlngn.execute();
                                                } else {
                                                    // Any place lookup that has not yet returned
                                                    // coordinates leaves its queried value null, so the
                                                    // user sees the slow connection popup and can tap
                                                    // submit again once the lookup finishes.
                                                    InternetPopup.popup("Alart", "Slow internet connection", "OK", MainActivity.this);
                                                }

                                            } else {

                                                autoCompViewsecond2.setError("Second pickup Location is Required");
                                                Image_from_card.focusOnViewvertical(scroll, autoCompViewsecond2);
                                            }

                                        } else if (queried_location != null && queried_location1 != null) {

                                            progressDialog = new ProgressDialog(MainActivity.this);
                                            progressDialog.setCancelable(false);
                                            progressDialog.setMessage("Loading Please wait....");
                                            progressDialog.show();
                                            getlatlng latlngn = new getlatlng();
                                            latlngn.execute();
                                        } else {
                                            InternetPopup.popup("Alart", "Slow internet connection", "OK", MainActivity.this);
                                        }

                                    }
                                }
                            }
                        } else {
                            // Customer path: the connection is checked before the other fields,
                            // unlike the merchant path.
                            if (!ConnectionDetector.isInternetOn(getApplicationContext())) {
                                InternetPopup.internetdialog(MainActivity.this);
                            } else {
                                if (multipick) {

                                    if (pickup_address2_edit1.equals("")) {
                                        pickup_address2_edit.setError("Please Fill Second Pickup address");
                                        Image_from_card.focusOnViewvertical(scroll, pickup_address2_edit);
                                    } else if (secondpickup.equals(autoCompViewsecond2.getText().toString()) && !secondpickup.equals("")) {

                                        // Only on the two-pickup path are the drop contact fields
                                        // checked; init prefills them with the stored profile name
                                        // and mobile, so they normally pass unless cleared.
                                        if (dropcustomernamea1.equals("")) {
                                            dropcustomernamea.setError("Please Fill Drop Address Customer name");
                                            Image_from_card.focusOnViewvertical(scroll, dropcustomernamea);
                                        } else if (dropcustomernu1.equals("") || dropcustomernu1.length() < 10) {
                                            dropcustomernu.setError("Please Fill Drop Address Customer mobile");
                                            Image_from_card.focusOnViewvertical(scroll, dropcustomernu);
                                        } else if (dropcustomernamea12.equals("")) {
                                            dropcustomernamea2.setError("Please Fill second pickup Address Customer name");
                                            Image_from_card.focusOnViewvertical(scroll, dropcustomernamea2);
                                        } else if (dropcustomernu12.equals("") || dropcustomernu12.length() < 10) {
                                            dropcustomernu2.setError("Please Fill second pickup Address Customer mobile");
                                            Image_from_card.focusOnViewvertical(scroll, dropcustomernu2);
                                        } else {
                                            if (time_booklaterstring.equals("")) {
                                                Toast.makeText(getApplicationContext(), "Select Pickup Time First", Toast.LENGTH_SHORT).show();

                                            } else {
                                                // All three coordinates are needed here because
                                                // getlatlng reads the second pickup coordinates
                                                // whenever multipick is on.
                                                if (queried_location != null && queried_location1 != null && queried_location2 != null) {

                                                    progressDialog = new ProgressDialog(MainActivity.this);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.setMessage("Loading Please wait....");
                                                    progressDialog.show();
                                                    getlatlng latlngn = new getlatlng();
                                                    latlngn.execute();
                                                } else {
                                                    InternetPopup.popup("Alart", "Slow internet connection", "OK", MainActivity.this);
                                                }

                                            }
                                        }

                                    } else {

                                        autoCompViewsecond2.setError("Second pickup Location is Required");
                                        Image_from_card.focusOnViewvertical(scroll, autoCompViewsecond2);
                                    }

                                } else if (time_booklaterstring.equals("")) {
                                    // The single-pickup customer path needs only a pickup time and
                                    // the pickup and drop coordinates.
                                    Toast.makeText(getApplicationContext(), "Select Pickup Time First", Toast.LENGTH_SHORT).show();

                                } else {
                                    if (queried_location != null && queried_location1 != null) {

                                        progressDialog = new ProgressDialog(MainActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Loading Please wait....");
                                        progressDialog.show();
                                        getlatlng latlngn = new getlatlng();
                                        latlngn.execute();
                                    } else {
                                        InternetPopup.popup("Alart", "Slow internet connection", "OK", MainActivity.this);
                                    }

                                }
                            }
                        }
                    } else {
                        // The drop field text differs from the stored drop place or no place was
                        // chosen, so typing an address by hand is not accepted.
                        autoCompViewsecond.setError("Drop Location is Required");
                        Image_from_card.focusOnViewvertical(scroll, autoCompViewsecond);
                    }

                } else {
                    // Reached when the pickup field text differs from the stored pickup place or
                    // none was chosen.
                    autoCompView.setError("pickup Location is Required");
                    Image_from_card.focusOnViewvertical(scroll, autoCompView);
                }

            }
        });

        // Picking a sailer fills the pickup address, the pickup field and queried_location from
        // the local sailer table. Because the field text is set to the same string stored in
        // pickuplocation, the submit match check passes for it. The placeholder row returns early
        // so the current pickup is left unchanged.
        spinner_sailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sailername = parent.getItemAtPosition(position).toString();

                if (sailername.equals("No Merchant Select Yet")) {
                    return;
                }

                // A local helper that shadows the db field and is closed once the three lookups
                // are done.
                DataBaseHelper db = new DataBaseHelper(getApplicationContext());
                pickup_address_edit1 = db.getsaileraddress(sailername);
                pickuplocation = db.getsaileraddressland(sailername);
                queried_location = db.getsaileraddresslatlng(sailername);
                pickup_address_edit.setText(pickup_address_edit1);
                autoCompView.setText(pickuplocation);

                db.close();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The three icons share one dialog; the value set just before the call decides which field
        // the picked address fills.
        database_pickup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogaddress = 1;

                ShowAlertDialogWithListview();

            }
        });

        database_pickup2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogaddress = 3;

                ShowAlertDialogWithListview();

            }
        });
        database_dropoff.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogaddress = 2;

                ShowAlertDialogWithListview();
            }
        });
        // UCheck false means the tables were never synced or were reset by logout, so the download
        // chain runs and ends in setdata; sepratetime sets it true after a successful sync.
        if (!AppPreferences.getUCheck(getApplicationContext())) {
            getcatagory();
        } else {
            setdata();
        }

        email.setText("" + email1);
        name.setText("" + name1);
        walletbal.setText("Rs. "+wallet_balance);
    }

    /**
     * Back first closes an open drawer; otherwise it asks before finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(wella)) {
            mDrawerLayout.closeDrawer(wella);
        } else {
            popup(MainActivity.this);
        }
    }

    /**
     * Chosen pickup suggestion. The place text is stored at once, but the coordinates arrive later
     * in the first callback, so queried_location stays at its previous value, or null, until that
     * lookup returns.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            item = mAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            // Issue a request to the Places Geo Data API to retrieve a Place object with additional details about the place.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (places.getStatus().isSuccess()) {
                        // Get the Place object from the buffer.
                        final Place myPlace = places.get(0);
                        // Written on the callback thread; the submit handler treats a still-null
                        // value as a slow connection.
                        queried_location = myPlace.getLatLng();

                        Log.v("Latitude is", "" + queried_location.latitude);

                        Log.v("Longitude is", "" + queried_location.longitude);

                    }
                    // The buffer is released on both outcomes; a failed lookup leaves
                    // queried_location unchanged.
                    places.release();
                }
            });

            // Stored before the lookup returns, because the autocomplete view fills the field with
            // the same suggestion text that the submit check compares against.
            pickuplocation = item.toString();
            placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (!places.getStatus().isSuccess()) {
                        // Request did not complete successfully
                        places.release();
                        return;
                    }
                    places.get(0);
                    places.release();

                }
            });

        }
    };

    /**
     * Drop suggestion; the same pattern as the pickup listener, writing queried_location1 and
     * droplocation.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener2
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            item2 = mAdapter.getItem(position);
            final String placeId = String.valueOf(item2.placeId);
            // Issue a request to the Places Geo Data API to retrieve a Place object with additional details about the place.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (places.getStatus().isSuccess()) {
                        // Get the Place object from the buffer.
                        final Place myPlace = places.get(0);
                        queried_location1 = myPlace.getLatLng();


                        Log.v("Latitude is", "" + queried_location1.latitude);

                        Log.v("Longitude is", "" + queried_location1.longitude);
                    }
                    places.release();
                }
            });
            // The drop text must equal this string for the submit to pass the drop place check.
            droplocation = item2.toString();
            placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (!places.getStatus().isSuccess()) {
                        // Request did not complete successfully
                        places.release();
                        return;
                    }
                    places.get(0);
                    places.release();


                }
            });

        }
    };
    /**
     * Second pickup suggestion; writes queried_location2 and secondpickup, which are only checked
     * while multipick is on.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener3
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            item3 = mAdapter.getItem(position);
            final String placeId = String.valueOf(item3.placeId);
            // Issue a request to the Places Geo Data API to retrieve a Place object with additional details about the place.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (places.getStatus().isSuccess()) {
                        // Get the Place object from the buffer.
                        final Place myPlace = places.get(0);
                        queried_location2 = myPlace.getLatLng();


                        Log.v("Latitude is", "" + queried_location2.latitude);

                        Log.v("Longitude is", "" + queried_location2.longitude);
                    }
                    places.release();
                }
            });
            secondpickup = item3.toString();
            placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (!places.getStatus().isSuccess()) {
                        // Request did not complete successfully
                        places.release();
                        return;
                    }
                    places.get(0);
                    places.release();


                }
            });

        }
    };

    /**
     * Inflates the main menu; returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The home icon toggles the drawer; the item is still passed to the superclass, so its default
     * handling also runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(wella)) {
                mDrawerLayout.closeDrawer(wella);
            } else {
                mDrawerLayout.openDrawer(wella);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts mode signOut with the stored user id and device token. A 200 status clears the stored
     * profile and the local tables and then opens the login screen; any other status shows the
     * server message. popup_logout creates progressDialog before calling this, and both listeners
     * dismiss it.
     */
    private void logout() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        progressDialog.dismiss();
                        if (response != null) {
                            if (response.length() > 0) {
                                try {
                                    JSONObject check_status = new JSONObject(response);
                                    Log.e("responceoflogout", response);
                                    // The status is compared as the string "200"; any other value,
                                    // including a numeric status that prints differently, takes
                                    // the message branch.
                                    if (check_status.getString("status").equals("200")) {
                                        try {
                                            // Removes the saved profile image, resets every stored
                                            // profile preference and the wallet balance, marks the
                                            // catalogue for a new sync, and empties the local
                                            // booking, notification and merchant tables before
                                            // returning to login.
                                            String path = AppPreferences.getPathofimage(getApplicationContext());
                                            logoutdeleteimage(path);
                                            AppPreferences.setUserid(getApplicationContext(), 0);
                                            AppPreferences.setName(getApplicationContext(), "");
                                            AppPreferences.setCity(getApplicationContext(), "");
                                            AppPreferences.setMobile(getApplicationContext(), "");
                                            AppPreferences.setEmail(getApplicationContext(), "");
                                            AppPreferences.setCurrentPassword(getApplicationContext(), "");
                                            AppPreferences.setAddress(getApplicationContext(), "");
                                            AppPreferences.setStatus(getApplicationContext(), "");
                                            AppPreferences.setLoginstatus(getApplicationContext(), "false");
                                            AppPreferences.setLogin_with(getApplicationContext(), "");
                                            AppPreferences.setLastname(getApplicationContext(), "");
                                            AppPreferences.setUserprofile(getApplicationContext(), "");
                                            AppPreferences.setPathofimage(getApplicationContext(), "");
                                            AppPreferences.setcodeid(getApplicationContext(), "");
                                            AppPreferences.setMarchantLoginStatus(getApplicationContext(), false);
                                            AppPreferences.setOTP(getApplicationContext(), false);
                                            AppPreferences.setWalletbalance(getApplicationContext(), "");
                                            AppPreferences.setUCheck(getApplicationContext(), false);
                                            db.deleteAllBooking();
                                            db.deleteAllNotification();
                                            db.deleteAllsailer();
                                            Intent intent = new Intent(MainActivity.this,
                                                    Login_Activity.class);
                                            startActivity(intent);
                                            finish();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        String message_responce = new JSONObject(
                                                response).getString("message");
                                        Toast.makeText(MainActivity.this, message_responce,
                                                Toast.LENGTH_LONG).show();

                                    }
                                } catch (Exception e4) {
                                    // A reply that is not JSON or lacks status or message lands
                                    // here and is reported through internetcheck with no Volley
                                    // error.
                                    Image_from_card.internetcheck(null, MainActivity.this);
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the dialog; the user stays logged in and can try
                // again.
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Reads user_id and token from the fields filled in init, not from the preferences
                // at send time.
                params.put("customer_id", String.valueOf(user_id));
                params.put("ip_token", token);
                params.put("mode", "signOut");
                Log.e("sendvalueoflogout", params.toString());
                return params;
            }

        };
        // One request queue shared through MyApplication.
        RequestQueue requestQueue = MyApplication.getRequestQueue(MainActivity.this);
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Rereads the wallet balance each time the activity returns from the stopped state, so a
     * balance changed on another screen is shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        wallet_balance=AppPreferences.getWalletbalance(getApplicationContext());
        walletbal.setText("Rs. "+wallet_balance);
    }

    /**
     * Builds the navigation drawer from the given titles and icons.
     */
    public void set(String[] navMenuTitles, TypedArray navMenuIcons) {
        // Both titles start as the activity title; they are kept for the drawer but no code shown
        // here reads them back.
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        wella = (LinearLayout) findViewById(R.id.well);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        // adding navigation drawer items to array
        if (navMenuIcons == null) {
            for (String navMenuTitle : navMenuTitles) {
                navDrawerItems.add(new NavDrawerItem(navMenuTitle));
            }
        } else {
            for (int i = 0; i < navMenuTitles.length; i++) {
                navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
            }
        }
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        // Merchants lose drawer row 3, which matches the shorter merchant mapping in displayView.
        if (AppPreferences.getMarchantLoginStatus(getApplicationContext())) {
            adapter.hideView(3);
        }
        mDrawerList.setAdapter(adapter);
        // enabling action bar app icon and behaving it as togglebutton

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name, R.string.app_name) {
            // Asks the action bar to rebuild its menu once the drawer is fully closed.
            public void onDrawerClosed(View view) {
                // calling onPrepareOptionsMenu() to hide action bar icons
                supportInvalidateOptionsMenu();
            }

            // Raises the list above sibling views when the drawer opens and relays out the layout
            // so it draws on top.
            public void onDrawerOpened(View drawerView) {
                mDrawerList.bringToFront();

                mDrawerLayout.requestLayout();
            }
        };
        // syncState must follow addDrawerListener so the toggle shows the drawer's current state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Opens the screen for the selected nav drawer list item
     */
    private void displayView(int position) {
        // Merchant logins use seven rows, 0 to 6, with logout at 6; customer logins use eight
        // rows, 0 to 7, with the SailerList screen at 3 and logout at 7. Every row except logout
        // starts its screen and finishes this activity, including row 0, which starts a new
        // MainActivity.
        boolean isMerchant = AppPreferences.getMarchantLoginStatus(getApplicationContext());

        if (isMerchant) {
            switch (position) {
                case 0:
                    mDrawerLayout.closeDrawer(wella);
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    break;
                case 1:
                    mDrawerLayout.closeDrawer(wella);
                    Intent ratelist = new Intent(getApplicationContext(), Retlist.class);
                    startActivity(ratelist);
                    finish();
                    break;

                case 2:
                    mDrawerLayout.closeDrawer(wella);
                    Intent historyIntent = new Intent(getApplicationContext(), Booking_History.class);
                    startActivity(historyIntent);
                    finish();
                    break;
                case 3:
                    mDrawerLayout.closeDrawer(wella);
                    Intent notificationIntent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(notificationIntent);
                    finish();
                    break;
                case 4:
                    mDrawerLayout.closeDrawer(wella);
                    Intent faqsIntent = new Intent(getApplicationContext(), Faqs.class);
                    startActivity(faqsIntent);
                    finish();
                    break;
                case 5:
                    mDrawerLayout.closeDrawer(wella);
                    Intent aboutIntent = new Intent(getApplicationContext(), About.class);
                    startActivity(aboutIntent);
                    finish();
                    break;

                case 6:
                    mDrawerLayout.closeDrawer(wella);

                    // Logout needs a connection because it calls the server before clearing local
                    // data; without one only the connection dialog is shown.
                    if (!ConnectionDetector.isInternetOn(getApplicationContext())) {
                        InternetPopup.internetdialog(MainActivity.this);

                    } else {
                        MainActivity.this.popup_logout(MainActivity.this);

                    }

                    break;
                default:
                    break;
            }
        } else {
            switch (position) {

                case 0:
                    mDrawerLayout.closeDrawer(wella);
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    break;
                case 1:
                    mDrawerLayout.closeDrawer(wella);
                    Intent ratelist = new Intent(getApplicationContext(), Retlist.class);
                    startActivity(ratelist);
                    finish();
                    break;

                case 2:
                    mDrawerLayout.closeDrawer(wella);
                    Intent historyIntent = new Intent(getApplicationContext(), Booking_History.class);
                    startActivity(historyIntent);
                    finish();
                    break;
                case 3:
                    mDrawerLayout.closeDrawer(wella);
                    Intent sailerListIntent = new Intent(getApplicationContext(), SailerList.class);
                    startActivity(sailerListIntent);
                    finish();
                    break;
                case 4:
                    mDrawerLayout.closeDrawer(wella);
                    Intent notificationIntent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(notificationIntent);
                    finish();
                    break;
                case 5:
                    mDrawerLayout.closeDrawer(wella);
                    Intent faqsIntent = new Intent(getApplicationContext(), Faqs.class);
                    startActivity(faqsIntent);
                    finish();
                    break;
                case 6:
                    mDrawerLayout.closeDrawer(wella);
                    Intent aboutIntent = new Intent(getApplicationContext(), About.class);
                    startActivity(aboutIntent);
                    finish();
                    break;

                case 7:
                    mDrawerLayout.closeDrawer(wella);

                    // Same connection gate as the merchant logout row.
                    if (!ConnectionDetector.isInternetOn(getApplicationContext())) {

                        InternetPopup.internetdialog(MainActivity.this);

                    } else {
                        MainActivity.this.popup_logout(MainActivity.this);

                    }

                    break;
                default:
                    break;
            }
        }

        // update selected item
        mDrawerList.setItemChecked(position, true);
        // Marks the tapped row as checked and scrolls the list to it, even when the row finished
        // this activity.
        mDrawerList.setSelection(position);
    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // display view for selected nav drawer item
            if (lastClicked != position) {
                // With the eight customer rows, tapping row 2 opens history and stores 2, so a
                // second tap on row 2 does nothing; tapping row 7, the last, calls displayView but
                // leaves lastClicked at 2, so each further tap on row 7 shows the logout prompt
                // again.
                displayView(position);
            }
            // Logout, the last row, opens no screen, so it answers every tap.
            if (position != parent.getCount() - 1) {
                lastClicked = position;
            }
        }
    }

    /**
     * Deletes profile.png in the stored image folder; the boolean from delete is ignored, so a
     * missing file is not an error, and any exception is only printed.
     */
    private void logoutdeleteimage(String path) {
        try {
            File f = new File(path, "profile.png");

            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts mode newBooking with the snapshot coordinates, place texts, distance, pickup time,
     * helper, weight and contact fields. On status 200 it copies fields of the data object into
     * extras and opens Conformbooking; otherwise it shows the server message. The request has a 20
     * second timeout and is never retried.
     */
    private void booklater() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The dialog started by the submit handler is hidden before any parsing,
                        // so it closes whatever the reply contains.
                        progressDialog.dismiss();
                        Log.e("Responce", response);
                        if (response != null) {
                            if (response.length() > 0) {
                                try {

                                    JSONObject check_status = new JSONObject(response);
                                    // Both status and message are read before the branch, so even
                                    // a 200 reply without a message field ends in the catch below.
                                    final String status = check_status.getString("status");
                                    final String message = check_status.getString("message");
                                    if (status.equals("200")) {
                                        try {
                                            JSONObject odject = new JSONObject(response);
                                            JSONObject shared_responce = odject.getJSONObject("data");
                                            String bookinid = shared_responce.getString("id");
                                            String pickup = shared_responce.getString("pickup");
                                            String dropoff = shared_responce.getString("dropoff");
                                            String order_details = shared_responce.getString("order_details");
                                            String delivery_charge = shared_responce.getString("delivery_charge");
                                            String order_total = shared_responce.getString("order_total");
                                            String grand_total = shared_responce.getString("grand_total");
                                            String pickup_tym = shared_responce.getString("pickup_tym");
                                            String dropoff_tym = shared_responce.getString("dropoff_tym");
                                            String helper_charge = shared_responce.getString("helper_charge");
                                            String pickupadd = shared_responce.getString("pickupadd");
                                            String dropoffadd = shared_responce.getString("dropoffadd");
                                            String secpickupadd = shared_responce.getString("secpickupadd");
                                            String secpickupland = shared_responce.getString("secpickupland");
                                            String distance = shared_responce.getString("distance");
                                            String distance1 = shared_responce.getString("distance1");
                                            String extraweightcharge = shared_responce.getString("extraweightcharge");
                                            // The activity stays open under Conformbooking, so the
                                            // form keeps its values if the user returns.
                                            Intent intent = new Intent(getApplicationContext(),
                                                    Conformbooking.class);
                                            intent.putExtra("id", bookinid);
                                            intent.putExtra("pickup", pickup);
                                            intent.putExtra("message", message);
                                            intent.putExtra("dropoff", dropoff);
                                            intent.putExtra("order_details", order_details);
                                            intent.putExtra("delivery_charge", delivery_charge);
                                            intent.putExtra("order_total", order_total);
                                            intent.putExtra("grand_total", grand_total);
                                            intent.putExtra("pickup_tym", pickup_tym);
                                            intent.putExtra("dropoff_tym", dropoff_tym);
                                            // helper, catagory, weight_text, weight_text2,
                                            // cumobile and cuname come from this activity's
                                            // fields, not from the reply.
                                            intent.putExtra("helper", helper_value);
                                            intent.putExtra("catagory", catagory);
                                            intent.putExtra("weight_text", weight_text);
                                            intent.putExtra("weight_text2", weight_text2);
                                            intent.putExtra("pickupadd", pickupadd);
                                            intent.putExtra("dropoffadd", dropoffadd);
                                            intent.putExtra("secpickupadd", secpickupadd);
                                            intent.putExtra("secpickupland", secpickupland);
                                            // The server field distance1 is passed on under the
                                            // extra name kmdistance2.
                                            intent.putExtra("kmdistance2", distance1);
                                            intent.putExtra("distance", distance);
                                            intent.putExtra("helper_charge", helper_charge);
                                            intent.putExtra("cumobile", customermobile1);
                                            intent.putExtra("cuname", customername1);
                                            intent.putExtra("extraweightcharge", extraweightcharge);
                                            startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        // A non-200 status shows the server's message. A body that
                                        // is not JSON or lacks status or message ends in the catch,
                                        // which says the server could not complete the request.
                                        String message_responce = check_status.getString("message");
                                        Toast.makeText(getApplicationContext(), message_responce,
                                                Toast.LENGTH_LONG).show();

                                    }
                                } catch (Exception e4) {
                                    Image_from_card.internetcheck(null, MainActivity.this);
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Image_from_card.internetcheck(error, MainActivity.this);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The parameter map is built when Volley sends the request, so it uses field
                // values as they are at that moment.
                params.put(KEY_MODE, "newBooking");
                params.put("pickup_lat", String.valueOf(pickuplat));
                params.put("pickup_lng", String.valueOf(pickuplng));
                params.put("dropoff_lat", String.valueOf(droplat));
                params.put("dropoff_lng", String.valueOf(droplng));
                params.put("pickup", pickuplocation);
                params.put("dropoff", droplocation);
                params.put("order_details", itemdetails);
                // Pickup-to-drop distance from theardasync, already stripped of 'k' and 'm'.
                params.put("distance", kmdistance);

                // Sent as the text the pickup picker wrote, formatted by mFormatter.
                params.put("pickup_tym", time_booklater.getText().toString());
                params.put("customer_id", String.valueOf(customerid));
                params.put("helper", helper_value);
                params.put("weight_id", weight_id);
                params.put("dropname", dropcustomernamea1);
                params.put("dropmobile_no", dropcustomernu1);
                params.put("pickupadd", pickup_address_edit1);
                params.put("dropoffadd", drop_address_edit1);
                // Second pickup parameters are added only while the section is open; weight_id1
                // comes from the second weight spinner.
                if (multipick) {
                    params.put("secpickupadd", pickup_address2_edit1);
                    params.put("secpickupland", secondpickup);
                    params.put("secpickup_lat", String.valueOf(pickuplat2));
                    params.put("secpickup_lng", String.valueOf(pickuplng2));
                    params.put("distance1", kmdistance2);
                    params.put("weight_id1", weight_id2);
                    params.put("secname", dropcustomernamea12);
                    params.put("secmobile_no", dropcustomernu12);

                }
                // Merchant parameters; secname and secmobile_no repeat keys the multipick block
                // may have set, and the map keeps one entry per key with the same values.
                if (chackerwho == true) {
                    params.put("username", customername1);
                    params.put("usermobile", customermobile1);
                    params.put("order_total", ordertotleedit1);
                    params.put("secname", dropcustomernamea12);
                    params.put("secmobile_no", dropcustomernu12);

                }

                Log.e("send value", params + "");
                return params;
            }
        };
        // DefaultRetryPolicy with 20000 ms and 0 retries: one attempt that fails after 20 seconds
        // without a reply, so the request is not sent a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = MyApplication.getRequestQueue(MainActivity.this);
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Fills the category spinner from the local labels table. When the launch extras named a
     * category, getPosition finds its index in the adapter and the spinner starts there, which
     * also refills the sailer list for that category.
     */
    private void loadSpinnerData() {

        DataBaseHelper db = new DataBaseHelper(getApplicationContext());


        List<String> lables = db.getAllLabels();


        Log.e("labels", lables + "");
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
        if (category_sailer != null) {
            int spinnerPosition = dataAdapter.getPosition(category_sailer);
            //set the default according to value
            spinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Weight labels for the first pickup; reads the same subcategory table as loadweight2.
     */
    private void loadSpinnerData1() {
        DataBaseHelper db = new DataBaseHelper(getApplicationContext());


        List<String> lables = db.getAllsubcatagory();


        Log.e("labels", lables + "");
        dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner1.setAdapter(dataAdapter1);
        dataAdapter1.notifyDataSetChanged();
    }

    /**
     * Builds its own adapter for the second weight spinner from the same table, so each spinner
     * keeps its own selection.
     */
    private void loadweight2() {
        DataBaseHelper db = new DataBaseHelper(getApplicationContext());


        List<String> lables = db.getAllsubcatagory();


        Log.e("labels", lables + "");
        dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        secondweight.setAdapter(dataAdapter2);
        dataAdapter2.notifyDataSetChanged();
    }

    /**
     * Shows a full-width dialog with category and sailer spinners; confirming fills the pickup
     * field, place text and queried_location from the chosen sailer, as the main sailer spinner
     * does. It reassigns the spinner_sailer field to the dialog's spinner, so later
     * loadSailerSpinnerData calls fill that spinner.
     */
    private void sailor() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sailerpopup);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        spinner_catagory = (Spinner) dialog.findViewById(R.id.spinner_catagory);

        spinner_catagory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                // Id is position plus one, as in the main category spinner; the line below writes
                // the same value again.
                catagorysailerid = String.valueOf((position + 1));
                catagory_sailer = label;
                catagory_sailer = label;
                Log.e("aaaaaaaaaaaaaaaaaaaaaa", catagory_sailer);
                loadSailerSpinnerData(catagory_sailer);
                catagorysailerid = String.valueOf(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // From here on the field points at the dialog's spinner, not the one found in init.
        spinner_sailer = (Spinner) dialog.findViewById(R.id.spinner_sailer);
        spinner_sailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sailername = parent.getItemAtPosition(position).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Must follow the listener setup above, because setting the adapter makes the category
        // spinner report its first row and fill the sailer list.
        loadSailerCatagorySpinnerData();

        Button ok = (Button) dialog.findViewById(R.id.confirm_sailer);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the sailer named by the last selection in the dialog's sailer spinner.
                DataBaseHelper db = new DataBaseHelper(getApplicationContext());
                pickup_address_edit1 = db.getsaileraddress(sailername);
                pickuplocation = db.getsaileraddressland(sailername);
                queried_location = db.getsaileraddresslatlng(sailername);
                pickup_address_edit.setText(pickup_address_edit1);
                autoCompView.setText(pickuplocation);

                db.close();
                dialog.dismiss();
            }
        });

        Button cancel = (Button) dialog.findViewById(R.id.cancel_sailer);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fills whichever spinner spinner_sailer currently refers to, either the main screen's or the
     * sailor dialog's.
     */
    private void loadSailerSpinnerData(String catagory1) {

        DataBaseHelper db = new DataBaseHelper(getApplicationContext());
        List<String> lables = db.getAllSailer(catagory1);
        Log.e("labels", lables + "");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sailer.setAdapter(dataAdapter);
    }

    /**
     * Category labels for the sailor dialog, from the same table as the main category spinner.
     */
    private void loadSailerCatagorySpinnerData() {

        DataBaseHelper db = new DataBaseHelper(getApplicationContext());
        List<String> lables = db.getAllLabels();
        Log.e("labels", lables + "");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_catagory.setAdapter(dataAdapter);

    }

    /**
     * Builds one list from the saved pickup, drop and second pickup addresses, removes duplicates,
     * and shows it with a text filter. A picked row fills the field chosen by dialogaddress along
     * with its place text and the coordinates found by spacialpicker.
     */
    public void ShowAlertDialogWithListview() {

        DataBaseHelper db = new DataBaseHelper(getApplicationContext());
        List<String> address = new ArrayList<String>();
        List<String> second = new ArrayList<String>();
        List<String> theard = new ArrayList<String>();

        // Each list comes from its own table, so the same address can appear in several and is
        // merged below.
        address = db.getAlladdress(1, getApplicationContext());
        second = db.getAlladdressdrop(1, getApplicationContext());
        theard = db.getAlladdresssecondpickup(1, getApplicationContext());
        List<String> unionaddress = new ArrayList<String>(address);
        unionaddress.addAll(second);
        List<String> orignal = new ArrayList<String>(unionaddress);
        orignal.addAll(theard);
        // remove duplicate addresses
        HashSet<String> hschacker = new HashSet<String>();
        hschacker.addAll(orignal);

        // Passing through the HashSet removes repeats but loses order: ["A", "B", "A"] becomes two
        // rows in an order the set decides.
        orignal.clear();
        orignal.addAll(hschacker);

        final Dialog dialog = new Dialog(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_main, null);
        final ListView lv = (ListView) view.findViewById(R.id.custom_list);
        final EditText filteraddress = (EditText) view.findViewById(R.id.filteraddress);

        // The title follows dialogaddress; any other value leaves the dialog without a title.
        if (dialogaddress == 1) {
            dialog.setTitle("Select Pickup Address");
        } else if (dialogaddress == 2) {
            dialog.setTitle("Select Drop Address");
        }
        if (dialogaddress == 3) {
            dialog.setTitle("Select Second Pickup Address");
        }


        final CustomListAdapterDialog clad = new CustomListAdapterDialog(MainActivity.this, orignal);
        lv.setAdapter(clad);
        lv.setTextFilterEnabled(true);
        // The adapter is filtered in beforeTextChanged with the old text and again in
        // onTextChanged with the new text; the call with the new text comes second.
        filteraddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {


                Log.e("123121", s + "");
                clad.getFilter().filter(s);
                clad.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("123122", s + "");
                clad.getFilter().filter(s);
                clad.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The coordinates are looked up before the dialog closes. If no table has them,
        // savedLatLng is null, so the field still shows the address but its queried location
        // becomes null and the submit ends at the connection popup.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String finaladdress = parent.getItemAtPosition(position).toString();
                LatLng savedLatLng = spacialpicker(finaladdress);

                dialog.dismiss();

                if (dialogaddress == 1) {
                    // Clearing the text and the error first removes any earlier error mark before
                    // the picked address and its matching place text are stored.
                    autoCompView.setText("");
                    autoCompView.setError(null);
                    pickuplocation = finaladdress;
                    autoCompView.setText(finaladdress);
                    pickuplatlng = savedLatLng;
                    queried_location = savedLatLng;
                } else if (dialogaddress == 2) {
                    autoCompViewsecond.setText("");
                    autoCompViewsecond.setError(null);
                    droplocation = finaladdress;
                    autoCompViewsecond.setText(finaladdress);
                    droplatlng = savedLatLng;
                    queried_location1 = savedLatLng;
                } else if (dialogaddress == 3) {
                    autoCompViewsecond2.setText("");
                    autoCompViewsecond2.setError(null);
                    secondpickup = finaladdress;
                    autoCompViewsecond2.setText(finaladdress);
                    pickuplatlng2 = savedLatLng;
                    queried_location2 = savedLatLng;
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Tries the pickup, drop and second pickup tables in that order and returns the first
     * coordinates found, so an address saved in several tables takes its pickup coordinates. When
     * none has it, the field chosen by dialogaddress is cleared and null is returned.
     */
    public LatLng spacialpicker(String address) {
        LatLng result = null;
        DataBaseHelper db = new DataBaseHelper(getApplicationContext());
        LatLng pickup = db.getlatlngpickup(address);
        Log.e("pickup", "pickup" + pickup);
        if (pickup == null) {
            LatLng drop = db.getlatlngdrop(address);
            Log.e("drop", "drop" + drop);
            if (drop == null) {
                LatLng pickupsecond = db.getlatlngsecpickup(address);
                Log.e("pickupsecond", "pickupsecond" + pickupsecond);
                if (pickupsecond == null) {
                    if (dialogaddress == 1) {
                        autoCompView.setText("");
                    } else if (dialogaddress == 2) {
                        autoCompViewsecond.setText("");
                    } else if (dialogaddress == 3) {
                        autoCompViewsecond2.setText("");
                    }
                } else {
                    result = pickupsecond;
                }
            } else {
                result = drop;
            }
        } else {
            result = pickup;
        }
        return result;
    }

    /**
     * Holds a dialog set through setDialog and returns it from onCreateDialog; until setDialog is
     * called that dialog is null.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        private Dialog mDialog;

        public ErrorDialogFragment() {
            super();
            mDialog = null;
        }

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mDialog;
        }

        public void show(FragmentManager supportFragmentManager, String string) {

        }

    }

    /**
     * onPreExecute shows a blocking dialog and sets dropdown widths; doInBackground reads the
     * saved user address and the current date; onPostExecute sets focus handling, the merchant or
     * customer layout and the adapters. setAdapter must run after the background step because it
     * uses currentdate and genrated_currnt_address.
     */
    public class initialize extends AsyncTask<Void, Void, Void> {
        ProgressDialog pr;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pr = new ProgressDialog(MainActivity.this);
            pr.setMessage("Preparing....");
            pr.setCancelable(false);
            pr.show();
            autoCompView.setDropDownWidth(pointSize.x);
            autoCompViewsecond2.setDropDownWidth(pointSize.x);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                genrated_currnt_address = (AppPreferences.getUseraddress(getApplicationContext()));

                // Sets the pickup picker's minimum; seconddate starts equal so the drop picker
                // cannot go earlier before a pickup time is chosen.
                currentdate = (Image_from_card.getDateTime());

                seconddate = currentdate;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissal is guarded because the dialog may already be gone, and any exception while
            // dismissing is only logged.
            if (pr.isShowing()) {
                try {
                    pr.dismiss();
                } catch (Exception e) {
                    Log.e("", e + "");

                }

            }

            // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, the scroll view takes
            // focus itself, so no text field is focused as soon as the form appears.
            scroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            scroll.setFocusable(true);
            scroll.setFocusableInTouchMode(true);


            // Merchants hide the sailer selection and get customer name, mobile and order total
            // fields, and chackerwho switches validation to them; other users get the drop contact
            // rows instead.
            if (AppPreferences.getMarchantLoginStatus(getApplicationContext())) {
                merchant_selection.setVisibility(View.GONE);
                custnamelay.setVisibility(View.VISIBLE);
                custmoblay.setVisibility(View.VISIBLE);
                ordertotle.setVisibility(View.VISIBLE);
                chackerwho = true;
            } else {
                dropcustomername.setVisibility(View.VISIBLE);
                dropcustomermobile.setVisibility(View.VISIBLE);
            }

            setAdapter();

        }
    }

    /**
     * First step of the sync chain: fetches categories, replaces the local category table and
     * calls getsubcatagory. The dialog pb stays up through the chain; the failure paths here
     * dismiss it and set the update state flag.
     */
    public void getcatagory() {
        pb = new ProgressDialog(MainActivity.this);
        pb.setMessage("Preparing ...");
        pb.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Log.e("Responce", response);
                        if (response != null) {
                            if (response.length() > 0) {
                                try {
                                    JSONObject check_status = new JSONObject(response);
                                    if (check_status.getString("status").equals("200")) {
                                        try {

                                            JSONArray data = new JSONObject(response).getJSONArray("data");
                                            // The table is emptied only after a 200 reply, so a
                                            // failed request keeps the old categories; an entry
                                            // whose name or id cannot be read is skipped on its
                                            // own.
                                            db.deleteAllcatagory();
                                            for (int i = 0; i < data.length(); i++) {
                                                try {
                                                    JSONObject data1 = data.getJSONObject(i);
                                                    db.insertLabel(data1.getString("name"),
                                                            data1.getInt("id"));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            getsubcatagory();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {

                                            pb.dismiss();
                                            String mesage = new JSONObject(response).getString("message");
                                            // Any failure marks the update state true; only a
                                            // completed sepratetime sets it back to false.
                                            AppPreferences.setUpdatestate(getApplicationContext(), true);
                                        } catch (Exception e4) {
                                            AppPreferences.setUpdatestate(getApplicationContext(), true);

                                        }

                                    }
                                } catch (Exception e4) {
                                    AppPreferences.setUpdatestate(getApplicationContext(), true);
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.dismiss();
                AppPreferences.setUpdatestate(getApplicationContext(), true);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_MODE, "category");
                Log.e("send value", params + "");
                return params;
            }
        };
        // 30 second timeout with no retries, the same policy as the rest of the sync chain.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Second step: replaces the weight table from mode weight entries, reading each entry's weight
     * label and id, then calls getsailer.
     */
    public void getsubcatagory() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.e("Responce", response);
                        if (response != null) {
                            if (response.length() > 0) {
                                try {
                                    JSONObject check_status = new JSONObject(response);
                                    if (check_status.getString("status").equals("200")) {
                                        try {

                                            JSONArray data = new JSONObject(response).getJSONArray("data");
                                            db.deleteAllsubcatagory();
                                            for (int i = 0; i < data.length(); i++) {
                                                try {
                                                    JSONObject data1 = data.getJSONObject(i);

                                                    db.insertsubcatagory(data1.getString("weight"),
                                                            data1.getInt("id"));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Called for any 200 reply, even one whose data array
                                        // could not be parsed.
                                        getsailer();


                                    } else {

                                        try {
                                            pb.dismiss();
                                            String mesage = new JSONObject(response).getString("message");
                                            AppPreferences.setUpdatestate(getApplicationContext(), true);
                                        } catch (Exception e4) {
                                            AppPreferences.setUpdatestate(getApplicationContext(), true);

                                        }

                                    }
                                } catch (Exception e4) {
                                    AppPreferences.setUpdatestate(getApplicationContext(), true);
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.dismiss();
                AppPreferences.setUpdatestate(getApplicationContext(), true);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_MODE, "weight");
                Log.e("send value", params + "");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches mode orderHistory for the stored user id and inserts or updates each booking in the
     * local table, then calls setdata. A non-200 reply also calls setdata, so the spinners fill
     * either way, while a network error only dismisses pb.
     */
    public void loadbookings() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (response != null) {
                            if (response.length() > 0) {
                                try {
                                    JSONObject check_status = new JSONObject(response);
                                    Log.e("responceoflogout", response);
                                    if (check_status.getString("status").equals("200")) {
                                        Log.e("hello", response);
                                        JSONArray data = new JSONObject(response).getJSONArray("data");

                                        for (int i = 0; i < data.length(); i++) {
                                            try {
                                                JSONObject data1 = data.getJSONObject(i);
                                                Booking booking = new Booking();
                                                booking.setId(data1.getInt("id"));
                                                booking.setDrivername(data1.getString("name"));
                                                booking.setmobile(data1.getString("mobile_no"));
                                                booking.setOrderdetails(data1.getString("order_details"));
                                                booking.setDropofftime(data1.getString("dropoff_tym"));
                                                booking.setPickupaddress(data1.getString("pickup"));
                                                booking.setDropoffaddress(data1.getString("dropoff"));
                                                booking.setcustomerid(data1.getString("customer_id"));
                                                booking.setDeliveryboy_id(data1.getString("deliveryboy_id"));
                                                booking.setStatus(data1.getString("status"));
                                                booking.setPickuptime(data1.getString("pickup_tym"));
                                                booking.setPickuplat(data1.getString("pickup_lat"));
                                                booking.setPickuplng(data1.getString("pickup_lng"));
                                                booking.setDropofflat(data1.getString("dropoff_lat"));
                                                booking.setDropofflng(data1.getString("dropoff_lng"));
                                                booking.setDeliverycharge(data1.getString("delivery_charge"));
                                                booking.setOrdertotal(data1.getString("order_total"));
                                                booking.setGrandtotal(data1.getString("grand_total"));
                                                booking.setdate(data1.getString("added_on"));
                                                booking.setfeedback(data1.getString("feedback"));
                                                booking.setrating(data1.getString("rating"));
                                                booking.setPickupedit(data1.getString("pickupadd"));
                                                booking.setDropedit(data1.getString("dropoffadd"));
                                                booking.setPickup2edit(data1.getString("secpickupadd"));
                                                booking.setPickup2land(data1.getString("secpickupland"));
                                                booking.setPickup2lat(data1.getString("secpickup_lat"));
                                                booking.setPickup2lng(data1.getString("secpickup_lng"));
                                                booking.setWeight(data1.getString("weight_id"));
                                                // amount_recived is optional in the reply; every
                                                // other field must be present or the whole booking
                                                // is skipped by the catch below.
                                                if (data1.has("amount_recived")) {
                                                    booking.setamount_recived(data1.getString("amount_recived"));

                                                }


                                                booking.setDistance(data1.getString("distance"));
                                                // Bookings whose status is "99" or "-4" are not
                                                // written; all others are inserted or updated.
                                                if (!data1.getString("status").equals("99") && !data1.getString("status").equals("-4")) {
                                                    db.insertOrUpdateBooking(booking);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setdata();
                                    } else {

                                        try {
                                            if (pb != null) {
                                                pb.dismiss();
                                            }
                                            setdata();
                                            String mesage = new JSONObject(response).getString("message");
                                        } catch (Exception e4) {

                                        }


                                    }
                                } catch (Exception e4) {

                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pb exists only when this screen ran the catalogue sync
                if (pb != null) {
                    pb.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customer_id", String.valueOf(AppPreferences.getUserid(getApplicationContext())));
                params.put(KEY_MODE, "orderHistory");

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Refills the category and both weight spinners from the local tables; the category spinner's
     * first selection also refills the sailer list.
     */
    public void setdata() {
        loadSpinnerData();
        loadSpinnerData1();
        loadweight2();
    }

    /**
     * Third step: pb is dismissed as soon as the reply arrives. On status 200 the sailer table is
     * emptied and sepratetime parses and inserts the entries off the main thread; other statuses
     * set the sailer flag false.
     */
    public void getsailer() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response1) {
                        pb.dismiss();
                        Log.e("Responce", response1);
                        try {
                            final JSONObject check_status = new JSONObject(response1);
                            if (check_status.getString("status").equals("200")) {
                                db.deleteAllsailer();
                                new sepratetime().execute(response1);
                            } else {
                                String mesage = new JSONObject(response1).getString("message");
                                AppPreferences.setsailer(getApplicationContext(), false);
                            }
                        } catch (Exception e4) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other sync steps, a network error here only reports through
                // internetcheck; pb was not yet dismissed by this path.
                Image_from_card.internetcheck(error, MainActivity.this);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_MODE, "merchant");
                Log.e("send value", params + "");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Attaches the shared suggestion adapter to all three place fields. Without sailer extras, a
     * stored user address becomes the drop place with the stored coordinates as queried_location1;
     * with them, the sailer address becomes the pickup place text. It also fixes the latest
     * allowed times for both pickers.
     */
    public void setAdapter() {
        autoCompView.setAdapter(mAdapter);
        autoCompViewsecond.setAdapter(mAdapter);
        autoCompViewsecond2.setAdapter(mAdapter);
        autoCompViewsecond.setDropDownWidth(pointSize.x);
        if (sailerAddress == null) {
            // An empty saved address leaves the drop field and queried_location1 untouched.
            if (!genrated_currnt_address.equals("")) {
                autoCompViewsecond.setText(genrated_currnt_address);
                droplocation = genrated_currnt_address;
                // Both stored coordinates are parsed with Double.valueOf; pickuplatlng is reused
                // only as a holder here, and getlatlng overwrites it before booking.
                pickuplatlng = new LatLng(Double.valueOf(AppPreferences.getLatutude(getApplicationContext())), Double.valueOf(AppPreferences.getLongitude(getApplicationContext())));
                queried_location1 = pickuplatlng;
            }
        } else {
            pickuplocation = sailerAddress;
            autoCompView.setText(pickuplocation);

        }
        radioHelperGroup = (RadioGroup) findViewById(R.id.radiohelper);

        // Adds calendar days to currentdate; a currentdate at 10:00 gives a pickup limit seven
        // days later at 10:00 and a drop limit eight days later at 10:00.
        Calendar c = Calendar.getInstance();
        c.setTime(currentdate);
        c.add(Calendar.DAY_OF_YEAR, 7);
        Calendar cm = Calendar.getInstance();
        cm.setTime(currentdate);
        cm.add(Calendar.DAY_OF_YEAR, 8);

        maxdate = c.getTime();
        maxdate2 = cm.getTime();

    }

    /**
     * Reads the stored ids and token, then finds every form view. It runs after the intent extras
     * are read, so sailer_name is already set when it is written into the pickup address field.
     */
    public void init() {
        customerid = AppPreferences.getUserid(getApplicationContext());
        token = AppPreferences.getDeviceToken(getApplicationContext());
        user_id = AppPreferences.getUserid(getApplicationContext());
        checkimage = AppPreferences.getCheckstatus(getApplicationContext());
        time_booklater = (TextView) findViewById(R.id.time_booklater);
        time_booklater_drop = (TextView) findViewById(R.id.droptime_booklater);
        autoCompView = (AutoCompleteTextView) findViewById(R.id.pickup_edittext);
        itemdetail = (EditText) findViewById(R.id.itemdetails);
        customername = (EditText) findViewById(R.id.customername);
        customermobile = (EditText) findViewById(R.id.customermobile);

        database_pickup = (ImageView) findViewById(R.id.database_pickup);
        database_dropoff = (ImageView) findViewById(R.id.database_dropoff);
        openmultiple = (LinearLayout) findViewById(R.id.openmultiple);
        image_add = (ImageView) findViewById(R.id.image_add);
        database_pickup2 = (ImageView) findViewById(R.id.database_pickup2);
        text_add = (TextView) findViewById(R.id.text_add);
        pickup_address_edit = (EditText) findViewById(R.id.pickup_address_edit);
        drop_address_edit = (EditText) findViewById(R.id.drop_address_edit);
        pickup_address2_edit = (EditText) findViewById(R.id.pickup_address2_edit);
        ordertotleedit = (EditText) findViewById(R.id.ordertotleedit);
        dropcustomername = (LinearLayout) findViewById(R.id.dropcustomername);
        dropcustomermobile = (LinearLayout) findViewById(R.id.dropcustomermobile);
        dropcustomername2 = (LinearLayout) findViewById(R.id.dropcustomername2);
        dropcustomermobile2 = (LinearLayout) findViewById(R.id.dropcustomermobile2);
        dropcustomernamea = (EditText) findViewById(R.id.dropcustomernamea);
        // The drop contact rows start with the stored profile name and mobile, which the customer
        // two-pickup path then validates.
        dropcustomernamea.setText(AppPreferences.getName(getApplicationContext()));
        dropcustomernu = (EditText) findViewById(R.id.dropcustomernu);
        dropcustomernu.setText(AppPreferences.getMobile(getApplicationContext()));
        dropcustomernamea2 = (EditText) findViewById(R.id.dropcustomernamea2);
        dropcustomernu2 = (EditText) findViewById(R.id.dropcustomernu2);
        openmultiple = (LinearLayout) findViewById(R.id.openmultiple);
        multiplepickuplayout = (LinearLayout) findViewById(R.id.multiplepickuplayout);
        custnamelay = (LinearLayout) findViewById(R.id.custnamelay);
        custmoblay = (LinearLayout) findViewById(R.id.custmoblay);
        ordertotle = (LinearLayout) findViewById(R.id.ordertotle);
        merchant_selection = (LinearLayout) findViewById(R.id.merchant_selection);
        scroll = (ScrollView) findViewById(R.id.scroll);

        autoCompViewsecond2 = (AutoCompleteTextView) findViewById(R.id.booknowfirst_name_edittext2);
        autoCompViewsecond = (AutoCompleteTextView) findViewById(R.id.drop_edittext);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        secondweight = (Spinner) findViewById(R.id.secondweight);
        booknow_submit_action = (Button) findViewById(R.id.booknow_submit_action2);
        spinner_sailer = (Spinner) findViewById(R.id.spinner_sailer);
        pickup_address_edit.setText(sailer_name);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Exit confirmation: OK finishes the given activity and Cancel only closes the dialog; back
     * and outside taps cannot dismiss it.
     */
    private void popup(final Activity context) {
        if (context != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Alert!!");
            alertDialog.setMessage("Are You Sure You Want To Exit ?");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    context.finish();


                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();

                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Logout confirmation: OK creates the progressDialog that both logout listeners dismiss and
     * then sends the sign-out request.
     */
    private void popup_logout(final Activity context) {
        if (context != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Alert!!");
            alertDialog.setMessage("Are You Sure You Want To Logout ?");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Logout Please wait....");
                    progressDialog.show();


                    logout();

                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();

                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Parses the sailer reply off the main thread and inserts each entry; an entry with a missing
     * field is skipped alone. onPostExecute marks the sync as done by setting the update state
     * false and UCheck and sailer true, then calls loadbookings to finish the chain.
     */
    public class sepratetime extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(MainActivity.this);
            pd.setMessage("Loading data...");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // params[0] is the full reply string passed by getsailer.
                JSONArray data = new JSONObject(params[0]).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    try {
                        JSONObject data1 = data.getJSONObject(i);
                        sailer sail = new sailer();
                        sail.setSaileraddress(data1.getString("address"));
                        sail.setSailercatagory(data1.getString("category"));
                        sail.setSailerid(data1.getString("id"));
                        sail.setSailerlat(data1.getString("lat"));
                        sail.setSailerlng(data1.getString("lng"));
                        sail.setSailername(data1.getString("name"));
                        sail.setlandmark(data1.getString("landmark"));

                        db.insertsailer(sail);
                        Log.e("sailor", sail.toString() + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();
            // Runs even if parsing failed or inserted nothing, so the next start reads the local
            // tables without a new download.
            AppPreferences.setUpdatestate(getApplicationContext(), false);
            AppPreferences.setUCheck(getApplicationContext(), true);
            AppPreferences.setsailer(getApplicationContext(), true);
            loadbookings();

            super.onPostExecute(result);
        }
    }

    /**
     * Fetches road distances off the main thread, then calls booklater on the main thread from
     * onPostExecute. A failure is only printed, so booklater still runs with whatever distances
     * were set before.
     */
    public class theardasync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // strip the "km" unit from the road distance
                String km1 = Image_from_card.getDistanceOnRoad(pickuplat, pickuplng, droplat, droplng);
                // Every 'k' and 'm' anywhere in the text is removed, so a reply of "4.2km" is sent
                // as "4.2".
                km1 = km1.replace("k", "");
                kmdistance = km1.replace("m", "");
                Log.e("km", kmdistance + "");
                // With a second pickup, it also measures second pickup to drop, sent as distance1,
                // and second pickup to first pickup.
                if (multipick) {
                    String km11 = Image_from_card.getDistanceOnRoad(pickuplat2, pickuplng2, droplat, droplng);

                    km11 = km11.replace("k", "");
                    kmdistance2 = km11.replace("m", "");
                    Log.e("km2", kmdistance2 + "");

                    String km12 = Image_from_card.getDistanceOnRoad(pickuplat2, pickuplng2, pickuplat, pickuplng);

                    km12 = km12.replace("k", "");
                    kmdistance2pickup = km12.replace("m", "");
                    Log.e("km2", kmdistance2pickup + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            booklater();
        }

    }

    /**
     * First step of the booking chain after validation; its onPostExecute starts theardasync.
     */
    public class getlatlng extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Unpacks the copied LatLng values into the Double fields that theardasync and
            // booklater read. The second pickup is unpacked only while its section is open, the
            // only case in which the submit checks required its place.
            pickuplat = pickuplatlng.latitude;
            pickuplng = pickuplatlng.longitude;
            droplat = droplatlng.latitude;
            droplng = droplatlng.longitude;
            if (multipick) {
                pickuplat2 = pickuplatlng2.latitude;
                pickuplng2 = pickuplatlng2.longitude;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            theardasync tr = new theardasync();
            tr.execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the coordinates used for the
            // booking are those present at submit time, not ones a later place callback writes.
            pickuplatlng = queried_location;
            droplatlng = queried_location1;
            if (multipick) {
                pickuplatlng2 = queried_location2;
            }

        }

    }

}
