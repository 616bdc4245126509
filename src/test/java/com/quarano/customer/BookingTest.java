/*
 * Robolectric tests that drive the booking form on MainActivity and the Conformbooking
 * confirmation screen against the server the app is configured for. The helpers are meant to be
 * called in order: signIn writes the profile, form starts the app and waits for the catalogue
 * sync, choose, pick and fill enter places, address, item and time, and submit waits for
 * coordinates before pressing book. postBooking and serverBooking call the server directly through
 * post, to seed bookings and read them back by id, so screen text can be compared with the
 * server's own row. Every test begins with signIn, because the screens read the profile from
 * preferences.
 */
package com.quarano.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class BookingTest extends AppTestBase {

    /** Stores the profile as the sign-in screens do; a customer is signed up on the stand-in first. */
    private int signIn(boolean merchant) throws Exception {
        // A customer is signed up through signInCustomer and its returned id is parsed to an int.
        // A merchant gets its preferences written directly with user id 1, which is why the
        // merchant test looks up its booking with serverBooking(1, ...).
        if (!merchant) {
            return Integer.parseInt(signInCustomer());
        }
        Context c = app();
        AppPreferences.setMarchantLoginStatus(c, true);
        AppPreferences.setOTP(c, true);
        AppPreferences.setUserid(c, 1);
        AppPreferences.setName(c, "Asha");
        AppPreferences.setMobile(c, "9000000001");
        AppPreferences.setLoginstatus(c, "true");
        return 1;
    }

    /** Starts the app and waits until the form is ready (catalogue synced, adapters set). */
    private MainActivity form() throws Exception {
        MainActivity m = (MainActivity) startApp();
        // Three conditions are waited for: UCheck marks the catalogue sync as done, weight_id
        // shows the item data is loaded, and the pickup adapter is what choose filters. Callers
        // must not type into the form before this returns.
        idleUntil(() -> AppPreferences.getUCheck(app()) && m.weight_id != null && m.autoCompView.getAdapter() != null);
        return m;
    }

    /** Types into a place field, waits for its suggestions and picks the first one. */
    private String choose(AutoCompleteTextView field, String typed) throws Exception {
        ListAdapter a = field.getAdapter();
        ((Filterable) a).getFilter().filter(typed);
        // Filtering runs asynchronously, so the wait also needs the first row to contain the typed
        // text; otherwise a row left over from an earlier filter could be taken.
        idleUntil(() -> a.getCount() > 0 && a.getItem(0).toString().contains(typed));
        String text = a.getItem(0).toString();
        field.setText(text);
        // The listener is invoked directly for row 0, as a tap on the first suggestion would be.
        // The coordinates it leads to arrive later, which is why submit and several tests wait on
        // queried_location fields.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        return text;
    }

    /** Runs the picker stand-in: the date dialog, then the time dialog. */
    private void pick(TextView field, Calendar when) {
        // Clicking the field opens the date dialog. Its OK button then opens the time dialog, so
        // the looper is idled before the latest dialog is read again. Calendar.MONTH is
        // zero-based, as updateDate expects.
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Today plus n days at the given hour and minute; seconds carry over from now. For example,
     * days(1, 15, 30) is tomorrow at 15:30, which the confirm screen shows ending in " 15:30:00".
     */
    private static Calendar days(int n, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, n);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** Pickup, drop, item and time, as a user fills them. */
    private void fill(MainActivity m) throws Exception {
        choose(m.autoCompView, "Arera");
        m.pickup_address_edit.setText("Flat 4");
        choose(m.autoCompViewsecond, "Bairagarh");
        m.drop_address_edit.setText("House 9");
        m.itemdetail.setText("Books");
        pick(m.time_booklater, days(1, 15, 30));
    }

    private Conformbooking submit(MainActivity m) throws Exception {
        // Pressing book before both coordinates are known brings up the slow-connection popup
        // instead of a booking (see placeSuggestionSetsTextAndThenCoordinates), so this wait comes
        // first.
        idleUntil(() -> m.queried_location != null && m.queried_location1 != null);
        m.booknow_submit_action.performClick();
        return nextScreen(Conformbooking.class);
    }

    private static String error(TextView field) {
        // String.valueOf turns an unset error into "null", so a missing check fails the
        // assertEquals with a readable value rather than an exception.
        return String.valueOf(field.getError());
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Seeds a booking with fixed coordinates and returns the response's "data" object. The pickup
     * coordinates reappear later as "(23.21, 77.43)" and the dropoff ones as "(23.27, 77.336)"
     * when a saved address is chosen. The confirm test copies every key of this object, including
     * id and distance1, into an Intent.
     */
    private JSONObject postBooking(int customer, String pickup, String dropoff) throws Exception {
        return new JSONObject(post("mode", "newBooking", "customer_id", "" + customer, "pickup", pickup, "dropoff", dropoff,
                "pickup_lat", "23.21", "pickup_lng", "77.43", "dropoff_lat", "23.27", "dropoff_lng", "77.336",
                "weight_id", "2", "distance", "12.5", "pickup_tym", "2030-01-01 10:00:00", "secpickupadd", ""))
                .getJSONObject("data");
    }

    private JSONObject serverBooking(int customer, String id) throws Exception {
        // Searches the customer's whole order history by string id and returns null when no row
        // matches.
        JSONArray all = new JSONObject(post("mode", "orderHistory", "customer_id", "" + customer)).getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void catalogueSyncsOnceThenLaterLaunchesReadTheTables() throws Exception {
        int id = signIn(false);
        // One seeded booking is given status 1 and the other no status. After the sync only the
        // first is expected in the local database.
        String kept = postBooking(id, "Old Road", "Lake Home").getString("id");
        post("mode", "operatorSetStatus", "order_id", kept, "status", "1");
        String unconfirmed = postBooking(id, "Old Road", "Lake Home").getString("id");
        // a failing step: the update state is set, the sync stays due
        String url = CommonUtilities.SERVER_URL;
        // Requests to this address fail, so the launch sets the update state but leaves UCheck
        // false, and the next launch syncs again.
        CommonUtilities.SERVER_URL = "http://127.0.0.1:1";
        startApp();
        idleUntil(() -> AppPreferences.getUpdatestate(app()));
        assertFalse(AppPreferences.getUCheck(app()));

        // The real server setting is restored before the next launch.
        CommonUtilities.SERVER_URL = url;
        MainActivity m = form();
        assertFalse(AppPreferences.getUpdatestate(app()));
        // The area and weight spinners are filled by the sync (5 and 4 entries). The merchant
        // spinner fills afterwards on its own, hence the separate wait.
        assertEquals(5, m.spinner.getAdapter().getCount());
        assertEquals(4, m.spinner1.getAdapter().getCount());
        idleUntil(() -> m.spinner_sailer.getAdapter() != null && m.spinner_sailer.getAdapter().getCount() == 3);
        assertEquals("Kolar Fresh Mart", m.spinner_sailer.getAdapter().getItem(2));
        DataBaseHelper db = new DataBaseHelper(app());
        assertEquals("Old Road", db.getBookingByBookingId(Integer.parseInt(kept)).getPickupaddress());
        assertNull(db.getBookingByBookingId(Integer.parseInt(unconfirmed)));

        // later launch: the spinners fill from the tables at once, with no second sync
        MainActivity again = (MainActivity) startApp();
        assertEquals(5, again.spinner.getAdapter().getCount());
        assertEquals(4, again.spinner1.getAdapter().getCount());

        // a sync that is due again replaces the tables rather than adding to them
        AppPreferences.setUCheck(app(), false);
        MainActivity resynced = form();
        assertEquals(5, resynced.spinner.getAdapter().getCount());
        assertEquals(4, resynced.spinner1.getAdapter().getCount());
    }

    @Test
    public void customerBooksOnePickupAndConfirmsWithCash() throws Exception {
        int id = signIn(false);
        MainActivity m = form();
        fill(m);
        idleUntil(() -> m.queried_location != null && m.queried_location1 != null);
        // a second pickup chosen, then its section closed before the place's coordinates came
        m.openmultiple.performClick();
        choose(m.autoCompViewsecond2, "Kolar");
        m.openmultiple.performClick();
        // Both coordinates were already waited for above, so the button is clicked directly
        // instead of through submit.
        m.booknow_submit_action.performClick();
        Conformbooking c = nextScreen(Conformbooking.class);
        JSONObject booked = serverBooking(id, c.bookingid);
        assertEquals(booked.getString("grand_total"), c.grand_total1.getText().toString());
        assertEquals("Arera Colony, Bhopal", booked.getString("pickup"));
        assertTrue(c.pickup_tym1.getText().toString().endsWith(" 15:30:00"));
        assertEquals(View.GONE, c.secondrow1.getVisibility());

        // Confirming without touching the online radio shows the toast, closes the screen and
        // stores the local status "-2".
        c.conform_booking.performClick();
        idleUntil(c::isFinishing);
        assertEquals("Booking confirmed", ShadowToast.getTextOfLatestToast());
        assertEquals("-2", new DataBaseHelper(app()).getBookingByBookingId(Integer.parseInt(c.bookingid)).getstatus());
    }

    @Test
    public void merchantBooksTwoPickupsAfterItsChecks() throws Exception {
        signIn(true);
        MainActivity m = form();
        // Signed in as a merchant, the merchant selector is hidden and the end-customer name
        // section is shown.
        assertEquals(View.GONE, m.merchant_selection.getVisibility());
        assertEquals(View.VISIBLE, m.custnamelay.getVisibility());
        fill(m);
        // Each press shows only the first failing check, in this order: customer name, 10-digit
        // mobile ("98260" has 5 digits), second pickup address, and second pickup contact mobile
        // ("900" is too short).
        m.booknow_submit_action.performClick();
        assertEquals("Customer Name is Required", error(m.customername));
        m.customername.setText("Meena");
        m.customermobile.setText("98260");
        m.booknow_submit_action.performClick();
        assertEquals("Customer Mobile Number Should Be 10 digit long", error(m.customermobile));
        m.customermobile.setText("9826012345");
        m.ordertotleedit.setText("250");
        m.openmultiple.performClick();
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill Second Pickup address", error(m.pickup_address2_edit));
        choose(m.autoCompViewsecond2, "Kolar");
        m.pickup_address2_edit.setText("Shop 2");
        m.dropcustomernamea2.setText("Ravi");
        m.dropcustomernu2.setText("900");
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill second pickup Address Customer mobile", error(m.dropcustomernu2));
        m.dropcustomernu2.setText("9000000002");

        // The second pickup's coordinates are waited for here; submit then waits for the other
        // two.
        idleUntil(() -> m.queried_location2 != null);
        Conformbooking c = submit(m);
        // The merchant's user id is 1, set by signIn(true). The name, order total and second
        // pickup place sent with the booking are read back from the server row.
        JSONObject booked = serverBooking(1, c.bookingid);
        assertEquals("Meena", booked.getString("username"));
        assertEquals("250", booked.getString("order_total"));
        assertEquals("Kolar Road, Bhopal", booked.getString("secpickupland"));
        assertEquals(View.VISIBLE, c.secondrow1.getVisibility());
        assertEquals("Meena", c.cuname1.getText().toString());
        assertEquals(booked.getString("grand_total"), c.grand_total1.getText().toString());
    }

    @Test
    public void customerChecksRunInScreenOrderAndARefusalShowsTheMessage() throws Exception {
        // the stand-in does not know this customer, so it refuses the booking at the end
        signIn(false);
        // Id 99 replaces the signed-up id, so the server refuses the final request, while every
        // earlier check passes on the screen.
        AppPreferences.setUserid(app(), 99);
        MainActivity m = form();
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill Pickup Address", error(m.pickup_address_edit));
        m.pickup_address_edit.setText("Flat 4");
        // Text typed without picking a suggestion leaves the place unchosen, so the location check
        // still fails.
        m.autoCompView.setText("Arera");
        m.booknow_submit_action.performClick();
        assertEquals("pickup Location is Required", error(m.autoCompView));
        choose(m.autoCompView, "Arera");
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill Drop Address", error(m.drop_address_edit));
        m.drop_address_edit.setText("House 9");
        m.booknow_submit_action.performClick();
        assertEquals("Item Should Not Be Empty", error(m.itemdetail));
        m.itemdetail.setText("Books");
        m.booknow_submit_action.performClick();
        assertEquals("Drop Location is Required", error(m.autoCompViewsecond));
        choose(m.autoCompViewsecond, "Bairagarh");

        // the second pickup toggle shows and hides its section and contacts
        m.openmultiple.performClick();
        assertEquals(View.VISIBLE, m.multiplepickuplayout.getVisibility());
        assertEquals(View.VISIBLE, m.dropcustomername2.getVisibility());
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill Second Pickup address", error(m.pickup_address2_edit));
        m.pickup_address2_edit.setText("Shop 2");
        m.booknow_submit_action.performClick();
        assertEquals("Second pickup Location is Required", error(m.autoCompViewsecond2));
        choose(m.autoCompViewsecond2, "Kolar");
        // The drop contact name is cleared so that its check can be reached.
        m.dropcustomernamea.setText("");
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill Drop Address Customer name", error(m.dropcustomernamea));
        m.dropcustomernamea.setText("Asha");
        m.booknow_submit_action.performClick();
        assertEquals("Please Fill second pickup Address Customer name", error(m.dropcustomernamea2));
        m.dropcustomernamea2.setText("Ravi");
        m.dropcustomernu2.setText("9000000002");
        m.booknow_submit_action.performClick();
        // A missing pickup time is reported by a toast, not by a field error.
        assertEquals("Select Pickup Time First", ShadowToast.getTextOfLatestToast());
        pick(m.time_booklater, days(1, 15, 30));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the check runs before any request and shows an alert. The saved
        // network info is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        m.booknow_submit_action.performClick();
        assertEquals("Please check your internet connection and try again.", alert());
        shadowOf(cm).setActiveNetworkInfo(online);

        idleUntil(() -> m.queried_location != null && m.queried_location1 != null && m.queried_location2 != null);
        m.booknow_submit_action.performClick();
        // The refusal comes back as a toast with the server's message, and no confirmation screen
        // is started.
        idleUntil(() -> "Customer not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());

        m.openmultiple.performClick();
        assertEquals(View.GONE, m.multiplepickuplayout.getVisibility());
        assertEquals(View.GONE, m.dropcustomermobile2.getVisibility());
    }

    @Test
    public void placeSuggestionSetsTextAndThenCoordinates() throws Exception {
        signIn(false);
        MainActivity m = form();
        choose(m.autoCompView, "Arera");
        m.pickup_address_edit.setText("Flat 4");
        m.drop_address_edit.setText("House 9");
        m.itemdetail.setText("Books");
        pick(m.time_booklater, days(1, 15, 30));
        ListAdapter a = m.autoCompViewsecond.getAdapter();
        // Every suggestion offered for "Bhopal" contains that word, and the chosen text becomes
        // the field's text.
        String text = choose(m.autoCompViewsecond, "Bhopal");
        for (int i = 0; i < a.getCount(); i++) {
            assertTrue(a.getItem(i).toString().contains("Bhopal"));
        }
        assertEquals(text, m.autoCompViewsecond.getText().toString());
        // the coordinates have not arrived yet: the slow-connection popup
        m.booknow_submit_action.performClick();
        assertEquals("Slow internet connection", alert());
        idleUntil(() -> m.queried_location1 != null);
        assertEquals("(23.21, 77.43)", String.valueOf(m.queried_location));
        assertEquals("Arera Colony, Bhopal", m.pickuplocation);
    }

    @Test
    public void savedAddressesListFilterAndFillTheField() throws Exception {
        int id = signIn(false);
        String old = postBooking(id, "Old Road", "Lake Home").getString("id");
        // A booking with status "3" supplies both of its addresses to the saved-address lists,
        // giving at least 2 rows.
        post("mode", "operatorSetStatus", "order_id", old, "status", "3");
        MainActivity m = form();

        m.database_pickup.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Select Pickup Address", shadowOf(d).getTitle().toString());
        ListView list = d.findViewById(R.id.custom_list);
        assertTrue(list.getAdapter().getCount() >= 2);
        ((EditText) d.findViewById(R.id.filteraddress)).setText("lake");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertFalse(d.isShowing());
        assertEquals("Lake Home", m.autoCompView.getText().toString());
        assertEquals("(23.27, 77.336)", String.valueOf(m.queried_location));

        m.database_dropoff.performClick();
        Dialog drop = ShadowDialog.getLatestDialog();
        ListView dropList = drop.findViewById(R.id.custom_list);
        ((EditText) drop.findViewById(R.id.filteraddress)).setText("old");
        idleUntil(() -> dropList.getAdapter().getCount() == 1);
        dropList.performItemClick(null, 0, 0);
        assertEquals("Old Road", m.autoCompViewsecond.getText().toString());
        assertEquals("(23.21, 77.43)", String.valueOf(m.queried_location1));
        assertEquals("Old Road", m.droplocation);
    }

    @Test
    public void merchantSpinnersFillThePickup() throws Exception {
        signIn(false);
        MainActivity m = form();
        String pickup = choose(m.autoCompView, "Arera");
        // Choosing area 2 refills the merchant spinner with 2 entries; its entry 0 leaves the
        // chosen pickup untouched.
        m.spinner.setSelection(2);
        idleUntil(() -> m.spinner_sailer.getAdapter().getCount() == 2);
        // the "no merchant" entry leaves the pickup as it was
        assertEquals(pickup, m.autoCompView.getText().toString());
        // Choosing merchant 1 replaces the pickup place, address line and coordinates with that
        // merchant's own.
        m.spinner_sailer.setSelection(1);
        idleUntil(() -> m.autoCompView.getText().toString().equals("Opp. Roshanpura Square"));
        assertEquals("45 New Market, TT Nagar, Bhopal", m.pickup_address_edit.getText().toString());
        assertEquals("(23.2336, 77.401)", String.valueOf(m.queried_location));
    }

    @Test
    public void timePickersKeepTheirLimits() throws Exception {
        signIn(false);
        MainActivity m = form();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        m.time_booklater.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar max = Calendar.getInstance();
        // The date picker allows exactly 7 days past its minimum date.
        max.setTimeInMillis(d.getDatePicker().getMinDate());
        max.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(max.getTimeInMillis(), d.getDatePicker().getMaxDate());
        d.dismiss();
        // a pickup ten days on is held to seven days on
        pick(m.time_booklater, days(10, 23, 59));
        assertEquals(f.format(max.getTime()), m.time_booklater.getText().toString());

        // The drop limit lies one day beyond the pickup limit: a drop 9 days ahead is clamped to
        // the minimum date plus 8 days.
        pick(m.time_booklater_drop, days(9, 23, 59));
        Date drop = f.parse(m.time_booklater_drop.getText().toString());
        max.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(f.format(max.getTime()), f.format(drop));
        // the drop may not come before the pickup
        pick(m.time_booklater, days(1, 10, 0));
        assertEquals("", m.time_booklater_drop.getText().toString());
        pick(m.time_booklater_drop, days(0, 0, 0));
        assertEquals(m.time_booklater.getText().toString(), m.time_booklater_drop.getText().toString());
    }

    @Test
    public void confirmScreenSendsNothingForOnlinePaymentAndCancelsOnButtonBackAndUp() throws Exception {
        int id = signIn(false);
        Conformbooking[] screens = new Conformbooking[3];
        String[] ids = new String[3];
        // Three confirm screens are built straight from seeded bookings. Each row key becomes an
        // extra, plus kmdistance2 taken from distance1.
        for (int i = 0; i < 3; i++) {
            JSONObject row = postBooking(id, "Old Road", "Lake Home");
            Intent intent = new Intent(app(), Conformbooking.class).putExtra("kmdistance2", row.getString("distance1"));
            for (Iterator<String> k = row.keys(); k.hasNext(); ) {
                String key = k.next();
                intent.putExtra(key, row.getString(key));
            }
            ids[i] = row.getString("id");
            screens[i] = Robolectric.buildActivity(Conformbooking.class, intent).setup().get();
        }
        Conformbooking c = screens[0];
        // With online payment chosen, confirming opens no dialog. The cancel button then sets the
        // server status to "99" and shows no toast.
        c.onlineradio.performClick();
        c.conform_booking.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        c.cancel_booking.performClick();
        idleUntil(c::isFinishing);
        assertEquals("99", serverBooking(id, ids[0]).getString("status"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back also cancels, but the test polls the server because the request completes
        // asynchronously.
        screens[1].onBackPressed();
        idleUntil(() -> "99".equals(serverBooking(id, ids[1]).getString("status")));
        // The Up button cancels as well, finishes the screen and shows the cancellation toast.
        shadowOf(screens[2]).clickMenuItem(android.R.id.home);
        idleUntil(screens[2]::isFinishing);
        assertEquals("99", serverBooking(id, ids[2]).getString("status"));
        assertEquals("Booking cancelled", ShadowToast.getTextOfLatestToast());
    }
}
