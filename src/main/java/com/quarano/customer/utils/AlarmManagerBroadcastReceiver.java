/*
 * Runs a chain of four POSTs to the same endpoint on each alarm that lacks the one-time flag, when
 * the device is online: order history, then categories, then weights, then merchants. Each step is
 * queued only from the previous step's status-200 handler and rewrites its own local table through
 * DataBaseHelper. A failed step sets the AppPreferences update state to true and ends the chain;
 * only a status-200 merchant reply sets it to false. A partial wake lock taken in onReceive is
 * held while the chain runs and is released after the merchant step answers, or at once if nothing
 * was sent. The other public methods schedule or cancel the alarms that deliver this broadcast,
 * each keyed by a caller-chosen request code.
 */
package com.quarano.customer.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quarano.customer.MyApplication;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.Booking;
import com.quarano.customer.model.sailer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Extra key: true marks a one-time timer, which only logs; false or absent runs the sync.
     */
    public static final String ONE_TIME = "onetime";
    /**
     * Kept so the Volley callbacks and the chained step methods can reach the application context
     * after onReceive has returned; those methods need onReceive to have run first.
     */
    Context receiverContext;
    /**
     * Created anew on each onReceive; every step of the chain writes through it.
     */
    private DataBaseHelper db;
    /**
     * Holds the lock of the most recent onReceive, so releaseWakeLock releases whichever lock was
     * stored last.
     */
    private PowerManager.WakeLock wl;

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        //Acquire the lock; a sync sent below keeps it until its last answer, or a minute at most
        wl.acquire(60 * 1000L);
        this.receiverContext = context;
        Bundle extras = intent.getExtras();
        StringBuilder msgStr = new StringBuilder();
        db = new DataBaseHelper(context);
        // The default is FALSE, so a missing extras bundle or missing key takes the sync branch;
        // SetAlarm and SetReapeter send FALSE, and setOnetimeTimer sends TRUE.
        if (extras != null && extras.getBoolean(ONE_TIME, Boolean.FALSE)) {
            msgStr.append("One time Timer : ");
            System.out.println("----%%%%%%%%%%%%%------- if condition one time timer called --------------------------------------------------------");
        } else {
            System.out.println("----%%%%%%%%%%%%%------- else condition one time timer called --------------------------------------------------------");
            // Offline: the update state is marked true and control falls through to release the
            // lock, with no request sent.
            if (ConnectionDetector.isConnectingToInternet(context)) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A null or empty reply stores nothing, leaves the update state
                                // unchanged and ends the chain, so the lock is freed only by its
                                // one-minute timeout.
                                if (response != null && response.length() > 0) {
                                    try {
                                        // The status is compared as the string "200"; the response
                                        // text is parsed again for each use.
                                        if (new JSONObject(response).getString("status").equals("200")) {
                                            JSONArray data1 = new JSONObject(response).getJSONArray("data");
                                            // Each row has its own try, so a row missing a
                                            // required key is skipped and the remaining rows are
                                            // still stored.
                                            for (int i = 0; i < data1.length(); i++) {
                                                try {
                                                    JSONObject data = data1.getJSONObject(i);


                                                    Booking booking = new Booking();
                                                    booking.setId(data.getInt("id"));
                                                    booking.setDrivername(data.getString("name"));
                                                    booking.setmobile(data.getString("mobile_no"));
                                                    booking.setOrderdetails(data.getString("order_details"));
                                                    booking.setDropofftime(data.getString("dropoff_tym"));
                                                    booking.setPickupaddress(data.getString("pickup"));
                                                    booking.setDropoffaddress(data.getString("dropoff"));
                                                    booking.setcustomerid(data.getString("customer_id"));
                                                    booking.setDeliveryboy_id(data.getString("deliveryboy_id"));
                                                    booking.setStatus(data.getString("status"));
                                                    booking.setPickuptime(data.getString("pickup_tym"));
                                                    booking.setPickuplat(data.getString("pickup_lat"));
                                                    booking.setPickuplng(data.getString("pickup_lng"));
                                                    booking.setDropofflat(data.getString("dropoff_lat"));
                                                    booking.setDropofflng(data.getString("dropoff_lng"));
                                                    booking.setDeliverycharge(data.getString("delivery_charge"));
                                                    booking.setOrdertotal(data.getString("order_total"));
                                                    booking.setGrandtotal(data.getString("grand_total"));
                                                    booking.setdate(data.getString("added_on"));
                                                    booking.setfeedback(data.getString("feedback"));
                                                    booking.setrating(data.getString("rating"));
                                                    booking.setPickupedit(data.getString("pickupadd"));
                                                    booking.setDropedit(data.getString("dropoffadd"));
                                                    booking.setPickup2edit(data.getString("secpickupadd"));
                                                    booking.setPickup2land(data.getString("secpickupland"));
                                                    booking.setPickup2lat(data.getString("secpickup_lat"));
                                                    booking.setPickup2lng(data.getString("secpickup_lng"));
                                                    booking.setWeight(data.getString("weight_id"));
                                                    // "amount_recived" is the only optional key; a
                                                    // missing "distance" or any other key drops the row.
                                                    if (data.has("amount_recived")) {
                                                        booking.setamount_recived(data.getString("amount_recived"));
                                                    }
                                                    booking.setDistance(data.getString("distance"));

                                                    // Rows whose status is "99" or "-4" are not passed
                                                    // to insertOrUpdateBooking.
                                                    if (!data.getString("status").equals("99") && !data.getString("status").equals("-4")) {

                                                        db.insertOrUpdateBooking(booking);
                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            // Step 2 starts after any status-200 reply, even if
                                            // every row was skipped.
                                            getcatagory();
                                        } else {
                                            // Any status other than "200" marks the update state
                                            // true, whether or not a "message" key exists.
                                            try {
                                                new JSONObject(response).getString("message");
                                                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                            } catch (Exception e) {
                                                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Reached when the reply is not JSON, lacks "status" or
                                        // "data", or getcatagory throws while queuing.
                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    }

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on Volley network or HTTP errors; the chain stops here and the
                        // lock waits for its timeout.
                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley sends these pairs as the form-encoded POST body; the user id
                        // comes from AppPreferences.
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("customer_id", String.valueOf(AppPreferences.getUserid(receiverContext.getApplicationContext())));
                        params.put("mode", "orderHistory");
                        return params;
                    }

                };
                // The request runs asynchronously, so the return below skips the release and the
                // lock stays held for the chain.
                RequestQueue requestQueue = MyApplication.getRequestQueue(receiverContext.getApplicationContext());
                requestQueue.add(stringRequest);
                return;
            } else {
                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
            }
        }
        //Release the lock: no sync was sent
        wl.release();
    }


    /**
     * One-shot wakeup alarm 3000 ms from now. A later call with the same callno reuses the same
     * PendingIntent, so it replaces the earlier alarm.
     */
    public void SetAlarm(Context context, int callno) {
        Calendar cal = Calendar.getInstance();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, callno, i, 0);
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + (3000), pi);

    }

    /**
     * Daily repeating alarm that starts at 08:00:00 today, with the current milliseconds kept. If
     * 08:00 has already passed, the first trigger time lies in the past and the system delivers it
     * right away.
     */
    public void SetReapeter(Context context, int callno) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 00);

        calendar.set(Calendar.SECOND, 00);
        PendingIntent pi = PendingIntent.getBroadcast(context, callno, i, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * The intent carries no extra, but extras are ignored when intents are matched, so this
     * cancels an alarm set by any of the setters with the same callno.
     */
    public void CancelAlarm(Context context, int callno) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, callno, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Expects date as "year-month-day" and time as "hour:minute:second"; "14:30:05" gives 14, 30
     * and 5. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException. The alarm carries ONE_TIME=true, so onReceive only logs when it
     * fires.
     */
    public void setOnetimeTimer(Context context, int id, String date, String time) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
        i.putExtra(ONE_TIME, Boolean.TRUE);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, i, 0);
        Calendar calendar = Calendar.getInstance();
        String timearray[] = time.split(":");
        String dateArray[] = date.split("-");
        int hour = Integer.parseInt(timearray[0]);

        System.out.println("before one hour alarm : ----------" + hour + " and real time : " + timearray[0]);

        calendar.set(Calendar.YEAR, Integer.parseInt(dateArray[0]));
        // Calendar months are zero-based
        calendar.set(Calendar.MONTH, Integer.parseInt(dateArray[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArray[2]));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, Integer.parseInt(timearray[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(timearray[2]));

        Calendar now = Calendar.getInstance();
        // only a time not yet past is scheduled
        if (!calendar.before(now)) {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }

    }

    /**
     * Step 2 posts mode "category" and replaces the local category table with the reply's rows.
     */
    public void getcatagory() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            try {
                                if (new JSONObject(response).getString("status").equals("200")) {
                                    try {
                                        JSONArray data1 = new JSONObject(response).getJSONArray("data");
                                        // The table is cleared only after the "data" array has
                                        // been read, so a reply without it leaves the old
                                        // categories in place.
                                        db.deleteAllcatagory();
                                        for (int i = 0; i < data1.length(); i++) {
                                            try {
                                                JSONObject data = data1.getJSONObject(i);

                                                // Each row is stored as its name and integer id; a
                                                // row lacking either is skipped.
                                                db.insertLabel(data.getString("name"), data.getInt("id"));


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        // Step 3 is queued only when the data array parsed. A
                                        // JSONException there stops the chain without changing the
                                        // update state.
                                        getsubcatagory();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        new JSONObject(response).getString("message");

                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    } catch (Exception e) {
                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    }
                                }
                            } catch (Exception e) {
                                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mode", "category");
                return params;
            }

        };
        RequestQueue requestQueue = MyApplication.getRequestQueue(receiverContext.getApplicationContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Step 3 posts mode "weight" and replaces the local subcategory table with the rows' "weight"
     * and "id" values.
     */
    public void getsubcatagory() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            try {
                                if (new JSONObject(response).getString("status").equals("200")) {

                                    try {
                                        JSONArray data1 = new JSONObject(response).getJSONArray("data");
                                        // The clear follows getJSONArray, so a status-200 reply
                                        // without "data" keeps the old rows.
                                        db.deleteAllsubcatagory();
                                        for (int i = 0; i < data1.length(); i++) {
                                            try {
                                                JSONObject data = data1.getJSONObject(i);

                                                db.insertsubcatagory(data.getString("weight"), data.getInt("id"));


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        // The last step is queued only after this table was
                                        // rewritten.
                                        getsailer();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        new JSONObject(response).getString("message");
                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    } catch (Exception e) {
                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    }
                                }
                            } catch (Exception e) {
                                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mode", "weight");
                return params;
            }

        };
        RequestQueue requestQueue = MyApplication.getRequestQueue(receiverContext.getApplicationContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Step 4 posts mode "merchant", replaces the local merchant table and ends the chain by
     * releasing the wake lock.
     */
    public void getsailer() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            try {
                                if (new JSONObject(response).getString("status").equals("200")) {

                                    try {
                                        // Here the clear comes before "data" is read, so a
                                        // status-200 reply without a data array leaves the
                                        // merchant table empty.
                                        db.deleteAllsailer();
                                        JSONArray data1 = new JSONObject(response).getJSONArray("data");
                                        for (int i = 0; i < data1.length(); i++) {
                                            try {
                                                JSONObject data = data1.getJSONObject(i);
                                                // Every merchant field is required; a row missing
                                                // any of the seven keys is skipped.
                                                final sailer sailers = new sailer();
                                                sailers.setSaileraddress(data.getString("address"));
                                                sailers.setSailercatagory(data.getString("category"));
                                                sailers.setSailerid(data.getString("id"));
                                                sailers.setSailerlat(data.getString("lat"));
                                                sailers.setSailerlng(data.getString("lng"));
                                                sailers.setSailername(data.getString("name"));
                                                sailers.setlandmark(data.getString("landmark"));
                                                db.insertsailer(sailers);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Any status-200 reply marks the update as done, even if some
                                    // rows were skipped or "data" was missing.
                                    AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), false);
                                } else {
                                    try {
                                        new JSONObject(response).getString("message");
                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    } catch (Exception e) {
                                        AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                                    }
                                }
                            } catch (Exception e) {
                                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                            }

                        }
                        // Runs after every branch of the success handler, including an empty
                        // reply, so the lock is released whatever the reply held.
                        releaseWakeLock();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppPreferences.setUpdatestate(receiverContext.getApplicationContext(), true);
                releaseWakeLock();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mode", "merchant");
                return params;
            }

        };
        RequestQueue requestQueue = MyApplication.getRequestQueue(receiverContext.getApplicationContext());
        requestQueue.add(stringRequest);

    }

    // The merchant list is the sync's last step: once it is answered the CPU may sleep again.
    private void releaseWakeLock() {
        // A timed acquire may already have lapsed, and releasing an unheld lock throws, so release
        // happens only while the lock is still held.
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }
}
