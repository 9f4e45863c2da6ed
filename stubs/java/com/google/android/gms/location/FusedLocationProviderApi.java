// Stand-in for Google Play services' FusedLocationProviderApi: reports what Android's LocationManager gives.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * The last location is the newest last known fix of all providers; updates come from the network
 * provider, and from GPS too at high accuracy.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Replaces an earlier request of the same listener, as the fused API does. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager manager = manager(client);
        android.location.LocationListener forward = listener::onLocationChanged;
        for (String provider : manager.getAllProviders()) {
            if (provider.equals(LocationManager.NETWORK_PROVIDER) || (provider.equals(LocationManager.GPS_PROVIDER)
                    && request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY)) {
                manager.requestLocationUpdates(provider, request.interval, 0, forward);
            }
        }
        listeners.put(listener, forward);
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
        return new PendingResult<>(new Status(0));
    }
}
