/*
 * Tenant search filter screen with a location field that offers place suggestions, a price range
 * bar, bedroom and bathroom counters, and grids of toggle buttons for property types and amenities
 * that are filled from a server response. onCreate wires the views and starts
 * SearchFilterAsyncTask, whose result rebuilds the grids through propertyType, showBuildAmenities
 * and showUnitAmenties. Each toggle adds or removes its entry in a map for its grid, keyed by its
 * position. On every pause, onPause joins those maps, reads the other controls and stores the
 * non-empty values on the ApplicationController singleton. resetData returns the controls to their
 * starting values and fetches the lists again.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.BedroomLists;
import com.TorroBex.model.BuildingAmenities;
import com.TorroBex.model.PropertyData;
import com.TorroBex.model.PropertyLists;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.UnitAmenities;
import com.TorroBex.model.WashroomLists;
import com.TorroBex.rangeseekbar.RangeSeekBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apply and Close both just call AppUtil.finishActivityWithAnimation, so the chosen filters reach
 * the rest of the app through onPause, which runs as the screen leaves the foreground.
 */
public class OldTenantSearchFilterActivity extends BaseActivity implements View.OnClickListener {
    GridLayout gridLayoutUnitAmenities, getGridLayoutBuildingAmenities, getGridLayoutPropertyTypes;
    /**
     * Selected building amenity names, keyed by "id " plus the toggle's position in its grid;
     * showBuildAmenities fills it and onPause joins its values.
     */
    Map amenitiesNameMap = new HashMap();
    /**
     * Selected unit amenity names with the same key scheme; showUnitAmenties fills it, and onPause
     * puts these names first in the joined amenity string.
     */
    Map unitAmenitiesMap = new HashMap();
    /**
     * Selected property type names with the same key scheme; propertyType fills it and onPause
     * joins it into the property filter.
     */
    Map propertTypesMap = new HashMap();
    /**
     * Bedroom ids, not names, keyed by position; showBedrooms toggles fill it.
     */
    Map bedroomMap = new HashMap();
    /**
     * Washroom ids keyed by position; showWashrooms toggles fill it.
     */
    Map washroomMap = new HashMap();

    private Button applyBtn;
    private TextView header_textview;
    private RangeSeekBar<Integer> rangeSeekBar;
    private CustomTextView valuesRadius;
    private LinearLayout seekBarLayout;
    private AutoCompleteTextView searchLocation;
    private CustomTextView textMore_1, textMore_2, textMore_3, textMore_4, resetBtn;
    private GridLayout getGridLayoutBedrooms, getGridLayoutWashrooms;
    private TextView closeTextView;
    private TextView start_date_icon, end_date_icon;
    private String mFilterURL;
    private TextView plus_iconBedrooms, plus_iconBathrooms, numberBedrooms, numberWashrooms, minus_iconBedrooms, minus_iconBathrooms;

    /**
     * Static, so every instance of this screen shares these counts; onCreate and resetData set
     * both back to zero. The bathroom count moves in half steps, which is why it is a double.
     */
    static int bedRoomCount = 0;
    static double bathRoomCount = 0;
    /**
     * Each flag is true while its grid is collapsed to 420 pixels and its label shows the more
     * string. A click on the label flips it.
     */
    private boolean isUnitExpand = true;
    private boolean isBuildExpand = true;
    private boolean isBedExpand = true;
    private boolean isWashExpand = true;
    /**
     * Comma-joined unit and building amenity names, rebuilt on each onPause.
     */
    private String totalAmenties = null;

