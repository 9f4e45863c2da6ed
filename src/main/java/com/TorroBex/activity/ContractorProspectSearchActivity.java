/*
 * Collects a prospect alert from the user (a location, a radius range, a start date, an end date
 * and notification flags), posts it as JSON, and shows the user's saved prospects in a
 * RecyclerView. onCreate wires the views, builds the Google API client and the location requests,
 * and starts a GET for the saved list. The client connects in onStart and disconnects in onStop.
 * onConnected, onLocationChanged and the place-details callback all write the shared coordinate
 * strings and the reverse-geocoded city, state and country fields, and they place a marker once
 * onMapReady has supplied the map. postAllData reads that shared state. The two AsyncTask inner
 * classes run the GET and the POST off the UI thread. A successful POST resets the form and runs
 * the GET again.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterProspectSearch;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
import com.TorroBex.model.ProspectListData;
import com.TorroBex.model.ProspectModel;
import com.TorroBex.rangeseekbar.RadiusRangeSeekBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/****************************************
 * ContractorProspectSearchActivity class is used to search prospact
 ****************************************/

public class ContractorProspectSearchActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback<LocationSettingsResult>, OnMapReadyCallback {

    /*
     * constants for location API and control
       */
    protected static final String TAG = "BasicLocation";
    /**
     * Request code handed to startResolutionForResult in onResult. onActivityResult matches it and
     * starts location updates when the user accepts the settings change.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;


    /**
     * Desired gap between fused location updates is 5000 ms, so the fastest interval below works
     * out to 2500 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;


    /**
     * Google API client
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the location permission
     */
    protected static final int MY_PERMISSIONS_REQUEST_LOCATION = 1005;

    /**
     * Settings request setup
     */
    protected LocationRequest mLocationRequest;
    /**
     * Built by buildLocationSettingsRequest from mLocationRequest, so createLocationRequest must
     * run first or the builder would receive null.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Latest device location, set by getLastLocation in onConnected or getTheLocation, or by
     * onLocationChanged. It is null until one of them succeeds.
     */
    protected Location mLastKnownLocation;


    /**
     * Variables used to hold the location data
     */
    private String defaultCityName, defaultCountryName, defaultStateName;

    /**
     * Map would hold the current location
     */
    GoogleMap mGoogleMap;
    /**
     * Map fragment from the layout. getMapAsync delivers the map to onMapReady later, so
     * mGoogleMap stays null until then.
     */
    SupportMapFragment mFragment;


    /**
     * Views needed
     */

    private TextView header_textview, sendmail_textview, notification_textview;
    /**
     * The date text views are the only store for the chosen dates. The pickers write text shaped
     * like "Mar 5, " plus a year, and postAllData parses that text back.
     */
    private TextView closeTextView, startDateTextview, endDateTextView, titleTextView, notification;

    private TextView start_date_icon, end_date_icon;
    private CheckBox checkbox_sendMail, checkbox_notification;
    private Button saveButton;
    private AutoCompleteTextView editBoxLocation;
    private LinearLayout seekbar_placeholder;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    AdapterProspectSearch adapterProspectSearch;
    private CustomTextView resetBtn;


    /**
     * Variables needed show the calendar
     */
    private int mMonth;
    private int mYear;
    private int mDay;

    /**
     * Custom seekbar view
     */
    private RadiusRangeSeekBar<Integer> radiusRangeSeekBar;

    private TextView radius_value;
    /**
     * Sent unchanged as the notify_email and notify_push values; both start as "0".
     */
    String isMail = "0";
    String isNoti = "0";
    /**
     * Marker for the current place. onLocationChanged removes the previous one before adding a new
     * one, so one marker follows the device.
     */
    Marker currLocationMarker;
    LatLng latLng;
    /**
     * Shared with postAllData, which sends them as center_lat and center_long.
     */
    String stringLatitude = null;
    String stringLongitude = null;


