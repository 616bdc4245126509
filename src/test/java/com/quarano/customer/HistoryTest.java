/*
 * Drives the customer's booking history end to end under Robolectric: each test signs a customer
 * in, creates bookings on the test server through book(), opens the history from the drawer
 * through openHistory() once the first sync has stored them, then taps rows to reach the order
 * details, cancel and tracking screens. The customer field must be set before book() runs, because
 * book() sends it as customer_id. Screens started by a tap are picked up by open(), which waits
 * for the started intent and builds that activity from it, so each tap must come before its open()
 * call. Map checks go through map(), assertLine() and assertMarker(), which compare values by
 * their string form.
 */
package com.quarano.customer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.nevigation.Booking_History;
import com.quarano.customer.nevigation.Tracking;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends AppTestBase {
    /**
     * The first pickup and the drop that book() sends, as the coordinates the map assertions
     * expect for them.
     */
    static final LatLng PICKUP = new LatLng(23.2332, 77.4343), DROP = new LatLng(23.1756, 77.4170);
    String customer;

    /** A confirmed booking, then set to the status (-2 leaves it as confirmed); more = second pickup lat, lng. */
    String book(String status, String... more) throws Exception {
        // Key/value pairs in order, as post takes them: one pickup at PICKUP, one drop at DROP,
        // and an order total of 100 that the details screen shows as "Rs. 100".
        List<String> p = new ArrayList<>(Arrays.asList("mode", "newBooking", "customer_id", customer,
                "pickup_lat", "23.2332", "pickup_lng", "77.4343", "dropoff_lat", "23.1756", "dropoff_lng", "77.4170",
                "pickupadd", "MP Nagar", "dropoffadd", "Kolar Road", "weight_id", "1", "distance", "7",
                "pickup_tym", "2030-01-02 10:30:00", "order_details", "Books", "order_total", "100"));
        // A second pickup needs two values, lat then lng; a single extra value throws
        // ArrayIndexOutOfBoundsException at more[1]. The added keys carry that stop's own weight
        // and a distance of 3.
        if (more.length > 0) {
            p.addAll(Arrays.asList("secpickup_lat", more[0], "secpickup_lng", more[1], "secpickupadd", "Second stop",
                    "weight_id1", "1", "distance1", "3"));
        }
        // The new booking's id comes from data.id of the server's JSON reply; the booking is
        // confirmed first and only then moved to the wanted status.
        String id = new JSONObject(post(p.toArray(new String[0]))).getJSONObject("data").getString("id");
        post("mode", "confirmBooking", "order_id", id);
        post("mode", "operatorSetStatus", "order_id", id, "status", status, "name", "Ravi", "mobile_no", "9111111111");
        return id;
    }

    /** From the app's start to the booking history (drawer row 2), once the first sync stored the bookings. */
    Booking_History openHistory(int stored) throws Exception {
        MainActivity main = (MainActivity) startApp();
        // Waits until the local database holds exactly the expected number of bookings, so the
        // list is filled when it opens; the first test books three but passes 2, because its -4
        // booking is not stored.
        idleUntil(() -> new DataBaseHelper(app()).getAllOrders(1, app()).size() == stored);
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The click is made with a real row view from the drawer's adapter, at position and id 2.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        return nextScreen(Booking_History.class);
    }

    /**
     * Builds a fresh view for row i with no recycled view, so each call reflects the adapter's
     * current data; rows are newest first, so row 0 is the last booking made.
     */
    View row(Activity history, int i) {
        ListView list = history.findViewById(R.id.list1);
        return list.getAdapter().getView(i, null, list);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen) throws Exception {
        // A one-slot array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Polls until an activity start is recorded; getNextStartedActivity consumes that intent,
        // so a second open() needs a second tap.
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The activity is built from the very intent the app started, so that intent's extras
        // reach it; setup runs it from creation to the resumed state.
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    void assertLine(GoogleMap map, int i, LatLng... points) {
        // Both sides render as "[a, b, ...]" from each LatLng's toString, so this one check covers
        // the point count, their order and their values for polyline i.
        assertEquals(Arrays.toString(points), map.getPolylines().get(i).getPoints().toString());
    }

    GoogleMap map(android.support.v4.app.FragmentActivity a) {
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    void assertMarker(MarkerOptions m, LatLng at, int icon) {
        // Positions are compared by their string form rather than by double equality; icons by
        // drawable resource id.
        assertEquals(at.toString(), m.getPosition().toString());
        assertEquals(icon, m.getIcon().getResourceId());
    }

    @Test
    public void historyListsNewestFirstAndSyncRefreshes() throws Exception {
        customer = signInCustomer();
        // a stays pending, and b is started with a second pickup.
        String a = book("-3"), b = book("0", "23.19", "77.42");
        book("-4");
        Booking_History history = openHistory(2);
        ListView list = history.findViewById(R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        // b was booked after a, so it heads the list.
        assertEquals(b, text(row(history, 0), R.id.orderid1));
        assertEquals("Booking Started", text(row(history, 0), R.id.atpickup_orderdetails));
        assertEquals("Second stop", text(row(history, 0), R.id.pick2address));
        assertTrue(text(row(history, 0), R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Row 0's view, which showed b's second stop, is passed back as the recycled view for row
        // 1; a has no second pickup, so that section must be hidden rather than keep b's.
        View reused = list.getAdapter().getView(1, row(history, 0), list);
        assertEquals("Pending", text(reused, R.id.atpickup_orderdetails));
        assertEquals(View.GONE, reused.findViewById(R.id.secondpickuphorizontal).getVisibility());

        // Changes a on the server only; the list picks it up once the sync menu item runs.
        post("mode", "operatorSetStatus", "order_id", a, "status", "3");
        book("99");
        String e = book("97");
        shadowOf(history).clickMenuItem(R.id.action_sync);
        // Re-reads the list's adapter on each poll, since the sync may install a new adapter in
        // place of the one read above.
        idleUntil(() -> ((ListView) history.findViewById(R.id.list1)).getAdapter().getCount() == 3);
        assertEquals(e, text(row(history, 0), R.id.orderid1));
        assertEquals("Decline", text(row(history, 0), R.id.atpickup_orderdetails));
        assertEquals("Booking Completed", text(row(history, 2), R.id.atpickup_orderdetails));
    }

    @Test
    public void rowOpensOrderDetailsWithItsRouteAndCancelOpensCancelBooking() throws Exception {
        customer = signInCustomer();
        String a = book("-3");
        Booking_History history = openHistory(1);
        row(history, 0).findViewById(R.id.bookingorder_button).performClick();
        Orderdetails details = open(Orderdetails.class).get();
        assertEquals(a, text(details.getWindow().getDecorView(), R.id.orderid1));
        assertEquals("MP Nagar", details.pickaddress.getText().toString());
        assertEquals("Kolar Road", details.dropaddress.getText().toString());
        assertEquals("Rs. 100", details.rupee1.getText().toString());
        GoogleMap map = map(details);
        // The route is drawn asynchronously, so the test waits for the single pickup-to-drop leg
        // before reading it; markers come in the order pickup, then drop.
        idleUntil(() -> map.getPolylines().size() == 1);
        assertLine(map, 0, PICKUP, DROP);
        assertEquals(2, map.getMarkers().size());
        assertMarker(map.getMarkers().get(0), PICKUP, R.drawable.mapmarker);
        assertMarker(map.getMarkers().get(1), DROP, R.drawable.mapmarker2);

        // The -3 booking still offers the row's own cancel link, which opens the cancel screen for
        // the same order id.
        assertEquals(View.VISIBLE, row(history, 0).findViewById(R.id.cancel_bookinghistory).getVisibility());
        row(history, 0).findViewById(R.id.cancel_bookinghistory).performClick();
        Cancel_Booking cancel = open(Cancel_Booking.class).get();
        assertEquals(a, cancel.orderid1.getText().toString());
    }

    @Test
    public void secondPickupDrawsTwoLegsInTheOrderTheDistancesPick() throws Exception {
        customer = signInCustomer();
        LatLng near = new LatLng(23.19, 77.42), far = new LatLng(23.26, 77.40);
        // Both bookings stay confirmed (-2) and differ only in the second pickup: near's latitude,
        // 23.19, lies between the pickup's 23.2332 and the drop's 23.1756, while far, at 23.26,
        // lies north of the pickup.
        book("-2", "23.19", "77.42");
        book("-2", "23.26", "77.40");
        Booking_History history = openHistory(2);

        // Row 1 is the older booking, the one with near.
        row(history, 1).findViewById(R.id.bookingorder_button).performClick();
        GoogleMap map = map(open(Orderdetails.class).get());
        // With near, the route runs pickup, near, drop, and the extra stop gets the third marker
        // with the map icon.
        idleUntil(() -> map.getPolylines().size() == 2);
        assertLine(map, 0, PICKUP, near);
        assertLine(map, 1, near, DROP);
        assertMarker(map.getMarkers().get(0), PICKUP, R.drawable.mapmarker);
        assertMarker(map.getMarkers().get(1), DROP, R.drawable.mapmarker2);
        assertMarker(map.getMarkers().get(2), near, R.drawable.map);

        // With far, the expected route starts at far and passes the main pickup before the drop,
        // and the icons swap: the main pickup gets the plain map icon and far gets the pickup
        // icon.
        row(history, 0).findViewById(R.id.bookingorder_button).performClick();
        GoogleMap map2 = map(open(Orderdetails.class).get());
        idleUntil(() -> map2.getPolylines().size() == 2);
        assertLine(map2, 0, far, PICKUP);
        assertLine(map2, 1, PICKUP, DROP);
        assertMarker(map2.getMarkers().get(0), PICKUP, R.drawable.map);
        assertMarker(map2.getMarkers().get(2), far, R.drawable.mapmarker);
    }

    @Test
    public void cancelTrackingAndReviewShowByStatus() throws Exception {
        customer = signInCustomer();
        String[] statuses = {"98", "3", "2", "0", "-2"};
        // the row's own cancel link first, then what the order details offer
        String[] shown = {"review", "review", "", "row-cancel cancel tracking", "row-cancel cancel"};
        for (String s : statuses) {
            book(s);
        }
        Booking_History history = openHistory(statuses.length);
        for (int i = 0; i < statuses.length; i++) {
            // Bookings were made in array order and the list is newest first, so status i sits at
            // row length-1-i: "98" is row 4 and "-2" is row 0.
            View row = row(history, statuses.length - 1 - i);
            row.findViewById(R.id.bookingorder_button).performClick();
            Orderdetails d = open(Orderdetails.class).get();
            // Builds a space-separated list of the visible controls in a fixed order and trims the
            // leading space, so an empty string means none is visible, as expected for status 2.
            String seen = (row.findViewById(R.id.cancel_bookinghistory).getVisibility() == View.VISIBLE ? " row-cancel" : "")
                    + (d.Cancel.getVisibility() == View.VISIBLE ? " cancel" : "")
                    + (d.tracking_orderdetails.getVisibility() == View.VISIBLE ? " tracking" : "")
                    + (d.review_orderdetails.getVisibility() == View.VISIBLE ? " review" : "");
            // The status goes into the failure message so that a mismatch names the booking.
            assertEquals("status " + statuses[i], shown[i], seen.trim());
        }
    }

    @Test
    public void feedbackPostsAndHidesReviewOrShowsTheRefusal() throws Exception {
        customer = signInCustomer();
        // done (status 3) is older and sits at row 1; the 98 booking is row 0, so the loop rates
        // it first and gets the refusal.
        String done = book("3");
        book("98");
        Booking_History history = openHistory(2);
        String[] toast = {"Feedback can be given only for a completed booking", "Thank you for your feedback"};
        int[] review = {View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < 2; i++) {
            row(history, i).findViewById(R.id.bookingorder_button).performClick();
            Orderdetails d = open(Orderdetails.class).get();
            d.review_orderdetails.performClick();
            // The review_orderdetails click opens a dialog; the latest dialog is taken as that one
            // and filled with 4 stars and a comment.
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
            ((EditText) dialog.findViewById(R.id.comment)).setText("Quick");
            dialog.findViewById(R.id.booknow_submit_action1).performClick();
            String expected = toast[i];
            // The reply is awaited through its toast; the copy in expected lets the lambda capture
            // an effectively final value.
            idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            // The refused booking keeps its review_orderdetails control, while the rated one hides
            // it with INVISIBLE, not GONE.
            assertEquals(review[i], d.review_orderdetails.getVisibility());
        }
        // Reads the server's history directly: its first row is done, carrying the comment and the
        // float rating 4 written as "4.0".
        JSONObject row = new JSONObject(post("mode", "orderHistory", "customer_id", customer)).getJSONArray("data").getJSONObject(0);
        assertEquals(done, row.getString("id"));
        assertEquals("Quick", row.getString("feedback"));
        assertEquals("4.0", row.getString("rating"));
    }

    @Test
    public void cancelBookingNeedsAReasonStoresStatus99AndHidesCancelOnReturn() throws Exception {
        customer = signInCustomer();
        // running (status 0) is older, at row 1; picked (status 1) is at row 0.
        String running = book("0");
        String picked = book("1");
        Booking_History history = openHistory(2);

        row(history, 1).findViewById(R.id.bookingorder_button).performClick();
        ActivityController<Orderdetails> details = open(Orderdetails.class);
        details.get().Cancel.performClick();
        // The details screen is paused and stopped as it would be behind the cancel screen, so
        // that restart().resume() below replays the return to it.
        details.pause().stop();
        Cancel_Booking cancel = open(Cancel_Booking.class).get();
        // An empty reason is rejected with an error on the reason field.
        cancel.submit.performClick();
        assertEquals("Reason is Required", cancel.reason.getError().toString());
        cancel.reason.setText("Not needed");
        cancel.submit.performClick();
        // A successful cancel finishes the cancel screen; the wait ends there, before the toast
        // and the stored status are read.
        idleUntil(cancel::isFinishing);
        assertEquals("Booking cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("99", new DataBaseHelper(app()).getBookingByBookingId(Integer.parseInt(running)).getstatus());
        // in the history it has no label, even on a row view that showed another booking's
        ListView rows = Robolectric.buildActivity(Booking_History.class).setup().get().findViewById(R.id.list1);
        assertEquals("", text(rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows), R.id.atpickup_orderdetails));
        // On return, the details screen must hide both cancel and tracking for the now cancelled
        // booking.
        details.restart().resume();
        assertEquals(View.GONE, details.get().Cancel.getVisibility());
        assertEquals(View.GONE, details.get().tracking_orderdetails.getVisibility());

        row(history, 0).findViewById(R.id.bookingorder_button).performClick();
        open(Orderdetails.class).get().Cancel.performClick();
        // A status 1 booking still opens the cancel screen, but the server refuses: the screen
        // stays open and the stored status is untouched.
        Cancel_Booking refused = open(Cancel_Booking.class).get();
        refused.reason.setText("Late");
        refused.submit.performClick();
        idleUntil(() -> "This booking can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertEquals("1", new DataBaseHelper(app()).getBookingByBookingId(Integer.parseInt(picked)).getstatus());

        // With the server stopped, the same submit is expected to show the no-connection alert.
        server.stop();
        refused.submit.performClick();
        assertEquals("No internet connection. Please check your connection and try again.", alertMessage());
    }

    @Test
    public void trackingShowsPickupsDropAndRouteAndStaysOfferedAfterAnEarlierCancel() throws Exception {
        customer = signInCustomer();
        book("-3");
        String id = book("0", "23.19", "77.42");
        Booking_History history = openHistory(2);
        // The row cancel link of the older -3 booking is used first, to show that cancelling one
        // booking leaves tracking offered on another.
        row(history, 1).findViewById(R.id.cancel_bookinghistory).performClick();
        Cancel_Booking cancel = open(Cancel_Booking.class).get();
        cancel.reason.setText("Changed plans");
        cancel.submit.performClick();
        idleUntil(cancel::isFinishing);

        row(history, 0).findViewById(R.id.bookingorder_button).performClick();
        ActivityController<Orderdetails> details = open(Orderdetails.class);
        details.get().tracking_orderdetails.performClick();
        // Stopped again, so that finishing Tracking and restarting this screen replays a return
        // from tracking.
        details.pause().stop();
        Tracking tracking = open(Tracking.class).get();
        // The title carries the tapped booking's id, showing that the tracking screen received
        // that order.
        assertEquals("Track Order #" + id, tracking.getSupportActionBar().getTitle().toString());
        LatLng second = new LatLng(23.19, 77.42);
        GoogleMap map = map(tracking);
        assertMarker(map.getMarkers().get(0), PICKUP, R.drawable.mapmarker);
        assertMarker(map.getMarkers().get(1), DROP, R.drawable.mapmarker2);
        assertMarker(map.getMarkers().get(2), second, R.drawable.map);
        idleUntil(() -> map.getPolylines().size() == 2);
        assertLine(map, 0, PICKUP, second);
        assertLine(map, 1, second, DROP);
        tracking.finish();
        details.restart().resume();
        assertEquals(View.VISIBLE, details.get().tracking_orderdetails.getVisibility());
    }
}
