/*
 * Shows the customer's booking history from the local database and can refresh it from the server.
 * onCreate reads stored orders through DataBaseHelper.getAllOrders and binds them with
 * BookingDetailsAdapter. The sync menu item shows a progress dialog and calls updateandsync, which
 * posts a Volley request, writes the returned bookings into the database and rebinds the list from
 * the database. The progressDialog field is shared: onOptionsItemSelected creates it and both
 * Volley callbacks dismiss it. onRestart rereads the database and the wallet balance.
 */
package com.quarano.customer.nevigation;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.quarano.customer.adapter.BookingDetailsAdapter;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.Booking;
import com.quarano.customer.utils.AlarmManagerBroadcastReceiver;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Booking_History extends MainActivity {
	String wallet_balance, email1, name1, checkimage;
	private String[] navMenuTitles;
	TextView walletbal, email, name;
	private LinearLayout wella;
	private TypedArray navMenuIcons;
	ListView historyList;
	DataBaseHelper db;
	int userid;
	/**
	 * Holds the rows read from the database. Every refresh replaces this reference, and the sync
	 * callback clears it before parsing.
	 */
	List<HashMap<String, String>> bookings = new ArrayList<>();
	BookingDetailsAdapter adapter;
	AlarmManagerBroadcastReceiver alarm;
	/**
	 * Assigned in onOptionsItemSelected right before each sync; both Volley callbacks dismiss it,
	 * so it must be set before updateandsync runs.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderhistory_layout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.image);

		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

		// nav drawer icons from resources
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		wella = (LinearLayout) findViewById(R.id.well);
		set(navMenuTitles, navMenuIcons);
		db = new DataBaseHelper(getApplicationContext());
		historyList = (ListView) findViewById(R.id.list1);
		userid = AppPreferences.getUserid(getApplicationContext());
		// onRestart and the sync callback call getAllOrders with the same first argument 1, so all
		// three places show the same query.
		bookings = db.getAllOrders(1,
				getApplicationContext());

		adapter = new BookingDetailsAdapter(getApplicationContext(), bookings);
		historyList.setAdapter(adapter);

		wallet_balance = AppPreferences.getWalletbalance(getApplicationContext());
		email1 = AppPreferences.getEmail(getApplicationContext());
		name1 = AppPreferences.getName(getApplicationContext());
		checkimage = AppPreferences.getCheckstatus(getApplicationContext());
		email = (TextView) findViewById(R.id.textView);
		name = (TextView) findViewById(R.id.name_user);
		walletbal = (TextView) findViewById(R.id.wallet_Ammount);
		email.setText(email1);
		name.setText(name1);
		walletbal.setText("Rs. " + wallet_balance);

	}

	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(wella)) {
			mDrawerLayout.closeDrawer(wella);
		} else {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A new adapter is built over the fresh list and set on the ListView, so orders stored
		// while the screen was hidden appear.
		bookings = db.getAllOrders(1,
				getApplicationContext());

		adapter = new BookingDetailsAdapter(getApplicationContext(), bookings);
		adapter.notifyDataSetChanged();
		historyList.setAdapter(adapter);
		wallet_balance = AppPreferences.getWalletbalance(getApplicationContext());
		walletbal.setText("Rs. " + wallet_balance);
	}

	// //////////Menu Toggles////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Each tap creates and shows a new dialog before the request is queued. Returning true
		// marks the item as handled; other ids go to the superclass.
		case R.id.action_sync:
			progressDialog = new ProgressDialog(Booking_History.this);
			progressDialog.setMessage("Data Syncing Please wait....");
			progressDialog.show();
			updateandsync();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// ///////Update all when sync triggers///////////
	private void updateandsync() {
		// Volley runs the POST off the main thread and delivers onResponse or onErrorResponse back
		// on it, which is why the callbacks can update views directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				
				CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Dismissed first so the dialog closes on every path below, including
						// empty and unparsable replies.
						progressDialog.dismiss();

						if (response != null) {
							int length = response.length();
							try {

								// An empty body skips all parsing: the list and database stay as
								// they were and no message is shown.
								if (length > 0) {
									JSONObject check_status = new JSONObject(
											response);
									 Log.e("responceoflogout", response);
									// Only status "200" counts as success. Any other value shows
									// the reply's message field as a toast.
									if (check_status.getString("status")
											.equals("200")) {
										Log.e("hello", response);
										JSONArray data = new JSONObject(
												response).getJSONArray("data");
										// Cleared before the loop and reassigned from the database
										// after it, so the adapter never receives the raw server
										// rows.
										bookings.clear();
										for (int i = 0; i < data.length(); i++) {
											// Each row has its own try, so a row missing a
											// required key makes getInt or getString throw and
											// only that row is skipped. For example, of 5 rows
											// where one lacks "distance", 4 are stored.
											try {
												JSONObject json_data = data
														.getJSONObject(i);
												Booking booking;
												booking = new Booking();
												booking.setId(json_data
														.getInt("id"));
												booking.setDrivername(json_data
														.getString("name"));
												booking.setmobile(json_data
														.getString("mobile_no"));
												booking.setOrderdetails(json_data
														.getString("order_details"));
												booking.setDropofftime(json_data
														.getString("dropoff_tym"));
												booking.setPickupaddress(json_data
														.getString("pickup"));
												booking.setDropoffaddress(json_data
														.getString("dropoff"));
												booking.setcustomerid(json_data
														.getString("customer_id"));
												booking.setDeliveryboy_id(json_data
														.getString("deliveryboy_id"));
												booking.setStatus(json_data
														.getString("status"));
												booking.setPickuptime(json_data
														.getString("pickup_tym"));
												booking.setPickuplat(json_data
														.getString("pickup_lat"));
												booking.setPickuplng(json_data
														.getString("pickup_lng"));
												booking.setDropofflat(json_data
														.getString("dropoff_lat"));
												booking.setDropofflng(json_data
														.getString("dropoff_lng"));
												booking.setDeliverycharge(json_data
														.getString("delivery_charge"));
												booking.setOrdertotal(json_data
														.getString("order_total"));
												booking.setGrandtotal(json_data
														.getString("grand_total"));
												booking.setdate(json_data
														.getString("added_on"));
												booking.setfeedback(json_data
														.getString("feedback"));
												booking.setrating(json_data
														.getString("rating"));

												booking.setPickupedit(json_data
														.getString("pickupadd"));
												booking.setDropedit(json_data
														.getString("dropoffadd"));
												booking.setPickup2edit(json_data
														.getString("secpickupadd"));
												booking.setPickup2land(json_data
														.getString("secpickupland"));
												booking.setPickup2lat(json_data
														.getString("secpickup_lat"));
												booking.setPickup2lng(json_data
														.getString("secpickup_lng"));
												booking.setWeight(json_data
														.getString("weight_id"));
												// amount_recived is read only when present, so
												// unlike the other keys its absence does not drop
												// the row.
												if (json_data
														.has("amount_recived")) {
													booking.setamount_recived(json_data
															.getString("amount_recived"));
												}
												booking.setDistance(json_data
														.getString("distance"));

												// Rows with status "99" or "-4" are parsed but never
												// written to the database. For example, rows with
												// statuses "1", "99" and "-4" store only the first.
												if (!json_data
														.getString("status")
														.equals("99")) {
													if (!json_data
															.getString(
																	"status")
															.equals("-4")) {
														db.insertOrUpdateBooking(booking);
													}
												}

											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										// The list is rebuilt from the database with the same
										// query as onCreate, so it shows stored rows rather than
										// exactly the server reply.
										bookings = db
												.getAllOrders(
														1,
														Booking_History.this.getApplicationContext());
										adapter = new BookingDetailsAdapter(
												getApplicationContext(),
												bookings);
										adapter.notifyDataSetChanged();
										historyList.setAdapter(adapter);

									} else {
										// If the reply has no message field, the exception is
										// swallowed and nothing is shown.
										try {
											Toast.makeText(Booking_History.this, new JSONObject(response)
													.getString("message"), Toast.LENGTH_LONG).show();
										} catch (Exception e1) {
										}
									}

								}

							} catch (Exception e) {
								// Any failure outside the row loop, such as a non-JSON body or a
								// missing status or data key, ends here and is passed on with a
								// null error.
								Image_from_card.internetcheck(null, Booking_History.this);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP errors dismiss the dialog and hand the VolleyError to
						// the same helper used for parse failures.
						progressDialog.dismiss();
						 Image_from_card.internetcheck(error,
						 Booking_History.this);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls getParams when it builds the form body, so customer_id is read from
				// AppPreferences at that moment.
				Map<String, String> params = new HashMap<String, String>();
				params.put("customer_id", String.valueOf(AppPreferences.getUserid(getApplicationContext())));
				params.put("mode", "orderHistory");
				Log.e("send", String.valueOf(params));
				return params;
			}
		};
		// The request is added to the queue from MyApplication.getRequestQueue. The method returns
		// at once and the result arrives in the callbacks above.
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		requestQueue.add(stringRequest);
	}
}
