// Stand-in for android-maps-utils' DefaultClusterRenderer: puts a ClusterManager's clusters on the map.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A single item gets its own marker through the item hooks; a larger cluster one marker titled with
 * its size.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final ClusterManager<T> clusterManager;
    private final Map<Marker, Cluster<T>> clusters = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    public void onClustersChanged(Set<? extends Cluster<T>> newClusters) {
        clusterManager.getMarkerCollection().clear();
        clusterManager.getClusterMarkerCollection().clear();
        clusters.clear();
        for (Cluster<T> cluster : newClusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
            Marker marker;
            // Any cluster of two or more items gets one cluster marker, while android-maps-utils
            // by default draws clusters of fewer than four items as separate item markers.
            if (cluster.getItems().size() > 1) {
                options.title(String.valueOf(cluster.getItems().size()));
                marker = clusterManager.getClusterMarkerCollection().addMarker(options);
            } else {
                T item = cluster.getItems().iterator().next();
                onBeforeClusterItemRendered(item, options);
                marker = clusterManager.getMarkerCollection().addMarker(options);
                onClusterItemRendered(item, marker);
            }
            clusters.put(marker, cluster);
        }
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusters.get(marker);
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle()).snippet(item.getSnippet());
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }
}
