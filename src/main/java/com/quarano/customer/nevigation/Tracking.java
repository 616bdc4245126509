package com.quarano.customer.nevigation;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quarano.customer.R;

/**
 * Shows an order on the map: its pickup, its second pickup when there is one, its drop, and the
 * driving route between them, under a title with the order id. Opened from Orderdetails.
 */
public class Tracking extends AppCompatActivity implements RoutingListener {

    GoogleMap map;
    LatLng origin, destination, secorigine;
    TextView pickaddress;
    String id, pickupaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracking);

        Bundle bundle = getIntent().getExtras();
        // Read the way Orderdetails puts them: pickup1/drop1 carry the pickup latitude/longitude
        // and pickup2/drop2 the drop-off latitude/longitude.
        origin = new LatLng(bundle.getDouble("pickup1"), bundle.getDouble("drop1"));
        destination = new LatLng(bundle.getDouble("pickup2"), bundle.getDouble("drop2"));
        double pickup2lat = bundle.getDouble("pickup2lat");
        double pickup2lng = bundle.getDouble("pickup2lng");
        // 0,0 means the order has no second pickup.
        if (pickup2lat != 0 || pickup2lng != 0) {
            secorigine = new LatLng(pickup2lat, pickup2lng);
        }
        pickupaddress = bundle.getString("pickupaddress");
        id = bundle.getString("id");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Track Order #" + id);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        pickaddress = (TextView) findViewById(R.id.tracking_pickupaddress);
        pickaddress.setText(pickupaddress);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Reuses the fragment from the layout when present; otherwise a new one is attached at
        // R.id.map.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        map = mapFragment.getMap();
        map.clear();

        // The markers are placed once here, so they show even when a route leg fails.
        map.addMarker(new MarkerOptions()
                .position(origin)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker)));
        map.addMarker(new MarkerOptions()
                .position(destination)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapmarker2)));
        CameraUpdate center = CameraUpdateFactory.newLatLng(origin);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
        map.moveCamera(center);
        map.animateCamera(zoom);

        // Each leg is its own request and adds its own polyline in onRoutingSuccess. With a second
        // pickup the route runs pickup, second pickup, drop.
        if (secorigine != null) {
            map.addMarker(new MarkerOptions()
                    .position(secorigine)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map)));
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(origin, secorigine).build();
            routing.execute();
            Routing routing1 = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(secorigine, destination).build();
            routing1.execute();
        } else {
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this).waypoints(origin, destination).build();
            routing.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRoutingFailure() {
        Toast.makeText(this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRoutingStart() {
    }

    /**
     * Runs once per successful leg and draws that leg.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        PolylineOptions polyoptions = new PolylineOptions();
        polyoptions.color(getResources().getColor(R.color.lightblue));
        polyoptions.width(7);
        polyoptions.addAll(mPolyOptions.getPoints());
        map.addPolyline(polyoptions);
    }

    @Override
    public void onRoutingCancelled() {
    }
}
