// Stand-in for the Google Play services library: narrows place suggestions by kind of place.
// The gazetteer has no kinds, so the stand-in filters nothing with it.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
