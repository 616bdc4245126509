/*
 * Robolectric tests of the navigation drawer shared by the main and side screens: the rows shown
 * to customers and to merchants, the screen each row opens, the profile header, Back handling and
 * the page each web screen loads. signedIn writes the profile and starts the app, and open taps a
 * row, builds the screen that row starts and checks that the screen it left is finishing. The
 * tests chain open calls so that each screen is reached from the one before it. settle steps the
 * drawer's slide by hand, and leaveAndReturn runs stop and restart so a screen shows a changed
 * wallet balance.
 */
package com.quarano.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.Noti;
import com.quarano.customer.nevigation.About;
import com.quarano.customer.nevigation.Booking_History;
import com.quarano.customer.nevigation.Faqs;
import com.quarano.customer.nevigation.Notification;
import com.quarano.customer.nevigation.Retlist;
import com.quarano.customer.nevigation.SailerList;
import com.quarano.customer.nevigationdrawer.NavDrawerItem;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

public class DrawerTest extends AppTestBase {
    /**
     * Merchants lack the Merchants row, so every later row moves up by one. For example,
     * Notifications is row 4 for a customer and row 3 for a merchant, and Logout is row 7 or row
     * 6.
     */
    static final String CUSTOMER_ROWS = "Home,Rate List,Booking History,Merchants,Notifications,FAQ,About Us,Logout";
    static final String MERCHANT_ROWS = "Home,Rate List,Booking History,Notifications,FAQ,About Us,Logout";

