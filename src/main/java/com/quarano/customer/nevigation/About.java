/*
 * Shows an about page loaded from the server in a WebView, inside the drawer screen inherited from
 * MainActivity. The header shows the user's name, email and wallet balance, all read from
 * AppPreferences. onCreate builds the action bar, drawer and header and then loads the page.
 * onRestart refreshes only the balance text, and onBackPressed either closes the drawer or returns
 * to MainActivity.
 */
package com.quarano.customer.nevigation;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarano.customer.MainActivity;
import com.quarano.customer.R;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

public class About extends MainActivity {
	String wallet_balance, email1, name1, checkimage;
	private String[] navMenuTitles;
	TextView walletbal, email, name;
	private LinearLayout wella;
	private TypedArray navMenuIcons;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// setDisplayOptions replaces the whole option mask with the custom-view flag, so the next
		// two calls switch the home and up flags back on.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.image);

		navMenuTitles = getResources().getStringArray(
				R.array.nav_drawer_items);

		// nav drawer icons from resources
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);

		// Kept as a field because onBackPressed tests and closes the drawer through this view.
		wella = (LinearLayout) findViewById(R.id.well);
		set(navMenuTitles, navMenuIcons);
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
		
		webView=(WebView)findViewById(R.id.webview3);
		// JavaScript is enabled before loadUrl so the page's scripts run on this first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(CommonUtilities.SERVER_URL + "/aboutuscustomer.php");
		

	}

	@Override
	public void onBackPressed() {
		// While the drawer is open, a back press only closes it. Otherwise MainActivity is started
		// and this activity is finished, so it does not stay on the back stack.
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
		// Only the balance is reread here; the name and email keep the values set in onCreate.
		super.onRestart();
		wallet_balance = AppPreferences.getWalletbalance(getApplicationContext());
		walletbal.setText("Rs. "+wallet_balance);
	}

}
