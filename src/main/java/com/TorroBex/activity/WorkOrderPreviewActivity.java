/*
 * Shows a read-only preview of a work order built from intent extras (title, address, description,
 * scores, poster, status, an image gallery and a map pin) and lets a TENANT submit it or go back
 * to edit it. onCreate reads every extra, fills each view with the value or the not_avail text,
 * loads images from ApplicationController's shared list into a ViewPager, and asks the map
 * fragment for a map to place a marker on. Submitting builds JSON from the stored extras in
 * postDataToServer and sends it through PostWorkorderAsyncTask. On status 200 that task sends a
 * TENANT to PublishWorkOrderActivity and any other role to LanlordWorkOrderActivity.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.GalleryPagerAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FormDataModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkOrderPreviewActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    // Declare Variable
    private ImageView image,buttonPrev,buttonNext;
    private TextView titleTextView, address,submit, description_tv1, priority_tvTextView, category_nameTextView,userName, phoneNumber, type, backToEdit, header_text,walkScore,nersubway,statusTextView,postedTextView;
    private ScrollView mScrollView;
    /**
     * Assigned when a map is delivered, either by the anonymous callback in initilizeMap or by
     * onMapReady.
     */
    private GoogleMap googleMap;
    private Map map;
    private LinearLayout postedLinearLayout, highPriorityLinearLayout, plumbingLinearLayout;
    private CustomButton backToEditBtn,submitBtn;
    private RatingBar ratingBar;
    private ViewPager viewPager;
    private ApplicationController mAppController;
    /**
     * Default to 0.0 when the coordinate extras are missing, so the marker then sits at latitude
     * 0, longitude 0.
     */
    private double lat, log;
    private String rating,name;

    // String to get Intent value
    String title, discription, workOrderName, workOrder, priority, priorityName, cityName, addressString, countryName, postalCode, latiTude,longiTude,availableFrom,status, propertyID, publishedAs, mUploadImageID,walkscore,nearestsubway,userimage;
    /**
     * Image paths taken from ApplicationController's shared list, not from the intent.
     */
    ArrayList<String> mFilePath = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_order_preview);

        //overrides transitions of two activities defined by resource IDs
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // create ApplicationContructor Obj
        mAppController = ApplicationController.getInstance();
        //Locate the views in work_order_preview.xml
        mScrollView = (ScrollView) findViewById(R.id.sv_container);
        image = (ImageView) findViewById(R.id.image);
        titleTextView = (TextView) findViewById(R.id.title);
        address = (TextView) findViewById(R.id.address);
        description_tv1 = (TextView) findViewById(R.id.description);
        category_nameTextView = (TextView) findViewById(R.id.category_name);
        userName = (TextView) findViewById(R.id.user_name);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        phoneNumber = (TextView) findViewById(R.id.phone_no);
        type = (TextView) findViewById(R.id.type);
        statusTextView = (TextView) findViewById(R.id.status);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        postedTextView = (TextView) findViewById(R.id.listed_date);
        walkScore = (TextView) findViewById(R.id.walk_score);
        nersubway = (TextView) findViewById(R.id.near_subway);
        backToEditBtn = (CustomButton)findViewById(R.id.back_to_edit);
        buttonPrev=(ImageView)findViewById(R.id.prev);
        buttonNext=(ImageView)findViewById(R.id.next);
        submitBtn = (CustomButton)findViewById(R.id.submit);
        header_text = (TextView)findViewById(R.id.header_textview);
        header_text.setOnClickListener(this);
        header_text.setTextColor(getResources().getColor(R.color.white));

        //Retrive the value by using intent
        Intent intent = getIntent();
        // Each extra is read as a String, and any that is absent stays null; the display code
        // below and the request map both deal with that null.
        propertyID = intent.getStringExtra("PROPERTY_ID");
        addressString = intent.getStringExtra("address");
        cityName = intent.getStringExtra("cityName");
        countryName = intent.getStringExtra("countryName");
        postalCode = intent.getStringExtra("postalCode");
        latiTude = intent.getStringExtra("latiTude");
        longiTude = intent.getStringExtra("longiTude");
        availableFrom = intent.getStringExtra("availableFrom");
        status = intent.getStringExtra("status");
        priority = intent.getStringExtra("priorityID");
        priorityName = intent.getStringExtra("priorityName");
        workOrder = intent.getStringExtra("workOrderTypeID");
        workOrderName = intent.getStringExtra("WORKORDER_NAME");
        title = intent.getStringExtra("title");
        discription = intent.getStringExtra("discription");
        publishedAs = intent.getStringExtra("published_as");
        mUploadImageID = intent.getStringExtra("mUploadImageID");
        walkscore = intent.getStringExtra("walkscore");
        nearestsubway = intent.getStringExtra("nearestsubway");
        rating = intent.getStringExtra("userrating");
        name = intent.getStringExtra("userName");
        userimage = intent.getStringExtra("userImage");

        //set click event
        submitBtn.setOnClickListener(this);
        backToEditBtn.setOnClickListener(this);

        // getRoleName must not be null here; only a TENANT sees submit and back-to-edit, so for
        // other roles those buttons are hidden and their onClick cases cannot be reached.
        if (getRoleName().equalsIgnoreCase("TENANT")) {
            submitBtn.setVisibility(View.VISIBLE);
            backToEditBtn.setVisibility(View.VISIBLE);

        } else {
            submitBtn.setVisibility(View.GONE);
            backToEditBtn.setVisibility(View.GONE);
        }

        // display image from mFilePath
        mFilePath = ApplicationController.getmWorkOrderImages();

        titleTextView.setText(title);

        // not_avail appears only when all four parts are null; if any one is present the others
        // print as "null", e.g. "12 Main null, null, null".
        if (addressString == null && cityName == null && countryName == null && postalCode == null) {
            address.setText(getResources().getString(R.string.not_avail));
        } else {
            address.setText(addressString + " " + cityName + ", " + countryName + ", " + postalCode);
        }
        if (discription != null) {
            description_tv1.setText(discription);
        } else {
            description_tv1.setText(getResources().getString(R.string.not_avail));
        }
        if (walkscore != null) {
            walkScore.setText(walkscore);
        } else {
            walkScore.setText(getResources().getString(R.string.not_avail));
        }
        if (workOrderName != null) {
            type.setText(workOrderName);
        } else {
            type.setText(getResources().getString(R.string.not_avail));
        }
        // A non-null rating must be numeric text such as "3.5", or Float.parseFloat throws.
        if (rating != null) {

            ratingBar.setRating(Float.parseFloat(rating));
        } else {
            ratingBar.setRating(0f);
        }
        if (name != null) {
            userName.setText(name);
        } else {
            userName.setText(getResources().getString(R.string.not_avail));
        }
        if (nearestsubway != null) {
            nersubway.setText(nearestsubway);
        } else {
            nersubway.setText(getResources().getString(R.string.not_avail));
        }
        if (status != null) {
            statusTextView.setText(status);
        } else {
            statusTextView.setText(getResources().getString(R.string.not_avail));
        }
        if (availableFrom != null) {
            postedTextView.setText(availableFrom);
        } else {

            postedTextView.setText(getResources().getString(R.string.not_avail));

        }
        //call viewPager
        try {
            // A null list makes size() throw before the null test runs, and the catch below
            // absorbs it; an empty list skips the gallery as well.
            if(mFilePath.size()>0 && mFilePath!=null) {
                displayViewPager(mFilePath);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Coordinates must be numeric text when present; a missing one leaves the field at 0.0.
        if (latiTude != null) {
            lat = Double.parseDouble(latiTude);
        }
        if (longiTude != null) {
            log = Double.parseDouble(longiTude);
        }
        try {
            // The catch covers a failure when the map is requested, such as calling getMapAsync on
            // a missing fragment; the map then stays empty.
            initilizeMap(lat, log, addressString+", "+cityName + ", "+ countryName+", " +postalCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayViewPager(ArrayList<String> filePath) {
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, filePath);
        // The prev and next listeners are set only here, so without images the arrows do nothing.
        viewPager.setAdapter(adapter);
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the page range, so prev on the first image and
                // next on the last stay where they are.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    private void initilizeMap(final double Lat, final double Lon, final String Address) {

        // The fragment at R.id.map must also be a CustomMapFragment, because the callback casts it
        // to that type to attach the touch listener.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gMap) {

                googleMap = gMap;
                // Scroll gestures are turned off, and the touch listener lets the ScrollView keep
                // intercepting, so dragging over the map scrolls the page instead of panning the
                // map.
                googleMap.getUiSettings().setScrollGesturesEnabled(false);

                ((CustomMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).setListener(new CustomMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                });

                LatLng latLng = new LatLng(Lat, Lon);
                // The marker is titled with the same joined address string, which can contain
                // "null" parts.
                googleMap.addMarker(new MarkerOptions().position(latLng).title(Address).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // The camera jumps to the pin first, then animates to zoom level 10 around it.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                // check if map is created successfully or not
                if (googleMap == null) {
                    AppUtil.showToast(WorkOrderPreviewActivity.this, getResources().getString(R.string.Sorry_unable_to_create_maps), Toast.LENGTH_SHORT);
                }

            }
    });
}

    @Override
    public void onClick(View v) {
        // Both the header and back-to-edit close this screen with the same animation and return to
        // the previous screen.
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.back_to_edit:
                AppUtil.finishActivityWithAnimation(this);

                break;
            case R.id.submit:
                // call api to submit work order data
                postDataToServer();

                break;
            default:
                break;
        }
    }

    /**
     * Every value comes from the intent extras stored in onCreate; a missing extra goes into the
     * map as a null value.
     */
    private void postDataToServer() {

        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("title", title);
        requestValues.put("property_id", propertyID);
        requestValues.put("workorder_type", workOrder);
        requestValues.put("priority", priority);
        requestValues.put("description", discription);
        requestValues.put("published_as", publishedAs);
        requestValues.put("workorder_images_id", mUploadImageID);

        //create json data from reqested values.
        String senddata = AppUtil.createJson(requestValues);
        // Unlike the offer screen, the JSON is sent without checking whether createJson produced
        // anything.
        if (CheckConnection.isConnection(this)) {
            // call async task
            new PostWorkorderAsyncTask(this).execute("https://www.app-host.example/mobileapi/api/v2/workorder/", senddata);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        // Stores the map in the same field the anonymous callback in initilizeMap uses.
        googleMap = gMap;
    }

    class PostWorkorderAsyncTask extends AsyncTask<String, Void, FormDataModel> {

        /**
         * The context argument is not stored; the task uses the enclosing activity directly.
         */
        public PostWorkorderAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Shown before the request; hideProgressDialog at the end of onPostExecute closes it
            // on every outcome.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected FormDataModel doInBackground(String... params) {

            String dataToSend = params[1];
            String headerToken = getHeaderToken();

            // A null result is handled in onPostExecute as a server error.
            FormDataModel resModel = NetworkManager.requestDataFromServer(params[0], FormDataModel.class, dataToSend, headerToken);

            if (resModel == null)
                resModel = null;

            return resModel;
        }

        @Override
        protected void onPostExecute(FormDataModel result) {
            super.onPostExecute(result);

            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(WorkOrderPreviewActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    // Routing after success depends on the role: TENANT goes to the publish
                    // screen, any other role to LanlordWorkOrderActivity.
                    if (getRoleName().equalsIgnoreCase("TENANT")) {
                        Intent i = new Intent(WorkOrderPreviewActivity.this, PublishWorkOrderActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        // finish() removes this preview even when the target is not already below
                        // it in the back stack, where CLEAR_TOP alone would leave it.
                        finish();
                    } else {
                        Intent intent = new Intent(WorkOrderPreviewActivity.this, LanlordWorkOrderActivity.class);
                        // These extras open the landlord screen with published_as "0" and
                        // WORKORDER_MODE "true".
                        intent.putExtra("published_as", "0");
                        intent.putExtra("WORKORDER_MODE", "true");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Any status other than 200 shows the server's message and keeps the preview
                    // open so the user can retry.
                    AppUtil.showToast(WorkOrderPreviewActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(WorkOrderPreviewActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }
    }
}
