// Stand-in for the Google Play services library: one place suggestion, its id and its name.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.id;
    }

    /** The name as plain text; the stand-in does not mark the matched part with the style. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.name;
    }
}
