/*
 * A property search filter screen: the user picks a location with place autocomplete, a price
 * range, bedroom and bathroom counts, pet options, property types and building amenities. onCreate
 * binds the views and starts a background fetch whose result fills the property-type and amenity
 * grids. It also restores any FilterModelData saved in the application controller. Selections
 * collect in petMap and in two name maps handed to the adapters. On apply, filderData packs the
 * choices into a Bundle and a new FilterModelData, saves the model, and opens the tab-bar activity
 * for the user's role. Reset empties everything and raises isReset, which makes the next apply
 * clear the saved model instead of saving it.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.FilterAmentiesAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.adapter.PropertyTypeAdapter;
import com.TorroBex.adapter.UnitGridAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.BuildingAmenities;
import com.TorroBex.model.FilterModelData;
import com.TorroBex.model.PropertyData;
import com.TorroBex.model.PropertyLists;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.UnitAmenities;
import com.TorroBex.rangeseekbar.RangeSeekBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick switch handles close, apply, reset, the
 * three pet toggles and the four plus/minus buttons, all registered in onCreate; the two more/less
 * labels have their own listeners.
 */
public class NewTenantSearchFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in onCreate with the Places geo data API, connected in onStart and disconnected in
     * onStop; the autocomplete adapter and the place-by-id lookup both use it.
     */
    protected GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView searchLocation;
    private CustomTextView valuesRadius;
    private TextView valueTitleTextView;
    private TextView closeTextView, header_textview;
    private Button applyBtn;
    private CustomTextView textMore_1, textMore_2, textMore_3, textMore_4, resetBtn;
    private LinearLayout seekBarLayout, dog_linearlayout, cat_linearlayout, nopet_linearlayout;
    private TextView dog_icon_textview, dog_allowed_textview, cat_icon_textview, cat_allowed_textview, nopet_icon_textview, nopet_allowed_textview;
    private LinearLayout bedrooms_minus_icon_ll, bedrooms_plus_icon_ll, bathrooms_minus_icon_ll, bathrooms_plus_icon_ll;
    private TextView plus_iconBedrooms, plus_iconBathrooms, numberBedrooms, numberWashrooms, minus_iconBedrooms, minus_iconBathrooms;
    TextView txt_img_bedroom, txtImg_washroom;
    GridLayout getGridLayoutPropertyTypes, gridLayoutUnitAmenities, getGridLayoutBuildingAmenities;
    private GridLayout getGridLayoutBedrooms, getGridLayoutWashrooms;
    private RecyclerView amenities_recycler_view, building_recycler_view, recycler_view_layout;
    private TextView start_date_icon, end_date_icon;

    private GridLayoutManager gridLayoutManager1, gridLayoutManager2, gridLayoutManager3;
    private ArrayList<PropertyLists> propertyList;
    private ArrayList<UnitAmenities> unitAmenities;
    private ArrayList<BuildingAmenities> buildingAmenities;
    UnitGridAdapter adapter2;
    PropertyTypeAdapter adapter1;
    /**
     * Static, so the counts are shared by every instance of this activity and outlive one
     * instance; onCreate overwrites both from the saved model or with zero, so stale values are
     * not shown.
     */
    static int bedRoomCount = 0;
    /**
     * A double because the bathroom buttons step in halves, e.g. 0, 0.5, 1.0.
     */
    static double bathRoomCount = 0;

    Map amenitiesNameMap = new HashMap();
    Map unitAmenitiesMap = new HashMap();
    Map propertTypesMap = new HashMap();
    Map bedroomMap = new HashMap();
    Map washroomMap = new HashMap();
    /**
     * propertyTypeNameMap and buildNameAmenitiesMap are passed to the adapters; filderData reads
     * their values as the chosen names, and resetData empties them. The two id maps go to the
     * adapters alongside them.
     */
    HashMap propertyTypeNameMap = new HashMap();
    HashMap propertyTypeIdMap = new HashMap();
    HashMap buildNameAmenitiesMap = new HashMap();
    HashMap buildIdsAmenitiesMap = new HashMap();
    /**
     * Keys and values are equal pet codes: "1" for the dog toggle, "2" for cat, "3" for no pet;
     * the click handlers keep "3" from sharing the map with "1" or "2".
     */
    private Map petMap;
    /**
     * For isDog, isCat and nopet, true means the next click selects that option and false means it
     * is selected now; isBedExpand and isWashExpand are true while their grid is collapsed.
     */
    private boolean isUnitExpand = true, isBuildExpand = true, isBedExpand = true, isWashExpand = true, isDog = true, isCat = true, nopet = true;
    private RangeSeekBar<Integer> rangeSeekBar;
    /**
     * Upper bound of the seek bar when the screen opens; resetData widens the range to 50000.
     */
    private static final Integer PRICE_RANGE_LIMIT = 15000;
    private ApplicationController mAppController;
    private String mFilterURL;

