/*
 * Lets a customer cancel a running order. onCreate fills the screen from the launching intent's
 * extras and the saved location, and the submit button sends a POST carrying the typed reason. The
 * click handler sets `reason1`, and onCreate sets `orderid`, `lat` and `lng`; getParams reads
 * these fields later, when Volley builds the request body. A "200" status updates the local
 * booking row, calls Orderdetails.change() and closes the screen. Any other status shows the
 * server's message, and parse or network failures are passed to Image_from_card.internetcheck.
 */
package com.quarano.customer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;
import com.quarano.customer.utils.Image_from_card;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Cancel_Booking extends AppCompatActivity {
    EditText reason;
    Button submit;
    TextView  name, phoneno, orderdetails, orderamount, charges1,
            totalamount, orderid1, date1, schedule1;
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 for a missing "id"
     * key, so a cancel request would then send order_id "0".
     */
    int orderid;
    /**
     * The order values are kept as the strings received and only displayed. `reason1` is filled on
     * each submit click and read back by getParams.
     */
    String date, name1, mobile, orderdetails1, ordertotal, dropofftym, status,
            deliverycharge, grandtotal, lat, lng, customerid, reason1;
    DataBaseHelper db;
    LinearLayout blowlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.cancle_order);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cancel Order");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        db = new DataBaseHelper(getApplicationContext());

        schedule1 = (TextView) findViewById(R.id.schedule1);
        orderid1 = (TextView) findViewById(R.id.orderid1);
        name = (TextView) findViewById(R.id.name);
        phoneno = (TextView) findViewById(R.id.phoneno);
        orderdetails = (TextView) findViewById(R.id.textview4);
        orderamount = (TextView) findViewById(R.id.rupee1);
        charges1 = (TextView) findViewById(R.id.charges1);
        totalamount = (TextView) findViewById(R.id.amount1);
        reason = (EditText) findViewById(R.id.textview2);
        date1 = (TextView) findViewById(R.id.date);
        submit = (Button) findViewById(R.id.btn);
        blowlayout=(LinearLayout) findViewById(R.id.blowlayout);

        // Read once, when the screen is created, and sent unchanged as cancel_lat and cancel_lng.
        // They are not re-read before the request goes out.
        lat = AppPreferences.getLatutude(getApplicationContext());
        lng = AppPreferences.getLongitude(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        // Without extras, the text views keep their layout defaults, but the submit button still
        // works.
        if (bundle != null)
        {
            orderid = bundle.getInt("id");
            date = bundle.getString("addedon");
            name1 = bundle.getString("name");
            mobile = bundle.getString("mobile");
            dropofftym = bundle.getString("dropofftym");
            customerid = bundle.getString("customerid");
            orderdetails1 = bundle.getString("orderdetails");
            status = bundle.getString("status");
            deliverycharge = bundle.getString("delivery");
            ordertotal = bundle.getString("ordertotal");
            grandtotal = bundle.getString("grandtotal");

            schedule1.setText(dropofftym);
            orderid1.setText(String.valueOf(orderid));
            name.setText(name1);
            phoneno.setText(mobile);
            orderdetails.setText(orderdetails1);
            // Amounts are shown exactly as received with a "Rs. " prefix. A missing extra is null,
            // and string concatenation turns it into "Rs. null".
            orderamount.setText("Rs. " + ordertotal);
            charges1.setText("Rs. " + deliverycharge);
            totalamount.setText("Rs. " + grandtotal);
            date1.setText(date);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Stored in a field rather than a local so that getParams, which runs later inside
               // Volley, sends the same text the user submitted.
               reason1 = reason.getText().toString();

               // Only a completely empty field is rejected. A reason of just spaces, such as "  ",
               // passes and is sent.
               if (reason1.equals("")) {
                    reason.setError("Reason is Required");
                } else {
                   Cancel_order();
                }
            }
        });
        // Tapping this layout closes the screen without sending anything to the server.
        blowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void Cancel_order() {
        // Every call posts to the same endpoint, and the "mode" parameter set in getParams selects
        // the cancel action.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null or empty body is ignored, so no toast appears and the screen
                        // stays open.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject check_status = new JSONObject(response);
                                // getString throws if "status" is missing, and the catch below
                                // handles that case.
                                String status2 = check_status.getString("status");

                                if (status2.equals("200")) {

                                    String message_responce = check_status.getString("message");
                                    Toast.makeText(Cancel_Booking.this, message_responce, Toast.LENGTH_LONG).show();
                                    // store the cancelled status locally
                                    db.UpdateBooking(orderid, "99");
                                    // Called after the local row has been updated, and before
                                    // finish() closes this screen.
                                    Orderdetails.change();
                                    finish();
                                } else {
                                    JSONObject check = new JSONObject(response);
                                    String message_responce = check.getString("message");
                                    Toast.makeText(Cancel_Booking.this, message_responce, Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                // Parse failures reach internetcheck with a null error, the same
                                // call a Volley network error uses with its error object.
                                Image_from_card.internetcheck(null, Cancel_Booking.this);
                            }
                        }
                        if (response != null && response.length() > 0) {
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Image_from_card.internetcheck(error, Cancel_Booking.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                params.put("mode", "cancelRunningbooking");
                params.put("order_id", String.valueOf(orderid));
                params.put("cancel_lat", lat);
                params.put("cancel_lng", lng);
                params.put("reason", reason1);
                params.put("via", "android");


                return params;
            }
        };

        // Uses the app-wide queue from MyApplication instead of creating a new queue per request.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * The action-bar up arrow only closes the screen and never cancels the order.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final boolean value;
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                value=true;
                break;
            default:
                value= super.onOptionsItemSelected(item);
        }
        return value;
    }
}
