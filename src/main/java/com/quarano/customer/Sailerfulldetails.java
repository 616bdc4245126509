/*
 * Shows one seller's name, address and category from the Intent extras and, when coordinates are
 * given, marks the seller on a map and zooms in. All the work happens once in onCreate; the home
 * arrow closes the screen through onOptionsItemSelected.
 */
package com.quarano.customer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.quarano.customer.database.DataBaseHelper;

public class Sailerfulldetails extends AppCompatActivity
     {

    TextView  Cancel, review_orderdetails;
    DataBaseHelper db;
    GoogleMap map;
    private Polyline polyline = null; // / decoded path

    String  lat, lng;
    String sailerid, sailer_name, sailerAddress, category_sailer;
    TextView category_sailer1, sailerAddress1, sailer_name1, tracking_orderdetails;

    Float rank;
    String pickuplat1, pickuplng1;

    String dropofflat1, dropofflng1;
    TextView picktime, droptime;
    String comment, feedback;
    EditText comment_edit;
    RatingBar rat;


    LatLng sailer_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sailer_full_details);
        db = new DataBaseHelper(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setTitle("Seller Details");
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        picktime = (TextView) findViewById(R.id.picktime);
        droptime = (TextView) findViewById(R.id.droptime);

        // The extras must be present, and lat and lng must be non-null, because they are compared
        // with equals below.
        Bundle bundle = getIntent().getExtras();
        sailer_name = bundle.getString("sailer_name");
        sailerAddress = bundle.getString("sailerAddress");

        category_sailer = bundle.getString("category_sailer");

        lat = bundle.getString("lat");

        lng = bundle.getString("lng");

        sailerid = bundle.getString("sailerid");
        sailer_name1 = (TextView) findViewById(R.id.sailer_name);
        // Text values are shown as received; a missing name, address or category simply shows
        // nothing.
        sailer_name1.setText(sailer_name);
        sailerAddress1 = (TextView) findViewById(R.id.sailerAddress);
        sailerAddress1.setText(sailerAddress);
        tracking_orderdetails = (TextView) findViewById(R.id.tracking_orderdetails);

        category_sailer1 = (TextView) findViewById(R.id.category_sailer);

        category_sailer1.setText(category_sailer);


        // Uses the map fragment from the layout, or creates one in the same container if the
        // layout has none.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        map = mapFragment.getMap();
        // mark the seller's position and zoom in on it
        if (!lat.equals("") && !lng.equals("")) {
            // Both strings must parse as numbers; an empty lat or lng skips the marker and leaves
            // the map on its default view.
            sailer_position = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

            MarkerOptions options = new MarkerOptions();

            options.position(sailer_position);

            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker));

            map.addMarker(options);


            // Zoom 17 is close street level, centred on the seller's marker.
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(sailer_position, 17f);

            map.animateCamera(camera);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue;
        switch (item.getItemId()) {

            // The home arrow enabled in onCreate closes this screen and returns to the previous
            // one.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
}
