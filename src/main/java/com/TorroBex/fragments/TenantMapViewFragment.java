/*
 * Shows a Google Map that holds either work-order markers or clustered property price markers,
 * chosen by the user's role once the map is ready. onActivityCreated asks for the map
 * asynchronously and stores it in googleMap before any drawing, because both display methods use
 * that field. Roles "3" and "4" take the work-order path: a cached model from
 * ApplicationController is drawn if its list is non-empty, otherwise MarketPlaceListAsyncTask
 * fetches page "1". Other roles reuse a cached tenant search model or fetch one with
 * MapViewAsyncTask. Each task caches its result in ApplicationController and then draws it. Click
 * handlers record the tapped cluster or item for the info-window adapters and open detail screens.
 */
package com.TorroBex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.GoogleMapClusterTwo;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The map actually drawn on comes from the anonymous callback in onActivityCreated; the interface
 * methods implemented here only record the map or return defaults.
 */
public class TenantMapViewFragment extends BaseFragment implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<GoogleMapClusterTwo>,
        ClusterManager.OnClusterInfoWindowClickListener<GoogleMapClusterTwo> {
    /**
     * Inline loading indicator that MapViewAsyncTask shows before its request and hides after it;
     * null until onCreateView runs.
     */
    LinearLayout progress_dialog_layout;
    private Marker customMarker;
    /**
     * Set when the map is ready and used without a null check by both display methods, so neither
     * may run before that callback.
     */
    private GoogleMap googleMap;
    private LatLng propertyLatLng;
    /**
     * Holds the "latitude,longitude" string of the last property parsed in displayProperty.
     */
    private String loc, loc1;
    ArrayList<TenantPropertyData> tenantPropertyData;
    /**
     * Last tenant search data received by MapViewAsyncTask, also stored in ApplicationController.
     */
    private com.TorroBex.model.SearchData model;
    /**
     * Created anew on each displayProperty call with a non-empty list, replacing the previous
     * manager as the map's listener.
     */
    private ClusterManager<GoogleMapClusterTwo> mClusterManager;
    /**
     * Last cluster and item tapped; the info-window adapters read them to fill their text.
     */
    private Cluster<GoogleMapClusterTwo> clickedCluster;
    private GoogleMapClusterTwo clickedClusterItem;
    /**
     * Text of the most recently rendered price marker, such as "$ 1200".
     */
    private String price_value;
    private ApplicationController mAppController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_view, container, false);
        progress_dialog_layout = (LinearLayout) view.findViewById(R.id.progress_dialog_layout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before the map is requested, because the ready callback reads it on the
        // work-order path.
        mAppController = ApplicationController.getInstance();
        // The map fragment is a child of this fragment's layout, so it is looked up through the
        // child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                TenantMapViewFragment.this.googleMap = googleMap;
                // Roles "3" and "4" get work orders; every other value gets the property map.
                if (getRoleType().equals("3") || getRoleType().equals("4")) {
                    WorkorderDataModel workorderSearchModel = mAppController.getWorkorderSearchModel();
                    // A cached model is reused only if the cached list has entries; a cached model
                    // with an empty list still triggers a fresh fetch of page "1".
                    if (workorderSearchModel != null && mAppController.getWorkorderList().size() > 0) {
                        displayWorkOrderProperty(workorderSearchModel);
                    } else {
                        LoadDataAndRefreshWorkorder("1");
                    }
                } else {
                    if (ApplicationController.getInstance().getTenantSearchModel() != null) {
                        displayProperty(ApplicationController.getInstance().getTenantSearchModel());
                    } else {
                        LoadDataAndRefresh();
                    }
                }

            }
        });
    }


    /**
     * Wraps all work in runOnUiThread so it can be called from any thread, and does nothing once
     * the fragment has no activity. Each entry's location must be "latitude,longitude":
     * "43.65,-79.38" splits into "43.65" and "-79.38". A value without a comma throws
     * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException, ending
     * the whole pass.
     */
    public void displayProperty(final SearchData model){
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tenantPropertyData = model.getProperty_data();
                    ArrayList<Marker> markerArrayList = new ArrayList<>();

                    Marker[] markers = new Marker[tenantPropertyData.size()];

                    View marker = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_layout, null);
                    final TextView numTxt = (TextView) marker.findViewById(R.id.num_txt);

                    Log.d("Size", "Size " + tenantPropertyData.size());


                    // With an empty list no cluster manager is built, no listeners are set and the
                    // camera stays where it is.
                    if (tenantPropertyData.size() > 0) {

                        mClusterManager = new ClusterManager<>(getActivity(), googleMap);
                        mClusterManager.setRenderer(new CustomRenderer(getActivity(), googleMap, mClusterManager));
                        // The map hands camera-idle, marker-click and info-window events to the
                        // cluster manager so it can re-cluster and route taps to its own
                        // listeners.
                        googleMap.setOnCameraIdleListener(mClusterManager);
                        googleMap.setOnMarkerClickListener(mClusterManager);
                        googleMap.setOnInfoWindowClickListener(mClusterManager);

                        // Cluster markers and single-item markers live in separate collections, so
                        // each gets its own info-window adapter.
                        mClusterManager.getClusterMarkerCollection().setOnInfoWindowAdapter(new MyCustomAdapterForClusters());
                        mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new MyCustomAdapterForItems());

                        // ClusterManager keeps one cluster-click listener, so the anonymous one
                        // set after the items are added replaces this registration.
                        mClusterManager.setOnClusterClickListener(TenantMapViewFragment.this);
                        mClusterManager.setOnClusterInfoWindowClickListener(TenantMapViewFragment.this);
                        List<GoogleMapClusterTwo> list = new ArrayList<GoogleMapClusterTwo>();

                        for (int i = 0; i < tenantPropertyData.size(); i++) {
                            loc = tenantPropertyData.get(i).getLocation();
                            String[] output = loc.split(",");
                            double latitude = Double.parseDouble(output[0]);
                            double longitude = Double.parseDouble(output[1]);
                            // The price string becomes the item's title; the unique reference
                            // number and id are later passed as extras to the detail screen.
                            String Title = tenantPropertyData.get(i).getProperty_price();
                            String PropertyID = tenantPropertyData.get(i).getProperty_unique_ref_no();
                            String ID = tenantPropertyData.get(i).getId();

                            propertyLatLng = new LatLng(latitude, longitude);
                            marker.setTag(Integer.valueOf(i));
                            GoogleMapClusterTwo lists = new GoogleMapClusterTwo(latitude, longitude, Title, PropertyID, ID);
                            list.add(lists);

                        }


                        mClusterManager.addItems(list);
                        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<GoogleMapClusterTwo>() {
                            @Override
                            public boolean onClusterClick(final Cluster<GoogleMapClusterTwo> cluster) {
                                // Zooms toward the cluster by flooring the current zoom plus two:
                                // at zoom 11.6 the target is floor(13.6) = 13. Returning true
                                // consumes the tap, so no default cluster handling runs.
                                clickedCluster = cluster; // remember for render
                                // Zoom in two levels on the clicked cluster.
                                googleMap.animateCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                cluster
                                                        .getPosition(), (float) Math.floor(googleMap
                                                        .getCameraPosition().zoom
                                                        + 2)), 500,
                                        null);
                                return true;
                            }
                        });
                        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<GoogleMapClusterTwo>() {
                            @Override
                            public boolean onClusterItemClick(GoogleMapClusterTwo item) {
                                // Opens the property detail screen with the item's reference
                                // number and id, marks the source as "mapview", and flags in
                                // ApplicationController that the map view is open.
                                clickedClusterItem = item; // remember for render
                                Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);

                                intent.putExtra("UNIQUE_KEY", item.getPropertyID());
                                intent.putExtra("IDS_KEY", item.getId());
                                intent.putExtra("TYPE", "mapview");

                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                ApplicationController.getInstance().setIsMapViewOpen(true);

                                return true;
                            }
                        });

                        // The camera goes to the fixed point in torronto at zoom 15, whatever the
                        // positions of the loaded properties.
                        LatLng torronto = new LatLng(43.6532, -79.3832);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(torronto, 15));
                    }
                }
            });
        }
    }

    /**
     * No action when a cluster's info window is tapped.
     */
    @Override
    public void onClusterInfoWindowClick(Cluster<GoogleMapClusterTwo> cluster) {

    }

    /**
     * Returning false leaves the tap unconsumed; the anonymous listener set in displayProperty
     * takes its place.
     */
    @Override
    public boolean onClusterClick(Cluster<GoogleMapClusterTwo> cluster) {
        return false;
    }

    /**
     * Called from the map-ready callback and from onPostExecute, both on the main thread. Adds a
     * plain marker per entry that has coordinates and moves the camera to each one in turn, so the
     * view ends centred on the last valid entry. It then animates to zoom 10.
     */
    public void displayWorkOrderProperty(WorkorderDataModel model) {

        final ArrayList<WorkOrderListModel> list = model.getWorkorder_list();
        ArrayList<Marker> markerArrayList = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                // Entries whose latitude or longitude is null or empty are skipped; their list
                // index is never used as a tag.
                if (list.get(i).getLattitude() != null && list.get(i).getLattitude().length() > 0 && list.get(i).getLongitude() != null && list.get(i).getLongitude().length() > 0) {


                    double latitude = Double.parseDouble(list.get(i).getLattitude());
                    double longitude = Double.parseDouble(list.get(i).getLongitude());

                    LatLng latLng = new LatLng(latitude, longitude);
                    Marker workorderMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title(list.get(i).getStreet_address_line_1()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
                    // remember the list position, entries without coordinates get no marker
                    workorderMarker.setTag(i);


                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }
                // Set on every pass through the loop, each setting replacing the last. Every
                // version reads the same list, so the index stored in a marker's tag always finds
                // its entry.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // The tag holds the entry's list position: a marker tagged 2 opens the
                        // work order from list.get(2).
                        int  id = (Integer) marker.getTag();
                        Intent intent = new Intent(getActivity(), MarketPlaceDetailActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID",list.get(id).getId());
                        intent.putExtra("WORKORDER_TYPE", "OPEN");
                        intent.putExtra("WORKORDER_MODE", "OPEN");
                        // CLEAR_TOP reuses an existing MarketPlaceDetailActivity in the task and
                        // closes any activities above it, instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        ApplicationController.getInstance().setIsMapViewOpen(true);
                        Log.d("idd", " " + id);
                        return true;
                    }
                });
            }
        }
        //zoom map
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 500, null);
    }

    /**
     * Renders an unattached view to a bitmap of its own measured size. The context must be an
     * Activity or the cast throws. The raw pixel counts passed to measure carry no mode bits, so
     * they are read as UNSPECIFIED and the view takes its wrap-content size.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap matches the measured size, not the full screen given to layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Checks connectivity first; offline, a toast is shown and no request is made, so the map
     * stays empty.
     */
    private void LoadDataAndRefresh() {
        String searchurl = "https://www.app-host.example/restapi/api/v2/properties/mapData?page=1&city=Toronto%2CON%2CCanada&pagesize=1";
        if (CheckConnection.isConnection(getActivity())) {
            new MapViewAsyncTask(getActivity()).execute(searchurl);
        } else {
            AppUtil.showToast(getActivity(), "Network not available", Toast.LENGTH_SHORT);
        }

    }


    /**
     * Only records the map; the map in use is the one from the callback in onActivityCreated.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Decodes the drawable, copies it into a mutable bitmap and draws white bold text centred on
     * it. Resource bitmaps are immutable, so the copy is needed before a Canvas can draw on them.
     */
    public Bitmap drawTextToBitmap_Marker(Context gContext, int gResId, String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

        // getConfig can return null for some decoded formats, in which case ARGB_8888 is used.
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - white
        paint.setColor(Color.rgb(255, 255, 255));
        // text size given in density independent pixels
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);

        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // draw text to the Canvas center
        Rect bounds = new Rect();
        // Measures the text so it can be centred: on a 100x60 bitmap with 40x20 text bounds, x =
        // (100-40)/2 = 30 and the baseline y = (60+20)/2 = 40.
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

    /**
     * Encodes page and user id into the query string. If encoding throws
     * UnsupportedEncodingException, the trace is printed and no request is sent.
     */
    private void LoadDataAndRefreshWorkorder(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        requestValues.put("user_id", getuserId());
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://www.app-host.example/restapi/api/v2/workorder/?" + senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new MarketPlaceListAsyncTask(getActivity()).execute(myUrl);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws each single property as the marker_layout view showing its price, turned into a bitmap
     * icon; clusters keep the default look.
     */
    private class CustomRenderer extends DefaultClusterRenderer<GoogleMapClusterTwo> {

        /**
         * Uses the fragment's googleMap and mClusterManager, so both must already be set.
         */
        public CustomRenderer() {
            super(getActivity(), googleMap, mClusterManager);
        }

        public CustomRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
            super(context, map, clusterManager);

        }

        @Override
        protected void onBeforeClusterItemRendered(GoogleMapClusterTwo item, MarkerOptions markerOptions) {

            // The default options are applied first, then the icon and title are replaced below.
            super.onBeforeClusterItemRendered(item, markerOptions);

            View custom_view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_layout, null);
            final TextView numTxt2 = (TextView) custom_view.findViewById(R.id.num_txt);
            // A price of "1200" shows as "$ 1200".
            numTxt2.setText("$ " + item.getPrice());
            price_value = numTxt2.getText().toString().trim();

            // getContext() is passed to createDrawableFromView, which needs it to be an Activity.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getContext(), custom_view))).title(price_value);
        }

        @Override
        protected void onClusterItemRendered(GoogleMapClusterTwo clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
        }
    }

    /**
     * Returns one view, inflated once and reused, as the whole window. Its text comes from the
     * last clicked item rather than the marker passed in.
     */
    public class MyCustomAdapterForItems implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;

        MyCustomAdapterForItems() {
            myContentsView = getActivity().getLayoutInflater().inflate(R.layout.marker_layout, null);

        }

        @Override
        public View getInfoWindow(Marker marker) {

            TextView tvTitle = ((TextView) myContentsView.findViewById(R.id.num_txt));

            // Until an item has been clicked, the view keeps the layout's own text.
            if (clickedClusterItem != null)
                tvTitle.setText(clickedClusterItem.getTitle());

            return myContentsView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // The map calls getInfoContents only when getInfoWindow returns null, which never
            // happens here.
            return null;
        }
    }

    /**
     * Shows how many items the last clicked cluster held: a cluster of 7 gives "7 more offers
     * available".
     */
    public class MyCustomAdapterForClusters implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;

        MyCustomAdapterForClusters() {
            myContentsView = getActivity().getLayoutInflater().inflate(R.layout.marker_layout, null);

        }

        @Override
        public View getInfoWindow(Marker marker) {
            TextView tvTitle = ((TextView) myContentsView.findViewById(R.id.num_txt));
            if (clickedCluster != null)
                tvTitle.setText(String.valueOf(clickedCluster.getItems().size()) + " more offers available");

            return myContentsView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

    }

    /**
     * Loads work orders for the map; the context argument is not kept.
     */
    class MarketPlaceListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {

        public MarketPlaceListAsyncTask(Context _context) {

        }

        @Override
        protected void onPreExecute() {
            // Shown before the request and hidden in onPostExecute while the fragment is attached.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {

            String homeToken = getHeaderToken();
            // Performs the GET with the header token; a null result is passed on as null.
            WorkorderRootModel rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, homeToken);
            if (rootModel == null)
                return null;
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // Once detached, the fragment has no activity or resources to use, so the result is
            // dropped without drawing or toasting.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status 200 counts as success; any other code shows the server message,
                // which becomes the text "null" if absent because of the "" + prefix.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> list = model.getWorkorder_list();
                    // Caching the data and list lets the next map-ready callback draw without
                    // fetching, as long as the list is non-empty.
                    mAppController.setWorkorderSearchModel(model);
                    mAppController.setWorkorderList(list);
                    displayWorkOrderProperty(model);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);

            }
            // While the page is attached, the dialog is hidden after success, an error status and
            // a null result alike.
            hideProgressDialog();
        }
    }

    /**
     * Loads the property map data, showing the inline progress layout instead of a dialog.
     */
    public class MapViewAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {

        private CustomProgressDialog _progressDialog;

        public MapViewAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // Guarded because the view may not have been created when the task starts.
            if(progress_dialog_layout !=null) {
                progress_dialog_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected TenantSearchModel doInBackground(String... params) {
            String homeToken = getHeaderToken();
            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(params[0],
                    TenantSearchModel.class, homeToken);
            if (rootModel == null)
                return null;

            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }

            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Stored both here and in ApplicationController; displayProperty then posts
                    // the drawing to the UI thread.
                    model = result.getData();
                    ApplicationController.getInstance().setTenantSearchModel(model);
                    displayProperty(model);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), "Server Error", Toast.LENGTH_SHORT);
            }
            // Hidden in every outcome while the page is attached, matching the show in onPreExecute.
            if (progress_dialog_layout !=null) {
                progress_dialog_layout.setVisibility(View.GONE);
            }
        }
    }

}
