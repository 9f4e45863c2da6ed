// Stand-in for Google Play services' GeoDataApi: no place service here; places are made from the text typed.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The text typed is the one prediction and the place id; a place is named and addressed by that
 * text and sits where Android's Geocoder finds it.
 */
public class GeoDataApi {
    private static final int ERROR = 13;

    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(0),
                Collections.singletonList(new AutocompletePrediction(query))));
    }

    /** The status is an error unless the Geocoder found every place. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        Geocoder geocoder = new Geocoder(client.getContext());
        List<Place> places = new ArrayList<>();
        try {
            for (String text : placeIds) {
                for (Address address : geocoder.getFromLocationName(text, 1)) {
                    places.add(new Place(text, new LatLng(address.getLatitude(), address.getLongitude())));
                }
            }
        } catch (IOException e) {
            places.clear();
        }
        return new PendingResult<>(new PlaceBuffer(new Status(places.size() == placeIds.length ? 0 : ERROR), places));
    }
}
