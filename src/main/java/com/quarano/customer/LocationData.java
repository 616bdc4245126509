/*
 * Checks whether the device's location settings meet a high-accuracy request and prompts the user
 * through the system dialog when they do not. callbacksResults also keeps the last known location
 * in latKnowLocation when the settings already fit; callbacksResultsSplash only prompts.
 */
package com.quarano.customer;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Builds a GoogleApiClient on the application context and starts a location settings check when
 * constructed. One of the callbacks methods then handles the check's result and disconnects the
 * client.
 */
public class LocationData implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

	PendingResult				result;
	/**
	 * Each instance has its own client, connected until its check's result is handled.
	 */
	GoogleApiClient				mGoogleApiClient;
	/**
	 * The interval is 10 * 60 * 1000 = 600000 ms, or 10 minutes, and the expiration is 10 * 1000 =
	 * 10000 ms, or 10 s. The settings check tests the device against this request.
	 */
	LocationRequest				locationRequest		= LocationRequest.create()				.setInterval( 10 * 60 * 1000 )
														.setExpirationDuration( 10 * 1000 )
														.setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY );

	LocationSettingsRequest.Builder	builder;
	/**
	 * Must be an Activity whenever resolution may be needed, because both handlers cast it to
	 * start the dialog.
	 */
	Context						_context;
	/**
	 * Set only by callbacksResults, and only when the check succeeds while the client is
	 * connected; otherwise it stays null.
	 */
	Location					latKnowLocation;


	public LocationData( Context con ) // Constructor
	{

		this._context = con;
		mGoogleApiClient = new GoogleApiClient.Builder( con.getApplicationContext() ).addConnectionCallbacks( this ) .addOnConnectionFailedListener( this ) .addApi( LocationServices.API ) .build();
		mGoogleApiClient.connect();

		builder = new LocationSettingsRequest.Builder().addLocationRequest( locationRequest );
		builder.setAlwaysShow( true );

		// The pending result is kept so that a handler can be attached after construction.
		result = LocationServices.SettingsApi.checkLocationSettings( mGoogleApiClient, builder.build() );

	}

	public void callbacksResults()
	{
		result.setResultCallback( new ResultCallback()
		{

			@Override
			public void onResult( Result result )
			{
				Status status = result.getStatus();
				switch ( status.getStatusCode() )
				{
					case LocationSettingsStatusCodes.SUCCESS:
						if ( mGoogleApiClient.isConnected() )
						{
							latKnowLocation = LocationServices.FusedLocationApi.getLastLocation( mGoogleApiClient );
						}
						break;

					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						try
						{
							// Request code 1 comes back to the Activity's onActivityResult after
							// the user answers the dialog.
							status.startResolutionForResult( (Activity) _context, 1 );
						}
						catch ( IntentSender.SendIntentException e )
						{
							e.printStackTrace();
						}
						break;

				}
				// The client is disconnected for every status, including unhandled ones, so a new
				// check needs a new LocationData.
				mGoogleApiClient.disconnect();
			}
		} );

	}

	public void callbacksResultsSplash()
	{
		result.setResultCallback( new ResultCallback()
		{
			@Override
			public void onResult( Result result )
			{
				Status status = result.getStatus();
				switch ( status.getStatusCode() )
				{
					// Success is not handled here: no location is read, and the client is just
					// disconnected.
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						try
						{
							status.startResolutionForResult( (Activity) _context, 1 );
						}
						catch ( IntentSender.SendIntentException e )
						{
							e.printStackTrace();
						}
						break;

				}
				mGoogleApiClient.disconnect();
			}
		} );

	}

	/**
	 * Connection events need no handling; the settings result alone decides what happens.
	 */
	@Override
	public void onConnectionFailed( ConnectionResult result )
	{

	}

	@Override
	public void onConnected( Bundle arg0 )
	{

	}

	@Override
	public void onConnectionSuspended( int arg0 )
	{

	}

}