    /**
     * activity for creating propert alerts
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed on entry, so the autocomplete field does not open it as
        // soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contractor_create_alert);
        AppUtil.StartActivityWithAnimationRight(ContractorProspectSearchActivity.this);

        Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");

        // Only the GPS provider is checked. If it is off, the dialog offers the system location
        // settings, and the screen carries on either way.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOn = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isOn) {
            showDialogGPS();
        }

        // The map arrives asynchronously, so code that touches mGoogleMap has to tolerate it being
        // null or run after onMapReady.
        mFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mFragment.getMapAsync(this);
        // Order matters here. The client must exist before PlacesAutoCompleteAdapter is given it
        // below, and the location request must exist before the settings request wraps it.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        editBoxLocation = (AutoCompleteTextView) findViewById(R.id.poastalcode);
        radius_value = (TextView) findViewById(R.id.radius_value);

        notification_textview = (TextView) findViewById(R.id.notification_textview);
        notification = (TextView) findViewById(R.id.notification);

        startDateTextview = (TextView) findViewById(R.id.start_date_textview);
        endDateTextView = (TextView) findViewById(R.id.end_date_textview);

        titleTextView = (TextView) findViewById(R.id.title);
        // Role types "3" and "4" get the job-alert title; every other role gets the property-alert
        // title.
        if (getRoleType().equals("3") || getRoleType().equals("4")) {
            titleTextView.setText("CREATE JOB ALERT");
        } else {
            titleTextView.setText("CREATE PROPERTY ALERT");
        }



        seekbar_placeholder = (LinearLayout) findViewById(R.id.seekbar_placeholder);
        start_date_icon = (TextView) findViewById(R.id.start_date_icon);
        end_date_icon = (TextView) findViewById(R.id.end_date_icon);
        saveButton = (Button) findViewById(R.id.save_button);
        resetBtn = (CustomTextView) findViewById(R.id.reset);

        closeTextView = (TextView) findViewById(R.id.txt_close);

        resetBtn.setOnClickListener(this);
        start_date_icon.setOnClickListener(this);
        end_date_icon.setOnClickListener(this);
        closeTextView.setOnClickListener(this);

        // The seek bar covers 1 to 20 km with both thumbs at the ends. It is added to the
        // placeholder in code rather than inflated from the layout.
        radiusRangeSeekBar = new RadiusRangeSeekBar<Integer>(this);
        radiusRangeSeekBar.setRangeValues(1, 20);
        radiusRangeSeekBar.setSelectedMinValue(1);
        radiusRangeSeekBar.setSelectedMaxValue(20);
        seekbar_placeholder.addView(radiusRangeSeekBar);
        // Label is built from the absolute bounds, giving "1 Km - 20 km" at start.
        radius_value.setText(String.valueOf(radiusRangeSeekBar.getAbsoluteMinValue()) + " Km"
                + " - " + String.valueOf(radiusRangeSeekBar.getAbsoluteMaxValue()) + " km");

        /**
         * get the touch data.
         */
        radiusRangeSeekBar.setOnTouchListener(new View.OnTouchListener() {

            // Rewrites the label on every touch event, for example "3Km - 12 km" after dragging.
            // Returning false leaves the event to the seek bar itself, so dragging still works.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Number minValue = radiusRangeSeekBar.getSelectedMinValue();
                Number maxValue = radiusRangeSeekBar.getSelectedMaxValue();
                Log.d("MinValue", minValue.toString());
                Log.d("MaxValue", maxValue.toString());
                radius_value.setText(String.valueOf(radiusRangeSeekBar.getSelectedMinValue())
                        + "Km" + " - "
                        + String.valueOf(radiusRangeSeekBar.getSelectedMaxValue())
                        + " km");
                return false;
            }
        });


        // The counters are static and outlive this instance, so they are reset each time the
        // screen is created.
        countBedRoom = 0;
        countBathrooms = 0.5;

        if (countBedRoom == 0) {
        }

        saveButton.setOnClickListener(this);

        // The adapter uses the shared API client to fetch Places predictions as the user types
        // into the location field.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);

        // Choosing a suggestion starts an asynchronous place-details lookup whose result fills the
        // coordinates and moves the map.
        editBoxLocation.setOnItemClickListener(mAutocompleteClickListener);
        editBoxLocation.setAdapter(mPlacesAdapter);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        // The list size does not change with the adapter content, which lets RecyclerView skip
        // some layout work.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The saved list is requested once on entry. Without a connection only a toast is shown
        // and the list stays as laid out.
        if (CheckConnection.isConnection(ContractorProspectSearchActivity.this)) {
            new savedProspectAsyncTask(ContractorProspectSearchActivity.this).execute("https://api.example/api/v2/workorder/prospect/" + getuserId());

        } else {
            AppUtil.showToast(ContractorProspectSearchActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Show dialog if GPS is not enable
     */

    private void showDialogGPS() {
        // Not cancelable, so the user must choose Enable or Ignore. Enable uses startActivity
        // rather than startActivityForResult, so nothing comes back to this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(ContractorProspectSearchActivity.this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.Enable_GPS));
        builder.setMessage(getResources().getString(R.string.Please_enable_GPS));
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(getResources().getString(R.string.Enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton(R.string.Ignore, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Method to connect to the Google Client API
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i("BasicLocation", "Building GoogleApiClient");

        // Null guard, so repeated calls from onRestart and onMapReady reuse the same client and
        // its registered callbacks instead of creating a second one.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * Method to set the parameter settings
     */
    protected void createLocationRequest() {
        // Same null guard as the client, so the request built on the first call is kept.
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();

            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            // High accuracy asks the fused provider to prefer the most precise source, such as
            // GPS.
            mLocationRequest.setPriority(
                    LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    /**
     * Method to build the final request
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        // Always-show asks Play services to show the settings dialog whenever a resolution is
        // required.
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop. onConnected follows asynchronously once the connection
        // succeeds.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mGoogleApiClient.isConnected()) {
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The guarded builders keep their existing objects here, while the settings request has no
        // guard and is rebuilt from the same location request.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        Log.d("Location", "onRestart() called");
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (mGoogleApiClient.isConnected()) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting while hidden stops client callbacks. onStart connects again when the
        // screen returns.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Clickable code to perform individual code execution
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The save button reaches this method through the listener set in
        // onCreate.
        switch (v.getId()) {
            case R.id.start_date_icon: {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, read fresh from a new Calendar each time the
                // icon is tapped.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                int mm = monthOfYear;
                                int dd = dayOfMonth;
                                int yy = year;
                                // Falls back to a single space when no month name is produced, so
                                // the text still has its shape.
                                String month = " ";
                                if (mm >= 0 && mm <= 12) {
                                    try {
                                        Calendar cal = Calendar.getInstance();
                                        // The day is set to 1 before the month. On the 31st,
                                        // setting a 30-day month would otherwise roll the Calendar
                                        // into the next month and give the wrong abbreviation.
                                        cal.set(Calendar.DAY_OF_MONTH, 1);
                                        cal.set(Calendar.MONTH, mm);
                                        // "MMM" uses the default locale, so with an English locale
                                        // a monthOfYear of 2, which is zero-based, gives "Mar".
                                        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                                        month_date.setCalendar(cal);
                                        month = month_date.format(cal.getTime());
                                    } catch (Exception e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Builds text such as "Mar 5, " plus the year. This must keep
                                // matching the "MMM d, yyyy" parse in postAllData, which also uses
                                // the default locale, so change both together.
                                StringBuilder dateStrCal = new StringBuilder().append(month).append(" ").append(dd).append(", ").append(yy);
                                // Display Selected date in textbox
                                startDateTextview.setText(dateStrCal);
                            }
                        }, mYear, mMonth, mDay);
                // A minimum of now minus one second keeps today selectable while blocking earlier
                // days.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpd.show();
            }
            break;

            // Mirrors the start-date case but writes to the end-date view. The two dates are not
            // compared with each other here.
            case R.id.end_date_icon: {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                int mm = monthOfYear;
                                int dd = dayOfMonth;
                                int yy = year;
                                String month = " ";
                                if (mm >= 0 && mm <= 12) {
                                    try {
                                        Calendar cal = Calendar.getInstance();
                                        cal.set(Calendar.DAY_OF_MONTH, 1);
                                        cal.set(Calendar.MONTH, mm);
                                        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                                        month_date.setCalendar(cal);
                                        month = month_date.format(cal.getTime());
                                    } catch (Exception e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Same text shape as the start date, for the same parse in
                                // postAllData.
                                StringBuilder dateStrCal = new StringBuilder().append(month).append(" ").append(dd).append(", ").append(yy);
                                endDateTextView.setText(dateStrCal);
                            }
                        }, mYear, mMonth, mDay);
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpd.show();
            }
            break;

            case R.id.save_button: {

                // Checks run in order: location, then start date, then end date. The first empty
                // one shows its toast, and nothing is posted.
                String sDate = startDateTextview.getText().toString();
                String eDate = endDateTextView.getText().toString();
                // The raw text is compared, so a location of only spaces passes this check and
                // becomes empty after the trim in postAllData.
                if (editBoxLocation.getText().toString().equals("")) {
                    AppUtil.showToast(ContractorProspectSearchActivity.this, "Please enter location", Toast.LENGTH_SHORT);
                } else if (sDate.equals("")) {
                    AppUtil.showToast(ContractorProspectSearchActivity.this, "Please enter start date", Toast.LENGTH_SHORT);

                } else if (eDate.equals("")) {
                    AppUtil.showToast(ContractorProspectSearchActivity.this, "Please enter end date", Toast.LENGTH_SHORT);
                } else {
                    postAllData();
                }
            }
            break;

            case R.id.txt_close: {
                /**
                 * Call Back activity with Animation
                 */
                AppUtil.finishActivityWithUpToDownAnimation(ContractorProspectSearchActivity.this);
            }
            break;

            case R.id.reset: {
                resetData();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Clears the form after a successful post or a tap on reset, giving the label "km1 - km20".
     * The coordinates and default place names are kept, so a later save still carries the previous
     * center.
     */
    private void resetData() {
        editBoxLocation.setText("");
        radiusRangeSeekBar.setRangeValues(1, 20);
        radiusRangeSeekBar.setSelectedMinValue(1);
        radiusRangeSeekBar.setSelectedMaxValue(20);
        radius_value.setText("km" + String.valueOf(radiusRangeSeekBar.getAbsoluteMinValue()) + " - " + "km" + String.valueOf(radiusRangeSeekBar.getAbsoluteMaxValue()));
        startDateTextview.setText("");
        endDateTextView.setText("");
    }

    /*hide keyboard*/
    public void hideKeyboard() {
        // The focused view supplies the window token that the input method needs. With nothing
        // focused, the keyboard is left alone.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Post all Data at last  step
     */
    public void postAllData() {
        Date eDate;
        Date cDate;
        String formatedSatrtDate, formatedEndDate;
        String location;
        String radius;
        HashMap<String, String> keyValueMap;
        // The text the picker wrote ("MMM d, yyyy" shape: month abbreviation, day, comma, year) is
        // parsed in the same default locale; the result is then reformatted as yyyy-MM-dd for the
        // server.
        eDate = new SimpleDateFormat("MMM d, yyyy").parse(endDateTextView.getText().toString().trim(), new ParsePosition(0));
        // Both dates come from the text the pickers wrote, parsed from the start of the string.
        cDate = new SimpleDateFormat("MMM d, yyyy").parse(startDateTextview.getText().toString().trim(), new ParsePosition(0));
        SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyy-MM-dd");
        // Reformats for the server, so "Mar 5, " plus a year becomes that year followed by
        // "-03-05".
        formatedSatrtDate = simpleDateFormatStart.format(cDate);
        location = editBoxLocation.getText().toString().trim();
        SimpleDateFormat simpleDateFormatEnd = new SimpleDateFormat("yyyy-MM-dd");
        formatedEndDate = simpleDateFormatEnd.format(eDate);
        // Only the upper thumb is sent as the radius. With the thumbs at 3 and 12, "12" is posted.
        radius = radiusRangeSeekBar.getSelectedMaxValue().toString();


        keyValueMap = new HashMap<String, String>();
        keyValueMap.put("user_id", getuserId());
        // Fixed empty values for fields this screen does not fill.
        keyValueMap.put("property_found_ids", "");
        // The trimmed text decides the location. A name typed with only spaces falls back to the
        // geocoded city and country joined by a space; if nothing was ever geocoded, both are null
        // and the text reads "null null".
        if (location != null && location.length() > 0) {
            keyValueMap.put("location", location);
        } else {
            keyValueMap.put("location", defaultCityName + " " + defaultCountryName);
        }
        // These coordinates are the last known location's from onConnected, or a later fix's, or
        // the picked place's, whichever came last; they stay null until one of them is known.
        keyValueMap.put("center_lat", stringLatitude);
        keyValueMap.put("center_long", stringLongitude);
        keyValueMap.put("radius", radius);
        keyValueMap.put("start_date", formatedSatrtDate);
        keyValueMap.put("end_date", formatedEndDate);
        keyValueMap.put("notify_email", isMail);
        keyValueMap.put("notify_push", isNoti);
        keyValueMap.put("created_at", "");
        String senddata = AppUtil.createJson(keyValueMap);
        if (CheckConnection.isConnection(ContractorProspectSearchActivity.this)) {
            if (senddata != null && senddata != "") {
                // Second argument is the JSON body. The reply is handled in
                // postProspectSearchAsyncTask.onPostExecute on the UI thread.
                new postProspectSearchAsyncTask(ContractorProspectSearchActivity.this).execute("https://api.example/api/v2/workorder/prospect/", senddata);
            } else {
                AppUtil.showToast(ContractorProspectSearchActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
            }
        } else {
            AppUtil.showToast(ContractorProspectSearchActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // SUCCESS starts updates right away. RESOLUTION_REQUIRED defers to the system dialog,
        // whose answer arrives in onActivityResult. SETTINGS_CHANGE_UNAVAILABLE is only logged.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i("BasicLocation", "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i("BasicLocation", "Location settings are not satisfied. " +
                        "Show the user a dialog to" +
                        "upgrade location settings ");
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i("BasicLocation", "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i("BasicLocation", "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the shared coordinates, so a new device reading replaces a place picked
        // earlier.
        mLastKnownLocation = location;
        stringLatitude = String.valueOf(location.getLatitude());
        stringLongitude = String.valueOf(location.getLongitude());

        // getFromLocation blocks on the calling thread; on IOException, or when no address is
        // found, the previous city, state and country values stay in place.
        Geocoder geocoder = new Geocoder(ContractorProspectSearchActivity.this, Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(
                    mLastKnownLocation.getLatitude(),
                    mLastKnownLocation.getLongitude(),
                    1); // Here 1 represent max location result to returned
            if (addresses != null && !addresses.isEmpty()) {
                defaultCityName = addresses.get(0).getAddressLine(0);
                defaultStateName = addresses.get(0).getAddressLine(1);
                defaultCountryName = addresses.get(0).getAddressLine(2);
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Removing the old marker first keeps a single current-location marker on the map.
        if (currLocationMarker != null) {
            currLocationMarker.remove();
        }
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(defaultCityName + "," + defaultStateName + "," + defaultCountryName);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        // Relies on onMapReady having already set mGoogleMap.
        currLocationMarker = mGoogleMap.addMarker(markerOptions);

        AppUtil.showToast(ContractorProspectSearchActivity.this,
                getResources().getString(R.string.Location_updated),
                Toast.LENGTH_SHORT);
        // Animates toward zoom 14 and then moves straight to zoom 16 on the same point.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(14)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        float zoomLevel = 16;
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        // Unregisters after the first reading, so each call to startLocationUpdates yields one
        // update.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings-resolution request is handled. Other request codes fall through
        // without action.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i("BasicLocation", "User agreed to make required location settings changes.");
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i("BasicLocation", "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }

    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
        // Registers this activity as the listener, so readings arrive in onLocationChanged. The
        // status callback below takes no action.
        PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        pendingResult.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }

    protected void stopLocationUpdates() {
        // Unregisters this activity as a listener. The returned status is not acted on.
        PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
        pendingResult.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        // Keeps the map for the marker code. With either location permission granted, the built-in
        // my-location layer is turned off in favour of the custom marker, and the guarded client
        // is connected.
        mGoogleMap = gMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(false);
            buildGoogleApiClient();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Gets the most recent location currently available, which may be null
        // when a location is not available.

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for fine location only when no rationale is due. Otherwise it returns without
            // asking and reads no location.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // The location is read once the permission is granted, in onRequestPermissionsResult.
            return;
        }
        // getLastLocation may return null. In that case the coordinates and names keep their
        // previous values and no marker is placed.
        mLastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        Log.d("Location", "mLastKnownLocation:" + mLastKnownLocation);
        if (mLastKnownLocation != null) {
            double stringLat = mLastKnownLocation.getLatitude();
            double stringLong = mLastKnownLocation.getLongitude();
            stringLatitude = String.valueOf(stringLat);
            stringLongitude = String.valueOf(stringLong);


            Geocoder geocoder = new Geocoder(ContractorProspectSearchActivity.this, Locale.getDefault());

            try {
                List<Address> addresses = geocoder.getFromLocation(
                        stringLat,
                        stringLong,
                        1); // Here 1 represent max location result to returned
                if (addresses != null && !addresses.isEmpty()) {
                    defaultCityName = addresses.get(0).getAddressLine(0);
                    defaultStateName = addresses.get(0).getAddressLine(1);
                    defaultCountryName = addresses.get(0).getAddressLine(2);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            latLng = new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(defaultCityName + "," + defaultStateName + "," + defaultCountryName);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
            // The client can connect before the map is ready; then only the place is kept.
            if (mGoogleMap != null) {
                currLocationMarker = mGoogleMap.addMarker(markerOptions);


                //zoom to level as we need
                float zoomLevel = 16;
                //set camera to location
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
            }
        }


        // Checked after the geocoding attempt. It only warns the user and changes no state.
        if (!Geocoder.isPresent()) {
            AppUtil.showToast(ContractorProspectSearchActivity.this, getResources().getString(R.string.No_geocoder_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Used after the permission is granted. It reads the last location and only logs it; when
     * there is none, it starts updates so onLocationChanged can supply coordinates.
     */
    private void getTheLocation() {
        //If any permission above allow the following if condition executes

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mLastKnownLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            //If everything went fine lets get latitude and longitude
            if (mLastKnownLocation != null) {

                Log.d("Location", "Lat: " + mLastKnownLocation.getLatitude());
                Log.d("Location", "Long: " + mLastKnownLocation.getLongitude());
            }else {

                startLocationUpdates();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A granted permission reads the location. A denial, or an empty result from a cancelled
        // request, shows a dialog whose Exit button only closes it.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Check if the following permission is granted by the user or not
                    getTheLocation();
                } else {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ContractorProspectSearchActivity.this);
                    builder.setMessage(getResources().getString(R.string.Do_You_want_to_rejected_Location_permission))
                            .setTitle(getResources().getString(R.string.Rejected));
                    // Add the buttons
                    builder.setPositiveButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    android.support.v7.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        // Reconnects at once after a suspension. Callbacks resume through onConnected.
        Log.i(TAG, "Connection suspended");

        // Call GoogleApiClient connect since it was suspended
        mGoogleApiClient.connect();

    }

    /**
     * On ConnectionFailed to connect
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Only the error code is logged; no resolution is attempted.
        Log.i("Location",
                "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());

    }

    /******************* SEARCH SECTION ******************/
    /**
     * Handles the suggestions provided by the Google API
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;

    /**
     * Turns the clicked suggestion into its place id and fetches the details asynchronously
     * through the shared client.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * On selecting an item
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // On failure the field keeps the chosen text, while the coordinates and names keep
            // their previous values.
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                return;
            } else {
                // The first place in the buffer supplies the coordinates.
                final Place place = places.get(0);
                Log.d("Location", "" + place.getLatLng());
                final LatLng placeLatLng = place.getLatLng();
                double dbLatitude = placeLatLng.latitude;
                double dbLongitude = placeLatLng.longitude;
                // These values replace any device reading until the next onLocationChanged.
                stringLatitude = String.valueOf(dbLatitude);
                stringLongitude = String.valueOf(dbLongitude);
                Log.d("Location", "placeLatLng.latitude = " + dbLatitude);
                Log.d("Location", "placeLatLng.longitude = " + dbLongitude);

                ContractorProspectSearchActivity.this.hideKeyboard();

                // Uses the application context, with the same first-result, line-index mapping as
                // the other geocoding blocks.
                Geocoder geocoder = new Geocoder(ContractorProspectSearchActivity.this.getApplicationContext(), Locale.getDefault());
                try {
                    List<Address> addresses = geocoder.getFromLocation(
                            dbLatitude,
                            dbLongitude,
                            1); // Here 1 represent max location result to returned
                    if (addresses != null && !addresses.isEmpty()) {
                        defaultCityName = addresses.get(0).getAddressLine(0);
                        defaultStateName = addresses.get(0).getAddressLine(1);
                        defaultCountryName = addresses.get(0).getAddressLine(2);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                //set marker options
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(placeLatLng);
                markerOptions.title(defaultCityName + "," + defaultStateName + "," + defaultCountryName);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                // Stored in currLocationMarker, so the next onLocationChanged removes this marker.
                currLocationMarker = mGoogleMap.addMarker(markerOptions);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(placeLatLng)
                        .zoom(14)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder

                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                float zoomLevel = 16;
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(placeLatLng, zoomLevel));
            }
        }
    };


    /**
     * Static, so the values are shared by every instance of the activity; onCreate resets them.
     */
    static int countBedRoom = 0;
    static double countBathrooms = 0.5;


    /**
     * A ResultReceiver delivers its results on the given Handler's thread. This subclass adds only
     * the constructor.
     */
    @SuppressLint("ParcelCreator")
    class AddressRR extends ResultReceiver {

        public AddressRR(Handler handler) {
            super(handler);
        }

    }


    /**
     * Loads the saved prospects with a GET: the URL comes in, the parsed model goes out, and the
     * list is filled on the UI thread.
     */
    public class savedProspectAsyncTask extends AsyncTask<String, Void, ProspectModel> {
        private CustomProgressDialog _progressDialog = null;


        public savedProspectAsyncTask(Context activity) {
            // The dialog is created in the constructor, which runs on the UI thread, so
            // onPreExecute can show it.
            _progressDialog = new CustomProgressDialog(activity, ContractorProspectSearchActivity.this.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // Transparent window background and not cancelable, so the user waits until
            // onPostExecute dismisses it.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }


        }

        @Override
        protected ProspectModel doInBackground(String... params) {
            String Url = params[0];
            // The header token is read for each request and passed with it.
            String headertoken = getHeaderToken();
            ProspectModel rootModel = (ProspectModel) NetworkManager.requestGetDataFromServer(Url,
                    ProspectModel.class, headertoken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(final ProspectModel result) {
            super.onPostExecute(result);
            // A status of 200 fills the list, and any other code hides it. A null result leaves
            // the list as it was. The dialog is dismissed in every case.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    ArrayList<ProspectListData> model;
                    model = result.getProspect_list();
                    displayResult(model);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
            if (_progressDialog != null && _progressDialog.isShowing()) {
                _progressDialog.dismiss();
            }
        }

    }

    /**
     * A new adapter is built on each load, carrying the token, user id and role type. An empty or
     * null list hides the view.
     */
    private void displayResult(ArrayList<ProspectListData> model) {
        if (model != null && model.size() > 0) {
            adapterProspectSearch = new AdapterProspectSearch(ContractorProspectSearchActivity.this, getHeaderToken(), model, getuserId(), getRoleType());
            recyclerView.setAdapter(adapterProspectSearch);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the alert JSON: params[0] is the URL and params[1] the body.
     */
    class postProspectSearchAsyncTask extends AsyncTask<String, Void, PostProperty> {
        private CustomProgressDialog _progressDialog = null;


        public postProspectSearchAsyncTask(Context activity) {
            _progressDialog = new CustomProgressDialog(activity, ContractorProspectSearchActivity.this.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }


        }

        @Override
        protected PostProperty doInBackground(String... params) {
            String Url = params[0];
            String dataToBeSend = params[1];
            String headertoken = getHeaderToken();
            // The result is the parsed reply, or null when the request yields none.
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(Url, PostProperty.class,
                    dataToBeSend, headertoken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(final PostProperty result) {
            super.onPostExecute(result);
            if (result != null) {
                // On 200 the server message is shown, the form is reset, and the saved list is
                // fetched again, which opens its own progress dialog.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(ContractorProspectSearchActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    resetData();
                    if (CheckConnection.isConnection(ContractorProspectSearchActivity.this)) {
                        new savedProspectAsyncTask(ContractorProspectSearchActivity.this).execute("https://api.example/api/v2/workorder/prospect/" + getuserId());
                    } else {
                        AppUtil.showToast(ContractorProspectSearchActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

                    }

                } else {
                    AppUtil.showToast(ContractorProspectSearchActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null reply is reported with a generic server error message.
                AppUtil.showToast(ContractorProspectSearchActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Dismissed after every outcome, so the non-cancelable dialog never stays open.
            if (_progressDialog != null && _progressDialog.isShowing()) {
                _progressDialog.dismiss();
            }
        }

    }
}
