// Stand-in for Google Play services' AutocompletePrediction: the text typed, which is also the place id.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String text;

    AutocompletePrediction(String text) {
        this.text = text;
    }

    public String getPlaceId() {
        return text;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return text;
    }
}