    //-------------maps-----------
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Suggestion source for searchLocation. It queries through mGoogleApiClient, which is
     * connected in onStart and disconnected in onStop.
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfilter);

        gridLayoutUnitAmenities = findViewById(R.id.gridView_layout_unit);
        getGridLayoutBuildingAmenities = findViewById(R.id.gridView_layout_building_amenities);
        getGridLayoutPropertyTypes = findViewById(R.id.gridView_layout_property);
        getGridLayoutBedrooms = findViewById(R.id.gridView_layout_bedroom);
        getGridLayoutWashrooms = findViewById(R.id.gridView_layout_washroom);
        applyBtn = findViewById(R.id.apply_btn);
        searchLocation = findViewById(R.id.poastalcode);
        valuesRadius = findViewById(R.id.values_radius);
        textMore_1 = findViewById(R.id.txt_more_1);
        textMore_2 = findViewById(R.id.txt_more_2);
        textMore_3 = findViewById(R.id.txt_more_3);
        textMore_4 = findViewById(R.id.txt_more_4);


        resetBtn = findViewById(R.id.reset);
        closeTextView = findViewById(R.id.txt_close);

        // Container for the range bar, which is created in code below rather than declared in the
        // layout.
        seekBarLayout = findViewById(R.id.seekbar_placeholder);
        plus_iconBedrooms = findViewById(R.id.bedrooms_plus_icon);
        plus_iconBathrooms = findViewById(R.id.bathrooms_plus_icon);
        numberBedrooms = findViewById(R.id.bedrooms_number);
        numberWashrooms = findViewById(R.id.bathrooms_number);
        minus_iconBedrooms = findViewById(R.id.bedrooms_minus_icon);
        minus_iconBathrooms = findViewById(R.id.bathrooms_minus_icon);

        // The activity's onClick handles close, apply, reset and the four counter icons. The four
        // more/less labels get their own listeners further down.
        closeTextView.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        minus_iconBedrooms.setOnClickListener(this);
        minus_iconBathrooms.setOnClickListener(this);
        plus_iconBedrooms.setOnClickListener(this);
        plus_iconBathrooms.setOnClickListener(this);

