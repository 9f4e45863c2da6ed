// Stand-in for Google Play services' Place: named and addressed by the text typed.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final String text;
    private final LatLng latLng;

    Place(String text, LatLng latLng) {
        this.text = text;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return text;
    }

    public CharSequence getAddress() {
        return text;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
