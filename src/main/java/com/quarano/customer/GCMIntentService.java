/*
 * Receives GCM push messages, turns each event in a message into a status-bar notification, and
 * keeps local bookings and the wallet balance in step with the server. onMessage parses the notify
 * extra into the shared fields, sets check from the event type, and may queue an asynchronous
 * request before calling sendNotification, which reads those same fields to build the tap target.
 * Booking events queue an orderHistory POST; its reply is written to the database and announced by
 * a local broadcast. Wallet events queue a syncWallet POST that saves the balance in preferences,
 * and update events store a Noti row. Registration saves the device token once and hands it to
 * Splash_Screen.tokengatter.
 */
package com.quarano.customer;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gcm.GCMBaseIntentService;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.Booking;
import com.quarano.customer.model.Noti;
import com.quarano.customer.nevigation.Notification;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";
	/**
	 * onMessage fills these fields and sendNotification reads them. A key missing from an element
	 * leaves the value from an earlier element or message in place, except id, which only the
	 * element's own nested booking sets.
	 */
	DataBaseHelper db;
	String status,booking,delivery,grandtotal,ordertotal,customer_id;
	String deliveryboyid,dropoffaddress,addedon,customerid,pickuptime,feedback,secondpickupedit;
	String dropofftym,pickupaddress,notification_type,mobile,id,name,orderdetails;
	String pickup_lat,pickup_lng,dropoff_lat,dropoff_lng,title,text;
	/**
	 * check selects the sendNotification branch: 1 to 6 for the booking events, 7 for wallet and 8
	 * for update. onMessage sets it just before each sendNotification call, and an unknown type
	 * leaves it untouched and posts nothing.
	 */
	int check;
	/**
	 * Rebuilt on every sendNotification call; it stays null when no tap target applies.
	 */
	PendingIntent pendingIntent;
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, "Your device registred with GCM");
		System.out.println("gcm registration id in GCMIntent Service : "+registrationId);

		// An empty registration id is ignored. Otherwise the token is stored only when none is
		// saved yet, so a later registration with a different id keeps the stored token and does
		// not call tokengatter again.
		if(!"".equals(registrationId))
		{
			if (AppPreferences.getDeviceToken(getApplicationContext()) == null) 
			{
				System.out.println("----------- device token set gcm intent -------------");
				AppPreferences.setDeviceToken(context, registrationId);
				Splash_Screen.tokengatter(context);
			}
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// A new helper is created for every message. The orderHistory response listener reads this
		// field when its reply arrives, so it uses whichever helper the latest message created.
		db=new DataBaseHelper(getApplicationContext());
		// Messages without a notify extra are ignored. The extra holds a JSON object whose result
		// array has one element per event, each wrapping a data object.
		if(intent.getExtras().getString("notify")!=null)
		{
			String smsMessage = intent.getExtras().getString("notify");

			try {
				// Any JSONException ends the whole loop, for example a missing notification_type
				// or title, or a non-integer booking id. The remaining elements of this message
				// are then dropped, while elements already handled keep their notifications and
				// queued requests.
				JSONArray array = new JSONObject(smsMessage).getJSONArray("result");

				for (int i = 0; i < array.length(); i++) {
					JSONObject notificationData = array.getJSONObject(i).getJSONObject("data");
					id = null;

					if(notificationData.has("order_id")){
						booking = notificationData.getString("order_id");
					}
					// notification_type and title are required, because getString throws when
					// either is missing.
					notification_type = notificationData.getString("notification_type");
					title = notificationData.getString("title");
					if(notificationData.has("text"))
					{
						text = notificationData.getString("text");	
					}
					if(notificationData.has("data")){
						// the booking payload arrives as a JSON string
						JSONObject getbooking=new JSONObject(notificationData.getString("data"));
						// Every key in the nested booking is required. getInt also rejects a
						// non-numeric id, so id is either null or the decimal form of an int.
						id=String.valueOf(getbooking.getInt("id"));
						name = getbooking.getString("name");
						mobile=getbooking.getString("mobile_no");
						orderdetails=getbooking.getString("order_details");
						dropofftym=getbooking.getString("dropoff_tym");
						// The notification takes the edited address keys pickupadd and dropoffadd.
						// updateandsync instead stores pickup and dropoff as the booking's
						// addresses and keeps the edited ones separately.
						pickupaddress=getbooking.getString("pickupadd");
						dropoffaddress=getbooking.getString("dropoffadd");
						customerid=getbooking.getString("customer_id");
						deliveryboyid=getbooking.getString("deliveryboy_id");
						status=getbooking.getString("status");
						pickuptime=getbooking.getString("pickup_tym");
						delivery=getbooking.getString("delivery_charge");
						ordertotal=getbooking.getString("order_total");
						grandtotal=getbooking.getString("grand_total");
						feedback=getbooking.getString("feedback");
						addedon=getbooking.getString("added_on");
						pickup_lat=getbooking.getString("pickup_lat");
						pickup_lng=getbooking.getString("pickup_lng");
						dropoff_lat=getbooking.getString("dropoff_lat");
						dropoff_lng=getbooking.getString("dropoff_lng");
						secondpickupedit=getbooking.getString("secpickupadd");

					}
					// Types 1 to 6 share one path. updateandsync only queues a request, so the
					// notification is posted before the server replies and the database refresh
					// lands later. Example: startToDropoff sets check 4, queues the sync and posts
					// a notification that opens Orderdetails for that booking.
					if(notification_type.equals("acceptPassedBooking"))
					{
						check=1;
						updateandsync();
						sendNotification(title);
					}else if(notification_type.equals("completeBooking"))
					{
						check=2;
						updateandsync();
						sendNotification(title);
					}else if(notification_type.equals("stopBooking"))
					{
						check=3;
						updateandsync();
						sendNotification(title);
					}else if(notification_type.equals("startToDropoff"))
					{
						check=4;
						updateandsync();
						sendNotification(title);
					}else if(notification_type.equals("startToPickup"))
					{
						check=5;
						updateandsync();
						sendNotification(title);	
					}else if(notification_type.equals("accepted"))
					{
						check=6;

						updateandsync();
						sendNotification(title);	
					}else if(notification_type.equals("wallet"))
					{
						check=7;
						// customer_id must be set before sendNotification, because its check 7
						// branch calls getwallet and that request sends this value.
						customer_id = String.valueOf(AppPreferences.getUserid(getApplicationContext()));
						sendNotification(title);
					}
					if(notification_type.equals("update"))
					{
						check=8;
						// For update events, the data object's title and description are reused as
						// pickupaddress and dropoffaddress. The stored Noti gets the description
						// and the top-level title.
						pickupaddress=notificationData.getString("title");
						dropoffaddress=notificationData.getString("description");

						Noti noti = new Noti();

						noti.setnotificationdiscription(dropoffaddress);

						noti.setnotifivationtitle(title);



						db.insetupdatenotification(noti);
						sendNotification(title);	
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}



	/**
	 * Builds the tap target for the current check and posts the notification. Checks 1 to 6 pass
	 * the booking fields to Orderdetails; a booking push that came without its booking has no
	 * order to open, so its notification opens nothing.
	 */
	private void sendNotification(String msg) {
		// Reset on every call so a target built for an earlier event is never reused; check 7 also
		// leaves it null.
		pendingIntent = null;
		if(check<=6 && id==null){
			// no booking came with the push: nothing to open
		}else if(check==1){
			Intent intent = new Intent(getApplicationContext(),Orderdetails.class);
			// parseInt cannot fail here. The guard above ensures id is set, and onMessage only
			// sets it from an int.
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("pickuptime", pickuptime);
			intent.putExtra("dropofftym", dropofftym);
			intent.putExtra("pickupaddress", pickupaddress);
			intent.putExtra("delivery", delivery);
			intent.putExtra("mobile", mobile);
			intent.putExtra("name", name);
			intent.putExtra("grandtotal", grandtotal);
			intent.putExtra("ordertotal", ordertotal);
			intent.putExtra("deliveryboyid", deliveryboyid);
			intent.putExtra("customerid", customerid);
			intent.putExtra("status", status);
			intent.putExtra("dropoffaddress", dropoffaddress);
			intent.putExtra("orderdetails", orderdetails);
			intent.putExtra("addedon", addedon);
			intent.putExtra("feedback", feedback);
			intent.putExtra("pickup_lat", pickup_lat);
			intent.putExtra("pickup_lng",pickup_lng);
			intent.putExtra("dropoff_lat", dropoff_lat);
			intent.putExtra("dropoff_lng", dropoff_lng);
			intent.putExtra("pick2address", secondpickupedit);
			
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service,
			// which has no task of its own.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// Every branch uses request code 0. Extras take no part in PendingIntent matching, so
			// FLAG_UPDATE_CURRENT puts this booking's extras in place of an earlier one's.
			pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(check==2){
			// Branches 2 to 6 build the same Orderdetails intent as check 1. A change to the
			// extras has to be made in all six.
			Intent intent = new Intent(getApplicationContext(),Orderdetails.class);
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("pickuptime", pickuptime);
			intent.putExtra("dropofftym", dropofftym);
			intent.putExtra("pickupaddress", pickupaddress);
			intent.putExtra("delivery", delivery);
			intent.putExtra("mobile", mobile);
			intent.putExtra("name", name);
			intent.putExtra("grandtotal", grandtotal);
			intent.putExtra("ordertotal", ordertotal);
			intent.putExtra("deliveryboyid", deliveryboyid);
			intent.putExtra("customerid", customerid);
			intent.putExtra("status", status);
			intent.putExtra("dropoffaddress", dropoffaddress);
			intent.putExtra("orderdetails", orderdetails);
			intent.putExtra("addedon", addedon);
			intent.putExtra("feedback", feedback);
			intent.putExtra("pickup_lat", pickup_lat);
			intent.putExtra("pickup_lng",pickup_lng);
			intent.putExtra("dropoff_lat", dropoff_lat);
			intent.putExtra("dropoff_lng", dropoff_lng);
			intent.putExtra("pick2address", secondpickupedit);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(check==3){
			Intent intent = new Intent(getApplicationContext(),Orderdetails.class);
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("pickuptime", pickuptime);
			intent.putExtra("dropofftym", dropofftym);
			intent.putExtra("pickupaddress", pickupaddress);
			intent.putExtra("delivery", delivery);
			intent.putExtra("mobile", mobile);
			intent.putExtra("name", name);
			intent.putExtra("grandtotal", grandtotal);
			intent.putExtra("ordertotal", ordertotal);
			intent.putExtra("deliveryboyid", deliveryboyid);
			intent.putExtra("customerid", customerid);
			intent.putExtra("status", status);
			intent.putExtra("dropoffaddress", dropoffaddress);
			intent.putExtra("orderdetails", orderdetails);
			intent.putExtra("addedon", addedon);
			intent.putExtra("feedback", feedback);
			intent.putExtra("pickup_lat", pickup_lat);
			intent.putExtra("pickup_lng",pickup_lng);
			intent.putExtra("dropoff_lat", dropoff_lat);
			intent.putExtra("dropoff_lng", dropoff_lng);
			intent.putExtra("pick2address", secondpickupedit);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(check==4){
			Intent intent = new Intent(getApplicationContext(),Orderdetails.class);
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("pickuptime", pickuptime);
			intent.putExtra("dropofftym", dropofftym);
			intent.putExtra("pickupaddress", pickupaddress);
			intent.putExtra("delivery", delivery);
			intent.putExtra("mobile", mobile);
			intent.putExtra("name", name);
			intent.putExtra("grandtotal", grandtotal);
			intent.putExtra("ordertotal", ordertotal);
			intent.putExtra("deliveryboyid", deliveryboyid);
			intent.putExtra("customerid", customerid);
			intent.putExtra("status", status);
			intent.putExtra("dropoffaddress", dropoffaddress);
			intent.putExtra("orderdetails", orderdetails);
			intent.putExtra("addedon", addedon);
			intent.putExtra("feedback", feedback);
			intent.putExtra("pickup_lat", pickup_lat);
			intent.putExtra("pickup_lng",pickup_lng);
			intent.putExtra("dropoff_lat", dropoff_lat);
			intent.putExtra("dropoff_lng", dropoff_lng);
			intent.putExtra("pick2address", secondpickupedit);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(check==5){
			Intent intent = new Intent(getApplicationContext(),Orderdetails.class);
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("pickuptime", pickuptime);
			intent.putExtra("dropofftym", dropofftym);
			intent.putExtra("pickupaddress", pickupaddress);
			intent.putExtra("delivery", delivery);
			intent.putExtra("mobile", mobile);
			intent.putExtra("name", name);
			intent.putExtra("grandtotal", grandtotal);
			intent.putExtra("ordertotal", ordertotal);
			intent.putExtra("deliveryboyid", deliveryboyid);
			intent.putExtra("customerid", customerid);
			intent.putExtra("status", status);
			intent.putExtra("dropoffaddress", dropoffaddress);
			intent.putExtra("orderdetails", orderdetails);
			intent.putExtra("addedon", addedon);
			intent.putExtra("feedback", feedback);
			intent.putExtra("pickup_lat", pickup_lat);
			intent.putExtra("pickup_lng",pickup_lng);
			intent.putExtra("dropoff_lat", dropoff_lat);
			intent.putExtra("dropoff_lng", dropoff_lng);
			intent.putExtra("pick2address", secondpickupedit);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else if(check==6){
			Intent intent = new Intent(getApplicationContext(),Orderdetails.class);
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("pickuptime", pickuptime);
			intent.putExtra("dropofftym", dropofftym);
			intent.putExtra("pickupaddress", pickupaddress);
			intent.putExtra("delivery", delivery);
			intent.putExtra("mobile", mobile);
			intent.putExtra("name", name);
			intent.putExtra("grandtotal", grandtotal);
			intent.putExtra("ordertotal", ordertotal);
			intent.putExtra("deliveryboyid", deliveryboyid);
			intent.putExtra("customerid", customerid);
			intent.putExtra("status", status);
			intent.putExtra("dropoffaddress", dropoffaddress);
			intent.putExtra("orderdetails", orderdetails);
			intent.putExtra("addedon", addedon);
			intent.putExtra("feedback", feedback);
			intent.putExtra("pickup_lat", pickup_lat);
			intent.putExtra("pickup_lng",pickup_lng);
			intent.putExtra("dropoff_lat", dropoff_lat);
			intent.putExtra("dropoff_lng", dropoff_lng);
			intent.putExtra("pick2address", secondpickupedit);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else if(check==7){

			// Only the wallet refresh is queued here. The notification that follows has no tap
			// target because pendingIntent is still null.
			getwallet();
		}
		else if(check==8){
			// Update events open the notification list, which is started without extras.
			Intent intent = new Intent(getApplicationContext(),Notification.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


			pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		}

		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The title is fixed and msg, the push's title field, becomes the body text. setAutoCancel
		// removes the notification once it is tapped.
		NotificationCompat.Builder mBuilder =	new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.appicon_main)
		.setContentTitle("Gotit")
		.setContentText(msg)
		.setAutoCancel(true)
		.setSound(defaultSoundUri)
		.setContentIntent(pendingIntent);
		NotificationManager mNotificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Every call uses notification id 0, so each post replaces the one shown before. If a
		// message carries three events, only the third stays visible.
		mNotificationManager.notify(0, mBuilder.build());
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		// total is the number of messages the GCM server discarded, and it is inserted into the
		// gcm_deleted string.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {

		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {

		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		// The base class still decides whether registration is retried; this override only shows
		// the error first.
		return super.onRecoverableError(context, errorId);
	}



	/**
	 * Fetches the customer's whole order history rather than only the booking named in the push,
	 * then upserts each row into the local database. The method returns as soon as the request is
	 * queued, and the listener handles the reply later.
	 */
	private void updateandsync(){
		StringRequest strReq = new StringRequest(Request.Method.POST,CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Null, empty, unparsable and non-200 replies, like network errors, are dropped
				// without retry or notice.
				if (response != null && response.length() > 0) {
					try {
						JSONObject jObj = new JSONObject(response);
						String status = jObj.getString("status");
						if (status.equals("200")){
							JSONArray jsonarray = new JSONObject(response).getJSONArray("data");

							
							// The broadcast after this loop is sent once for every 200 reply, even
							// when every element was skipped.
							for (int i = 0; i < jsonarray.length(); i++) {
								// Each element has its own try, so one malformed booking is
								// skipped while the rest are still stored.
								try{
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									
									Booking booking=new Booking();
									// Every key read here with getString or getInt is required;
									// only amount_recived may be absent.
									booking.setId(jsonobject.getInt("id"));
									booking.setDrivername(jsonobject.getString("name"));
									booking.setmobile(jsonobject.getString("mobile_no"));
									booking.setOrderdetails(jsonobject.getString("order_details"));
									booking.setDropofftime(jsonobject.getString("dropoff_tym"));
									booking.setPickupaddress(jsonobject.getString("pickup"));
									booking.setDropoffaddress(jsonobject.getString("dropoff"));
									booking.setcustomerid(jsonobject.getString("customer_id"));
									booking.setDeliveryboy_id(jsonobject.getString("deliveryboy_id"));
									booking.setStatus(jsonobject.getString("status"));
									booking.setPickuptime(jsonobject.getString("pickup_tym"));
									booking.setPickuplat(jsonobject.getString("pickup_lat"));
									booking.setPickuplng(jsonobject.getString("pickup_lng")); 
									booking.setDropofflat(jsonobject.getString("dropoff_lat"));
									booking.setDropofflng(jsonobject.getString("dropoff_lng"));
									booking.setDeliverycharge(jsonobject.getString("delivery_charge"));
									booking.setOrdertotal(jsonobject.getString("order_total"));
									booking.setGrandtotal(jsonobject.getString("grand_total"));
									booking.setdate(jsonobject.getString("added_on"));
									booking.setfeedback(jsonobject.getString("feedback"));
									booking.setrating(jsonobject.getString("rating"));
									booking.setPickupedit(jsonobject.getString("pickupadd"));
									booking.setDropedit(jsonobject.getString("dropoffadd"));
									booking.setPickup2edit(jsonobject.getString("secpickupadd"));
									booking.setPickup2land(jsonobject.getString("secpickupland"));
									booking.setPickup2lat(jsonobject.getString("secpickup_lat"));
									booking.setPickup2lng(jsonobject.getString("secpickup_lng"));
									booking.setWeight(jsonobject.getString("weight_id"));
									if(jsonobject.has("amount_recived")){
									booking.setamount_recived(jsonobject.getString("amount_recived"));
									}
									booking.setDistance(jsonobject.getString("distance"));

									
									// bookings with status 99 or -4 are not stored
									if ( jsonobject.getString("status").equals( "99" ) || jsonobject.getString("status").equals( "-4" ) )
									{
										
									}else
									db.insertOrUpdateBooking(booking);
									
								}catch(Exception E){
									E.printStackTrace();
								}
							}
							// MainActivity reloads its bookings on this broadcast.
							LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("logic").putExtra("update_data_base", "updatedatabasevalue"));
						}else{
							jObj.getString("message");
						}
					}catch (Exception e) {
					}
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Taken from preferences when Volley builds the request body, not from the push.
				params.put("customer_id",String.valueOf(AppPreferences.getUserid(getApplicationContext())));
				// mode selects the server action; getwallet posts to the same endpoint with
				// syncWallet.
				params.put("mode", "orderHistory");
				return params;
			}
		};
		RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
		requestQueue.add(strReq);



	}

	/**
	 * Posts mode syncWallet and saves the returned balance in preferences. It depends on onMessage
	 * setting customer_id first, because getParams reads that field only when the request body is
	 * built.
	 */
	public void getwallet() {
		StringRequest strReq = new StringRequest(Request.Method.POST,CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jObj = new JSONObject(response);
						String status = jObj.getString("status");
						if (status.equals("200")){

							try {
								// The balance is read from data.wallet_balance. When that key is
								// missing, the exception is logged and the stored preference keeps
								// its old value.
								JSONObject jsonobject = new JSONObject(response).getJSONObject("data");

								String walletbalance=jsonobject.getString("wallet_balance");

								if  (walletbalance != null)
								{
									AppPreferences.setWalletbalance(getApplicationContext(), walletbalance);
								}


							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							jObj.getString("message");
						}
					}catch (Exception e) {
					}
				}
				if (response != null && response.length() > 0) 
				{
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mode", "syncWallet");
				params.put("customer_id", customer_id);
				return params;
			}
		};
		RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
		requestQueue.add(strReq);


	}

}