//------set seek bar asignment ---------------

        rangeSeekBar = new RangeSeekBar<>(this);
        // The price range runs from 1 to 50000 with both thumbs at the ends, so an untouched bar
        // selects the full range. resetData repeats these three calls.
        rangeSeekBar.setRangeValues(1, 50000);
        rangeSeekBar.setSelectedMinValue(1);
        rangeSeekBar.setSelectedMaxValue(50000);
        // The location field starts on the TORONTO string resource, while resetData clears it to
        // empty.
        searchLocation.setText(R.string.TORONTO);

        // These counts are static, so without this reset a value from an earlier instance would
        // carry over.
        bedRoomCount = 0;
        bathRoomCount = 0;

        // Concatenation prints the int as "0" and the double as "0.0". onClick later shows values
        // the same way, e.g. "1" and "0.5".
        numberBedrooms.setText("" + bedRoomCount);
        numberWashrooms.setText("" + bathRoomCount);

        seekBarLayout.addView(rangeSeekBar);
        // The label shows the absolute bounds, "$1 - $50000", which equal the selection at this
        // point.
        valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getAbsoluteMinValue()) + " - $" + String.valueOf(rangeSeekBar.getAbsoluteMaxValue()));
        rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("MinValue", rangeSeekBar.getSelectedMinValue().toString());
                Log.d("MaxValue", rangeSeekBar.getSelectedMaxValue().toString());


                valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getSelectedMinValue()) + " - $" + String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                // Returning false leaves the event unconsumed, so the bar still handles it and
                // moves its thumbs. The listener runs before that handling, so the label reads the
                // selection as it stands when the event arrives.
                return false;
            }
        });

        // One GET to the property types URL returns a PropertyModel, which onPostExecute splits
        // into the property, building and unit grids. Without a connection the grids stay empty
        // and only a toast appears.
        if (CheckConnection.isConnection(this)) {
            new SearchFilterAsyncTask(this).execute("https://www.rentals.example/api/v2/property/propertyTypes");
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

        // Collapsed state: the grid is clipped to 420 pixels at full width, and requestLayout
        // makes the new params take effect. The other three grids below follow the same pattern.
        gridLayoutUnitAmenities.getLayoutParams().height = 420;
        gridLayoutUnitAmenities.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
        gridLayoutUnitAmenities.requestLayout();
        textMore_1.setText(getResources().getString(R.string.more));
        textMore_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Expanding sets the height to MATCH_PARENT and collapsing restores 420. The flag
                // and label change together so that the next click does the opposite.
                if (isUnitExpand) {
                    gridLayoutUnitAmenities.getLayoutParams().height = GridLayout.LayoutParams.MATCH_PARENT;
                    gridLayoutUnitAmenities.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    gridLayoutUnitAmenities.requestLayout();
                    textMore_1.setText(R.string.less);
                    isUnitExpand = false;
                } else {
                    gridLayoutUnitAmenities.getLayoutParams().height = 420;
                    gridLayoutUnitAmenities.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    gridLayoutUnitAmenities.requestLayout();
                    textMore_1.setText(R.string.more);
                    isUnitExpand = true;
                }
            }
        });

        // The building amenities grid starts collapsed like the unit grid and is toggled by
        // textMore_2.
        getGridLayoutBuildingAmenities.getLayoutParams().height = 420;
        getGridLayoutBuildingAmenities.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
        getGridLayoutBuildingAmenities.requestLayout();
        textMore_2.setText(R.string.more);
        textMore_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isBuildExpand) {
                    getGridLayoutBuildingAmenities.getLayoutParams().height = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBuildingAmenities.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBuildingAmenities.requestLayout();
                    textMore_2.setText(R.string.less);
                    isBuildExpand = false;
                } else {
                    getGridLayoutBuildingAmenities.getLayoutParams().height = 420;
                    getGridLayoutBuildingAmenities.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBuildingAmenities.requestLayout();
                    textMore_2.setText(R.string.more);
                    isBuildExpand = true;
                }
            }
        });
        // The bedrooms grid starts collapsed and is toggled by textMore_3.
        getGridLayoutBedrooms.getLayoutParams().height = 420;
        getGridLayoutBedrooms.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
        getGridLayoutBedrooms.requestLayout();
        textMore_3.setText(R.string.more);
        textMore_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isBedExpand) {
                    getGridLayoutBedrooms.getLayoutParams().height = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.requestLayout();
                    textMore_3.setText(R.string.less);
                    isBedExpand = false;
                } else {
                    getGridLayoutBedrooms.getLayoutParams().height = 420;
                    getGridLayoutBedrooms.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.requestLayout();
                    textMore_3.setText(R.string.more);
                    isBedExpand = true;
                }
            }
        });

        // The washrooms grid starts collapsed and is toggled by textMore_4.
        getGridLayoutWashrooms.getLayoutParams().height = 420;
        getGridLayoutWashrooms.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
        getGridLayoutWashrooms.requestLayout();
        textMore_4.setText(R.string.more);
        textMore_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isWashExpand) {
                    getGridLayoutWashrooms.getLayoutParams().height = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.requestLayout();
                    textMore_4.setText(R.string.less);
                    isWashExpand = false;
                } else {
                    getGridLayoutWashrooms.getLayoutParams().height = 420;
                    getGridLayoutWashrooms.getLayoutParams().width = GridLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.requestLayout();
                    textMore_4.setText(R.string.more);
                    isWashExpand = true;
                }
            }
        });

        // The client adds only the Geo Data API. The suggestion adapter and the place lookup in
        // mAutocompleteClickListener both call through it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        // Set up the adapter that will retrieve suggestions from the Places Geo Data API that cover
        // the entire world.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);

        // Choosing a suggestion starts a place details lookup through mAutocompleteClickListener.
        searchLocation.setOnItemClickListener(mAutocompleteClickListener);
        searchLocation.setAdapter(mPlacesAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This call and the disconnect in onStop tie the client's connection to the started state
        // of the activity.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnect comes before super.onStop, the reverse of the order used in onStart.
        mGoogleApiClient.disconnect();

        super.onStop();
    }

    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     *
     * @see GoogleApiClient
     */

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /*
             Retrieve the place ID of the selected item from the Adapter.
             The adapter stores each Place suggestion in a PlaceAutocomplete object from which we
             read the place ID.
              */

            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            // String.valueOf gives the String form of the stored id, which getPlaceById takes.
            final String placeId = String.valueOf(item.placeId);

            /*
             Issue a request to the Places Geo Data API to retrieve a Place object with additional
              details about the place.
              */
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            // The lookup is asynchronous, and its result arrives later in
            // mUpdatePlaceDetailsCallback.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Callback for results from a Places Geo Data API query.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed query logs its status and returns without reading the buffer.
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                // The buffer is released on both the failure path and the success path below,
                // which frees the data it holds.
                places.release();
                return;
            }
            // Get the Place object from the buffer.
            final Place place = places.get(0);
            places.release();

        }
    };

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id. Any id without a case falls through and does nothing.
        switch (v.getId()) {
            case R.id.apply_btn:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.txt_close:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.bedrooms_plus_icon:
                // The count stops at 15.
                if (bedRoomCount < 15) {
                    bedRoomCount++;
                    // String.valueOf on the int shows whole numbers, e.g. "3".
                    numberBedrooms.setText(String.valueOf(bedRoomCount));
                }
                break;
            case R.id.bedrooms_minus_icon:
                // At zero the decrement is skipped, so the bedroom count never goes below 0.
                if (bedRoomCount != 0) {
                    --bedRoomCount;
                    if (bedRoomCount >= 0) {
                        numberBedrooms.setText(String.valueOf(bedRoomCount));
                    }
                }
                break;
            case R.id.bathrooms_plus_icon:
                // The count moves in half steps. From 14.5, one more click gives 15.0, and after
                // that the < 15 test blocks further clicks. The label shows values such as "2.5"
                // or "3.0" because the count is a double.
                if (bathRoomCount < 15) {
                    bathRoomCount += 0.5;
                    numberWashrooms.setText(String.valueOf(bathRoomCount));
                }
                break;
            case R.id.bathrooms_minus_icon:
                // Multiples of 0.5 are exact in a double, so repeated half steps land exactly on 0
                // and this inequality test stops the count there.
                if (bathRoomCount != 0) {
                    bathRoomCount -= 0.5;
                    if (bathRoomCount >= 0) {
                        numberWashrooms.setText(String.valueOf(bathRoomCount));
                    }
                }
                break;
            case R.id.reset:
                resetData();
                break;
        }
    }

    /**
     * Puts the controls back to their starting state, except that the location is cleared rather
     * than set to Toronto. It then fetches the lists again. When that fetch succeeds, the grids
     * are rebuilt and their three selection maps are cleared, so every property type and amenity
     * comes back unselected. The grids' expanded or collapsed states are left as they are.
     */
    private void resetData() {
        searchLocation.setText("");
        rangeSeekBar.setRangeValues(1, 50000);
        rangeSeekBar.setSelectedMinValue(1);
        rangeSeekBar.setSelectedMaxValue(50000);
        valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getAbsoluteMinValue()) + " - $" + String.valueOf(rangeSeekBar.getAbsoluteMaxValue()));
        bedRoomCount = 0;
        bathRoomCount = 0;
        numberBedrooms.setText("" + bedRoomCount);
        numberWashrooms.setText("" + bathRoomCount);

        mFilterURL = null;
        if (CheckConnection.isConnection(this)) {
            new SearchFilterAsyncTask(this).execute("https://www.rentals.example/api/v2/property/propertyTypes");
        } else {
            AppUtil.showToast(this, getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Values come out in HashMap iteration order, which is not guaranteed, so the joined
        // strings need not follow the on-screen order of the toggles.
        List<String> propertylist = new ArrayList<>(propertTypesMap.values());

        List<String> unitlist = new ArrayList<>(unitAmenitiesMap.values());

        List<String> buildlist = new ArrayList<>(amenitiesNameMap.values());

        String location = searchLocation.getText().toString().trim();
        String minPrice = String.valueOf(rangeSeekBar.getSelectedMinValue());
        String maxPrice = String.valueOf(rangeSeekBar.getSelectedMaxValue());

        // TextUtils.join gives an empty string for an empty list. With House and Condo selected it
        // gives "House,Condo" or "Condo,House".
        String strProperty = TextUtils.join(",", propertylist);
        String strUnit = TextUtils.join(",", unitlist);
        String strBuild = TextUtils.join(",", buildlist);


        // Unit names lead and building names follow: unit "Balcony" and building "Gym" give
        // "Balcony,Gym". When only one group has a selection, that group's names are used alone.
        if (strUnit.length() > 0 && strBuild.length() > 0) {
            totalAmenties = strUnit + "," + strBuild;
        } else {
            totalAmenties = strUnit + strBuild;
        }
        // The filter flag is set on every pause, even when nothing was chosen.
        ApplicationController.getInstance().setIsFilterTenant(true);
        // Each value is stored only when it is non-empty, so an empty field leaves whatever the
        // singleton already held. The price strings come from String.valueOf, which never returns
        // an empty string, so both prices are always stored.
        if (location.length() > 0) {
            ApplicationController.getInstance().setFilterTenantLocation(location);
        }
        if (minPrice.length() > 0) {
            ApplicationController.getInstance().setFilterTenantMinPrice(minPrice);
        }
        if (maxPrice.length() > 0) {
            ApplicationController.getInstance().setFilterTenantMaxPrice(maxPrice);
        }
        if (strProperty.length() > 0) {
            ApplicationController.getInstance().setFilterTenantProperty(strProperty);
        }

        if (totalAmenties != null && totalAmenties.length() > 0) {
            ApplicationController.getInstance().setFilterTenantAmenties(totalAmenties);
        }
        // Zero counts are skipped. A bedroom count of 2 is stored as "2" and a bathroom count of
        // 1.5 as "1.5".
        if (bedRoomCount > 0) {
            ApplicationController.getInstance().setFilterTenantBedroom(String.valueOf(bedRoomCount));
        }
        if (bathRoomCount > 0) {
            ApplicationController.getInstance().setFilterTenantWashroom(String.valueOf(bathRoomCount));
        }
    }

    /**
     * Rebuilds the property type grid with one toggle per entry. It clears propertTypesMap because
     * the toggles that set it are removed. An empty list leaves the grid empty.
     */
    public void propertyType(ArrayList<PropertyLists> propertyList) {
        getGridLayoutPropertyTypes.removeAllViews();
        propertTypesMap.clear();
        if (propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {

                // The item is inflated with a null parent, so its margins come from the
                // GridLayout.LayoutParams set just below and not from the root of the layout file.
                View child1 = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.setMargins(12, 10, 12, 10);
                child1.setLayoutParams(params);

                ToggleButton toggleButton = child1.findViewById(R.id.toggle_btn);
                CustomTextView imgIcon = child1.findViewById(R.id.img_icon);
                CustomTextView txtAmen = child1.findViewById(R.id.txt_amenties);
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(propertyList.get(i).getName());
                imgIcon.setText("N");
                // finalI captures this item's position for the listener. The key "id " + finalI
                // belongs to one position, so checking the same toggle again overwrites its entry
                // instead of adding a second one.
                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked item turns the accent color and its name is added to the map.
                        // Unchecking restores colorPrimary and removes the entry.
                        if (isChecked) {

                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            propertTypesMap.put("id " + finalI, propertyList.get(finalI).getName());

                        } else {
                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            propertTypesMap.remove("id " + finalI);
                        }
                    }
                });
                getGridLayoutPropertyTypes.addView(child1);
            }
        }
    }

    /**
     * Follows the same steps as propertyType for building amenities. The icon text is set only
     * when the amenity has an icon; otherwise the icon view keeps whatever the inflated layout
     * holds.
     */
    public void showBuildAmenities(final ArrayList<BuildingAmenities> buildingAmenities) {
        getGridLayoutBuildingAmenities.removeAllViews();
        amenitiesNameMap.clear();
        if (buildingAmenities.size() > 0) {
            for (int i = 0; i < buildingAmenities.size(); i++) {

                View child1 = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.setMargins(12, 10, 12, 10);
                child1.setLayoutParams(params);

                ToggleButton toggleButton = child1.findViewById(R.id.toggle_btn);
                final CustomTextView imgIcon = child1.findViewById(R.id.img_icon);
                final CustomTextView txtAmen = child1.findViewById(R.id.txt_amenties);
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(buildingAmenities.get(i).getName());
                if (buildingAmenities.get(i).getIcon() != null) {
                    imgIcon.setText("" + buildingAmenities.get(i).getIcon().getCharacter_mapping());
                }
                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {

                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            amenitiesNameMap.put("id " + finalI, buildingAmenities.get(finalI).getName());
                        } else {
                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            amenitiesNameMap.remove("id " + finalI);
                        }
                    }
                });
                getGridLayoutBuildingAmenities.addView(child1);
            }
        }
    }

    /**
     * Follows the same steps as showBuildAmenities but writes unitAmenitiesMap, whose names come
     * first in the joined amenity string built in onPause.
     */
    public void showUnitAmenties(final ArrayList<UnitAmenities> unitAmenities) {
        gridLayoutUnitAmenities.removeAllViews();
        unitAmenitiesMap.clear();
        if (unitAmenities.size() > 0) {
            for (int i = 0; i < unitAmenities.size(); i++) {

                View child1 = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.setMargins(12, 10, 12, 10);
                child1.setLayoutParams(params);

                ToggleButton toggleButton = child1.findViewById(R.id.toggle_btn);
                final CustomTextView imgIcon = child1.findViewById(R.id.img_icon);
                final CustomTextView txtAmen = child1.findViewById(R.id.txt_amenties);
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(unitAmenities.get(i).getName());
                if (unitAmenities.get(i).getIcon() != null) {
                    imgIcon.setText("" + unitAmenities.get(i).getIcon().getCharacter_mapping());
                }

                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {

                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            unitAmenitiesMap.put("id " + finalI, unitAmenities.get(finalI).getName());

                        } else {

                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            unitAmenitiesMap.remove("id " + finalI);
                        }
                    }
                });
                gridLayoutUnitAmenities.addView(child1);
            }
        }
    }

    /**
     * Builds the bedroom grid. Its toggles store each item's id rather than its name. This method
     * removes the old views but leaves bedroomMap as it is.
     */
    public void showBedrooms(final ArrayList<BedroomLists> bedroomLists) {
        getGridLayoutBedrooms.removeAllViews();
        if (bedroomLists.size() > 0) {
            for (int i = 0; i < bedroomLists.size(); i++) {

                View child1 = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.setMargins(12, 10, 12, 10);
                child1.setLayoutParams(params);

                ToggleButton toggleButton = child1.findViewById(R.id.toggle_btn);
                final CustomTextView imgIcon = child1.findViewById(R.id.img_icon);
                final CustomTextView txtAmen = child1.findViewById(R.id.txt_amenties);
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(bedroomLists.get(i).getName());
                imgIcon.setText(")");

                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            bedroomMap.put("id " + finalI, bedroomLists.get(finalI).getId());

                        } else {
                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            bedroomMap.remove("id " + finalI);
                        }
                    }
                });
                getGridLayoutBedrooms.addView(child1);
            }
        }
    }

    /**
     * Builds the washroom grid in the same way as showBedrooms, storing each item's id in
     * washroomMap, which this method also leaves as it is.
     */
    public void showWashrooms(final ArrayList<WashroomLists> washroomLists) {
        getGridLayoutWashrooms.removeAllViews();
        if (washroomLists.size() > 0) {
            for (int i = 0; i < washroomLists.size(); i++) {

                View child1 = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.setMargins(12, 10, 12, 10);
                child1.setLayoutParams(params);

                ToggleButton toggleButton = child1.findViewById(R.id.toggle_btn);
                final CustomTextView imgIcon = child1.findViewById(R.id.img_icon);
                final CustomTextView txtAmen = child1.findViewById(R.id.txt_amenties);
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(washroomLists.get(i).getName());
                imgIcon.setText("Z");

                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            washroomMap.put("id " + finalI, washroomLists.get(finalI).getId());

                        } else {
                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            washroomMap.remove("id " + finalI);
                        }
                    }
                });
                getGridLayoutWashrooms.addView(child1);
            }
        }
    }

    /**
     * Fetches the filter lists off the main thread and fills the grids back on it. The constructor
     * stores nothing; the task reaches the activity through its enclosing instance.
     */
    public class SearchFilterAsyncTask extends AsyncTask<String, Void, PropertyModel> {

        public SearchFilterAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PropertyModel doInBackground(String... params) {
            // The header token is read on the background thread and sent with the GET.
            // onPostExecute treats a null model as a server error.
            String tokenString = getHeaderToken();
            PropertyModel model = (PropertyModel) NetworkManager.requestGetDataFromServer(params[0], PropertyModel.class, tokenString);
            if (model == null) {
                model = null;
            }
            return model;
        }

        @Override
        protected void onPostExecute(PropertyModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // The status code is compared as the string "200". Any other code shows the
                // server's message as a toast instead of filling the grids.
                if (result.getStatus_code().equals("200")) {
                    final PropertyData model = result.getData();
                    propertyType(model.getPropertyLists());
                    showBuildAmenities(model.getBuildingAmenities());
                    showUnitAmenties(model.getUnitAmenities());
                } else {
                    AppUtil.showToast(OldTenantSearchFilterActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(OldTenantSearchFilterActivity.this, getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed after each of the three outcomes, which pairs it with the
            // show in onPreExecute.
            hideProgressDialog();
        }
    }

}
