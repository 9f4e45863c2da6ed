/*
 * Immutable marker data for the map's clusterer. The position is built once from the latitude and
 * longitude, and the price and two identifiers are kept for the caller to read.
 */
package com.TorroBex.Utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A property on the tenant map. Its title is its price.
 */
public class GoogleMapClusterTwo implements ClusterItem {

    private final LatLng position;
    private final String price;
    private final String propertyID;
    private final String id;

    public GoogleMapClusterTwo(double latitude, double longitude, String price, String propertyID, String id) {
        // Built once here, so getPosition returns the same LatLng on every call.
        position = new LatLng(latitude, longitude);
        this.price = price;
        this.propertyID = propertyID;
        this.id = id;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return price;
    }

    public String getPrice() {
        return price;
    }

    public String getPropertyID() {
        return propertyID;
    }

    public String getId() {
        return id;
    }
}
