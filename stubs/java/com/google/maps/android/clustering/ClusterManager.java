// Stand-in for android-maps-utils' ClusterManager: items at one position form a cluster, rendered when the camera rests.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Clustering runs when the camera comes to rest after items were added; a cluster of one item is
 * that item's marker. Marker and info window clicks come back here as cluster and item clicks.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final List<T> items = new ArrayList<>();
    private boolean itemsChanged;
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    /** The map shows the info windows of the collections' adapters. */
    public ClusterManager(Context context, GoogleMap map) {
        MarkerManager markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        clusterMarkers = markerManager.newCollection();
        map.setInfoWindowAdapter(markerManager);
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
        itemsChanged = true;
    }

    @Override
    public void onCameraIdle() {
        // Reclusters only when items were added since the last run, while android-maps-utils
        // reclusters on a change of zoom or on an explicit cluster() call.
        if (!itemsChanged) {
            return;
        }
        itemsChanged = false;
        // Only items at equal positions, by LatLng.equals, share a cluster, while
        // android-maps-utils groups items that lie near one another at the camera's zoom.
        Map<LatLng, List<T>> byPosition = new LinkedHashMap<>();
        for (T item : items) {
            List<T> group = byPosition.get(item.getPosition());
            if (group == null) {
                group = new ArrayList<>();
                byPosition.put(item.getPosition(), group);
            }
            group.add(item);
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (final Map.Entry<LatLng, List<T>> group : byPosition.entrySet()) {
            clusters.add(new Cluster<T>() {
                @Override
                public LatLng getPosition() {
                    return group.getKey();
                }

                @Override
                public Collection<T> getItems() {
                    return group.getValue();
                }
            });
        }
        // Markers change inside this call, while android-maps-utils clusters off the main thread
        // and applies the markers later.
        renderer.onClustersChanged(clusters);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getItems().size() > 1) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null && cluster.getItems().size() > 1 && clusterInfoWindowClickListener != null) {
            clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
