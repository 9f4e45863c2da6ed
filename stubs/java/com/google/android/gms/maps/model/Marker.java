// Stand-in for Google Maps' Marker: a marker on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Runnable remover;
    private Object tag;

    /** remover takes the marker off its map. */
    public Marker(MarkerOptions options, Runnable remover) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        this.remover = remover;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        remover.run();
    }
}
