// Stand-in for Google Maps' LatLngBounds, which the stand-in GeoDataApi takes and does not use.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
}
