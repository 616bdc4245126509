/*
 * Checks the merchant list reached from drawer row 3 of the main screen: its rows, its text
 * filter, its sync menu item, and the two row buttons, which open either the merchant's details on
 * a map or a booking with the merchant as pickup. Tests that use the list first sign in through
 * signedInMain(), which waits until the main screen's catalogue sync sets the UCheck preference,
 * so the list reads merchants already stored. After that sync the database holds the server's six
 * merchants; row() and count() read the list through its adapter.
 */
package com.quarano.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.sailer;
import com.quarano.customer.nevigation.SailerList;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MerchantListTest extends AppTestBase {

    /** A customer signed in as OTPVerification stores it; the main screen syncs the catalogue. */
    private MainActivity signedInMain() throws Exception {
        signInCustomer();
        MainActivity main = (MainActivity) startApp();
        // The list screen reads the local database, so it is opened only once the catalogue sync
        // has finished.
        idleUntil(() -> AppPreferences.getUCheck(app()));
        return main;
    }

    /** Drawer row 3 of the main screen. */
    private SailerList openFromDrawer(MainActivity main) throws Exception {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The click passes no view; position and id 3 alone select the list screen.
        drawer.performItemClick(null, 3, 3);
        return nextScreen(SailerList.class);
    }

    private static View row(SailerList list, String name) {
        ListView rows = list.findViewById(R.id.sailer_list);
        ListAdapter a = rows.getAdapter();
        // Builds each row with no recycled view and returns the first whose name matches exactly;
        // a missing name fails the test with AssertionError rather than returning null.
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, rows);
            if (text(v, R.id.sailer_name).equals(name)) return v;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int count(SailerList list) {
        return ((ListView) list.findViewById(R.id.sailer_list)).getAdapter().getCount();
    }

    @Test
    public void listFiltersAndSyncReplacesMerchants() throws Exception {
        MainActivity main = signedInMain();
        // a merchant the server no longer lists
        sailer gone = new sailer();
        gone.setSailername("Closed Shop");
        gone.setSailerlat("23.1");
        gone.setSailerlng("77.1");
        new DataBaseHelper(app()).insertsailer(gone);
        SailerList list = openFromDrawer(main);
        assertEquals(7, count(list));
        View r = row(list, "New Market Medicos");
        assertEquals("45 New Market, TT Nagar, Bhopal", text(r, R.id.sailerAddress));
        assertEquals("Medicine", text(r, R.id.category_sailer));

        EditText filter = list.findViewById(R.id.sellerfilter);
        // Lower-case "bakery" matches "Lake View Bakery", so the filter ignores case; clearing it
        // brings every row back.
        filter.setText("bakery");
        assertEquals(1, count(list));
        row(list, "Lake View Bakery");
        filter.setText("");
        assertEquals(7, count(list));

        // The sync must drop the locally added merchant: the list and the table both settle at the
        // server's six, and the latest dialog is no longer showing.
        shadowOf(list).clickMenuItem(R.id.action_sync);
        idleUntil(() -> count(list) == 6);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, new DataBaseHelper(app()).sailerlist(1, app()).size());
    }

    @Test
    public void mapIconOpensDetailsWithMarker() throws Exception {
        SailerList list = openFromDrawer(signedInMain());
        // A row's map icon opens the details screen with that merchant's name, address and
        // category, and one marker at its coordinates.
        row(list, "Arera Electronics").findViewById(R.id.mapaddress).performClick();
        Sailerfulldetails details = nextScreen(Sailerfulldetails.class);
        assertEquals("Arera Electronics", ((TextView) details.findViewById(R.id.sailer_name)).getText().toString());
        assertEquals("E-5 Arera Colony, Bhopal", ((TextView) details.findViewById(R.id.sailerAddress)).getText().toString());
        assertEquals("Electronics", ((TextView) details.findViewById(R.id.category_sailer)).getText().toString());
        assertEquals(1, details.map.getMarkers().size());
        assertAt(23.2116, 77.4338, details.map.getMarkers().get(0).getPosition());
        assertEquals(R.drawable.mapmarker, details.map.getMarkers().get(0).getIcon().getResourceId());
    }

    @Test
    public void selectOpensBookingWithPickupPrefilled() throws Exception {
        SailerList list = openFromDrawer(signedInMain());
        row(list, "Sharma General Store").findViewById(R.id.selectvalue).performClick();
        MainActivity booking = nextScreen(MainActivity.class);
        idleUntil(() -> booking.maxdate != null);
        // The merchant's name fills the pickup name field, its address fills the search field and
        // pickuplocation, its coordinates become queried_location, and its category is selected in
        // the spinner.
        assertEquals("Sharma General Store", booking.pickup_address_edit.getText().toString());
        assertEquals("12 MP Nagar Zone 1, Bhopal", booking.autoCompView.getText().toString());
        assertEquals("12 MP Nagar Zone 1, Bhopal", booking.pickuplocation);
        assertAt(23.2332, 77.4343, booking.queried_location);
        assertEquals("Grocery", booking.spinner.getSelectedItem());
    }

    @Test
    public void syncWithoutServerOrListAlertsAndKeepsList() throws Exception {
        SailerList list = openFromDrawer(signedInMain());
        // a reply that is not the merchant list (a web page): the stored merchants stay
        String url = CommonUtilities.SERVER_URL;
        // SERVER_URL is static, so it is pointed at a page that is not the merchant list and set
        // back right after; the alert must appear while the six stored merchants stay.
        CommonUtilities.SERVER_URL = url + "/faqcustomer.php?";
        shadowOf(list).clickMenuItem(R.id.action_sync);
        assertEquals("The server could not complete the request. Please try again later.", alertMessage());
        assertEquals(6, new DataBaseHelper(app()).sailerlist(1, app()).size());
        CommonUtilities.SERVER_URL = url;

        // Clears the recorded alert dialogs so the check below cannot read the earlier alert.
        ShadowAlertDialog.reset();
        // With the server stopped, the sync reports no connection and the list keeps its six rows.
        server.stop();
        shadowOf(list).clickMenuItem(R.id.action_sync);
        assertEquals("No internet connection. Please check your connection and try again.", alertMessage());
        assertEquals(6, count(list));
    }

    @Test
    public void detailsWithoutCoordinatesHaveNoMarker() throws Exception {
        // Built directly from an intent, without sign-in; empty lat and lng must give no marker
        // and leave the camera without a target.
        Intent in = new Intent(app(), Sailerfulldetails.class);
        in.putExtra("sailer_name", "Closed Shop");
        in.putExtra("lat", "");
        in.putExtra("lng", "");
        Sailerfulldetails details = Robolectric.buildActivity(Sailerfulldetails.class, in).setup().get();
        assertEquals("Closed Shop", ((TextView) details.findViewById(R.id.sailer_name)).getText().toString());
        assertTrue(details.map.getMarkers().isEmpty());
        assertNull(details.map.getCameraTarget());
    }

    /**
     * Compares each coordinate within 1e-9, so parsed doubles need not match bit for bit.
     */
    private static void assertAt(double lat, double lng, LatLng at) {
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lng, at.longitude, 1e-9);
    }
}
