// Stand-in for android-maps-utils' ClusterItem: an item placed on the map by a ClusterManager.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    /** The item marker's title; none by default. */
    default String getTitle() {
        return null;
    }

    /** The item marker's snippet; none by default. */
    default String getSnippet() {
        return null;
    }
}
