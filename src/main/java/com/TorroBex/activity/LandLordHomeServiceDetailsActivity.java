/*
 * Loads one listing's details from the server, either a home service or a business depending on
 * the TYPE extra, and fills text views, an image pager and a map. Control runs from onCreate into
 * getDataFromServer, which builds the URL from LIST_ID and starts ServiceDetailsAsyntask when a
 * connection exists. onPostExecute stores the parsed model in serviceData or businessData and
 * calls the matching display method, which in turn calls displayViewPager and initilizeMap. The
 * type field steers the request, the display choice and the website tap, and the stored model is
 * later read by the website click handler.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.GalleryPagerAdapter;
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.BusinessDetails;
import com.TorroBex.model.BusinessHour;
import com.TorroBex.model.BusinessImages;
import com.TorroBex.model.ServiceDetails;
import com.TorroBex.model.ServiceImage;
import com.TorroBex.model.ServiceRootModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The map that gets the marker comes from the anonymous callback in initilizeMap; the class-level
 * onMapReady only keeps the reference.
 */
public class LandLordHomeServiceDetailsActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {


    /**
     * Set by whichever onMapReady callback runs.
     */
    private GoogleMap googleMap;
    private TextView headerTextview, titleTextView, addressTextView, neighbourhoodTextView,
            walkScoreTextView, nearestSubwayTextView, descriptionTextView, phoneNoTextView,
            websitesTextView, businessHourTextView;
    private ImageView buttonPrev, buttonNext;
    /**
     * Scratch values overwritten for each business-hour entry in both display loops.
     */
    private String startTime, endTime, weekName;
    /**
     * A field that is only ever appended to, so each display call adds to whatever earlier calls
     * left in it.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    String listId, mUploadImageID;
    private LinearLayout sharelayoutIcon;
    private ViewPager viewPager;
    private String websiteUrl;
    /**
     * Both models stay null until a status-200 response arrives, which is why the website handler
     * checks them before use.
     */
    BusinessDetails businessData;
    ServiceDetails serviceData;
    /**
     * The TYPE extra must be present, because type is dereferenced in getDataFromServer without a
     * null check.
     */
    private String type;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanlord_homeservice_details_layout);
        AppUtil.StartActivityWithAnimationRight(this);
        titleTextView = (TextView) findViewById(R.id.title);
        addressTextView = (TextView) findViewById(R.id.address);
        nearestSubwayTextView = (TextView) findViewById(R.id.near_subway);
        walkScoreTextView = (TextView) findViewById(R.id.walk_score);
        neighbourhoodTextView = (TextView) findViewById(R.id.neighbourhood_textview);
        descriptionTextView = (TextView) findViewById(R.id.description);
        phoneNoTextView = (TextView) findViewById(R.id.phone_no);
        websitesTextView = (TextView) findViewById(R.id.website);
        businessHourTextView = (TextView) findViewById(R.id.business_hour);
        sharelayoutIcon = (LinearLayout) findViewById(R.id.share_layout);
        mScrollView = (ScrollView) findViewById(R.id.sv_container);

        headerTextview = (TextView) findViewById(R.id.header_textview);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        buttonPrev = (ImageView) findViewById(R.id.prev);
        buttonNext = (ImageView) findViewById(R.id.next);
        headerTextview.setBackgroundResource(R.drawable.circl_pink_bg);
        headerTextview.setTextColor(getResources().getColor(R.color.white));

        // listId is appended to the request path as received.
        listId = getIntent().getStringExtra("LIST_ID");
        type = getIntent().getStringExtra("TYPE");

        headerTextview.setOnClickListener(this);
        // The request starts before the remaining listeners are set, but all of them are set
        // within this same onCreate call, before any click can be delivered.
        getDataFromServer(listId, type);
        websitesTextView.setOnClickListener(this);
        sharelayoutIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.share_layout:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares a fixed text resource, not any data from the loaded listing.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.This_is_my_text_to_send));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                break;
            case R.id.website:
                // The model is chosen by type. If it has not loaded, the load failed, or it has no
                // website, the tap does nothing.
                if (type.equalsIgnoreCase("HOME_SERVICE")) {
                    websiteUrl = serviceData != null ? serviceData.getCompany_website() : null;
                } else {
                    websiteUrl = businessData != null ? businessData.getCompany_website() : null;
                }
                if (websiteUrl == null) {
                    break;
                }
                Uri uri = Uri.parse(websiteUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Get data from server
     *
     * @param listId id of the listing to load
     * @param type   "HOME_SERVICE" for a service, anything else for a business
     */
    private void getDataFromServer(String listId, String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", getuserId());
        // The only checked exception here comes from AppUtil.getPostDataString; if it throws, no
        // request is started.
        try {
            AppUtil.getPostDataString(hashMap);
            String myUrl;
            // The type is matched case-insensitively. For example, "home_service" with listId "42"
            // requests services/detail/42, and any other type requests the business detail path.
            if (type.equalsIgnoreCase("HOME_SERVICE")) {
                myUrl = "https://www.listing-host.example/mobileapi/api/v2/services/detail/" + listId;
            } else {
                myUrl = "https://www.listing-host.example/mobileapi/api/v2/business/detail/" + listId;
            }
            // When offline, a toast is shown and no task starts, so every view keeps its layout
            // default.
            if (CheckConnection.isConnection(this)) {
                new ServiceDetailsAsyntask(this).execute(myUrl);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * display service
     *
     * @param servicesDetailDataModel
     */

    private void displayServiceResult(ServiceDetails servicesDetailDataModel) {
        // Each text view gets the model's value or the not_avail string; only the bio also treats
        // an empty string as missing.
        if (servicesDetailDataModel.getCompany_name() != null) {
            titleTextView.setText(servicesDetailDataModel.getCompany_name());
        } else {
            titleTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (servicesDetailDataModel.getCompany_bio() != null && !servicesDetailDataModel.getCompany_bio().equals("")) {
            descriptionTextView.setText(servicesDetailDataModel.getCompany_bio());
        } else {
            descriptionTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (servicesDetailDataModel.getNeighbourhood() != null) {
            neighbourhoodTextView.setText(servicesDetailDataModel.getNeighbourhood());
        } else {
            neighbourhoodTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (servicesDetailDataModel.getWalk_score() != null) {
            walkScoreTextView.setText(servicesDetailDataModel.getWalk_score());
        } else {
            walkScoreTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (servicesDetailDataModel.getSubway_stop() != null) {
            nearestSubwayTextView.setText(servicesDetailDataModel.getSubway_stop());
        } else {
            nearestSubwayTextView.setText(getResources().getString(R.string.not_avail));
        }

        // The phone is passed through AppUtil.phoneNumber with no not_avail fallback, unlike the
        // business branch.
        phoneNoTextView.setText(AppUtil.phoneNumber(servicesDetailDataModel.getCompany_phone()));
        // Address parts are joined in the order street, city, province, postal code, and null
        // parts are skipped. For example, "12 Main St", null, "QC", "H2X" gives "12 Main St, QC,
        // H2X". If only the street is present, the result is "12 Main St, " with a trailing
        // separator.
        if (servicesDetailDataModel.getStreet_address() != null) {
            stringBuilder.append(servicesDetailDataModel.getStreet_address() + ", ");
        }
        if (servicesDetailDataModel.getCity() != null) {
            stringBuilder.append(servicesDetailDataModel.getCity() + ", ");
        }
        if (servicesDetailDataModel.getProvince_name() != null) {
            stringBuilder.append(servicesDetailDataModel.getProvince_name() + ", ");
        }
        if (servicesDetailDataModel.getPostal_code() != null) {
            stringBuilder.append(servicesDetailDataModel.getPostal_code());
        }
        if (stringBuilder != null) {
            addressTextView.setText(stringBuilder);
        }
        // Only each image's name is passed to the pager. A failure while building the pager is
        // caught, so the text fields and map still load.
        ArrayList<String> ServiceImage = new ArrayList<>();
        ArrayList<ServiceImage> businessImage = servicesDetailDataModel.getService_images();
        for (int i = 0; i < businessImage.size(); i++) {
            ServiceImage.add(businessImage.get(i).getName());
        }
        try {
            displayViewPager(ServiceImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each entry becomes "name: start-end ", or "name: Closed " when both times are exactly
        // "0". For example, Mon 9 to 17 and Sun 0 to 0 give "Mon: 9-17 Sun: Closed ". The check is
        // a plain string compare, so "00" is not treated as closed.
        StringBuilder str = new StringBuilder();
        ArrayList<BusinessHour> busHour = servicesDetailDataModel.getBusiness_hours();
        for (int i = 0; i < busHour.size(); i++) {
            weekName = busHour.get(i).getName();
            startTime = busHour.get(i).getStart();
            endTime = busHour.get(i).getEnd();
            if (startTime.equals("0") && endTime.equals("0")) {
                str.append(weekName + ": Closed ");
            } else {
                str.append(weekName + ": " + startTime + "-" + endTime + " ");
            }
        }
        try {
            businessHourTextView.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Coordinates arrive as strings. A non-numeric value throws NumberFormatException inside
        // the try block and no marker is shown.
        if (servicesDetailDataModel.getLatitude() != null && servicesDetailDataModel.getLongitude() != null) {
            try {
                double lat = Double.parseDouble(servicesDetailDataModel.getLatitude());
                double log = Double.parseDouble(servicesDetailDataModel.getLongitude());
                initilizeMap(lat, log, servicesDetailDataModel.getCity() + ", "
                        + servicesDetailDataModel.getCountry_name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no coordinates, a service is centred on the fixed point 45.5017, -73.5673 and
            // labelled with the city alone. A business in the same case gets no marker.
            double lat = Double.parseDouble("45.5017");
            double log = Double.parseDouble("-73.5673");
            initilizeMap(lat, log, servicesDetailDataModel.getCity());
        }

    }
    /**
     * display business
     *
     * @param businessDetailDataModel
     */
    private void displayBusinessResult(BusinessDetails businessDetailDataModel) {
        // These first assignments are overwritten at once by the null-checked block below, so the
        // final text follows those checks.
        titleTextView.setText(businessDetailDataModel.getCompany_name());
        descriptionTextView.setText(businessDetailDataModel.getCompany_bio());
        neighbourhoodTextView.setText(businessDetailDataModel.getNeighbourhood());
        walkScoreTextView.setText(businessDetailDataModel.getWalk_score());
        nearestSubwayTextView.setText(businessDetailDataModel.getSubway_stop());
        phoneNoTextView.setText(businessDetailDataModel.getCompany_phone());
        if (businessDetailDataModel.getCompany_name() != null) {
            titleTextView.setText(businessDetailDataModel.getCompany_name());
        } else {
            titleTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (businessDetailDataModel.getCompany_bio() != null && !businessDetailDataModel.getCompany_bio().equals("")) {
            descriptionTextView.setText(businessDetailDataModel.getCompany_bio());
        } else {
            descriptionTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (businessDetailDataModel.getNeighbourhood() != null) {
            neighbourhoodTextView.setText(businessDetailDataModel.getNeighbourhood());
        } else {
            neighbourhoodTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (businessDetailDataModel.getWalk_score() != null) {
            walkScoreTextView.setText(businessDetailDataModel.getWalk_score());
        } else {
            walkScoreTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (businessDetailDataModel.getSubway_stop() != null) {
            nearestSubwayTextView.setText(businessDetailDataModel.getSubway_stop());
        } else {
            nearestSubwayTextView.setText(getResources().getString(R.string.not_avail));
        }
        // The business phone is shown as received, with not_avail when null and no AppUtil
        // formatting.
        if (businessDetailDataModel.getCompany_phone() != null) {
            phoneNoTextView.setText(businessDetailDataModel.getCompany_phone());
        } else {
            phoneNoTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (businessDetailDataModel.getStreet_address() != null) {
            stringBuilder.append(businessDetailDataModel.getStreet_address() + ", ");
        }
        if (businessDetailDataModel.getCity() != null) {
            stringBuilder.append(businessDetailDataModel.getCity() + ", ");
        }
        if (businessDetailDataModel.getProvince_name() != null) {
            stringBuilder.append(businessDetailDataModel.getProvince_name() + ", ");
        }
        if (businessDetailDataModel.getPostal_code() != null) {
            stringBuilder.append(businessDetailDataModel.getPostal_code());
        }
        if (stringBuilder != null) {
            addressTextView.setText(stringBuilder);
        }
        ArrayList<String> businessImageList = new ArrayList<>();
        ArrayList<BusinessImages> businessImage = businessDetailDataModel.getBusiness_images();
        for (int i = 0; i < businessImage.size(); i++) {
            businessImageList.add(businessImage.get(i).getName());
        }
        try {
            displayViewPager(businessImageList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder str = new StringBuilder();
        ArrayList<BusinessHour> busHour = businessDetailDataModel.getBusiness_hours();
        for (int i = 0; i < busHour.size(); i++) {
            weekName = busHour.get(i).getName();
            startTime = busHour.get(i).getStart();
            endTime = busHour.get(i).getEnd();
            if (startTime.equals("0") && endTime.equals("0")) {
                str.append(weekName + ": Closed ");
            } else {
                str.append(weekName + ": " + startTime + "-" + endTime + " ");
            }
        }
        try {
            businessHourTextView.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A coordinate that fails to parse is caught here, so the map is never initialised for
        // this business.
        if (businessDetailDataModel.getLatitude() != null && businessDetailDataModel.getLongitude() != null) {
            try {
                double lat = Double.parseDouble(businessDetailDataModel.getLatitude());
                double log = Double.parseDouble(businessDetailDataModel.getLongitude());
                initilizeMap(lat, log, businessDetailDataModel.getCity() + ", "
                        + businessDetailDataModel.getCountry_name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The prev and next arrows are shown only when there are two or more images. ViewPager clamps
     * setCurrentItem to the valid range, so pressing prev on the first page or next on the last
     * page leaves the page unchanged.
     */
    private void displayViewPager(final ArrayList<String> filePathList) {
        if (filePathList.size() > 1) {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            buttonPrev.setVisibility(View.GONE);
            buttonNext.setVisibility(View.GONE);
        }
        ApplicationController.getInstance();
        // The list is also handed to ApplicationController, so other code reading that shared list
        // sees this listing's images.
        ApplicationController.setSimpleImagesModelList(filePathList);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, filePathList);
        // Every call builds a new adapter and sets new click listeners, replacing any earlier
        // ones.
        viewPager.setAdapter(adapter);

        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * Loads the service or business details from the server.
     */
    class ServiceDetailsAsyntask extends AsyncTask<String, Void, ServiceRootModel> {
        /**
         * The context argument is ignored; as an inner class the task calls the enclosing
         * activity's methods directly.
         */
        public ServiceDetailsAsyntask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog opened here is closed at the end of onPostExecute, on every
            // outcome.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ServiceRootModel doInBackground(String... params) {
            ServiceRootModel serviceRootModel = null;
            String headerToken = getHeaderToken();
            // Issues a GET with the user's header token. A null result reaches onPostExecute as a
            // server error.
            serviceRootModel = NetworkManager.requestGetDataFromServer(params[0],
                    ServiceRootModel.class, headerToken);
            if (serviceRootModel != null) {
                return serviceRootModel;
            } else
                return null;

        }

        @Override
        protected void onPostExecute(ServiceRootModel serviceRootModel) {
            super.onPostExecute(serviceRootModel);
            if (serviceRootModel != null) {
                // Only status 200 shows data. Any other status shows the server's message and
                // closes the screen, while a null response shows a generic error and leaves the
                // screen open.
                if (serviceRootModel.getStatus_code() == 200) {
                    if (type.equalsIgnoreCase("HOME_SERVICE")) {
                        serviceData = serviceRootModel.getData().getService_detail();
                        displayServiceResult(serviceData);
                    } else {
                        businessData = serviceRootModel.getData().getBusiness_detail();
                        displayBusinessResult(businessData);
                    }
                } else {
                    AppUtil.showToast(LandLordHomeServiceDetailsActivity.this, "" + serviceRootModel.getMessage(), 0);
                    AppUtil.finishActivityWithAnimation(LandLordHomeServiceDetailsActivity.this);
                }
            } else {
                AppUtil.showToast(LandLordHomeServiceDetailsActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }

    /**
     * Initilize map
     */
    private void initilizeMap(final double Lat, final double Lon, final String Address) {
        // The fragment at R.id.map must be a CustomMapFragment, because it is cast to that type
        // once the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                LandLordHomeServiceDetailsActivity.this.googleMap = googleMap;
                // Scroll gestures are disabled so dragging over the map does not pan it. The touch
                // listener calls requestDisallowInterceptTouchEvent(false), which lets the outer
                // ScrollView keep handling those drags.
                LandLordHomeServiceDetailsActivity.this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
                ((CustomMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map)).setListener(new CustomMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                });
                // The marker is titled with the given address string; Java string concatenation
                // renders a null city or country as "null". Each call adds another marker without
                // clearing earlier ones.
                LatLng latLng = new LatLng(Lat, Lon);
                LandLordHomeServiceDetailsActivity.this.googleMap.addMarker(new MarkerOptions().position(latLng)
                        .title(Address).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
                // The camera jumps to the point first, then animates to zoom level 10 centred
                // there.
                LandLordHomeServiceDetailsActivity.this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                LandLordHomeServiceDetailsActivity.this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                if (LandLordHomeServiceDetailsActivity.this.googleMap == null) {
                    AppUtil.showToast(LandLordHomeServiceDetailsActivity.this,
                            getResources().getString(R.string.Sorry_unable_to_create_maps), 0);
                }
            }
        });
    }
}
