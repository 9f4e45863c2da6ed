/*
 * Wraps the map view in a FrameLayout that notices every touch before the map does, calls the
 * listener, then lets the map handle the gesture as usual.
 */
package com.TorroBex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports every touch on the map to its listener.
 */
public class CustomMapFragment extends SupportMapFragment {

    private OnTouchListener mListener;

    public interface OnTouchListener {
        void onTouch();
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout wrapper = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Fires for every event of a gesture, down, move and up alike, and is skipped
                // while no listener is set.
                if (mListener != null) {
                    mListener.onTouch();
                }
                // Passing the event on keeps map panning and zooming working.
                return super.dispatchTouchEvent(event);
            }
        };
        // The map's own view becomes the wrapper's only child.
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
        return wrapper;
    }
}
