/*
 * Drives the app's sign-in flows end to end under Robolectric: customer sign-up, merchant login,
 * OTP entry and resend, SMS auto-fill and logout. Each test starts the app through AppTestBase
 * helpers such as startApp, nextScreen, idleUntil and outbox, types into views by id and clicks.
 * It then checks toasts, dialogs, the next started activity, AppPreferences and the local database
 * tables. The private helpers chain together: signUp or merchantLogin reach the OTP screen,
 * lastOtp reads the code from the text outbox(mobile) returns, and verify enters that code to open
 * MainActivity.
 */
package com.quarano.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarano.customer.database.DataBaseHelper;
import com.quarano.customer.model.Booking;
import com.quarano.customer.model.Noti;
import com.quarano.customer.otp.OTPVerification;
import com.quarano.customer.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SignInTest extends AppTestBase {

    @Test
    public void startOpensOtpScreenOrMainByStoredLogin() throws Exception {
        // A stored login whose OTP flag is still unset sends a fresh start to the OTP screen,
        // prefilled with the stored mobile; setting the flag makes the same start open
        // MainActivity.
        AppPreferences.setDeviceToken(app(), "token");
        AppPreferences.setLoginstatus(app(), "true");
        AppPreferences.setMobile(app(), "9876543210");
        OTPVerification otp = (OTPVerification) startApp();
        assertEquals("9876543210", text(otp, R.id.number));

        AppPreferences.setOTP(app(), true);
        assertTrue(startApp() instanceof MainActivity);
    }

    @Test
    public void customerSignsUpAndVerifiesOtp() throws Exception {
        // After sign-up the customer is known to the server (a positive userid and the stored
        // name) but stays unverified, with the OTP flag false, until the code is entered.
        OTPVerification otp = signUp("9876543210");
        assertEquals("9876543210", text(otp, R.id.number));
        assertEquals("Asha", AppPreferences.getName(app()));
        assertTrue(AppPreferences.getUserid(app()) > 0);
        assertFalse(AppPreferences.getOTP(app()));

        verify(otp, "9876543210");
        assertTrue(AppPreferences.getOTP(app()));
        assertEquals("9876543210", AppPreferences.getMobile(app()));
    }

    @Test
    public void signUpChecksFieldsServerAndConnection() throws Exception {
        AppPreferences.setDeviceToken(app(), "token");
        Signup_activity signup = Robolectric.buildActivity(Signup_activity.class).setup().get();
        // Submitting the empty form shows the name error first.
        signup.findViewById(R.id.action_submit_signup).performClick();
        assertEquals("Name cannot be empty", error(signup, R.id.text_input1));

        field(signup, R.id.first_name_edittext).setText("Asha");
        field(signup, R.id.emailaddress_edit).setText("asha@");
        // Field errors follow each text change, without a submit.
        assertEquals("Invalid Email", error(signup, R.id.text_input3));
        field(signup, R.id.emailaddress_edit).setText("asha@example.com");
        // Ten digits with a leading 6, five digits and an empty field all give the same mobile
        // error.
        for (String mobile : new String[]{"6876543210", "98765", ""}) {
            field(signup, R.id.phonsignup).setText(mobile);
            assertEquals("Invalid Contect Number", error(signup, R.id.text_input4));
        }

        // passes the app's range check, but the server wants ten digits
        field(signup, R.id.phonsignup).setText("+9876543210");
        signup.findViewById(R.id.action_submit_signup).performClick();
        // The server's rejection comes back as a toast, so the test waits until the latest toast
        // carries it.
        idleUntil(() -> "Please enter a 10 digit mobile number".equals(ShadowToast.getTextOfLatestToast()));

        // With no active network the submit stops at the dialog: nothing reaches the outbox for
        // the number and no screen is started.
        offline();
        field(signup, R.id.phonsignup).setText("9876543210");
        signup.findViewById(R.id.action_submit_signup).performClick();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("", outbox("9876543210"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void merchantWithPhotoVerifiesOtpToo() throws Exception {
        Mearchant_Login merchant = merchantLogin("9826000001");
        OTPVerification otp = nextScreen(OTPVerification.class);
        assertEquals("9826000001", text(otp, R.id.number));
        // This merchant's login stores a non-empty profile value, unlike the merchant in the next
        // test.
        assertFalse(AppPreferences.getUserprofile(app()).isEmpty());
        assertTrue(merchant.isFinishing());
        // not verified yet: a new start asks for the OTP again
        assertTrue(startApp() instanceof OTPVerification);
        verify(otp, "9826000001");
        // Verifying sets the merchant flag and takes the display name from the server's record.
        assertTrue(AppPreferences.getMarchantLoginStatus(app()));
        assertEquals("Sharma General Store", AppPreferences.getName(app()));
    }

    @Test
    public void merchantChecksAndOtpPath() throws Exception {
        Mearchant_Login merchant = merchantLogin("98260");
        // Five digits fail the length check, so the error shows and no request is needed.
        assertEquals("Contect Number Should Be 10 Digit Long", error(merchant, R.id.text_input1));

        field(merchant, R.id.merchant_mobile).setText("9826000099");
        merchant.findViewById(R.id.merchant_login_button).performClick();
        idleUntil(() -> "This mobile number is not registered as a merchant".equals(ShadowToast.getTextOfLatestToast()));

        // no photo: the OTP screen, with the mobile handed on
        field(merchant, R.id.merchant_mobile).setText("9826000002");
        merchant.findViewById(R.id.merchant_login_button).performClick();
        OTPVerification otp = nextScreen(OTPVerification.class);
        assertEquals("9826000002", text(otp, R.id.number));
        assertTrue(AppPreferences.getMarchantLoginStatus(app()));
        verify(otp, "9826000002");
        assertTrue(AppPreferences.getOTP(app()));
    }

    @Test
    public void otpChecksPermissionResendAndChangeNumber() throws Exception {
        OTPVerification otp = signUp("9876543211");
        field(otp, R.id.mobile).setText("1");
        field(otp, R.id.mobile).setText("");
        assertEquals("OTP cannot be empty", error(otp, R.id.text_input4));

        // without READ_SMS the submit asks for it, and the grant continues it
        field(otp, R.id.mobile).setText("0000");
        otp.findViewById(R.id.submit).performClick();
        assertEquals(Manifest.permission.READ_SMS, shadowOf(otp).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).getNextStartedActivity(); // the system's permission dialog
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED for both SMS permissions, so
        // the paused submit continues with "0000" and the server answers Invalid OTP.
        otp.onRequestPermissionsResult(shadowOf(otp).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, new int[]{0, 0});
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // Cancel asks for confirmation; confirming signs out to Login_Activity with login status
        // "false".
        otp.findViewById(R.id.cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        nextScreen(Login_Activity.class);
        assertEquals("false", AppPreferences.getLoginstatus(app()));

        // resend: the new OTP, with its new codeid, verifies
        otp.findViewById(R.id.text3).performClick();
        idleUntil(() -> "OTP sent again to 9876543211".equals(ShadowToast.getTextOfLatestToast()));
        // The outbox now holds two lines, the first code and the resent one; lastOtp takes the
        // code from the newer line.
        assertEquals(2, outbox("9876543211").split("\n").length);
        field(otp, R.id.mobile).setText(lastOtp("9876543211"));
        otp.findViewById(R.id.submit).performClick();
        nextScreen(MainActivity.class);
        assertTrue(AppPreferences.getOTP(app()));
    }

    @Test
    public void smsFillsOpenOtpScreenAndVerifies() throws Exception {
        OTPVerification otp = signUp("9876543212");
        // A text message that does not match leaves the OTP field empty and the screen open.
        sms("Your parcel is on its way");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field(otp, R.id.mobile).getText().toString());

        String code = lastOtp("9876543212");
        // Replaying the server's OTP text as an incoming SMS fills the field and submits it
        // without a click.
        sms(outbox("9876543212"));
        nextScreen(MainActivity.class);
        assertEquals(code, field(otp, R.id.mobile).getText().toString());
        assertTrue(AppPreferences.getOTP(app()));
    }

    @Test
    public void logoutSignsOutAndClearsProfileAndTables() throws Exception {
        OTPVerification otp = signUp("9876543213");
        MainActivity main = verify(otp, "9876543213");
        // Waits until AppPreferences.getsailer reports true, so the sailer table has rows to be
        // cleared.
        idleUntil(() -> AppPreferences.getsailer(app()));
        // A notification and a booking are stored so logout can be shown to empty their tables
        // too.
        Noti n = new Noti();
        n.setnotifivationtitle("Booking");
        new DataBaseHelper(app()).insetupdatenotification(n);
        Booking b = new Booking();
        b.setId(1);
        new DataBaseHelper(app()).insertOrUpdateBooking(b);
        assertTrue(rows("sailer") > 0 && rows(DataBaseHelper.DATABASE_TABLE) == 1);

        // offline: only the internet dialog
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        logoutRow(offline);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The offline attempt leaves the login status untouched.
        assertEquals("true", AppPreferences.getLoginstatus(app()));
        shadowOf(cm).setActiveNetworkInfo(online);

        // A wallet balance is stored so its clearing on logout can be checked.
        AppPreferences.setWalletbalance(app(), "150");
        // Cancel, then Logout again on the same screen: it asks again
        logoutRow(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Resetting makes getLatestAlertDialog return only the dialog from the second Logout.
        ShadowAlertDialog.reset();
        logoutRow(main);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Logout ?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        nextScreen(Login_Activity.class);
        assertEquals("false", AppPreferences.getLoginstatus(app()));
        assertEquals(0, AppPreferences.getUserid(app()));
        assertEquals("", AppPreferences.getMobile(app()));
        assertFalse(AppPreferences.getOTP(app()));
        assertFalse(AppPreferences.getMarchantLoginStatus(app()));
        assertEquals("", AppPreferences.getWalletbalance(app()));
        // Logout empties the sailer, bookings and notifications tables together.
        assertEquals(0, rows("sailer") + rows(DataBaseHelper.DATABASE_TABLE) + rows(DataBaseHelper.DATABASE_TABLE_NOTIFICATION));

        // a merchant on the same phone: its own balance, and the catalogue syncs again, once
        merchantLogin("9826000001");
        MainActivity merchant = verify(nextScreen(OTPVerification.class), "9826000001");
        // The merchant sees "Rs. 0" rather than the customer's earlier 150, which logout cleared.
        assertEquals("Rs. 0", text(merchant, R.id.wallet_Ammount));
        // The catalogue is fetched again after logout emptied it; the test waits for the sailer
        // rows, then checks the other two tables once.
        idleUntil(() -> rows("sailer") == 6);
        assertEquals(5, rows("catagory"));
        assertEquals(4, rows(DataBaseHelper.SUB_DATABASE_TABLE_CATAGORY));
    }

    /**
     * Goes from the login screen to sign-up with the name Asha and the given mobile, leaving email
     * empty, and returns the OTP screen.
     */
    private OTPVerification signUp(String mobile) throws Exception {
        Login_Activity login = (Login_Activity) startApp();
        login.findViewById(R.id.login_customer_button).performClick();
        Signup_activity signup = nextScreen(Signup_activity.class);
        field(signup, R.id.first_name_edittext).setText("Asha");
        field(signup, R.id.phonsignup).setText(mobile);
        signup.findViewById(R.id.action_submit_signup).performClick();
        return nextScreen(OTPVerification.class);
    }

    /** Enters the OTP the server texted, with SMS reading allowed, and opens the main screen. */
    private MainActivity verify(OTPVerification otp, String mobile) throws Exception {
        // With READ_SMS already granted the submit verifies at once instead of requesting the
        // permission first.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS);
        field(otp, R.id.mobile).setText(lastOtp(mobile));
        otp.findViewById(R.id.submit).performClick();
        return nextScreen(MainActivity.class);
    }

    /**
     * Returns the merchant screen itself after the click, so callers either check its errors or
     * pick up the next screen with nextScreen.
     */
    private Mearchant_Login merchantLogin(String mobile) throws Exception {
        Login_Activity login = (Login_Activity) startApp();
        login.findViewById(R.id.login_merchant_button).performClick();
        Mearchant_Login merchant = nextScreen(Mearchant_Login.class);
        field(merchant, R.id.merchant_mobile).setText(mobile);
        merchant.findViewById(R.id.merchant_login_button).performClick();
        return merchant;
    }

    private void logoutRow(MainActivity main) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Logout is the last drawer entry, so the click uses the adapter's last position as both
        // position and id.
        int last = drawer.getAdapter().getCount() - 1;
        drawer.performItemClick(null, last, last);
    }

    /** An incoming SMS as the radio delivers it: one SMS-DELIVER PDU, UCS-2 text. */
    private void sms(String text) {
        // UTF-16BE gives two bytes per character; "Your parcel is on its way" has 25 characters,
        // so its body is 50 bytes, the value written as the header's last byte.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0, 0x04, 4, (byte) 0x81, 0x21, 0x43, 0, 0x08, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" and "format" are the extras Android's SMS_RECEIVED broadcast carries, so a
        // receiver registered for that action can read the message as usual.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app().sendBroadcast(intent);
    }

    private void offline() {
        // A null active network is how the app sees no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private long rows(String table) {
        // Try-with-resources closes the database after each count.
        try (SQLiteDatabase db = new DataBaseHelper(app()).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, table);
        }
    }

    /**
     * The code is the last space-separated word of the whole outbox text, hence the newest line's;
     * an empty outbox gives "".
     */
    private String lastOtp(String mobile) throws Exception {
        String sms = outbox(mobile);
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        // Null means the layout shows no error.
        return e == null ? null : e.toString();
    }
}
