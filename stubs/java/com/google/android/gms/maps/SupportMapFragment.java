// Stand-in for Google Maps' SupportMapFragment: shows a stand-in GoogleMap and hands it over at once.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(getContext());
        }
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map());
    }

    /** The map outlives its views, so a view made again leaves the parent of the one before. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = map().getView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
