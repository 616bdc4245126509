/*
 * Exercises GCM push handling, the alarm-driven background sync and the connectivity receiver
 * under Robolectric. push() builds the intent GCMIntentService receives, wrapping the payload as
 * {"result":[{"data":...}]} in the "notify" extra, and the service handles it on the test thread.
 * The results are read from the notification posted under id 0 (shown()), from the broadcasts sent
 * to this package (messages()), from the local database and from AppPreferences. Bookings are
 * created directly on the test server by booking(), and signedIn() sets the preferences that
 * sign-in leaves. Alarm tests read scheduled alarms through alarms() and switch the network with
 * online().
 */
package com.quarano.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Spinner;

import com.google.android.gcm.GCMBaseIntentService;
import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.utils.AlarmManagerBroadcastReceiver;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PushTest extends AppTestBase {

    /** Signs a customer up on the server and leaves the app in the state the OTP screen leaves. */
    private String signedIn(boolean catalogueSynced) throws Exception {
        String id = signInCustomer();
        AppPreferences.setDeviceToken(app(), "token");
        AppPreferences.setUCheck(app(), catalogueSynced);
        return id;
    }

    /** A booking of the customer, taken by the operator to the given status; the server's row. */
    private JSONObject booking(String customer, String status) throws Exception {
        // No confirm step is sent; the status is set straight after creation.
        String order = new JSONObject(post("mode", "newBooking", "customer_id", customer, "pickup_lat", "23.23",
                "pickup_lng", "77.43", "dropoff_lat", "23.25", "dropoff_lng", "77.39", "pickupadd", "MP Nagar",
                "dropoffadd", "Shamla Hills", "weight_id", "1", "distance", "5", "pickup_tym", "2030-01-02 10:00:00"))
                .getJSONObject("data").getString("id");
        // Returns the server's reply data, the booking row as it stands after the status change;
        // callers read its id and pass the whole row on in pushes.
        return new JSONObject(post("mode", "operatorSetStatus", "order_id", order, "status", status,
                "name", "Ravi", "mobile_no", "9800000000", "deliveryboy_id", "3")).getJSONObject("data");
    }

    /** Runs a push as the GCM stand-in hands it on: RECEIVE with the "notify" JSON. */
    private void push(String type, String title, JSONObject data) throws Exception {
        // Mutates data in place, so the type and title travel in the same object that becomes the
        // payload.
        data.put("notification_type", type).put("title", title);
        Intent intent = new Intent(GCMBaseIntentService.ACTION_RECEIVE)
                .putExtra("notify", new JSONObject().put("result", new JSONArray().put(new JSONObject().put("data", data))).toString());
        // handleIntent runs the service synchronously, so the push has been handled when push()
        // returns, apart from work the service posts to run later.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    private android.app.Notification shown() {
        // Reads the notification posted under id 0, the id these checks expect the service to use.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** The displayMessage texts, as broadcast to this app alone. */
    private List<String> messages() {
        List<String> out = new ArrayList<>();
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            // Only broadcasts with the display action and an explicit package equal to this app's
            // are counted, so messages sent elsewhere are ignored.
            if (CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(i.getAction()) && app().getPackageName().equals(i.getPackage())) {
                out.add(i.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
            }
        }
        return out;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private void online(boolean on) {
        // Replaces the active network with a Wi-Fi network that is either connected or
        // disconnected, which the sync and the connectivity receiver consult.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private void register(String extra, String value) throws Exception {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra(extra, value);
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
        idleUntil(() -> true);
    }

    @Test
    public void registrationStoresTheFirstTokenOnlyAndOpensTheNextScreen() throws Exception {
        // With no sign-in the app starts at login, and that start registers the device, stores the
        // first token and broadcasts the registered message.
        assertTrue(startApp() instanceof Login_Activity);
        String first = AppPreferences.getDeviceToken(app());
        assertTrue(first.startsWith("stand-in-"));
        assertTrue(messages().contains("Your device registred with GCM"));

        // A later registration id must neither replace the stored token nor start any screen.
        register(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "a-later-token");
        assertEquals(first, AppPreferences.getDeviceToken(app()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void bookingPushesSyncTheBookingNotifyAndReloadTheMainScreen() throws Exception {
        String me = signedIn(true);
        // Status -4 is kept out of the loop so that the end of the test can check it was never
        // stored.
        int unconfirmed = booking(me, "-4").getInt("id");
        MainActivity main = (MainActivity) startApp();
        Spinner spinner = main.findViewById(R.id.spinner);
        final DataBaseHelper db = new DataBaseHelper(app());
        // Push type i is paired with server status i, from 0 to 5, so each pass checks that the
        // stored status follows the server.
        String[] types = {"acceptPassedBooking", "completeBooking", "stopBooking", "startToDropoff", "startToPickup", "accepted"};
        for (int i = 0; i < types.length; i++) {
            // The adapter object is kept so that the wait below can tell when the main screen has
            // set a new one.
            final Object before = spinner.getAdapter();
            final JSONObject b = booking(me, String.valueOf(i));
            final int id = b.getInt("id");
            push(types[i], "Booking " + types[i], new JSONObject().put("order_id", b.getString("id")).put("data", b.toString()));
            // the booking table follows the server, and the main screen reloads its bookings
            idleUntil(() -> db.getBookingByBookingId(id) != null && spinner.getAdapter() != before);
            assertEquals(String.valueOf(i), db.getBookingByBookingId(id).getstatus());
            android.app.Notification n = shown();
            assertEquals("Booking " + types[i], n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
            // A tap opens Orderdetails with the booking's numeric id and its status string.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(Orderdetails.class.getName(), tap.getComponent().getClassName());
            assertEquals(id, tap.getIntExtra("id", -1));
            assertEquals(String.valueOf(i), tap.getStringExtra("status"));
        }
        // a booking still waiting for confirmation is not stored
        assertNull(db.getBookingByBookingId(unconfirmed));

        // a booking push without its booking still notifies, with nothing to open
        push("accepted", "Booking accepted", new JSONObject().put("order_id", String.valueOf(unconfirmed)));
        assertEquals("Booking accepted", shown().extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertNull(shown().contentIntent);

        // a reload whose request fails, on a screen that ran no catalogue sync, changes nothing
        server.stop();
        // Sends the reload request the main screen listens for; with the server stopped the reload
        // fails, and the screen must still be open after a second of polling.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("logic").putExtra("update_data_base", "updatedatabasevalue"));
        // A fixed one-second wait, since there is no state change to poll for.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(main.isFinishing());
    }

    @Test
    public void updatePushStoresTheNotificationAndOpensTheList() throws Exception {
        // An update push carries only a title and description; it is stored as the first saved
        // notification, and a tap opens the notification list screen.
        push("update", "Diwali offer", new JSONObject().put("description", "20% off every delivery"));
        assertEquals("Diwali offer", new DataBaseHelper(app()).getnotifivationAll().get(0).get("title"));
        assertEquals("20% off every delivery", new DataBaseHelper(app()).getnotifivationAll().get(0).get("description"));
        assertEquals(com.quarano.customer.nevigation.Notification.class.getName(),
                shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void walletPushSyncsTheBalance() throws Exception {
        String me = signedIn(true);
        // The balance starts at "0", so the wait can only end after the wallet push has fetched
        // the server's 250.
        AppPreferences.setWalletbalance(app(), "0");
        post("mode", "operatorSetWallet", "customer_id", me, "wallet_balance", "250");
        push("wallet", "Wallet credited", new JSONObject());
        idleUntil(() -> "250".equals(AppPreferences.getWalletbalance(app())));
    }

    @Test
    public void errorsAndDeletedMessagesBroadcastTheirStrings() throws Exception {
        // Each error, unregistration and deleted-messages intent should broadcast its own text,
        // and SERVICE_NOT_AVAILABLE gets the retrying wording.
        register(GCMBaseIntentService.EXTRA_ERROR, "ACCOUNT_MISSING");
        register(GCMBaseIntentService.EXTRA_ERROR, GCMBaseIntentService.ERROR_SERVICE_NOT_AVAILABLE);
        register(GCMBaseIntentService.EXTRA_UNREGISTERED, "yes");
        Intent deleted = new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra(GCMBaseIntentService.EXTRA_MESSAGE_TYPE,
                GCMBaseIntentService.VALUE_DELETED_MESSAGES).putExtra(GCMBaseIntentService.EXTRA_TOTAL_DELETED, "3");
        Robolectric.buildIntentService(GCMIntentService.class, deleted).create().handleIntent();
        List<String> m = messages();
        assertTrue(m.contains("Push error: ACCOUNT_MISSING"));
        assertTrue(m.contains("Push error, retrying: SERVICE_NOT_AVAILABLE"));
        assertTrue(m.contains("Device unregistered from push messages"));
        assertTrue(m.contains("Server deleted 3 pending messages"));
    }

    @Test
    public void alarmSyncsBookingsAndCatalogueWhenOnline() throws Exception {
        String me = signedIn(false);
        final int id = booking(me, "1").getInt("id");
        // updatestate true marks a sync as due; the receiver clears it once the whole chain has
        // succeeded, which the wait below relies on.
        AppPreferences.setUpdatestate(app(), true);
        new AlarmManagerBroadcastReceiver().SetAlarm(app(), 1);
        // Fires the alarm that SetAlarm scheduled instead of waiting for its time.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idleUntil(() -> !AppPreferences.getUpdatestate(app()));
        DataBaseHelper db = new DataBaseHelper(app());
        assertNotNull(db.getBookingByBookingId(id));
        // a second sync replaces the catalogue: the server's lists once, in its order; the CPU is
        // kept awake until the last answer
        AppPreferences.setUpdatestate(app(), true);
        new AlarmManagerBroadcastReceiver().onReceive(app(), new Intent());
        // The wake lock is held right after onReceive returns, while the requests are still
        // running.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        idleUntil(() -> !AppPreferences.getUpdatestate(app()));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // After two syncs the labels appear once each, in server order, and four subcategories and
        // six merchants remain, so a sync replaces the catalogue rather than appending to it.
        assertEquals(Arrays.asList("Grocery", "Food", "Medicine", "Documents", "Electronics"), db.getAllLabels());
        assertEquals(4, db.getAllsubcatagory().size());
        assertEquals(6, db.getAllsailer().size());
    }

    @Test
    public void alarmSyncMarksTheUpdateDueOfflineOrAtAFailingStep() throws Exception {
        online(false);
        // Offline, the receiver marks the update due at once without any request, so no wait is
        // needed.
        new AlarmManagerBroadcastReceiver().onReceive(app(), new Intent());
        assertTrue(AppPreferences.getUpdatestate(app()));

        // online, but the server knows no customer 0: orderHistory fails and the chain stops there
        online(true);
        AppPreferences.setUpdatestate(app(), false);
        new AlarmManagerBroadcastReceiver().onReceive(app(), new Intent());
        idleUntil(() -> AppPreferences.getUpdatestate(app()));
        // The chain stops at orderHistory, so no category labels are stored.
        assertTrue(new DataBaseHelper(app()).getAllLabels().isEmpty());
    }

    @Test
    public void alarmsAreScheduledAndCancelled() throws Exception {
        AlarmManagerBroadcastReceiver receiver = new AlarmManagerBroadcastReceiver();
        long now = System.currentTimeMillis();
        // Request codes 1 to 4 keep the alarms apart, which lets CancelAlarm(app(), 1) remove the
        // daily one alone.
        receiver.SetReapeter(app(), 1);
        receiver.SetAlarm(app(), 2);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US), time = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // One timer is 23 hours ahead and one an hour in the past; only the future one is
        // scheduled, giving three alarms together with the daily and the 3-second one.
        long later = now + 23 * 3600_000L, earlier = now - 3600_000L;
        receiver.setOnetimeTimer(app(), 3, date.format(later), time.format(later));
        receiver.setOnetimeTimer(app(), 4, date.format(earlier), time.format(earlier));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(3, scheduled.size());
        // Today at 08:00:00 on this calendar; its milliseconds are not cleared, which the 1000 ms
        // tolerance below absorbs.
        Calendar eight = Calendar.getInstance();
        eight.set(Calendar.HOUR_OF_DAY, 8);
        eight.set(Calendar.MINUTE, 0);
        eight.set(Calendar.SECOND, 0);
        boolean daily = false, soon = false, atTime = false;
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
            daily |= a.getIntervalMs() == AlarmManager.INTERVAL_DAY && Math.abs(a.getTriggerAtMs() - eight.getTimeInMillis()) < 1000;
            // SetAlarm's one-time alarm is expected about 3 seconds after now: its trigger must
            // lie within one second of now + 3000.
            soon |= a.getIntervalMs() == 0 && Math.abs(a.getTriggerAtMs() - now - 3000) < 1000;
            atTime |= a.getIntervalMs() == 0 && Math.abs(a.getTriggerAtMs() - later) < 1000;
        }
        assertTrue(daily && soon && atTime);

        receiver.CancelAlarm(app(), 1);
        assertEquals(2, alarms().getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) assertEquals(0, a.getIntervalMs());
    }

    @Test
    public void connectivityChangeSetsTheDailyAndTheOneTimeAlarmWhenOnlineAndAnUpdateIsDue() throws Exception {
        // With no update marked due, even a connectivity change schedules nothing.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> true);
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        AppPreferences.setUpdatestate(app(), true);
        online(false);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> true);
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // Only when the device is online and an update is due does the receiver schedule both
        // alarms.
        online(true);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> alarms().getScheduledAlarms().size() == 2);
        // one daily, one one-time
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().getScheduledAlarms().get(0).getIntervalMs() + alarms().getScheduledAlarms().get(1).getIntervalMs());
    }
}
