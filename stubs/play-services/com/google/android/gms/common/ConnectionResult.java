// Stand-in for the Google Play services library: the outcome handed to a failed connection.
// Connecting never fails in this stand-in, so nothing is ever built from it.
package com.google.android.gms.common;

public class ConnectionResult {
}