    @Test
    public void customerRowsOpenTheirScreensUnderTheHeader() throws Exception {
        MainActivity main = signedIn(false);
        // The array has one slot per customer row. Row 0 (Home) leads back to MainActivity at the
        // end.
        Activity[] screens = {main, open(main, 1, Retlist.class), null, null, null, null, null, null};
        screens[2] = open(screens[1], 2, Booking_History.class);
        // the row just tapped is the open one: tapping it again does nothing
        ((ListView) screens[1].findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        screens[3] = open(screens[2], 3, SailerList.class);
        screens[4] = open(screens[3], 4, Notification.class);
        screens[5] = open(screens[4], 5, Faqs.class);
        screens[6] = open(screens[5], 6, About.class);
        screens[7] = open(screens[6], 0, MainActivity.class);
        // The screens reached, including those already finishing, show the same rows and the
        // header with the initial wallet balance of 150.
        for (Activity screen : screens) {
            assertEquals(CUSTOMER_ROWS, rows(screen));
            assertHeader(screen, "Rs. 150");
        }
        ((ListView) screens[7].findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
        assertEquals("Are You Sure You Want To Logout ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void merchantRowsLeaveOutTheMerchantList() throws Exception {
        MainActivity main = signedIn(true);
        Activity[] screens = {main, open(main, 1, Retlist.class), null, null, null, null, null};
        screens[2] = open(screens[1], 2, Booking_History.class);
        screens[3] = open(screens[2], 3, Notification.class);
        screens[4] = open(screens[3], 4, Faqs.class);
        screens[5] = open(screens[4], 5, About.class);
        screens[6] = open(screens[5], 0, MainActivity.class);
        for (Activity screen : screens) {
            assertEquals(MERCHANT_ROWS, rows(screen));
        }
        ((ListView) screens[6].findViewById(R.id.left_drawer)).performItemClick(null, 6, 6);
        assertEquals("Are You Sure You Want To Logout ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToMainWhichAsksToExit() throws Exception {
        // FAQ is row 5 for a customer. The first Back only closes the drawer; the second one
        // returns to MainActivity and finishes the FAQ screen.
        Faqs faqs = open(signedIn(false), 5, Faqs.class);
        openDrawerAndBack(faqs);
        faqs.onBackPressed();
        MainActivity main = nextScreen(MainActivity.class);
        assertTrue(faqs.isFinishing());
        openDrawerAndBack(main);
        // On the main screen Back asks before exiting. The negative button keeps both dialog and
        // screen closed-out and open respectively, and only the positive one finishes the screen.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Exit ?", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing() || main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationsListNewestFirst() throws Exception {
        MainActivity main = signedIn(false);
        DataBaseHelper db = new DataBaseHelper(app());
        // The two notifications are inserted oldest first, and the list shows them newest first.
        // Its items are maps keyed by "title" and "description".
        for (String title : new String[]{"Older", "Newer"}) {
            Noti note = new Noti();
            note.setnotifivationtitle(title);
            note.setnotificationdiscription(title + " text");
            db.insetupdatenotification(note);
        }
        ListView list = open(main, 4, Notification.class).findViewById(R.id.notificationlist);
        assertEquals(2, list.getCount());
        assertEquals("Newer", ((HashMap<?, ?>) list.getItemAtPosition(0)).get("title"));
        assertEquals("Older text", ((HashMap<?, ?>) list.getItemAtPosition(1)).get("description"));
    }

    @Test
    public void webPagesLoadFromTheServerSetting() throws Exception {
        Retlist rates = open(signedIn(false), 1, Retlist.class);
        // Each web screen loads SERVER_URL plus its own page name.
        assertEquals(CommonUtilities.SERVER_URL + "/ratelist.php", loaded(rates, R.id.webview4));
        Faqs faqs = open(rates, 5, Faqs.class);
        assertEquals(CommonUtilities.SERVER_URL + "/faqcustomer.php", loaded(faqs, R.id.webview2));
        assertEquals(CommonUtilities.SERVER_URL + "/aboutuscustomer.php", loaded(open(faqs, 6, About.class), R.id.webview3));
    }

    @Test
    public void walletBalanceIsReadAgainOnReturn() throws Exception {
        MainActivity main = signedIn(false);
        // The balance is changed after the screen is built, so the header shows 275 only if
        // stopping and restarting rereads it. The same holds on a side screen with 300.
        AppPreferences.setWalletbalance(app(), "275");
        leaveAndReturn(main);
        assertHeader(main, "Rs. 275");
        Notification notes = open(main, 4, Notification.class);
        AppPreferences.setWalletbalance(app(), "300");
        leaveAndReturn(notes);
        assertHeader(notes, "Rs. 300");
    }

    private MainActivity signedIn(boolean merchant) throws Exception {
        // The login status and OTP flags let the launch open MainActivity directly, and the
        // merchant flag decides which row set the drawer shows.
        AppPreferences.setDeviceToken(app(), "token");
        AppPreferences.setLoginstatus(app(), "true");
        AppPreferences.setOTP(app(), true);
        AppPreferences.setMarchantLoginStatus(app(), merchant);
        AppPreferences.setName(app(), "Asha");
        AppPreferences.setEmail(app(), "asha@example.com");
        AppPreferences.setWalletbalance(app(), "150");
        MainActivity main = (MainActivity) startApp();
        // the first launch's catalogue sync shows its progress dialog until it ends
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    private void assertHeader(Activity screen, String wallet) {
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.name_user)).getText().toString());
        assertEquals("asha@example.com", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        assertEquals(wallet, ((TextView) screen.findViewById(R.id.wallet_Ammount)).getText().toString());
    }

    private static String rows(Activity screen) {
        ListView rows = screen.findViewById(R.id.left_drawer);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Row titles are joined with commas in list order, to match CUSTOMER_ROWS or
            // MERCHANT_ROWS.
            titles.append(i == 0 ? "" : ",").append(((NavDrawerItem) rows.getItemAtPosition(i)).getTitle());
        }
        return titles.toString();
    }

    /** Taps a drawer row and builds the screen it opens; the screen left behind finishes. */
    private <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
        ((ListView) from.findViewById(R.id.left_drawer)).performItemClick(null, row, row);
        // performItemClick passes the row number as both position and id.
        T next = nextScreen(screen);
        assertTrue(from.isFinishing());
        return next;
    }

    /** Opens the drawer by the home button, then Back closes it and does nothing else. */
    private void openDrawerAndBack(Activity screen) throws Exception {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // The latest alert is recorded first, so assertSame can show that Back opened no new
        // dialog.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(screen).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(screen.findViewById(R.id.well)));
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(screen.findViewById(R.id.well)));
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Runs the drawer's slide; nothing draws under Robolectric, so its scroll steps are run here. */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 25 ms advance the clock by one second, running the drawer's scroll step
        // after each one.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    private static void leaveAndReturn(Activity screen) {
        // Only the stop and restart callbacks run here, so the wallet test passes only if one of
        // them refreshes the header.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
    }

    private static String loaded(Activity screen, int webView) {
        // Returns the last URL the screen passed to its WebView.
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }
}
