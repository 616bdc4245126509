// Stand-in for the Google Play services library: place suggestions and place lookups answered
// from gazetteer.tsv beside this file (id, name, latitude, longitude; tab-separated).
// Suggestions are the places whose name contains the typed text, ignoring case, those inside the
// given bounds first; a lookup of an unknown id gives a failed status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeoDataApi {
    private static final int STATUS_NOT_FOUND = 1;

    private List<Place> gazetteer;

    /**
     * Unlike the library, which asks Google's servers, this answers from the local gazetteer,
     * ignores the client and the filter, and uses the bounds only to list places inside them
     * first.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        String text = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Place place : places()) {
            if (place.name.toLowerCase(Locale.ROOT).contains(text)) {
                boolean in = bounds == null || bounds.contains(place.getLatLng());
                (in ? inside : outside).add(new AutocompletePrediction(place));
            }
        }
        inside.addAll(outside);
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(0), inside));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        for (Place place : places()) {
            if (place.id.equals(placeId)) {
                return new PendingResult<>(new PlaceBuffer(new Status(0), Collections.singletonList(place)));
            }
        }
        return new PendingResult<>(new PlaceBuffer(new Status(STATUS_NOT_FOUND), Collections.<Place>emptyList()));
    }

    /**
     * The file is read once on first use and then kept; rows without exactly four tab-separated
     * fields are skipped.
     */
    private synchronized List<Place> places() {
        if (gazetteer == null) {
            List<Place> loaded = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    getClass().getResourceAsStream("/com/google/android/gms/location/places/gazetteer.tsv"),
                    StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length == 4) {
                        loaded.add(new Place(f[0], f[1],
                                new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("gazetteer.tsv unreadable", e);
            }
            gazetteer = loaded;
        }
        return gazetteer;
    }
}
