// Stand-in for the Google Play services library: names an API a GoogleApiClient is built with.
// The stand-in's services need no setup, so it carries nothing.
package com.google.android.gms.common.api;

public final class Api {
}