/**
 * Raised by resetData and lowered by any edit: a seek bar touch, a count button, a pet toggle or
 * non-empty location text. While raised, filderData attaches no extras and clears the saved model.
 */
private boolean isReset=false;
    private FilterModelData saveFilterModel;
    /**
     * Names restored from the saved model and passed to the adapters as the current selection;
     * resetData empties these same list objects in place before the adapters are rebuilt.
     */
    ArrayList<String> listProperty =new  ArrayList<>();
    ArrayList<String> listAmenties =new  ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_search_filter_layout);
        // Slides this screen in from the right when it opens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        mAppController = ApplicationController.getInstance();
        // Null when nothing was saved or after a reset, which selects the default branch below.
        saveFilterModel = mAppController.getSaveFilterModel();
        // The single letters set on the icon views below are drawn in these asset fonts, so their
        // glyphs depend on the font files and not on the letters themselves.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        petMap = new HashMap();
        gridLayoutUnitAmenities = (GridLayout) findViewById(R.id.gridView_layout_unit);
        getGridLayoutBuildingAmenities = (GridLayout) findViewById(R.id.gridView_layout_building_amenities);
        getGridLayoutPropertyTypes = (GridLayout) findViewById(R.id.gridView_layout_property);
        getGridLayoutBedrooms = (GridLayout) findViewById(R.id.gridView_layout_bedroom);
        getGridLayoutWashrooms = (GridLayout) findViewById(R.id.gridView_layout_washroom);

        recycler_view_layout = (RecyclerView) findViewById(R.id.recycler_view_layout);
        building_recycler_view = (RecyclerView) findViewById(R.id.building_recycler_view);

        applyBtn = (Button) findViewById(R.id.apply_btn);
        searchLocation = (AutoCompleteTextView) findViewById(R.id.poastalcode);
        valuesRadius = (CustomTextView) findViewById(R.id.values_radius);
        valueTitleTextView = (CustomTextView) findViewById(R.id.values_radius_title);

        textMore_1 = (CustomTextView) findViewById(R.id.txt_more_1);
        textMore_2 = (CustomTextView) findViewById(R.id.txt_more_2);
        textMore_3 = (CustomTextView) findViewById(R.id.txt_more_3);
        textMore_4 = (CustomTextView) findViewById(R.id.txt_more_4);
        resetBtn = (CustomTextView) findViewById(R.id.reset);
        closeTextView = (TextView) findViewById(R.id.txt_close);
        seekBarLayout = (LinearLayout) findViewById(R.id.seekbar_placeholder);

        dog_icon_textview = (TextView) findViewById(R.id.dog_icon_textview);
        dog_allowed_textview = (TextView) findViewById(R.id.dog_allowed_textview);
        cat_icon_textview = (TextView) findViewById(R.id.cat_icon_textview);
        cat_allowed_textview = (TextView) findViewById(R.id.cat_allowed_textview);
        nopet_icon_textview = (TextView) findViewById(R.id.nopet_icon_textview);
        nopet_allowed_textview = (TextView) findViewById(R.id.nopet_allowed_textview);
        dog_linearlayout = (LinearLayout) findViewById(R.id.dog_linearlayout);
        cat_linearlayout = (LinearLayout) findViewById(R.id.cat_linearlayout);
        nopet_linearlayout = (LinearLayout) findViewById(R.id.nopet_linearlayout);
        // Plus and minus //
        bedrooms_minus_icon_ll = (LinearLayout) findViewById(R.id.bedrooms_minus_icon_ll);
        bedrooms_plus_icon_ll = (LinearLayout) findViewById(R.id.bedrooms_plus_icon_ll);
        bathrooms_minus_icon_ll = (LinearLayout) findViewById(R.id.bathrooms_minus_icon_ll);
        bathrooms_plus_icon_ll = (LinearLayout) findViewById(R.id.bathrooms_plus_icon_ll);
        plus_iconBedrooms = (TextView) findViewById(R.id.bedrooms_plus_icon);
        plus_iconBedrooms.setTypeface(font1);
        plus_iconBedrooms.setText("u");
        plus_iconBathrooms = (TextView) findViewById(R.id.bathrooms_plus_icon);
        plus_iconBathrooms.setTypeface(font1);
        plus_iconBathrooms.setText("u");

        numberBedrooms = (TextView) findViewById(R.id.bedrooms_number);
        numberWashrooms = (TextView) findViewById(R.id.bathrooms_number);

        minus_iconBedrooms = (TextView) findViewById(R.id.bedrooms_minus_icon);
        minus_iconBedrooms.setTypeface(font1);
        minus_iconBedrooms.setText("t");

        minus_iconBathrooms = (TextView) findViewById(R.id.bathrooms_minus_icon);
        minus_iconBathrooms.setTypeface(font1);
        minus_iconBathrooms.setText("t");


        txt_img_bedroom = (TextView) findViewById(R.id.txt_img_bedroom);
        txt_img_bedroom.setTypeface(font2);
        txt_img_bedroom.setText("k");
        txtImg_washroom = (CustomTextView) findViewById(R.id.txt_img_washroom);
        txtImg_washroom.setTypeface(font2);
        txtImg_washroom.setText("h");
        // Each RecyclerView needs its own LayoutManager instance, which is why separate
        // four-column managers exist rather than one shared manager.
        gridLayoutManager1 = new GridLayoutManager(this, 4);
        gridLayoutManager2 = new GridLayoutManager(this, 4);
        gridLayoutManager3 = new GridLayoutManager(this, 4);
        recycler_view_layout.setLayoutManager(gridLayoutManager1);
        building_recycler_view.setLayoutManager(gridLayoutManager3);

        closeTextView.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        dog_linearlayout.setOnClickListener(this);
        cat_linearlayout.setOnClickListener(this);
        nopet_linearlayout.setOnClickListener(this);
        bedrooms_minus_icon_ll.setOnClickListener(this);
        bathrooms_minus_icon_ll.setOnClickListener(this);
        bedrooms_plus_icon_ll.setOnClickListener(this);
        bathrooms_plus_icon_ll.setOnClickListener(this);
        // The seek bar is built in code and added to seekBarLayout in both branches below; it
        // starts with the full 0..15000 range selected.
        rangeSeekBar = new RangeSeekBar<Integer>(this);
        rangeSeekBar.setRangeValues(0, PRICE_RANGE_LIMIT);
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(PRICE_RANGE_LIMIT);
        // The watcher only lowers isReset when the location text is non-empty.
        searchLocation.addTextChangedListener(mTextWatcher);

        // The fetch runs on every create; when there is no connection only a toast is shown and
        // the type and amenity lists stay empty.
        if (CheckConnection.isConnection(NewTenantSearchFilterActivity.this)) {
            new SearchFilterAsyncTask(this).execute("https://www.rentals.example/rentalapi/api/v2/property/propertyTypes");
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

        // The location kept in the controller by the last apply takes priority over the saved
        // model's LOCATION, both here and inside the restore branch.
        if (mAppController.getSearchLocation()!=null) {
            searchLocation.setText(mAppController.getSearchLocation());
        }
        // Restore branch: every control is set from the saved model, which filderData wrote in a
        // form these parsers accept.
        if (saveFilterModel!=null) {
            listProperty=saveFilterModel.getPROPERTY();
            listAmenties=saveFilterModel.getAMENTIES();

            // The model stores null when nothing was chosen; an empty list keeps the adapters and
            // the clear() calls in resetData working.
            if (listProperty==null){
                listProperty=new ArrayList<>();
            }
            if (listAmenties==null){
                listAmenties=new ArrayList<>();
            }
            if (mAppController.getSearchLocation()!=null) {
                searchLocation.setText(mAppController.getSearchLocation());
            }else {
                searchLocation.setText(saveFilterModel.getLOCATION());
            }

            // filderData always stores BEDROOM and BATHROOM, using "0" when none, so the parses
            // below get numbers. For example, BATHROOM "2.5" restores bathRoomCount as 2.5, and
            // BEDROOM "3" restores 3.
            numberBedrooms.setText(saveFilterModel.getBEDROOM());
            numberWashrooms.setText(saveFilterModel.getBATHROOM());
            bedRoomCount = Integer.parseInt(saveFilterModel.getBEDROOM());
            bathRoomCount = Double.parseDouble(saveFilterModel.getBATHROOM());
            // filderData saves a zero minimum as "1", so a range saved as 0..15000 comes back as
            // "$1 - $15000" with the minimum thumb at 1.
            valuesRadius.setText("$" + saveFilterModel.getMIN_PRICE() + " - $" + saveFilterModel.getMAX_PRICE());
            String minVal = saveFilterModel.getMIN_PRICE();
            String MAXVal = saveFilterModel.getMAX_PRICE();
            rangeSeekBar.setSelectedMinValue(Integer.valueOf(minVal));
            rangeSeekBar.setSelectedMaxValue(Integer.valueOf(MAXVal));
            seekBarLayout.addView(rangeSeekBar);

            // Codes mirror filderData: "1" dog, "2" cat, "4" both, "3" no pet. Each matched option
            // gets the pink selected style, its petMap key, and a false toggle so the next click
            // deselects it.
            if (saveFilterModel.getPET_TYPE()!=null) {
                if (saveFilterModel.getPET_TYPE().equals("1")) {
                    dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    petMap.put("1", "1");
                    isDog = false;
                } else if (saveFilterModel.getPET_TYPE().equals("2")) {
                    cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    petMap.put("2", "2");
                    isCat = false;

                } else if (saveFilterModel.getPET_TYPE().equals("4")) {
                    dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    petMap.put("1", "1");
                    isDog = false;

                    cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    petMap.put("2", "2");
                    isCat = false;
                } else if (saveFilterModel.getPET_TYPE().equals("3")) {
                    dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    petMap.put("3", "3");
                    nopet = false;
                }
            }
            // Returning false leaves the touch to the seek bar, so it still moves. The title reads
            // "any price" at the full range, "above" when only the minimum is raised, "under" when
            // only the maximum is lowered, and "between" when both are moved.
            rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int max = rangeSeekBar.getSelectedMaxValue();
                    int min = rangeSeekBar.getSelectedMinValue();
                    int absMax = rangeSeekBar.getAbsoluteMaxValue();
                    if (min == 0 && max == absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.any_price));
                    } else if (min > 0 && max == absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.Above));
                    } else if (min == 0 && max < absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.Under));
                    } else if (min > 0 && max < absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.Between));
                    }
                    // The label is rebuilt from the selected values on every touch event; for
                    // example, min 500 and max 15000 give "$500 - $15000" under the Above title.
                    valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getSelectedMinValue()) + " - $" + String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                    // Any drag counts as an edit, so the next apply saves the model again after a
                    // reset.
                    isReset=false;
                    return false;
                }
            });
        } else {
            // Default branch: the static counts are zeroed so values left by an earlier instance
            // do not appear.
            bedRoomCount = 0;
            numberBedrooms.setText("" + bedRoomCount);
            bathRoomCount = 0;
            // bathRoomCount was just set to 0, so this always writes the literal "0" rather than
            // the double's "0.0" form.
            if (bathRoomCount == 0) {
                numberWashrooms.setText("" + "0");
            }
            seekBarLayout.addView(rangeSeekBar);
            // Shows the full default range, "$0 - $15000".
            valuesRadius.setText("$"
                    + String.valueOf(rangeSeekBar.getAbsoluteMinValue()) + " - $"
                    + String.valueOf(rangeSeekBar.getAbsoluteMaxValue()));
            // Same title and label logic as in the restore branch; returning false lets the seek
            // bar still handle the drag.
            rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int max = rangeSeekBar.getSelectedMaxValue();
                    int min = rangeSeekBar.getSelectedMinValue();
                    int absMax = rangeSeekBar.getAbsoluteMaxValue();
                    if (min == 0 && max == absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.any_price));
                    } else if (min > 0 && max == absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.Above));
                    } else if (min == 0 && max < absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.Under));
                    } else if (min > 0 && max < absMax) {
                        valueTitleTextView.setText(getResources().getString(R.string.Between));
                    }
                    valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getSelectedMinValue()) + " - $"
                            + String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                    isReset=false;
                    return false;

                }
            });
        }
        // The building amenity list fills its parent in both directions.
        building_recycler_view.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        building_recycler_view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        building_recycler_view.requestLayout();

        // Layout params are in pixels, so the bedroom grid starts collapsed to 420 px; the
        // more/less label below toggles between 420 and MATCH_PARENT.
        getGridLayoutBedrooms.getLayoutParams().height = 420;
        getGridLayoutBedrooms.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        getGridLayoutBedrooms.requestLayout();
        textMore_3.setText(getResources().getString(R.string.more));
        textMore_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBedExpand true means collapsed, so this click expands the grid and flips the
                // label to less.
                if (isBedExpand) {
                    getGridLayoutBedrooms.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.requestLayout();
                    textMore_3.setText(getResources().getString(R.string.less));
                    isBedExpand = false;
                } else {
                    getGridLayoutBedrooms.getLayoutParams().height = 420;
                    getGridLayoutBedrooms.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.requestLayout();
                    textMore_3.setText(getResources().getString(R.string.more));
                    isBedExpand = true;
                }

            }
        });

        // The bathroom grid follows the same 420 px collapsed height and more/less toggle as the
        // bedroom grid.
        getGridLayoutWashrooms.getLayoutParams().height = 420;
        getGridLayoutWashrooms.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        getGridLayoutWashrooms.requestLayout();
        textMore_4.setText(getResources().getString(R.string.more));
        textMore_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWashExpand) {
                    getGridLayoutWashrooms.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.requestLayout();
                    textMore_4.setText(getResources().getString(R.string.less));
                    isWashExpand = false;
                } else {
                    getGridLayoutWashrooms.getLayoutParams().height = 420;
                    getGridLayoutWashrooms.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.requestLayout();
                    textMore_4.setText(getResources().getString(R.string.more));
                    isWashExpand = true;
                }

            }
        });

        // The autocomplete adapter queries suggestions through this client; choosing a suggestion
        // triggers mAutocompleteClickListener.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        mPlacesAdapter = new PlacesAutoCompleteAdapter(NewTenantSearchFilterActivity.this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        searchLocation.setOnItemClickListener(mAutocompleteClickListener);
        searchLocation.setAdapter(mPlacesAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connected here and disconnected in onStop, so Places calls only work while the activity
        // is started.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view; each view listed in onCreate has a case.
        switch (v.getId()) {
            case R.id.apply_btn:
                filderData();
                break;
            case R.id.txt_close:
                // Closes the screen without saving anything.
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;

            // Lowers the bedroom count with a floor of 0 and re-enables plus, which may have been
            // disabled at 15. For example, 1 becomes 0, and a further tap at 0 changes nothing.
            case R.id.bedrooms_minus_icon_ll:
                isReset=false;
                bedrooms_plus_icon_ll.setEnabled(true);
                if (bedRoomCount != 0) {
                    bedRoomCount--;
                    if (bedRoomCount >= 0) {
                        numberBedrooms.setText(String.valueOf(bedRoomCount));
                    }
                }
                break;
            // Caps bedrooms at 15: a tap at 15 disables the plus button instead of incrementing.
            // For example, 14 becomes 15, and the next tap disables plus until minus is tapped.
            case R.id.bedrooms_plus_icon_ll:
                isReset=false;
                if (bedRoomCount == 15) {
                    bedrooms_plus_icon_ll.setEnabled(false);
                    break;
                } else {

                    bedRoomCount++;
                    if (bedRoomCount <= 15) {
                        numberBedrooms.setText(String.valueOf(bedRoomCount));
                    }
                }
                break;
            // Steps bathrooms down by 0.5 with a floor of 0; counts above 0 show in double form,
            // e.g. 1.5 gives "1.5", while 0.5 becomes 0 and shows "0".
            case R.id.bathrooms_minus_icon_ll:
                isReset=false;
                bathrooms_plus_icon_ll.setEnabled(true);
                if (bathRoomCount != 0) {

                    bathRoomCount = bathRoomCount - 0.5;
                    if (bathRoomCount > 0) {
                        numberWashrooms.setText(String.valueOf(bathRoomCount));
                    } else {
                        if (bathRoomCount == 0) {
                            numberWashrooms.setText("" + "0");
                        }
                    }
                    if (bathRoomCount == 0) {
                        numberWashrooms.setText("" + "0");
                    }
                }
                break;

            // Steps up by 0.5 to a cap of 15. Halves are exact in double, so counting up from 0
            // reaches exactly 15.0 and the equality test stops it there. For example, 0 shows
            // "0.5" then "1.0", and 14.5 becomes "15.0".
            case R.id.bathrooms_plus_icon_ll:
                isReset=false;
                if (bathRoomCount != 15 && bathRoomCount != 15.0) {
                    bathRoomCount = bathRoomCount + 0.5;
                    if (bathRoomCount <= 15) {
                        numberWashrooms.setText(bathRoomCount + "");
                    }
                } else {
                    bathrooms_plus_icon_ll.setEnabled(false);
                }
                break;

            // Selecting cat also unselects no pet, removing "3"; deselecting removes "2". Both
            // paths leave nopet true, so the next no-pet click selects it.
            case R.id.cat_linearlayout:
                {
                    if (isCat) {
                        cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                        cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                        cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                        nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                        nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                        nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));

                        petMap.put("2", "2");
                        petMap.remove("3");
                        isCat = false;
                        nopet = true;
                    } else {
                        cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                        cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                        cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                        petMap.remove("2");
                        petMap.remove("3");
                        isCat = true;
                        nopet = true;
                    }

            }  isReset=false;
            break;
            // Dog toggle, mirroring the cat case with key "1".
            case R.id.dog_linearlayout:
                if (isDog) {
                    dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));

                    petMap.put("1", "1");
                    petMap.remove("3");
                    isDog = false;
                    nopet = true;
                } else {
                    dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    petMap.remove("1");
                    petMap.remove("3");
                    isDog = true;
                    nopet = true;
                }
                isReset=false;
                break;
            // Selecting no pet unselects dog and cat and leaves only "3"; deselecting clears all
            // three keys. Both paths set isCat and isDog to true so their next clicks select them.
            case R.id.nopet_linearlayout:
                if (nopet) {
                    nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    petMap.remove("1");
                    petMap.remove("2");
                    petMap.put("3", "3");
                    nopet = false;
                    isCat = true;
                    isDog = true;
                } else {
                    nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    petMap.remove("1");
                    petMap.remove("2");
                    petMap.remove("3");
                    nopet = true;
                    isCat = true;
                    isDog = true;
                }
                isReset=false;
                break;
            case R.id.reset:
                // Clears all selections without leaving the screen; the next apply then stores no
                // filter.
                resetData();
                break;
        }
    }

    /**
     * Empties the saved filter and every control, and raises isReset until the user edits
     * something. It starts a new fetch so the property-type and amenity adapters are rebuilt with
     * empty selections. onPostExecute runs on the main thread only after this method returns, so
     * the new adapters see the maps and lists already cleared here.
     */
    private void resetData() {
        FilterModelData modelData = new FilterModelData();
        if (modelData == null) modelData = new FilterModelData();
        modelData.setPROPERTY(null);
        modelData.setAMENTIES(null);
        modelData.setLOCATION(null);
        modelData.setMIN_PRICE(null);
        modelData.setMAX_PRICE(null);
        modelData.setBEDROOM(null);
        modelData.setBATHROOM(null);
        modelData.setPET_TYPE(null);
        // Nulling the controller's model makes the next onCreate take the default branch.
        mAppController.setSaveFilterModel(null);
        // Cleared in place because the adapters hold these same list objects.
        if (listProperty!=null && listProperty.size()>0){
            listProperty.clear();
        }
        if (listAmenties!=null && listAmenties.size()>0){
            listAmenties.clear();
        }
        // Raised before the location is emptied below; the watcher ignores empty text, so clearing
        // the field does not lower the flag again.
        isReset=true;
        if (CheckConnection.isConnection(NewTenantSearchFilterActivity.this)) {
            new SearchFilterAsyncTask(this).execute("https://www.rentals.example/rentalapi/api/v2/property/propertyTypes");
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }  searchLocation.setText("");
        // Reset widens the range to 0..50000 with all of it selected, so the label reads "$0 -
        // $50000" under the any-price title.
        rangeSeekBar.setRangeValues(0, 50000);
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(50000);
        valueTitleTextView.setText(getResources().getString(R.string.any_price));
        valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getAbsoluteMinValue()) + " - $"
                + String.valueOf(rangeSeekBar.getAbsoluteMaxValue()));
        // Both counts return to zero; bathrooms show the literal "0" rather than "0.0".
        bedRoomCount = 0;
        bathRoomCount = 0;
        numberBedrooms.setText("" + bedRoomCount);
        if (bathRoomCount == 0) {
            numberWashrooms.setText("" + "0");
        }
        // With these maps empty, filderData finds no property types or amenities to send.
        if (propertyTypeNameMap.size()>0){
            propertyTypeNameMap.clear();
        }
        if (buildNameAmenitiesMap.size()>0){
            buildNameAmenitiesMap.clear();
        }
        // petMap is emptied, and the three pet options are then drawn in the unselected gray
        // style.
        if (petMap.size()>0){
            petMap.clear();
       }
        dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
        dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
        dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
        cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
        cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
        cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
        nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
        nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
        nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
    }

    /**
     * Reads every control once and builds both a Bundle of extras for the search screen and a
     * FilterModelData kept in the controller for the next visit to this screen. Then it starts the
     * role's tab-bar activity.
     */
    private void filderData() {
        FilterModelData modelData=new FilterModelData();
        // Values are copied out of HashMaps, so their order, and the order in the joined strings
        // below, follows hash iteration rather than the order of selection.
        ArrayList<String> propertylist = new ArrayList(propertyTypeNameMap.values());
        ArrayList<String> buildlist = new ArrayList(buildNameAmenitiesMap.values());
        ArrayList<String> petslist = new ArrayList(petMap.values());
        // Trimmed, so text of only spaces counts as no location.
        String location = searchLocation.getText().toString().trim();
        // String.valueOf of the Integer value is never empty, so both price blocks below always
        // run.
        String minPrice = String.valueOf(rangeSeekBar.getSelectedMinValue());
        String maxPrice = String.valueOf(rangeSeekBar.getSelectedMaxValue());

        // Lists are set only when non-empty, so the saved model holds null for none; onCreate
        // turns null back into an empty list.
        if (propertylist.size() > 0) {
            modelData.setPROPERTY(propertylist);
        }

        if (buildlist.size() > 0) {
            modelData.setAMENTIES(buildlist);
        }
        // For example, two names A and B join to "A,B", while an empty list joins to "" and its
        // key is left out of the Bundle.
        String StrProperty = TextUtils.join(",", propertylist);
        String StrBuild = TextUtils.join(",", buildlist);
        String strPets = TextUtils.join(",", petslist);
        System.out.println(":::::::::pets list:::::::" + strPets);
        Bundle args = new Bundle();
        // LOCATION is always in the extras, "" when empty; the model only stores a non-empty
        // location.
        if (location.length() > 0) {
            args.putString("LOCATION", location);
            modelData.setLOCATION(location);
        } else {
            args.putString("LOCATION", "");
        }
        if (minPrice.length() > 0) {
            // A zero minimum is sent and saved as "1"; for example, the range 0..15000 yields
            // MIN_PRICE "1" and MAX_PRICE "15000".
            if (minPrice.equals("0")) {
                minPrice = "1";
            }
            args.putString("MIN_PRICE", minPrice);
            modelData.setMIN_PRICE(minPrice);
        }
        if (maxPrice.length() > 0) {
            args.putString("MAX_PRICE", maxPrice);
            modelData.setMAX_PRICE(maxPrice);
        }
        if (StrProperty.length() > 0) {
            args.putString("PROPERTY", StrProperty);
        }
        if (StrBuild!=null&&StrBuild.length() > 0) {
            args.putString("AMENTIES", StrBuild);
        }
        // Counts enter the extras only when above zero, but the model always gets a value, "0" for
        // none, so parsing in onCreate succeeds. Bathrooms use the double form, e.g. 2.0 is
        // written as "2.0".
        if (bedRoomCount > 0) {
            args.putString("BEDROOM", String.valueOf(bedRoomCount));
            modelData.setBEDROOM(String.valueOf(bedRoomCount));
        }else {
            modelData.setBEDROOM("0");
        }
        if (bathRoomCount > 0) {
            args.putString("BATHROOM", String.valueOf(bathRoomCount));
            modelData.setBATHROOM(String.valueOf(bathRoomCount));
        }else {
            modelData.setBATHROOM("0");
        }
        // Two entries can only be "1" and "2", because the click handlers never keep "3" with
        // either of them, so they collapse to the combined code "4".
        if (petslist.size() > 0) {
            // two selected pets means dogs and cats, sent as type "4"
            if (petslist.size() == 2) {
                args.putString("PET_TYPE", "4");
                modelData.setPET_TYPE("4");
            } else if (petslist.get(0).equals("1")) {
                args.putString("PET_TYPE", "1");
                modelData.setPET_TYPE("1");
            } else if (petslist.get(0).equals("2")) {
                args.putString("PET_TYPE", "2");
                modelData.setPET_TYPE("2");
            } else {
                // No pet is remembered in the model but is not added to the extras.
                modelData.setPET_TYPE("3");
            }
        }else {
            modelData.setPET_TYPE(null);
        }
        // The trimmed location is kept in the controller, where onCreate prefers it over the
        // model's LOCATION; the controller's search list data is set to null.
        mAppController.setSearchLocation(location);
        mAppController.setSearchListData(null);
        Intent intent = null;
        // The role code picks the tab-bar activity: "1" opens the landlord one, "2" the tenant one
        // and "5" the realtor one.
        if (getRoleType().equals("1")) {
            intent = new Intent(NewTenantSearchFilterActivity.this, LandlordTabBarActivity.class);
        } else if (getRoleType().equals("2")) {
            intent = new Intent(NewTenantSearchFilterActivity.this, TenantTabBarActivity.class);
        } else if (getRoleType().equals("5")) {
            intent = new Intent(NewTenantSearchFilterActivity.this, RealtorTabbarActivity.class);
        } if (!isReset) {
            // Only edited filters travel to the target and get saved; after a reset with no later
            // edits, the target receives no extras and the saved model is cleared.
            intent.putExtras(args);
            mAppController.setSaveFilterModel(modelData);
        }else {
            mAppController.setSaveFilterModel(null);
        }
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // in the task.
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AppUtil.StartActivityWithAnimationRight(NewTenantSearchFilterActivity.this);
    }

    /**
     * Assigned in onCreate before the click listener below can ever fire.
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    /**
     * Resolves the chosen suggestion's place id through GeoDataApi; the result arrives later in
     * mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };
    /**
     * The PlaceBuffer is released on both the failure and the success path, as the Places API
     * requires for buffers.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }
            places.get(0);
            places.release();
        }
    };
    /**
     * Only afterTextChanged affects the filter; beforeTextChanged records the current text length
     * in len.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        int len = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String str = searchLocation.getText().toString();
            len = str.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String location = searchLocation.getText().toString().trim();
            // Typing any non-empty location counts as an edit, so the next apply saves the filter
            // again.
            if (location.length() > 0) {
                isReset=false;
            }
        }
    };

    /**
     * Fetches property types and amenities for the filter grids. A progress dialog is shown before
     * the request and hidden after it on every result path; the Context argument is not kept.
     */
    public class SearchFilterAsyncTask extends AsyncTask<String, Void, PropertyModel> {
        public SearchFilterAsyncTask(Context c) {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PropertyModel doInBackground(String... params) {
            PropertyModel response = null;

            // The request carries the header token supplied by the base activity.
            String authToken = getHeaderToken();
            // A null response is reported in onPostExecute as a server error.
            response = (PropertyModel) NetworkManager.requestGetDataFromServer(params[0], PropertyModel.class, authToken);
            if(response==null){
                response = null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(PropertyModel response) {
            super.onPostExecute(response);
            if (response != null) {
                // Success is the string status code "200"; any other code shows the server's
                // message instead.
                if (response.getStatus_code().equals("200")) {
                    PropertyData data = response.getData();
                    propertyList = data.getPropertyLists();
                    unitAmenities = data.getUnitAmenities();
                    buildingAmenities = data.getBuildingAmenities();


                    // A new adapter is built on every fetch, including the one after reset. It
                    // receives the selection maps that filderData later reads, and the restored
                    // names as its initial selection.
                    adapter1 = new PropertyTypeAdapter(NewTenantSearchFilterActivity.this, propertyList, propertyTypeNameMap, propertyTypeIdMap,listProperty);
                    recycler_view_layout.setAdapter(adapter1);

                    FilterAmentiesAdapter adapter3 = new FilterAmentiesAdapter(NewTenantSearchFilterActivity.this, buildingAmenities, buildNameAmenitiesMap, buildIdsAmenitiesMap, null,listAmenties);
                    building_recycler_view.setAdapter(adapter3);
                } else {
                    AppUtil.showToast(NewTenantSearchFilterActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null response, for example when the request failed, shows the generic server
                // error text.
                AppUtil.showToast(NewTenantSearchFilterActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Hides the dialog opened in onPreExecute, on every branch above.
            hideProgressDialog();

        }
    }
}
