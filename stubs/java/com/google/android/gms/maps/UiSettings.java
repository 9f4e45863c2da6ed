// Stand-in for Google Maps' UiSettings: the stand-in map has no gestures to turn on or off.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
