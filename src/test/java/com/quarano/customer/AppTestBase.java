package com.quarano.customer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the server stand-in on a free port for each test and points the app's setting at it, and
 * drives the app as the device would: the services it starts run, the screens it opens are built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        CommonUtilities.SERVER_URL = "http://127.0.0.1:" + server.port();
    }

    /** Lets the requests the app still has out come back, and their answers run, before the stand-in stops. */
    @After
    public void stopServer() throws Exception {
        idleUntil(() -> System.currentTimeMillis() - server.lastServed > 500);
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, and the services the app started, until the condition holds. */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected void runStartedServices() {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
                Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
            }
        }
    }

    /** Waits for the next screen the app opens, and builds it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextScreen(Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("opened " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Starts the launcher and follows it to the first screen it opens. */
    protected Activity startApp() throws Exception {
        Robolectric.buildActivity(Splash_Screen.class).setup();
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Waits for an alert that is not a progress dialog, and gives its message. */
    protected String alertMessage() throws Exception {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Signs a customer up on the stand-in and stores the profile as the OTP screen does after verifying. */
    protected String signInCustomer() throws Exception {
        JSONObject c = new JSONObject(post("mode", "signUp", "name", "Asha", "mobile", "9000000001", "email", "a@b.in",
                "ip_token", "t")).getJSONObject("data");
        AppPreferences.setUserid(app(), c.getInt("id"));
        AppPreferences.setName(app(), c.getString("name"));
        AppPreferences.setMobile(app(), c.getString("mobile_no"));
        AppPreferences.setEmail(app(), c.getString("email"));
        AppPreferences.setWalletbalance(app(), c.getString("wallet_balance"));
        AppPreferences.setLoginstatus(app(), "true");
        AppPreferences.setOTP(app(), true);
        return c.getString("id");
    }

    /** A form POST to the stand-in, as the driver app or the back office would send it. */
    protected String post(String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return read(c);
    }

    /** The texts the SMS gateway stand-in sent to a mobile, one a line. */
    protected String outbox(String mobile) throws Exception {
        return read((HttpURLConnection) new URL(CommonUtilities.SERVER_URL + "/outbox?mobile=" + mobile).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
