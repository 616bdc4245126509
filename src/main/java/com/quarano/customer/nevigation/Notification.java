/*
 * Lists notifications stored in the local database, inside the drawer screen inherited from
 * MainActivity, with a header of name, email and wallet balance from AppPreferences. onCreate
 * reads every row through getnotifivationAll and binds them with Notification_Adapter. onRestart
 * repeats the query and binds a new adapter, so rows stored while the screen was hidden appear.
 * onRestart also refreshes the balance.
 */
package com.quarano.customer.nevigation;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarano.customer.MainActivity;
import com.quarano.customer.R;
import com.quarano.customer.adapter.Notification_Adapter;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Notification extends MainActivity {
	String wallet_balance, email1, name1, checkimage;
	private String[] navMenuTitles;
	TextView walletbal, email, name;
	private LinearLayout wella;
	private TypedArray navMenuIcons;
	/**
	 * Each map is one notification row from the database. It is replaced, not appended to, on each
	 * reload.
	 */
	List<HashMap<String, String>> notifications = new ArrayList<HashMap<String, String>>();
	ListView notification;
	DataBaseHelper db;
	Notification_Adapter adapter;
	Uri url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		// The custom-view flag replaces the whole display mask, so the home and up flags are
		// re-enabled by the next calls.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.image);

		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

		// nav drawer icons from resources
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);

		// Kept so onBackPressed can test and close the drawer through this view.
		wella = (LinearLayout) findViewById(R.id.well);
		set(navMenuTitles, navMenuIcons);
		wallet_balance = AppPreferences
				.getWalletbalance(getApplicationContext());
		email1 = AppPreferences.getEmail(getApplicationContext());
		name1 = AppPreferences.getName(getApplicationContext());
		checkimage = AppPreferences.getCheckstatus(getApplicationContext());
		notification = (ListView) findViewById(R.id.notificationlist);
		email = (TextView) findViewById(R.id.textView);
		name = (TextView) findViewById(R.id.name_user);
		walletbal = (TextView) findViewById(R.id.wallet_Ammount);
		email.setText(email1);
		name.setText(name1);
		walletbal.setText("Rs. " + wallet_balance);
		db = new DataBaseHelper(getApplicationContext());

		// Read once here; the list is not reloaded until onRestart.
		notifications = db.getnotifivationAll();
		adapter = new Notification_Adapter(getApplicationContext(),
				notifications);
		notification.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// An open drawer is closed first. Otherwise MainActivity is started and this activity
		// finishes so it does not remain on the back stack.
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
		// A new adapter is built over the fresh query result and set on the ListView, replacing
		// the old one.
		notifications = db.getnotifivationAll();
		adapter = new Notification_Adapter(getApplicationContext(),
				notifications);
		adapter.notifyDataSetChanged();
		notification.setAdapter(adapter);
		wallet_balance = AppPreferences
				.getWalletbalance(getApplicationContext());
		walletbal.setText("Rs. " + wallet_balance);
	}

}
