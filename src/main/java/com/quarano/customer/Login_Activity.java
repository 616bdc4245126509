/*
 * Loads the login layout, titles the bar "Login", and wires its two buttons to start
 * Signup_activity for customers and Mearchant_Login for merchants, without finishing this screen.
 */
package com.quarano.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The signed-out start. It opens customer sign-up and sign-in or merchant sign-in. It stays below
 * them, so closing either of those comes back here.
 */
public class Login_Activity extends AppCompatActivity {
    Button customer_login, merchant_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // getSupportActionBar returns null under a theme without an action bar, and this call
        // would then throw.
        getSupportActionBar().setTitle("Login");

        // The casts require both layout ids to be Buttons; a missing id gives null and the
        // listener calls below would throw.
        customer_login = (Button) findViewById(R.id.login_customer_button);
        merchant_login = (Button) findViewById(R.id.login_merchant_button);

        customer_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login_Activity.this, Signup_activity.class);
                startActivity(intent);
            }
        });
        merchant_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login_Activity.this, Mearchant_Login.class);
                startActivity(intent);
            }
        });
    }
}
