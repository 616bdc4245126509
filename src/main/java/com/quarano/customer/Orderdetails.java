/*
 * Shows one booking's details from the Intent extras, draws its driving route on a map, and lets
 * the customer cancel, track or review the booking. onCreate reads every extra into fields, which
 * the click listeners, the routing callbacks and feedback() read later. The numeric status and the
 * feedback text decide which of the tracking, cancel and review links appear. longpath is chosen
 * in onCreate from two road distances; it fixes the order in which the Routing requests join the
 * stops, and onRoutingSuccess uses it to pick marker icons. A cancel made on another screen
 * reaches this one through the static bookingCancelled flag, which onRestart reads.
 */
package com.quarano.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.nevigation.Tracking;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements RoutingListener so that every Routing request built in onCreate with
 * withListener(this) reports back to the four callbacks below.
 */
public class Orderdetails extends AppCompatActivity implements
        RoutingListener {

    TextView tracking_orderdetails, picktime, droptime, orderid1;
    TextView dropaddress, phoneno, orderdetails1, rupee1,charges1,amount1;
    TextView pickaddress, Cancel, review_orderdetails;
    String orderdetails, date, customerid;
    TextView name1, date1, schedule1;
    DataBaseHelper db;
    /**
     * Values from the extras are kept as the strings received; coordinates are parsed to doubles
     * only where a LatLng or an extra needs them.
     */
    String name, mobile, dropofftym, status, dropoffaddress,
            pickupaddress, pickuplat, pickuplng, deliveryboy_id1, ordertotal,deliverycharge,
            dropofflat, dropofflng, grandtotal, pickuptime, kmdistance,pickuplat1,pickuplng1,
            dropofflat1, dropofflng1,pick2address1;


    int id1;
    GoogleMap map;
    LatLng origin, destination,secorigine;
    /**
     * Each successful route overwrites this, so it only ever refers to the last leg drawn.
     */
    private Polyline polyline = null; // / decoded path
    String comment,feedback;
    LinearLayout secondpickuphorizontal;
    Float rank;
    EditText comment_edit;
    RatingBar rat;
    TextView pick2address;
    Double pickup2, drop2;
    /**
     * Start empty so that a booking without a second pickup keeps secondpickup false and
     * pickup2lat and pickup2lng at 0.0.
     */
    String pickup2latText = "", pickup2lngText = "";
    Double pickup2lat = 0.0, pickup2lng = 0.0;
    Boolean secondpickup = false;
    /**
     * 0 draws a single pickup-to-drop-off route; 1 and 2 are set only when a second pickup exists
     * and choose which pickup is visited first.
     */
    int longpath=0;
    String kmdistance1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetails);
        // Each new screen clears any cancel flag left behind by an earlier Orderdetails, so its
        // onRestart does not hide links for a booking that was never cancelled.
        bookingCancelled=0;
        db = new DataBaseHelper(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setTitle("Order Details");
        // The home arrow enabled here is handled in onOptionsItemSelected, which finishes this
        // activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        picktime = (TextView) findViewById(R.id.picktime);
        droptime = (TextView) findViewById(R.id.droptime);
        pick2address=(TextView)findViewById(R.id.pick2address);
        secondpickuphorizontal=(LinearLayout)findViewById(R.id.secondpickuphorizontal);


        // The extras must be present, and every string that is later compared, cut or parsed must
        // be non-null, or onCreate throws.
        Bundle bundle = getIntent().getExtras();

        id1 = bundle.getInt("id");
        name = bundle.getString("name");
        mobile = bundle.getString("mobile");
        orderdetails = bundle.getString("orderdetails");
        dropofftym = bundle.getString("dropofftym");
        // Shows only the text after the first space, so "X 10:30" shows "10:30"; with no space,
        // indexOf gives -1 and the whole string is shown.
        droptime.setText(dropofftym.substring(dropofftym.indexOf(' ') + 1));
        pickupaddress = bundle.getString("pickupaddress");
        pick2address1=bundle.getString("pick2address");

        if(pick2address1==null){
            pick2address1="";
         }
        dropoffaddress = bundle.getString("dropoffaddress");
        pickup2latText=bundle.getString("pickup2lat");
        pickup2lngText=bundle.getString("pickup2lng");

        // Only the case where both coordinates are missing is set to ""; the equals calls below
        // need pickup2latText and pickup2lngText to be non-null.
        if(pickup2latText==null&&pickup2lngText==null){
            pickup2latText="";
            pickup2lngText="";
        }
        // Both texts must be non-empty to be parsed; in every other case the coordinates stay 0.0,
        // and that is what the Tracking screen receives.
        if(!pickup2latText.equals("")&&!pickup2lngText.equals(""))
        {
            pickup2lat =Double.parseDouble(pickup2latText);
            pickup2lng= Double.parseDouble(pickup2lngText);
            }
        else
        {
            pickup2lat =0.0;
            pickup2lng=0.0;
        }
        customerid = bundle.getString("customerid");
        deliveryboy_id1 = bundle.getString("deliveryboyid");
        status = bundle.getString("status");
        date = bundle.getString("addedon");
        pickuptime = bundle.getString("pickuptime");
        // Same cut as for the drop-off time: only the part after the first space appears in
        // picktime.
        picktime.setText(pickuptime.substring(pickuptime.indexOf(' ') + 1));
        pickuplat1 = bundle.getString("pickup_lat");
        pickuplng1 = bundle.getString("pickup_lng");
        dropofflat1 = bundle.getString("dropoff_lat");
        deliverycharge = bundle.getString("delivery");
        dropofflng1 = bundle.getString("dropoff_lng");
        ordertotal = bundle.getString("ordertotal");
        grandtotal = bundle.getString("grandtotal");
        // secorigine is created only here, so it stays null without a second pickup; the routing
        // branches that use it run only when longpath is non-zero, which needs secondpickup.
        if(!pickup2latText.equals("")&&!pickup2lngText.equals("")) {
            secondpickup=true;
                secorigine= new LatLng(pickup2lat, pickup2lng);
        }

        feedback = bundle.getString("feedback");


        Cancel = (TextView) findViewById(R.id.cancel_orderdetails);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes this booking's fields to Cancel_Booking under the same keys this screen
                // reads, so that screen gets the same details.
                Intent i = new Intent(getApplicationContext(),
                        Cancel_Booking.class);
                i.putExtra("id", id1);
                i.putExtra("pickuptime", pickuptime);
                i.putExtra("dropofftym", dropofftym);
                i.putExtra("pickupaddress", pickupaddress);
                i.putExtra("delivery", deliverycharge);
                i.putExtra("mobile", mobile);
                i.putExtra("name", name);
                i.putExtra("grandtotal", grandtotal);
                i.putExtra("ordertotal", ordertotal);
                i.putExtra("deliveryboyid", deliveryboy_id1);
                i.putExtra("customerid", customerid);
                i.putExtra("status", status);
                i.putExtra("dropoffaddress", dropoffaddress);
                i.putExtra("orderdetails", orderdetails);
                i.putExtra("addedon", date);
                startActivity(i);

            }
        });

        date1 = (TextView) findViewById(R.id.date);
        date1.setText(date);
        schedule1 = (TextView) findViewById(R.id.schedule1);
        tracking_orderdetails = (TextView) findViewById(R.id.tracking_orderdetails);
        schedule1.setText(dropofftym);
        orderid1 = (TextView) findViewById(R.id.orderid1);
        orderid1.setText(String.valueOf(id1));
        name1 = (TextView) findViewById(R.id.name);
        review_orderdetails = (TextView) findViewById(R.id.review_orderdetails);
        // feedback must be non-null. Review stays hidden once feedback was given, whatever the
        // status check further down offers.
        if(!feedback.equals(""))
        {
            review_orderdetails.setVisibility(View.INVISIBLE);
        }


        // The second pickup row depends only on the address text, not on whether its coordinates
        // were sent.
        if(!pick2address1.equals("")){
            secondpickuphorizontal.setVisibility(View.VISIBLE);
            pick2address.setText(pick2address1);
        }
        name1.setText(name);
        phoneno = (TextView) findViewById(R.id.phoneno);
        phoneno.setText(mobile);
        pickaddress = (TextView) findViewById(R.id.pickaddress);
        pickaddress.setText(pickupaddress);
        dropaddress = (TextView) findViewById(R.id.dropaddress);
        dropaddress.setText(dropoffaddress);
        orderdetails1 = (TextView) findViewById(R.id.textview4);
        orderdetails1.setText(orderdetails);
        rupee1 = (TextView) findViewById(R.id.rupee1);
        // Amounts are shown exactly as received, only prefixed with "Rs. "; no number formatting
        // is applied.
        rupee1.setText("Rs. " + ordertotal);

        charges1 = (TextView) findViewById(R.id.rupee2);
        charges1.setText("Rs. " + deliverycharge);

        amount1 = (TextView) findViewById(R.id.amount1);
        amount1.setText("Rs. " + grandtotal);

        // status must be an integer string; otherwise parseInt throws and onCreate stops here.
        int status1 = Integer.parseInt(status);

        // Tracking is offered only while status is 0 or 1; for other values the link keeps the
        // visibility set in the layout.
        if (status1 == 0 || status1 == 1) {
            tracking_orderdetails.setVisibility(View.VISIBLE);
        }

        // For example, status 97 or 2 hides Cancel, while 1 or 4 shows it.
        if (status1 >= 96 || status1 == 2 || status1 == 3) {
            Cancel.setVisibility(View.GONE);

        } else {
            Cancel.setVisibility(View.VISIBLE);
        }
        // Review is offered only for status 3 or 98, and only until feedback is given.
        if ((status1 == 3 || status1 == 98) && feedback.equals("")) {
            review_orderdetails.setVisibility(View.VISIBLE);

        } else {
            review_orderdetails.setVisibility(View.GONE);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        map = mapFragment.getMap();
        // The first pickup is the route origin and the drop-off is the destination; the second
        // pickup, if any, becomes secorigine above.
        origin = new LatLng(Double.parseDouble(pickuplat1), Double.parseDouble(pickuplng1));
        destination = new LatLng(Double.parseDouble(dropofflat1), Double.parseDouble(dropofflng1));

        tracking_orderdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(),
                        Tracking.class);
                // Sends pickup latitude as "pickup1", pickup longitude as "drop1", drop-off
                // latitude as "pickup2" and drop-off longitude as "drop2", all as Doubles, and the
                // booking id as a String.
                i.putExtra("pickup1", Double.valueOf(pickuplat1));
                i.putExtra("drop1", Double.valueOf(pickuplng1));
                i.putExtra("pickup2", Double.valueOf(dropofflat1));
                i.putExtra("drop2", Double.valueOf(dropofflng1));
                i.putExtra("pickupaddress", pickupaddress);
                i.putExtra("pickup2lat", pickup2lat);
                i.putExtra("pickup2lng", pickup2lng);
                i.putExtra("id", String.valueOf(id1));
                startActivity(i);
            }
        });

        if(secondpickup){

            // Removes every "k" and "m" from the returned distance text so it can be parsed as a
            // float; a value such as "12.5 km" becomes "12.5 ", and parseFloat ignores the
            // trailing space.
            kmdistance = Image_from_card.getDistanceOnRoad(Double.valueOf(pickuplat1), Double.valueOf(pickuplng1),
                    Double.valueOf(dropofflat1), Double.valueOf(dropofflng1)
            ).replace("k", "").replace("m", "");
            // Road distance from the second pickup to the drop-off, stripped the same way, so the
            // two numbers can be compared.
            kmdistance1=
                    Image_from_card.getDistanceOnRoad(pickup2lat,pickup2lng,
                    Double.valueOf(dropofflat1), Double.valueOf(dropofflng1)
            ).replace("k", "").replace("m", "");

                     if(Float.parseFloat(kmdistance)>Float.parseFloat(kmdistance1))// the second pickup is closer to the drop-off than the first
                    {
            // Example: 12.5 from the first pickup and 8 from the second gives 1, so the route runs
            // first pickup, then second pickup, then drop-off.
            longpath=1;
                     }else {
                          // Equal distances also land here, so the route runs second pickup, then
                          // first pickup, then drop-off.
                          longpath=2;
                         }
        }
        if(longpath==1)
        {
            // Clears the map before two separate requests are sent; each request finishes on its
            // own and calls onRoutingSuccess, which draws that leg.
            map.clear();
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(origin, secorigine).build();
            routing.execute();
            Routing routing1 = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(secorigine, destination).build();
            routing1.execute();
        }else if(longpath==2) {
            map.clear();
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(secorigine, origin).build();
            routing.execute();
            Routing routing1 = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(origin, destination).build();
            routing1.execute();
        }else{
        // With no second pickup, one request draws the direct pickup-to-drop-off route.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this).waypoints(origin, destination).build();
        routing.execute();
        }
            review_orderdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built anew on each click, so its comment box and rating start
                    // empty every time.
                    final Dialog dialog = new Dialog(Orderdetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // use the feedback layout for the dialog
                    dialog.setContentView(R.layout.feedback);

                    comment_edit = (EditText) dialog.findViewById(R.id.comment);
                    rat = (RatingBar) dialog.findViewById(R.id.ratingBar);


                    final Button dialogButton = (Button) dialog.findViewById(R.id.booknow_submit_action1);
                    // submit the feedback and close the dialog
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // comment and rank must be stored before feedback() runs, because its
                            // getParams reads these fields when the request is sent.
                            comment = comment_edit.getText().toString();
                            rank = rat.getRating();

                            feedback();
                            // The dialog closes at once; the server reply only appears later as a
                            // toast.
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }


    @Override
    public void onRoutingFailure() {
        // The Routing request failed
        Toast.makeText(this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRoutingStart() {
    }


    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        // Rebuilt from the strings on every call, so origin and destination always match the
        // booking's first pickup and drop-off.
        origin = new LatLng(Double.valueOf(pickuplat1), Double.valueOf(pickuplng1));
        destination = new LatLng(Double.valueOf(dropofflat1), Double.valueOf(dropofflng1));

            PolylineOptions polyoptions = new PolylineOptions();
            polyoptions.color(getResources().getColor(R.color.lightblue));
            polyoptions.width(7);
            polyoptions.addAll(mPolyOptions.getPoints());

        // Each call centres the camera on the first pickup at zoom 10, so with two legs the view
        // ends the same after either reply.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(origin);
        map.moveCamera(center);
        map.animateCamera(zoom);
            // Adds this leg's line in light blue, width 7; earlier legs stay on the map.
            polyline = map.addPolyline(polyoptions);

            MarkerOptions options1 = new MarkerOptions();
            MarkerOptions options2 = new MarkerOptions();
            // The pickup visited first gets the mapmarker icon and the other pickup gets the map
            // icon; the drop-off always gets mapmarker2. Markers are added on every successful
            // leg.
            if(longpath==1){
                map.addMarker(new MarkerOptions()
                        .position(origin)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker)));
                map.addMarker(new MarkerOptions()
                        .position(destination)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker2)));

                if(secondpickup) {
                    map.addMarker(new MarkerOptions()
                            .position(secorigine)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map)));


                }

            }else if(longpath==2){
                // Here the second pickup is visited first, so the two pickup icons swap compared
                // with longpath 1.
                map.addMarker(new MarkerOptions()
                        .position(origin)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map)));
                map.addMarker(new MarkerOptions()
                        .position(destination)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker2)));
                if(secondpickup) {

                    map.addMarker(new MarkerOptions()
                            .position(secorigine)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker)));


                }
            }else {

                // Single route: mapmarker for the pickup and mapmarker2 for the drop-off, the same
                // icons as the first and last stops in the two-pickup cases.
                options1.position(origin);

                options1.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker));

                map.addMarker(options1);

                options2.position(destination);

                options2.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker2));

                map.addMarker(options2);

            }


    }

    @Override
    public void onRoutingCancelled() {
    }

    /**
     * Posts the comment and rating for this booking. Only status "200" hides the review link; any
     * other status just shows the server message. Replies that are not JSON, or lack a key, say
     * the server could not complete the request, and an empty reply does nothing.
     */
    private void feedback() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null or empty reply skips parsing, so it shows nothing and the review
                        // link keeps its current visibility.
                        if (response != null && response.length() > 0) {

                            try {
                                JSONObject check_status = new JSONObject(response);

                                // getString throws when "status" or "message" is absent, and a
                                // reply that is not JSON throws in the constructor; both end in
                                // the catch below.
                                if (check_status.getString("status").equals("200")) {
                                    String message_responce = check_status.getString("message");
                                    Toast.makeText(Orderdetails.this, message_responce, Toast.LENGTH_LONG).show();
                                    // Hides the link without removing its space, as onCreate does
                                    // when feedback already exists.
                                    review_orderdetails.setVisibility(View.INVISIBLE);
                                } else {
                                    JSONObject jsona = new JSONObject(response);
                                    String message_responce = jsona.getString("message");

                                    Toast.makeText(Orderdetails.this, message_responce, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception ed) {
                                Image_from_card.internetcheck(null, Orderdetails.this);
                            }
                        }

                        if (response != null && response.length() > 0) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The Volley error is passed on as is; on a parse failure above, null is
                        // passed instead.
                        Image_from_card.internetcheck(error, Orderdetails.this);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // All values are sent as strings; a rating of 4 stars arrives as "4.0", because
                // rank is a Float.
                params.put("mode", "bookingFeedback");
                params.put("customer_id", customerid);
                params.put("booking_id", String.valueOf(id1));
                params.put("feedback", comment);
                params.put("rating", String.valueOf(rank));

                return params;
            }
        };
        // The request goes on the queue that MyApplication provides for this context, rather than
        // on one made here.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Static, set by a successful cancel for the Orderdetails it returns to; each new Orderdetails
     * resets it to 0 in onCreate.
     */
    static int bookingCancelled=0;
    /**
     * Static, so the cancel flow can set the flag without holding a reference to this activity.
     */
    public static void change(){
        bookingCancelled=1;
    }
    @Override
    protected void onRestart() {
        // onRestart runs when this screen comes back into view, for example after Cancel_Booking
        // closes, so the links hide without reloading the booking.
        if(bookingCancelled==1){
            Cancel.setVisibility(View.GONE);
            tracking_orderdetails.setVisibility(View.GONE);

        }
        super.onRestart();
    }
}
