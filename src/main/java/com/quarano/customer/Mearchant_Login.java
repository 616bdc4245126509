/*
 * Runs a merchant sign-in screen that posts a mobile number, together with the stored device token
 * and coordinates, to the server and then opens OTP verification. Control runs from the submit
 * button through validateMobile and submitForm, which shows a progress dialog before loginUser
 * queues a Volley POST. Both Volley listeners dismiss that dialog. On a "200" status the returned
 * profile fields go into AppPreferences. When a photo field is present, imageanddevice either
 * downloads the photo on a background task or continues at once. Both routes set the login flags,
 * start the repeating alarm and close this activity.
 */
package com.quarano.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quarano.customer.otp.OTPVerification;
import com.quarano.customer.utils.AlarmManagerBroadcastReceiver;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mearchant_Login extends AppCompatActivity {
    Button login_submit;
    EditText mobile, password;
    String mobile1, password1;
    TextInputLayout til1, til2;
    LinearLayout blowlayout;
    /**
     * Written by LoadImage.doInBackground and returned from it; it starts as null and keeps its
     * last value between downloads.
     */
    Bitmap bitmap;
    /**
     * Assigned only on the success paths, right before startRepeatingTimer, so until then that
     * method does nothing.
     */
    AlarmManagerBroadcastReceiver alarm;
    /**
     * Created in submitForm before loginUser runs, because both Volley listeners dismiss it
     * without a null check.
     */
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate and sent as ip_token, so a token stored later is not seen by this
     * screen.
     */
    String token;
    /**
     * Also read once in onCreate and sent as lat and lng with each sign-in request.
     */
    String latitude, lngitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must supply an action bar, since the returned bar is used without a null
        // check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Merchant Login");

        setContentView(R.layout.merchantlogin);
        latitude = AppPreferences.getLatutude(getApplicationContext());
        lngitude = AppPreferences.getLongitude(getApplicationContext());
        token = AppPreferences.getDeviceToken(getApplicationContext());
        mobile = (EditText) findViewById(R.id.merchant_mobile);
        login_submit = (Button) findViewById(R.id.merchant_login_button);
        til1 = (TextInputLayout) findViewById(R.id.text_input1);
        blowlayout = (LinearLayout) findViewById(R.id.blowlayout);


        // Tapping this area closes the screen, the same as the Up arrow.
        blowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first; if validation then fails, requestFocus asks for it
                // again.
                Image_from_card.hideKeyboard(Mearchant_Login.this);
                submitForm();
            }
        });

    }

    private boolean isValidNull(String yourString) {
        return yourString != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up simply finishes this activity rather than navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void loginUser() {
        // Captured as a final trimmed copy so getParams, which Volley calls later, sends the text
        // as it was at submission.
        final String mob = mobile.getText().toString().trim();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the body is
                        // empty or fails to parse.
                        progressDialog.dismiss();
                        try {
                            if (response != null && response.length() > 0) {
                                try {
                                    JSONObject json_status = new JSONObject(response);
                                    // The status is compared as text; JSONObject.getString coerces
                                    // values, so both "200" and a numeric 200 pass.
                                    if(json_status.getString("status").equals("200")){

                                    try {
                                        JSONObject shared_responce = new JSONObject(response).getJSONObject("data");

                                        if (shared_responce.has("id")) {
                                            // A non-numeric id makes parseInt throw
                                            // NumberFormatException, which this inner catch does
                                            // not handle, so it reaches the catch below and calls
                                            // internetcheck.
                                            AppPreferences.setUserid(getApplicationContext(), Integer.parseInt(shared_responce.getString("id")));
                                        }
                                        if (shared_responce.has("name")) {
                                            AppPreferences.setName(getApplicationContext(), shared_responce.getString("name"));
                                        }
                                        if (shared_responce.has("lname")) {
                                            AppPreferences.setLastname(getApplicationContext(), shared_responce.getString("lname"));
                                        }
                                        if (shared_responce.has("city")) {
                                            AppPreferences.setCity(getApplicationContext(), shared_responce.getString("city"));
                                        }
                                        if (shared_responce.has("mobile")) {
                                            AppPreferences.setMobile(getApplicationContext(), shared_responce.getString("mobile"));
                                        }
                                        if (shared_responce.has("email")) {
                                            AppPreferences.setEmail(getApplicationContext(), shared_responce.getString("email"));
                                        }
                                        if (shared_responce.has("password")) {
                                            AppPreferences.setCurrentPassword(getApplicationContext(), shared_responce.getString("password"));
                                        }
                                        if (shared_responce.has("address")) {
                                            AppPreferences.setAddress(getApplicationContext(),shared_responce.getString("address"));
                                        }
                                        if (shared_responce.has("status")) {
                                            AppPreferences.setStatus(getApplicationContext(),shared_responce.getString("status"));
                                        }
                                        if (shared_responce.has("wallet_balance")) {
                                            AppPreferences.setWalletbalance(getApplicationContext(),shared_responce.getString("wallet_balance"));
                                        }

                                        // Moving on to OTP verification happens only through
                                        // imageanddevice, so a success response without a photo
                                        // key saves the fields but leaves this screen open.
                                        if(shared_responce.has("photo")){
                                            imageanddevice(shared_responce.getString("photo"));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Image_from_card.internetcheck(null, Mearchant_Login.this);
                                    }

                                    }else {
                                        // For any other status the message comes from the
                                        // top-level object; a missing message key throws and ends
                                        // in the internetcheck call below.
                                        String  message_responce = new JSONObject(response).getString("message");
                                        Toast.makeText(Mearchant_Login.this, message_responce, Toast.LENGTH_LONG).show();

                                    }

                                } catch (Exception e) {
                                    Image_from_card.internetcheck(null, Mearchant_Login.this);
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is passed on so internetcheck receives the VolleyError itself,
                        // unlike the parse failures above, which pass null.
                        progressDialog.dismiss();
                        Image_from_card.internetcheck(error, Mearchant_Login.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields; mode, type and via are fixed, while the mobile, token and
                // location vary.
                Map<String, String> params = new HashMap<String, String>();
                params.put("ip_token", token);
                params.put("mode", "signIn");
                params.put("type", "Merchant");
                params.put("mobile", mob);
                params.put("via", "appp");
                params.put("lat", latitude);
                params.put("lng", lngitude);
                return params;
            }
        };

        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // Volley delivers both listeners on the main thread, which lets them touch the dialog and
        // views directly.
        requestQueue.add(stringRequest);
    }


    public void startRepeatingTimer() {
        if (alarm != null) {

            // Reached only from the success paths, which assign alarm just beforehand.
            alarm.SetReapeter(this, 1);

        }
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect; the whole image is encoded in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }




    private void submitForm() {
        // The dialog is shown only after validation passes, so a rejected number leaves no dialog
        // open.
        if (validateMobile()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Login Please wait....");
            progressDialog.show();
            loginUser();
        }
    }

    private boolean validateMobile() {
        // The length check uses the untrimmed text: "98765" fails, while "9876543210" or any
        // longer entry passes.
        if (mobile.getText().toString().equals("") || mobile.getText().length() < 10) {
            til1.setError("Contect Number Should Be 10 Digit Long");
            requestFocus(mobile);
            return false;
        } else {
            // Clears an error left by an earlier failed attempt.
            til1.setErrorEnabled(false);
        }

        return true;
    }

    private void requestFocus(View view) {
        // Forces the keyboard visible only if focus actually moved to the field.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Returns the body stream only for an HTTP 200 reply; any other code, or any exception, yields
     * null, which callers must handle.
     */
    private InputStream OpenHttpConnection(String strURL) throws IOException {
        InputStream inputStream = null;
        URL url = new URL(strURL);
        URLConnection conn = url.openConnection();

        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod("GET");
            // The connect step may wait up to 10 seconds, and each read up to 3 seconds.
            httpConn.setReadTimeout(3000);
            httpConn.setConnectTimeout(10000);
            httpConn.connect();
            int response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }
        } catch (Exception ex) {
        }
        return inputStream;
    }
    public void imageanddevice( String photourl){

        // getString never returns null, so photourl is a string here; an empty value skips the
        // download entirely.
        if (!photourl.equals("")) {
            new LoadImage().execute(photourl);
        } else {
            AppPreferences.setLoginstatus(getApplicationContext(), "true");
            AppPreferences.setMarchantLoginStatus(getApplicationContext(), true);
            Intent intent = new Intent(Mearchant_Login.this,OTPVerification.class);
            intent.putExtra("mobile", mobile.getText().toString());
            startActivity(intent);
            // The alarm is created before finish so the repeater is set while this activity is
            // still the context passed in.
            alarm = new AlarmManagerBroadcastReceiver();
            startRepeatingTimer();
            finish();
        }

    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only the download and decode happen off the UI thread.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {


        InputStream in = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        ProgressDialog pr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pr = new ProgressDialog(Mearchant_Login.this);
            pr.setMessage("Fetching Merchant details please wait....");
            // Non-cancelable, so the user waits for the download to finish before moving on.
            pr.setCancelable(false);
            pr.show();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                in = OpenHttpConnection(args[0]);
                // Default options decode the image at full size with no sampling.
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) {
                    in.close();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the shared field rather than a local, so the activity's bitmap also holds
            // the result.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            // Dismissed before starting the next activity so the dialog does not outlive this
            // window.
            if(pr.isShowing()){
                pr.dismiss();
            }

            // A failed download still completes the login; the branches differ only in whether a
            // profile image is stored.
            if (image != null) {

                // Base64.DEFAULT inserts line breaks into the encoded string, and that text is
                // stored exactly as encoded.
                String encode = Base64.encodeToString(getBytes(image), Base64.DEFAULT);
                AppPreferences.setUserprofile(getApplicationContext(), encode);

                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setMarchantLoginStatus(getApplicationContext(), true);
                Intent intent = new Intent(Mearchant_Login.this,OTPVerification.class);
                intent.putExtra("mobile", mobile.getText().toString());
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                finish();


            } else {

                // Same flags, intent and alarm as the image branch; only the profile image is left
                // unset.
                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setMarchantLoginStatus(getApplicationContext(), true);
                Intent intent = new Intent(Mearchant_Login.this,OTPVerification.class);
                intent.putExtra("mobile", mobile.getText().toString());
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                finish();


            }
        }
    }



}
