/*
 * Shows a pending booking's summary from intent extras and lets the customer confirm it or drop
 * it. Confirm sends a "confirmBooking" POST only while cash is selected, and on success stores the
 * returned booking locally. The cancel button, back and the up arrow each send a "cancelBooking"
 * POST for the same `bookingid`. Every action first replaces the shared `progressDialog`, and the
 * response and error handlers dismiss whatever dialog that field holds at that moment. The static
 * `activity` field points at the live instance from onCreate until onDestroy clears it.
 */
package com.quarano.customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.Booking;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Conformbooking extends AppCompatActivity {
    RadioButton codradio, onlineradio;
    Button cancel_booking, conform_booking;
    TextView pickup1, dropoff1, order_details1, delivery_charge1, order_total1,
            grand_total1, pickup_tym1, cuname1, cumobile1,
            catagory1, subcatagory_text1, extraweightcharge_value, message_text,secpickupadd1,secpickupland1,
            helper_charge_value, distance1, helper_value1, pickupadd1, dropoffadd1, kmdistance21, weight21;
    String bookingid, pickup = null, helper_charge = null, dropoff = null, order_details = null,
            delivery_charge = null, order_total = null, grand_total = null, pickup_tym = null,
            dropoff_tym = null, helper_value = null, catagory = null, subcatagory_text = null, cumobile, cuname,
            extraweightcharge, pickupadd, distance, dropoffadd,secpickupadd,secpickupland, kmdistance2, weight2, message;
    ProgressDialog progressDialog;
    /**
     * Public and static, so any class can reach the open confirm screen through it. It is null
     * before onCreate and after onDestroy.
     */
    public static Activity activity;
    DataBaseHelper db;
    /**
     * These rows are only ever made visible below, depending on the extras and the login type. The
     * code never hides them again.
     */
    TableRow secondrow1, secondrow2, secondrow3, secondrow4, secondrow5, secondrow6;
    // true when online payment is chosen; only cash bookings are confirmed here
    private boolean paymentmodeselecter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Confirm Booking");
        setContentView(R.layout.confirmbooking);
        activity=Conformbooking.this;
        db = new DataBaseHelper(getApplicationContext());


        codradio = (RadioButton) findViewById(R.id.codradio);
        onlineradio = (RadioButton) findViewById(R.id.onlineradio);
        pickup1 = (TextView) findViewById(R.id.pickup_address);
        message_text = (TextView) findViewById(R.id.message_text);
        dropoff1 = (TextView) findViewById(R.id.drop_address);
        extraweightcharge_value = (TextView) findViewById(R.id.extraweightcharge_value);
        order_details1 = (TextView) findViewById(R.id.orderdetails);
        delivery_charge1 = (TextView) findViewById(R.id.delevrycharge);
        order_total1 = (TextView) findViewById(R.id.ordertotal);
        grand_total1 = (TextView) findViewById(R.id.grandtotal);
        pickup_tym1 = (TextView) findViewById(R.id.pickuptime);
        helper_charge_value = (TextView) findViewById(R.id.helper_charge_value);
        helper_value1 = (TextView) findViewById(R.id.helper);
        catagory1 = (TextView) findViewById(R.id.catagory);
        cumobile1 = (TextView) findViewById(R.id.cumobile);
        cuname1 = (TextView) findViewById(R.id.cuname);
        subcatagory_text1 = (TextView) findViewById(R.id.subcatagory);

        cancel_booking = (Button) findViewById(R.id.cancel_booking);
        conform_booking = (Button) findViewById(R.id.conform_booking);

        secondrow1 = (TableRow) findViewById(R.id.secondrow1);
        secondrow2 = (TableRow) findViewById(R.id.secondrow2);
        secondrow3 = (TableRow) findViewById(R.id.secondrow3);
        secondrow4 = (TableRow) findViewById(R.id.secondrow4);
        secondrow5 = (TableRow) findViewById(R.id.secondrow5);
        secondrow6 = (TableRow) findViewById(R.id.secondrow6);

        pickupadd1 = (TextView) findViewById(R.id.pick_edit);
        kmdistance21 = (TextView) findViewById(R.id.distance2);
        weight21 = (TextView) findViewById(R.id.weight2);
        dropoffadd1 = (TextView) findViewById(R.id.drop_edit);
        secpickupadd1=(TextView)findViewById(R.id.pick2_edit);
        secpickupland1=(TextView)findViewById(R.id.pickup2_address);
        distance1 = (TextView) findViewById(R.id.distance);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra is cast to String, so an extra stored with another type throws
            // ClassCastException here.
            bookingid = (String) bundle.get("id");
            pickup = (String) bundle.get("pickup");
            helper_charge = (String) bundle.get("helper_charge");
            pickup1.setText(pickup);
            dropoff = (String) bundle.get("dropoff");
            message = (String) bundle.get("message");
            message_text.setText(message);


            dropoff1.setText(dropoff);
            order_details = (String) bundle.get("order_details");
            order_details1.setText(order_details);
            delivery_charge = (String) bundle.get("delivery_charge");
            order_total = (String) bundle.get("order_total");
            order_total1.setText("Rs. " + delivery_charge);
            grand_total = (String) bundle.get("grand_total");
            grand_total1.setText(grand_total);
            pickup_tym = (String) bundle.get("pickup_tym");
            pickup_tym1.setText(pickup_tym);
            dropoff_tym = (String) bundle.get("dropoff_tym");
            helper_charge_value.setText("Rs. " + helper_charge);
            extraweightcharge = (String) bundle.get("extraweightcharge");
            // Shows the base delivery charge by subtracting the helper and extra-weight charges.
            // For example, "150" minus "30" minus "20" gives 100.0, which is shown as "Rs. 100.0".
            // All three extras must be numeric strings, because a null or non-numeric one throws
            // inside onCreate.
            delivery_charge1.setText("Rs. " + String.valueOf(Double.parseDouble(delivery_charge) - Double.parseDouble(helper_charge) - Double.valueOf(extraweightcharge)));
            helper_value = (String) bundle.get("helper");
            helper_value1.setText(helper_value);
            catagory = (String) bundle.get("catagory");
            catagory1.setText(catagory);
            subcatagory_text = (String) bundle.get("weight_text");
            subcatagory_text1.setText(subcatagory_text);
            kmdistance2 = (String) bundle.get("kmdistance2");
            extraweightcharge_value.setText("Rs. " + extraweightcharge);
            pickupadd = (String) bundle.get("pickupadd");
            pickupadd1.setText(pickupadd);
            dropoffadd = (String) bundle.get("dropoffadd");
            dropoffadd1.setText(dropoffadd);
            secpickupadd= (String) bundle.get("secpickupadd");
            secpickupland= (String) bundle.get("secpickupland");
            distance = (String) bundle.get("distance");
            // Rounds the distance up to whole kilometres. For example, "12.3" becomes ceil 13.0,
            // cast to 13, and is shown as "13 KM".
            distance1.setText(String.valueOf((int) Math.ceil(Double.parseDouble(distance))) + " KM");
            weight2 = (String) bundle.get("weight_text2");

            // `secpickupadd` must be present, because equals is called on it. An empty string
            // means there is no second pickup. Otherwise rows 1, 2 and 4 are shown and
            // `kmdistance2` is rounded up the same way, so "4.01" becomes "5 KM".
            if (!secpickupadd.equals("")) {
                secpickupadd1.setText(secpickupadd);
                secpickupland1.setText(secpickupland);
                secondrow1.setVisibility(View.VISIBLE);
                secondrow2.setVisibility(View.VISIBLE);
                secondrow4.setVisibility(View.VISIBLE);
                kmdistance21.setText(String.valueOf((int) Math.ceil(Double.parseDouble(kmdistance2))) + " KM");
            }
            // Row 3 depends only on the second weight extra being present, independently of
            // whether a second pickup exists.
            if (weight2!=null) {
                weight21.setText(weight2);
                secondrow3.setVisibility(View.VISIBLE);

            }
            cumobile = (String) bundle.get("cumobile");
            cuname = (String) bundle.get("cuname");
            // Customer name and mobile are shown only when the merchant login flag is set. The
            // values are read either way.
            if (AppPreferences.getMarchantLoginStatus(getApplicationContext())) {
                secondrow5.setVisibility(View.VISIBLE);
                secondrow6.setVisibility(View.VISIBLE);
                cuname1.setText(cuname);
                cumobile1.setText(cumobile);
            }
        }

        cancel_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap and stored in the shared field, so the
                // handlers dismiss this latest one.
                progressDialog = new ProgressDialog(Conformbooking.this);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
                // Passing 0 makes a successful cancel close the screen silently.
                cancelbooking(0);


            }
        });
        conform_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cash selected (the default, because the flag starts false), the booking is
                // confirmed. With online selected, the tap does nothing.
                if (!paymentmodeselecter)
                {
                    progressDialog = new ProgressDialog(Conformbooking.this);
                    progressDialog.setMessage("Please wait....");
                    progressDialog.show();
                    confirmbooking();

                }



            }
        });
        codradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag changes only when the tapped button ends up checked. It stays as it was
                // until the other radio button is tapped.
                if (((RadioButton) view).isChecked()) {
                    paymentmodeselecter = false;
                }
            }
        });
        onlineradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((RadioButton) view).isChecked()) {
                    paymentmodeselecter = true;

                }
            }
        });

    }
    /**
     * `val` only controls the success toast. The cancel button passes 0, while back and the up
     * arrow pass 1.
     */
    private void cancelbooking(final int val)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // dismiss can throw IllegalArgumentException when the dialog's window is
                        // already gone, as after onBackPressed has closed the screen, so the
                        // exception is caught and logged.
                        if (progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                Log.e("error","IllegalArgumentException==>"+e);
                            }
                        }
                        // A null or empty body only dismisses the dialog, and the screen stays as
                        // it is.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject check_status = new JSONObject(response);
                                String status2 = check_status.getString("status");

                                if (status2.equals("200")) {


                                    String message_responce = check_status.getString("message");
                                    // the message is shown only when leaving via back/home
                                    if (val!=0) {
                                        Toast.makeText(Conformbooking.this, message_responce, Toast.LENGTH_LONG).show();
                                    }
                                    // On success the screen closes. For the up arrow this is the
                                    // only place it closes, so a failed cancel leaves the user on
                                    // this screen.
                                    finish();
                                }
                                else {
                                    // A non-200 status shows the server's message. When the
                                    // request came from the cancel button, the screen stays open
                                    // and can be tried again.
                                    JSONObject check = new JSONObject(response);
                                    String message_responce = check.getString("message");
                                    Toast.makeText(Conformbooking.this, message_responce, Toast.LENGTH_LONG).show();


                                }




                            } catch (Exception e) {
                                // Any JSON problem, including a missing "message", ends here with
                                // a null error.
                                Image_from_card.internetcheck(null, Conformbooking.this);
                            }

                        }
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Guarded the same way as the success path, because the screen may already
                        // be closing when the error arrives.
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }


                        Image_from_card.internetcheck(error,Conformbooking.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Only the mode and order id are sent. No location or reason accompanies this
                // cancel.
                params.put("mode", "cancelBooking");
                params.put("order_id",bookingid);

                return params;
            }
        };

        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * On status "200" this builds a Booking from "data", writes it locally, toasts and closes.
     * Every key read below except amount_recived must exist. A missing one ends the handler with
     * nothing stored, and the user is told the server could not complete the request.
     */
    private void confirmbooking() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("Responce",response);
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject check_status = new JSONObject(response);
                                String status2 = check_status.getString("status");

                                if (status2.equals("200")) {

                                    // The body is parsed a second time to get the "data" object
                                    // that holds the booking fields.
                                    JSONObject shared_responce = new JSONObject(response).getJSONObject("data");

                                    Booking booking = new Booking();

                                    // getInt needs "id" to be a number or a numeric string, or the
                                    // handler jumps to the catch.
                                    booking.setId(shared_responce.getInt("id"));
                                    booking.setDrivername(shared_responce.getString("name"));
                                    booking.setmobile((shared_responce.getString("mobile_no")));
                                    booking.setOrderdetails(shared_responce.getString("order_details"));
                                    booking.setDropofftime(shared_responce.getString("dropoff_tym"));
                                    booking.setPickupaddress(shared_responce.getString("pickup"));
                                    booking.setDropoffaddress(shared_responce.getString("dropoff"));
                                    booking.setcustomerid(shared_responce.getString("customer_id"));
                                    booking.setDeliveryboy_id(shared_responce.getString("deliveryboy_id"));
                                    booking.setStatus(shared_responce.getString("status"));
                                    booking.setPickuptime(shared_responce.getString("pickup_tym"));
                                    booking.setPickuplat(shared_responce.getString("pickup_lat"));
                                    booking.setPickuplng(shared_responce.getString("pickup_lng"));
                                    booking.setDropofflat(shared_responce.getString("dropoff_lat"));
                                    booking.setDropofflng(shared_responce.getString("dropoff_lng"));
                                    booking.setDeliverycharge((shared_responce.getString("delivery_charge")));
                                    booking.setOrdertotal((shared_responce.getString("order_total")));
                                    booking.setGrandtotal((shared_responce.getString("grand_total")));
                                    booking.setdate((shared_responce.getString("added_on")));
                                    booking.setfeedback(shared_responce.getString("feedback"));
                                    booking.setrating(shared_responce.getString("rating"));
                                    booking.setPickupedit(shared_responce.getString("pickupadd"));
                                    booking.setDropedit(shared_responce.getString("dropoffadd"));
                                    booking.setPickup2edit(shared_responce.getString("secpickupadd"));
                                    booking.setPickup2land(shared_responce.getString("secpickupland"));
                                    booking.setPickup2lat(shared_responce.getString("secpickup_lat"));
                                    booking.setPickup2lng(shared_responce.getString("secpickup_lng"));
                                    booking.setWeight(shared_responce.getString("weight_id"));
                                    // When "amount_recived" is absent, the setter is skipped and
                                    // the Booking keeps its initial value for that field.
                                    if (shared_responce.has("amount_recived"))
                                        booking.setamount_recived(shared_responce.getString("amount_recived"));
                                    booking.setDistance(shared_responce.getString("distance"));
                                    // The write happens before "message" is read. If only
                                    // "message" is missing, the booking is already stored, but the
                                    // catch runs and the screen stays open.
                                    db.insertOrUpdateBooking(booking);
                                    String message_responce = check_status.getString("message");
                                    Toast.makeText(Conformbooking.this, message_responce, Toast.LENGTH_LONG).show();
                                    finish();


                                } else {
                                    JSONObject check = new JSONObject(response);
                                    String message_responce = check.getString("message");
                                    Toast.makeText(Conformbooking.this, message_responce, Toast.LENGTH_LONG).show();

                                }
                            }



                            catch (Exception e) {
                                Image_from_card.internetcheck(null, Conformbooking.this);
                            }

                        }



                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Image_from_card.internetcheck(error,Conformbooking.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("mode", "confirmBooking");
                params.put("order_id",bookingid);

                return params;
            }
        };
        // Allows 20000 ms per attempt and 0 retries, so Volley sends each confirm tap once. The
        // backoff multiplier has no effect with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final boolean value;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The dialog is created inside a try so that an IllegalArgumentException from
                // show() does not stop the cancel request below.
                try {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Please wait....");
                    progressDialog.show();
                }catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                // Sends the cancel with toast enabled but does not finish here. The screen closes
                // only when the server answers "200".
                this.cancelbooking(1);


                value=true;
                break;
            // Other menu items keep the default behaviour.
            default:value= super.onOptionsItemSelected(item);
        }
        return value;
    }

    @Override
    public void onBackPressed() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
        }catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        // Unlike the up arrow, back closes the screen right away through super.onBackPressed,
        // whatever the server later answers. The reply is then handled against a finishing
        // activity.
        this.cancelbooking(1);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Back closes the screen without waiting for the cancel's reply, so its dialog goes here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so the static field no longer points at this destroyed
        // screen.
        activity=null;
    }


}
