// Stand-in for the Google Play services library: a line that the map has drawn (GoogleMap keeps its options).
package com.google.android.gms.maps.model;

public class Polyline {
}
