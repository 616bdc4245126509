/*
 * Collects a name, an optional email and a mobile number, checks them, and posts a sign-up request
 * through the app's shared Volley queue. Each field is rechecked on every edit by a text watcher,
 * and the submit button reruns all three checks in order before the connectivity check and the
 * request. Location and device token are read from preferences once in onCreate and sent with the
 * form. On a 200 status the reply's data fields are copied into preferences, the login flag is set
 * and the OTP screen opens with the mobile number, after which this screen closes.
 */
package com.quarano.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.quarano.customer.dialog.InternetPopup;
import com.quarano.customer.otp.OTPVerification;
import com.quarano.customer.utils.AlarmManagerBroadcastReceiver;
import com.quarano.customer.utils.AppPreferences;
import com.quarano.customer.utils.ConnectionDetector;
import com.quarano.customer.utils.Image_from_card;
import com.quarano.customer.utils.CommonUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup_activity extends AppCompatActivity {

    /**
     * Read from preferences once in onCreate and sent as lat and lng with every sign-up request,
     * so a location saved later is not picked up until the screen is created again.
     */
    String latitude, lngitude;
    private TabLayout tabLayout;
    LinearLayout blowlayout;
    EditText fname,mobile,email;
    Button signup_button;
    TextInputLayout text_input1,text_input3,text_input4,
            text_input5,text_input6;
    EditText con_password,password;
    /**
     * Created anew on each submit that passes validation and the connectivity check; both Volley
     * callbacks dismiss it, so it must exist before registerUser queues the request.
     */
    ProgressDialog progressDialog;
    /**
     * token is read once in onCreate and sent as ip_token.
     */
    String token,message;
    AlarmManagerBroadcastReceiver alarm;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Image_from_card.setstatusbarcolou(this);
        setContentView(R.layout.signup);
        latitude = AppPreferences.getLatutude(getApplicationContext());
        lngitude = AppPreferences.getLongitude(getApplicationContext());
        token = AppPreferences.getDeviceToken(getApplicationContext());

        fname = (EditText) findViewById(R.id.first_name_edittext);
        email = (EditText) findViewById(R.id.emailaddress_edit);
        mobile = (EditText) findViewById(R.id.phonsignup);
        blowlayout = (LinearLayout) findViewById(R.id.blowlayout);
        signup_button= (Button) findViewById(R.id.action_submit_signup);
        // Each watcher holds its own field, so afterTextChanged can pick the matching check by
        // view id and errors appear while typing, not only on submit.
        fname.addTextChangedListener(new MyTextWatcher(fname));
        email.addTextChangedListener(new MyTextWatcher(email));
        mobile.addTextChangedListener(new MyTextWatcher(mobile));
        // These layouts show the error text for name, email and mobile respectively.
        text_input1= (TextInputLayout) findViewById(R.id.text_input1);
        text_input3= (TextInputLayout) findViewById(R.id.text_input3);
        text_input4=(TextInputLayout)findViewById(R.id.text_input4);

        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Image_from_card.hideKeyboard(Signup_activity.this);
                submitForm();

            }
        });
        // Tapping this layout closes the screen without submitting.
        blowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private boolean isValidNull(String name) {
        return (name != null );
    }
    private boolean isValidEmail(String email1) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email1);
        return matcher.matches();
    }
    private void registerUser() {

        // Trimmed values are captured as finals because getParams runs later, when Volley builds
        // the request body; edits made after submit are not sent.
        final String user = fname.getText().toString().trim();
        final String ema = email.getText().toString().trim();
        final String mob = mobile.getText().toString().trim();
        // The body is form-encoded from getParams, with mode set to signUp.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, CommonUtilities.SERVER_URL + "/admin/customerapi1/index.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before any parsing so the dialog closes even when the reply is empty
                // or malformed; an empty or null reply then does nothing further.
                progressDialog.dismiss();
                if (response != null && response.length() > 0) {
                    // A non-numeric id, or a missing status or message key, ends in a catch that
                    // tells the user the server could not complete the request.
                    try {
                        String status =new JSONObject(response).getString("status");
                        // Any other status shows the server's message as a toast and keeps the
                        // form open for another try.
                        if (status.equals("200")) {
                            try{
                                JSONObject odject=new JSONObject(response);
                                JSONObject shared_responce=odject.getJSONObject("data");
                                // Each key is stored only if present, so values saved earlier stay
                                // for keys the reply omits; id is read after customerid, so when
                                // both exist the id value is the one kept.
                                if(shared_responce.has("customerid")){
                                    AppPreferences.setUserid(getApplicationContext(),Integer.parseInt(shared_responce.getString("customerid")));
                                }
                                if(shared_responce.has("codeid")){
                                    AppPreferences.setcodeid(getApplicationContext(),shared_responce.getString("codeid"));
                                }
                                if(shared_responce.has("id")){
                                    AppPreferences.setUserid(getApplicationContext(),Integer.parseInt(shared_responce.getString("id")));
                                }
                                if(shared_responce.has("name")){
                                    AppPreferences.setName(getApplicationContext(),shared_responce.getString("name"));
                                }
                                if(shared_responce.has("lname")){
                                    AppPreferences.setLastname(getApplicationContext(),shared_responce.getString("lname"));

                                }

                                if(shared_responce.has("city")){
                                    AppPreferences.setCity(getApplicationContext(),shared_responce.getString("city"));

                                }

                                if(shared_responce.has("mobile_no")){
                                    AppPreferences.setMobile(getApplicationContext(),shared_responce.getString("mobile_no"));

                                }
                                if(shared_responce.has("email")){
                                    AppPreferences.setEmail(getApplicationContext(),shared_responce.getString("email"));

                                }
                                if(shared_responce.has("password")){
                                    AppPreferences.setCurrentPassword(getApplicationContext(),shared_responce.getString("password"));

                                }
                                if(shared_responce.has("address")){
                                    AppPreferences.setAddress(getApplicationContext(),shared_responce.getString("address"));

                                }
                                if(shared_responce.has("status")){
                                    AppPreferences.setStatus(getApplicationContext(),shared_responce.getString("status"));

                                }
                                if(shared_responce.has("wallet_balance")){
                                    AppPreferences.setWalletbalance(getApplicationContext(),shared_responce.getString("wallet_balance"));

                                }
                                // The login flag is stored as the text true here, before the OTP
                                // screen opens.
                                AppPreferences.setLoginstatus(getApplicationContext(),"true");
                                Intent intent=new Intent(Signup_activity.this,OTPVerification.class);
                                // The untrimmed field text is passed here, unlike the trimmed mob
                                // value that was posted.
                                intent.putExtra("mobile",mobile.getText().toString());

                                startActivity(intent);

                                // The message is read after startActivity, so a reply without it
                                // still opens the OTP screen but lands in the inner catch,
                                // skipping the toast and finish.
                                String message_responce=odject.getString("message");
                                Toast.makeText(Signup_activity.this, message_responce, Toast.LENGTH_LONG).show();

                                // Closing this screen removes the form from the back stack, so
                                // going back from the OTP screen does not return here.
                                finish();
                            }

                            catch ( JSONException e1){
                                e1.printStackTrace();
                                Image_from_card.internetcheck(null, Signup_activity.this);
                            }

                        }

                        else {
                            String message=new JSONObject(response).getString("message");
                            Toast.makeText(Signup_activity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch ( Exception e) {
                        Image_from_card.internetcheck(null, Signup_activity.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error also dismisses the dialog and passes the VolleyError on,
                // whereas the parse failures above pass null.
                progressDialog.dismiss();
                Image_from_card.internetcheck(error,Signup_activity.this);

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params=new HashMap<String, String>();
                params.put("name",user);
                // ema comes from trim(), so the email param is the trimmed text, or empty when the
                // field was left blank.
                if (ema !=null) {
                    if (ema.equals("")) {
                        params.put("email", "");
                    } else {
                        params.put("email", ema);
                    }
                }else {
                    params.put("email", "");
                }

                params.put("mode","signUp");
                params.put("mobile",mob);
                params.put("ip_token",token);
                params.put("via","app");
                params.put("lat",latitude);
                params.put("lng",lngitude);

                return params;
            }
        };
        RequestQueue requestQueue= MyApplication.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up button closes the screen the same way as the back key.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void submitForm() {
        // Checks run in the order name, email, phone and stop at the first failure through
        // short-circuit evaluation, so only that field gets its error and focus on this submit.
        if (!validatename() || !validateemail() || !validatephonelength()) {
            return;
        }
        else {
            // With no connection a popup is shown and neither the dialog nor the request is
            // created.
            if (!ConnectionDetector.isInternetOn(getApplicationContext())) {
                InternetPopup.internetdialog(this);
            } else {
                progressDialog=new ProgressDialog(this);
                progressDialog.setMessage("Login Please wait....");
                progressDialog.show();
                registerUser();
            }
        }
    }
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    private boolean validatename() {
        // A name of only spaces counts as empty because of trim().
        if (fname.getText().toString().trim().isEmpty()) {
            text_input1.setError("Name cannot be empty");
            requestFocus(fname);
            return false;
        } else {
            text_input1.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validateemail() {
        // An empty email is allowed and clears any error; non-empty text is matched untrimmed, so
        // a trailing space fails here even though registerUser would trim it.
        if (!email.getText().toString().equals("")) {
            if (!isValidEmail(email.getText().toString())) {
                text_input3.setError("Invalid Email");
                requestFocus(email);
                return false;
            } else {
                text_input3.setErrorEnabled(false);
            }
        } else {
            text_input3.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatephone() {
        if (mobile.getText().toString().equals("") || mobile.length()<10) {
            text_input4.setError("Contect Number Should Be 10 Digit Long");
            requestFocus(mobile);
            return false;
        } else {
            text_input4.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validatephonelength() {
        try {
            // The number must parse as a long from 7000000000 to 9999999999, which also pins it to
            // ten digits. Example: 9876543210 passes; 6123456789 and 98765 fail the range; an
            // empty field or 98765-4321 throws NumberFormatException.
            if (!(Long.parseLong(mobile.getText().toString())>=7000000000L && Long.parseLong(mobile.getText().toString())<=9999999999L)) {
                text_input4.setError("Invalid Contect Number");
                requestFocus(mobile);
                return false;
            } else {
                text_input4.setErrorEnabled(false);
            }

        }catch (NumberFormatException e){
            // Unparsable input sets the same error text but, unlike the range failure, does not
            // move focus to the field.
            e.printStackTrace();
            text_input4.setError("Invalid Contect Number");
            return false;
        }
        return true;
    }
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void afterTextChanged(Editable editable) {
            // The phone watcher uses validatephonelength, the same check that submitForm applies.
            switch(view.getId()) {
                case R.id.first_name_edittext:
                    validatename();
                    break;
                case R.id.phonsignup:
                    validatephonelength();
                    break;
                case R.id.emailaddress_edit:
                    validateemail();
                    break;

            }
        }
    }

    public void startRepeatingTimer() {
        if(alarm != null){
            alarm.SetReapeter(this,1);

        }
    }
}
