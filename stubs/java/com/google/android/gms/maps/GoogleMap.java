// Stand-in for Google Maps' GoogleMap: a plain map that keeps its markers and camera and shows a placeholder.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The view is a pale green placeholder listing the markers' icons. A tap on an icon goes to the
 * marker click listener and, unless that consumes it, shows the marker's info window, whose tap
 * goes to the info window click listener.
 */
public class GoogleMap {
    private final Context context;
    private final FrameLayout view;
    private final LinearLayout markerViews;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private View infoWindowOwner;

    GoogleMap(Context context) {
        this.context = context;
        view = new FrameLayout(context);
        view.setBackgroundColor(0xFFD7EBCF);
        markerViews = new LinearLayout(context);
        markerViews.setOrientation(LinearLayout.VERTICAL);
        view.addView(markerViews);
    }

    View getView() {
        return view;
    }

    /** The icon's content description is the marker's title. */
    public final Marker addMarker(MarkerOptions options) {
        final ImageView icon = new ImageView(context);
        final Marker marker = new Marker(options, () -> {
            markerViews.removeView(icon);
            if (infoWindowOwner == icon) {
                hideInfoWindow();
            }
        });
        icon.setImageDrawable(options.getIcon().toDrawable(context));
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(v -> {
            // An unconsumed click only opens the info window here, while Google Maps also moves
            // the camera to centre the marker.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                showInfoWindow(marker, icon);
            }
        });
        markerViews.addView(icon);
        return marker;
    }

    private void showInfoWindow(final Marker marker, View owner) {
        hideInfoWindow();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(context);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(TextUtils.isEmpty(marker.getSnippet()) ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) {
            return;
        }
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        infoWindow = window;
        infoWindowOwner = owner;
    }

    private void hideInfoWindow() {
        view.removeView(infoWindow);
        infoWindow = null;
        infoWindowOwner = null;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        // The idle listener runs inside this call, while Google Maps reports idle later, once the
        // camera has stopped.
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** The camera moves at once; the animation is only its end. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored and onFinish runs before this returns, while Google Maps calls it when
     * the animation ends; onCancel is never called here.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The placeholder has no location layer to show. */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
