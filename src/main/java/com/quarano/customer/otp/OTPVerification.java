/*
 * Drives the one-time-password step of sign-in. The screen shows the mobile number passed in the
 * launching intent. Submitting sends the typed code, the stored customer id, location, device
 * token and codeid to the server, and a code arriving by SMS through recivedSms is submitted the
 * same way. A successful reply copies the profile fields into AppPreferences, and imageanddevice
 * then either downloads the profile photo on a background task or goes straight to MainActivity.
 * Resending a code refreshes the stored customer id and codeid that the next verification sends.
 * Cancelling asks for confirmation and returns to the login screen.
 */
package com.quarano.customer.otp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.quarano.customer.Login_Activity;
import com.quarano.customer.MainActivity;
import com.quarano.customer.MyApplication;
import com.quarano.customer.R;
import com.quarano.customer.utils.AlarmManagerBroadcastReceiver;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.CommonUtilities;
import com.quarano.customer.utils.Image_from_card;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPVerification extends AppCompatActivity {
    Bitmap bitmap;
    String encodedImage;
    /**
     * Request code for the storage permission asked for after a profile photo downloads;
     * onRequestPermissionsResult matches on it to save the bitmap field.
     */
    private final int REQUEST_CODE_IMAGE = 5;
    /**
     * Request code for the SMS permission asked for by the submit button; its result goes on to
     * verification.
     */
    private final int REQUEST_CODE_READSMS = 8;
    AlarmManagerBroadcastReceiver alarm;
    Button submit, cancel;
    TextView number, resendOtp;
    public EditText otp;
    String number1, other;
    TextInputLayout text_input4;
    String i;
    /**
     * Static, so it can be read without an instance: true from onCreate until onDestroy.
     */
    public static Boolean settercheck = false;
    /**
     * Points to the most recently created instance of this screen, so code holding no reference
     * can reach it, for example to call recivedSms.
     */
    static OTPVerification open;
    /**
     * codeid starts empty and is sent as an empty string if the launch intent had no extras and no
     * code was resent.
     */
    String otp1, codeid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored OTP flag means verification already succeeded, so the user is sent to
        // MainActivity. finish() does not stop this method, so the rest of onCreate still runs on
        // the closing activity.
        if (AppPreferences.getOTP(getApplicationContext())) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
        Log.e("otpvalue", "" + AppPreferences.getOTP(getApplicationContext()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.otp_verification);
        getSupportActionBar().setTitle("OTP Verification");
        // Set before any extras are read, so the static references are live while the screen
        // exists.
        settercheck = true;
        open = this;
        // codeid comes from preferences, not from the extras, but it is read only when extras
        // exist; "mobile" fills the number label and the request parameters, and "other" picks the
        // photo branch later.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            codeid = AppPreferences.getcodeid(getApplicationContext());
            number1 = b.getString("mobile");
            other = b.getString("other");
        }
        otp = (EditText) findViewById(R.id.mobile);
        submit = (Button) findViewById(R.id.submit);
        cancel = (Button) findViewById(R.id.cancel);
        resendOtp = (TextView) findViewById(R.id.text3);
        number = (TextView) findViewById(R.id.number);
        number.setText(number1);
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTPRefresh();
            }
        });
        text_input4 = (TextInputLayout) findViewById(R.id.text_input4);
        // The watcher revalidates after every edit, so the empty-code error appears and clears as
        // the user types.
        otp.addTextChangedListener(new MyTextWatcher(otp));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check whether has permission Read_SMS
                int permissionCheck = ContextCompat.checkSelfPermission(OTPVerification.this,
                        Manifest.permission.READ_SMS);

                // If SMS reading is already allowed, the typed code is submitted at once.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                    otp1 = otp.getText().toString();

                    // if permission already granted
                    OTPVerification1();
                } else {
                    // request for permissions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Both SMS permissions are asked for together, but the result handler
                        // looks only at the first one (READ_SMS) before submitting.
                        requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, REQUEST_CODE_READSMS);
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed as the dialog context, since an AlertDialog needs an
                // activity, not the application context.
                popup(OTPVerification.this);
            }
        });


    }

    /**
     * Becomes "true" on every path that finishes sign-in and opens MainActivity.
     */
    String networkFlag = "false";

    /**
     * Posts the code and handles the reply on the main thread. The non-cancellable progress dialog
     * blocks the screen until either listener dismisses it. Success is judged by the top-level
     * "status" string, not by the HTTP code.
     */
    public void OTPVerification1() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait....");
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        if (response != null && response.length() > 0) {
                            try {
                                // "status" is compared as the string "200"; a missing key throws
                                // JSONException, which the outer catch reports through
                                // internetcheck.
                                if (new JSONObject(response).getString("status").equals("200")) {
                                    try {

                                        // Each field is copied only when the server sent it, so a
                                        // reply without, say, "city" keeps whatever value was
                                        // stored before.
                                        JSONObject shared_responce = new JSONObject(response).getJSONObject("data");
                                        if (shared_responce.has("id")) {
                                            // A non-numeric id throws NumberFormatException. The
                                            // inner catch handles only JSONException, so this
                                            // lands in the outer catch, which calls internetcheck
                                            // with a null error.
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
                                            AppPreferences.setAddress(getApplicationContext(), shared_responce.getString("address"));
                                        }

                                        if (shared_responce.has("status")) {
                                            AppPreferences.setStatus(getApplicationContext(), shared_responce.getString("status"));
                                        }

                                        if (shared_responce.has("wallet_balance")) {
                                            AppPreferences.setWalletbalance(getApplicationContext(), shared_responce.getString("wallet_balance"));
                                        }

                                        // Only a reply that contains "photo" moves on to
                                        // MainActivity; without it the profile is saved but the
                                        // user stays on this screen.
                                        if (shared_responce.has("photo")) {
                                            // a missing "other" extra ends up in the NullPointerException branch
                                            try {
                                                if (other.equals("yes") && other != null) {
                                                    imageanddevice(shared_responce.getString("photo"), "other");
                                                } else {
                                                    imageanddevice(shared_responce.getString("photo"), "normal");
                                                }
                                            } catch (NullPointerException e) {

                                                imageanddevice(shared_responce.getString("photo"), "normal");
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Image_from_card.internetcheck(null, OTPVerification.this);
                                    }
                                } else {
                                    try {

                                        // On a non-200 status the server's "message" is shown as
                                        // it stands; if that key is missing, nothing is shown.
                                        String message_responce = new JSONObject(response).getString("message");

                                        Toast.makeText(OTPVerification.this, message_responce, Toast.LENGTH_LONG).show();

                                    } catch (Exception ex) {

                                        ex.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure that escapes the branches above, including invalid
                                // JSON, goes to internetcheck with a null error, unlike the
                                // network-error path, which passes the VolleyError.
                                Image_from_card.internetcheck(null, OTPVerification.this);
                            }
                        }else {
                            // An empty or null body is treated as a wrong code.
                            Toast.makeText(OTPVerification.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        VolleyLog.d("TAG", "Error: " + error.getMessage());
                        Log.e("error", error.toString());
                        Image_from_card.internetcheck(error, OTPVerification.this);
                    }
                }) {

            // Volley calls this when it builds the POST body, so the code is read from the field
            // at send time rather than from otp1. Location and device token come from preferences.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mode", "signInOtp");
                params.put("mobile", number1);
                params.put("customer_id", String.valueOf(AppPreferences.getUserid(getApplicationContext())));

                params.put("otp", otp.getText().toString());
                params.put("customer_id", String.valueOf(AppPreferences.getUserid(getApplicationContext())));
                params.put("lat", String.valueOf(AppPreferences.getLatutude(getApplicationContext())));
                params.put("lng", String.valueOf(AppPreferences.getLongitude(getApplicationContext())));
                params.put("via", "appp");
                params.put("ip_token", AppPreferences.getDeviceToken(getApplicationContext()));

                // Sends the codeid from the launch or the latest resend, which tells the server
                // which issued code to check.
                params.put("codeid", codeid);
                return params;
            }

        };
        //set retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request was just given a 60000 ms timeout and 0 retries, so a slow server gets one
        // attempt of up to a minute and the POST is never sent twice. The queue comes from the
        // shared application instance, so the request outlives no new queue.
        RequestQueue requestQueue = MyApplication.getRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }



    //resend otp
    public void OTPRefresh() {
        // Asks the server to issue a new code for number1 and the stored customer id, with the
        // same 60-second, no-retry policy as verification.
        final ProgressDialog pd1 = new ProgressDialog(this);
        pd1.setMessage("Resend OTP Please wait....");
        pd1.setCancelable(false);
        pd1.show();
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST,
                CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pd1.dismiss();
                        Log.e("payment response", response);
                        if (response != null && response.length() > 0) {
                            try {
                                // Parsed once here and reused for the status and message; the
                                // "data" array is parsed from the raw string again below.
                                JSONObject check_status = new JSONObject(response);
                                if (check_status.getString("status").equals("200")) {
                                    try {
                                        // Unlike verification, "data" is an array here, and only
                                        // its first element is read; an empty array throws
                                        // JSONException, which is caught just below, so the
                                        // message toast still shows.
                                        JSONObject shared_responce = new JSONObject(response).getJSONArray("data").getJSONObject(0);
                                        if (shared_responce.has("customerid")) {
                                            AppPreferences.setUserid(getApplicationContext(), Integer.parseInt(shared_responce.getString("customerid")));
                                        }
                                        if (shared_responce.has("codeid")) {
                                            AppPreferences.setcodeid(getApplicationContext(), shared_responce.getString("codeid"));
                                            // The new codeid is kept both in preferences and in
                                            // the field that getParams sends, so the next submit
                                            // checks the newly issued code.
                                            codeid = shared_responce.getString("codeid");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Reached whether or not "data" parsed, as long as the status
                                    // was "200"; a missing "message" falls to the outer catch.
                                    String message_responce = check_status.getString("message");
                                    Toast.makeText(getApplicationContext(), message_responce, Toast.LENGTH_LONG).show();
                                } else {
                                    try {

                                        String message_responce = new JSONObject(response).getString("message");
                                        Toast.makeText(getApplicationContext(), message_responce, Toast.LENGTH_LONG).show();

                                    } catch (Exception ex) {

                                        ex.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Image_from_card.internetcheck(null, OTPVerification.this);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd1.dismiss();
                        VolleyLog.d("TAG", "Error: " + error.getMessage());
                        Log.e("error", error.toString());
                        Image_from_card.internetcheck(error, OTPVerification.this);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mode", "requestOTP");
                params.put("mobile", number1);
                params.put("customer_id", String.valueOf(AppPreferences.getUserid(getApplicationContext())));
                // Logs the outgoing parameters, which include the mobile number and customer id.
                Log.e("send", params.toString());
                return params;
            }
        };
        //set retry policy
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue1 = MyApplication.getRequestQueue(getApplicationContext());
        requestQueue1.add(stringRequest1);
    }

    /**
     * Returns true for any non-empty text, whatever its length or content; the empty case shows
     * the error on the layout and moves focus to the field.
     */
    private boolean validateOtp() {
        boolean flag = false;
        if ((otp.getText().toString()).equals("")) {
            text_input4.setError("OTP cannot be empty");
            requestFocus(otp);
        } else {
            text_input4.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // Forces the soft keyboard open only when the field actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Holds the view it watches so a single class could serve several fields; only the OTP field
     * (id mobile) triggers validation.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.mobile:
                    validateOtp();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Fills the field and submits without going through the button, so the SMS permission check is
     * skipped. Any exception, such as one from views not yet set up, is dropped.
     */
    public void recivedSms(String message) {
        try {
            otp.setText(message);
            OTPVerification1();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onDestroy() {
        settercheck = false;
        // Clears the static reference only if it still points to this instance, so destroying an
        // older screen does not wipe a newer one's reference.
        if (open == this) {
            open = null;
        }
        super.onDestroy();
    }

    /**
     * Marks OTP as done before anything else, so onCreate skips this screen from now on even if
     * the photo download is still running. For "other", a real photo URL starts LoadImage. For
     * "normal", an empty or placeholder photo skips the download, and LoadImage2 forwards the
     * mobile number to MainActivity.
     */
    public void imageanddevice(String photo, String type) {
        AppPreferences.setOTP(getApplicationContext(), true);
        if (type.equals("other")) {
            // A photo counts as real when it is neither empty nor the fixed placeholder path the
            // server sends for a customer without an image.
            if ((!photo.equals("")) && (!photo.equals("http://www.shopapp.example//customerimage/"))) {
                new LoadImage().execute(photo);

            } else {
                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setOTP(getApplicationContext(), true);
                Intent intent = new Intent(OTPVerification.this, MainActivity.class);
                startActivity(intent);
                // The receiver must be created before startRepeatingTimer, which does nothing
                // while alarm is null.
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                networkFlag = "true";
                finish();
            }
        } else {
            if ((photo.equals("")) || (photo.equals("http://www.shopapp.example//customerimage/"))) {
                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setOTP(getApplicationContext(), true);
                Intent intent = new Intent(OTPVerification.this, MainActivity.class);
                // Only the "normal" paths pass the mobile number on to MainActivity.
                intent.putExtra("mobile", number1);
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                networkFlag = "true";
                finish();
            } else {
                new LoadImage2().execute(photo);
            }

        }
    }

    /**
     * Overwrites the fixed file profile.png in the app's private imageDir directory. PNG is
     * lossless, so the quality value 100 has no effect. The returned string is the directory path,
     * not the file path.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // path to /data/data/yourapp/app_data/imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // Create imageDir
        File mypath = new File(directory, "profile.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                // Only the first result is checked; on grant it saves the bitmap field, which the
                // download task set in doInBackground.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String internalsaveimage = saveToInternalStorage(bitmap);
                    AppPreferences.setPathofimage(getApplicationContext(), internalsaveimage);
                } else {
                    Toast.makeText(getApplicationContext(), "STORAGE PERMISSION is Denied by user", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_READSMS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Reads the code again at grant time, since the user may have edited it while
                    // the permission dialog was open.
                    otp1 = otp.getText().toString();
                    OTPVerification1();
                } else {
                    Toast.makeText(getApplicationContext(), "READ SMS PERMISSION is Denied by user", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }


    /**
     * Downloads the profile photo for the "other" path, stores it, then completes sign-in;
     * LoadImage2 is the same except that it passes the mobile number on.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        ProgressDialog pr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pr = new ProgressDialog(OTPVerification.this);
            pr.setMessage("Fetching user details please wait....");
            pr.setCancelable(false);
            pr.show();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                // getContent is cast to InputStream, which holds for an image URL over HTTP;
                // try-with-resources closes the stream even if decoding fails.
                try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any exception this returns whatever the bitmap field already held, which is null
            // unless an earlier download set it.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {

            // Dismissed before branching, since both branches finish the activity.
            if (pr.isShowing()) {
                pr.dismiss();
            }
            if (image != null) {

                //code to store this bitmap to Internal storage with android permission on RunTime

                int permissionCheck = ContextCompat.checkSelfPermission(OTPVerification.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // The file is written to private app storage either way; the permission only
                // decides whether it is saved now or in onRequestPermissionsResult.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                    String internalsaveimage = saveToInternalStorage(image);
                    AppPreferences.setPathofimage(getApplicationContext(), internalsaveimage);

                } else {
                    // request for permissions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_IMAGE);
                    }
                }

                //end  permission code
                byte[] user_profile = getBytes(image);
                // The photo is also kept in preferences as Base64 text, so it can be restored
                // without the file.
                String encodedImage = Base64.encodeToString(user_profile, Base64.DEFAULT);
                AppPreferences.setUserprofile(getApplicationContext(), encodedImage);

                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setOTP(getApplicationContext(), true);
                Intent intent = new Intent(OTPVerification.this, MainActivity.class);
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                networkFlag = "true";
                finish();
            } else {
                // A failed download still completes sign-in, only without a stored photo.
                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setOTP(getApplicationContext(), true);
                Intent intent = new Intent(OTPVerification.this, MainActivity.class);
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                networkFlag = "true";
                finish();
            }

        }
    }


    /**
     * Same download-and-store flow as LoadImage, used by the "normal" path, with the mobile number
     * forwarded to MainActivity.
     */
    private class LoadImage2 extends AsyncTask<String, String, Bitmap> {
        ProgressDialog pr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pr = new ProgressDialog(OTPVerification.this);
            pr.setMessage("Fetching user details please wait....");
            pr.setCancelable(false);
            pr.show();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                // Writes the shared bitmap field, which the REQUEST_CODE_IMAGE permission result
                // later saves.
                try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {

            if (pr.isShowing()) {
                pr.dismiss();
            }
            if (image != null) {

                //code to store this bitmap to Internal storage with android permission on RunTime

                int permissionCheck = ContextCompat.checkSelfPermission(OTPVerification.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // As in LoadImage, saving here needs the write permission to be granted already;
                // otherwise it is requested and the bitmap field is saved when it is granted.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                    String internalsaveimage = saveToInternalStorage(image);
                    AppPreferences.setPathofimage(getApplicationContext(), internalsaveimage);

                } else {
                    // request for permissions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_IMAGE);
                    }
                }

                //end  permission code

                byte[] user_profile = getBytes(image);
                // A Base64 copy of the PNG bytes is stored in preferences alongside the file path.
                String encodedImage = Base64.encodeToString(user_profile, Base64.DEFAULT);
                AppPreferences.setUserprofile(getApplicationContext(), encodedImage);

                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setOTP(getApplicationContext(), true);
                Intent intent = new Intent(OTPVerification.this, MainActivity.class);
                intent.putExtra("mobile", number1);
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                networkFlag = "true";
                finish();
            } else {
                // No decoded image, so sign-in completes without storing a profile photo.
                AppPreferences.setLoginstatus(getApplicationContext(), "true");
                AppPreferences.setOTP(getApplicationContext(), true);
                Intent intent = new Intent(OTPVerification.this, MainActivity.class);
                intent.putExtra("mobile", number1);
                startActivity(intent);
                alarm = new AlarmManagerBroadcastReceiver();
                startRepeatingTimer();
                networkFlag = "true";
                finish();
            }

        }
    }


    //change bitmap to byte
    public static byte[] getBytes(Bitmap bitmap) {
        // PNG is lossless, so the quality value 0 has no effect and the bytes are the full image.
        // A null bitmap throws here, which is why both callers check for null first.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    /**
     * Starts repeating the alarm
     */
    public void startRepeatingTimer() {

        // Guards against calls made before a receiver is created; each success path assigns alarm
        // just before calling this.
        if (alarm != null) {

            alarm.SetReapeter(this, 1);
        }
    }

    /**
     * A null activity shows nothing. Confirming resets the login status to "false" and opens the
     * login screen without finishing this one, which stays on the back stack.
     */
    private void popup(final Activity mCtx) {
        if (mCtx != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mCtx);
// Setting Dialog Title
            alertDialog.setTitle("Alert!!");
// Setting Dialog Message
            alertDialog.setMessage("Are You Shure You Want To Change Mobile Number ?");
// Setting Positive "Yes" Button
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Login status is cleared before the login screen starts, so that screen sees
                    // the user as signed out.
                    AppPreferences.setLoginstatus(getApplicationContext(), "false");
                    Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(i);

                }
            });
// Setting Negative "NO" Button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
// Showing Alert Message
            alertDialog.show();
        }
    }
}
