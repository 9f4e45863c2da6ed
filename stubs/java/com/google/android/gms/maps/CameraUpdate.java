// Stand-in for Google Maps' CameraUpdate: a new target, a new zoom, or both.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    /** A null target or a NaN zoom keeps the camera's own. */
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition.Builder()
                .target(target != null ? target : camera.target)
                .zoom(Float.isNaN(zoom) ? camera.zoom : zoom)
                .build();
    }
}
