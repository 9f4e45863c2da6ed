/*
 * Shows the results of a tenant property search both as markers on a Google map and as a
 * horizontal card list. The search result is not passed in the intent; it is read from
 * ApplicationController when the activity is created. Map setup is asynchronous, so
 * displayProperty runs only from the getMapAsync callback, once googleMap is set. It parses each
 * property's location, drops a price marker there, moves the camera and then fills the list
 * adapter from the same data. The header returns to the previous screen and the search bar opens
 * the filter screen.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.AdapterTenantSearchMap;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class TenantSearchMapActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private RecyclerView recyclerView;
    AdapterTenantSearchMap adapterTenantSearchMap;
    private LinearLayoutManager linearLayoutManager;
    private TextView headerTextView;
    private ApplicationController mAppController;
    private boolean isLoadMore = false;
    private GoogleMap googleMap;
    private LinearLayout header_textview_ll, refresh_ll, search_ll;
    ArrayList<LatLng> points;
    ArrayList<LatLng> valueLatLng;
    private SearchData model;
    ArrayList<TenantPropertyData> tenantPropertyData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_search_map);

        mAppController = ApplicationController.getInstance();
        // Holds the search result stored before this screen opens. It must be set by then, because
        // displayProperty reads its property list directly.
        model = ApplicationController.getTenantSearchModel();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        // Horizontal orientation, so the property cards scroll sideways.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        header_textview_ll = (LinearLayout) findViewById(R.id.header_textview_ll);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        refresh_ll = (LinearLayout) findViewById(R.id.refresh_ll);

        header_textview_ll.setOnClickListener(this);
        search_ll.setOnClickListener(this);
        refresh_ll.setOnClickListener(this);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // This anonymous callback, not the activity's own onMapReady, is the one registered, and
        // it is what triggers drawing the search results.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gMap) {
                googleMap = gMap;


                displayProperty(model);
            }
        });
    }


    /**
     * Must be called only after googleMap is assigned, since every marker and camera move goes
     * through it. An empty property list adds no markers, only zooms, and sets an empty adapter.
     */
    public void displayProperty(SearchData model) {

        tenantPropertyData = model.getProperty_data();
        valueLatLng = new ArrayList<LatLng>();

        for (int i = 0; i < tenantPropertyData.size(); i++) {

            // location is stored as "lat,lng"
            String outPut = tenantPropertyData.get(i).getLocation();
            // For example, "40.71,-74.00" splits into lat 40.71 and lng -74.00. Each location
            // needs two numeric parts, or the parsing below throws.
            String[] output = outPut.split(",");

            double lat = Double.parseDouble(output[0]);
            double log = Double.parseDouble(output[1]);

            // The 0.5 anchors centre the icon on the point, and the title shows the price; for
            // example, a price of 1500 gives "$ 1500".
            googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, log)).anchor(0.5f, 0.5f).title("$ " + tenantPropertyData.get(i).getProperty_price()).snippet("")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

            // The camera is moved for each property in turn, so it ends centred on the last one in
            // the list.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, log)));


        }

        // Zoom level 10 is applied over 1500 milliseconds around that last position.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 1500, null);


        // The adapter gets the same list as the markers, so card order matches marker order, plus
        // the image path from the search result.
        adapterTenantSearchMap = new AdapterTenantSearchMap(this, tenantPropertyData, model.getImagesPath());
        recyclerView.setAdapter(adapterTenantSearchMap);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview_ll:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.search_ll:
                Intent i = new Intent(this, NewTenantSearchFilterActivity.class);
                startActivity(i);
                // Slides the filter screen up from the bottom.
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Only stores the map; drawing happens in the callback registered in onCreate.
        this.googleMap = googleMap;

    }


}
