/*
 * Builds a tenant search filter screen and turns the chosen values into extras for a results
 * activity. onActivityCreated binds the layout views, creates a price range seek bar in code,
 * resets the static bedroom and bathroom counters, wires the click handlers and starts
 * SearchFilterAsyncTask, whose onPostExecute fills the building amenities list. onClick routes the
 * stepper, reset, close and apply taps; apply runs filderData, which joins the selected names held
 * in the maps and starts TenantFilterResultActivity. A GoogleApiClient built in onActivityCreated
 * feeds place suggestions to the location field and is connected in onStart and disconnected in
 * onStop, so it must exist before onStart runs.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.TenantFilterResultActivity;
import com.TorroBex.adapter.BuildGridAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.adapter.PropertyTypeAdapter;
import com.TorroBex.adapter.UnitGridAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.BuildingAmenities;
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
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks through onClick, so every view registered with setOnClickListener(this)
 * needs a case in that switch or its tap does nothing.
 */
public class TenantFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so the count is shared by every instance of this fragment; onActivityCreated and
     * resetData set it back to 0 and onClick keeps it between 0 and 15.
     */
    static int bedRoomCount = 0;
    /**
     * Steps by 0.5 so half bathrooms can be counted, e.g. three plus taps give 1.5; 0.5 is exact
     * in binary, so the == 0 and < 15.0 checks in onClick hit their bounds exactly.
     */
    static double bathRoomCount = 0;
    PropertyTypeAdapter adapter1;
    UnitGridAdapter adapter2;
    BuildGridAdapter adapter3;
    private RecyclerView recycler_view_layout, building_recycler_view,amenities_recycler_view;
    private Button applyBtn;
    private TextView header_textview;
    private RangeSeekBar<Integer> rangeSeekBar;
    private AutoCompleteTextView searchLocation;
    private CustomTextView valueTitleTextView, valuesRadius;
    private CustomTextView textMore_1, textMore_2, textMore_3, textMore_4;
    private CustomTextView resetBtn;
    private TextView closeTextView;
    private GridLayoutManager gridLayoutManager1, gridLayoutManager2, gridLayoutManager3;
    private LinearLayout seekBarLayout;
    private LinearLayout bedrooms_minus_icon_ll, bedrooms_plus_icon_ll;
    private LinearLayout bathrooms_minus_icon_ll, bathrooms_plus_icon_ll;
    private TextView minus_iconBedrooms, numberBedrooms, plus_iconBedrooms, minus_iconBathrooms, numberWashrooms,
            plus_iconBathrooms;
    private TextView start_date_icon, end_date_icon;
    GridLayout getGridLayoutBuildingAmenities,getGridLayoutPropertyTypes;
    private GridLayout getGridLayoutBedrooms, getGridLayoutWashrooms;
    GridLayout gridLayoutUnitAmenities;

    Map amenitiesNameMap = new HashMap();
    Map unitAmenitiesMap = new HashMap();
    Map propertTypesMap = new HashMap();
    Map bedroomMap =new HashMap();
    Map washroomMap=new HashMap();

    //For making dynamic ids and names
    HashMap propertyTypeNameMap = new HashMap(); // store property type Names
    HashMap propertyTypeIdMap = new HashMap(); //store property types Ids
    /**
     * Handed to BuildGridAdapter together with buildIdsAmenitiesMap; filderData joins its values
     * into the building part of the amenities extra, and resetData clears it.
     */
    HashMap buildNameAmenitiesMap = new HashMap();// Building name
    HashMap buildIdsAmenitiesMap = new HashMap();//Building Ids

    /**
     * Its values become the unit part of the amenities extra in filderData, and resetData clears
     * it.
     */
    HashMap unitNameAmenitiesMap=new HashMap();
    HashMap unitIdsAmenitiesMap=new HashMap();

    /**
     * For the bedroom and bathroom grids, true means the grid is collapsed and the next More tap
     * expands it.
     */
    private boolean isUnitExpand = true, isBuildExpand = true, isBedExpand = true, isWashExpand = true;
    private String mFilterURL;
    private ArrayList<PropertyLists> propertyList;
    private ArrayList<UnitAmenities> unitAmenities;
    private ArrayList<BuildingAmenities> buildingAmenities;
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tenant_search_filter_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView; getView returns the view inflated
        // there.
        View view = getView();

        // Loads an icon font from the app assets; the plus and minus labels below are single
        // characters drawn in this font rather than images.
        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font6.ttf");
        gridLayoutUnitAmenities = (GridLayout) view.findViewById(R.id.gridView_layout_unit);
        getGridLayoutBuildingAmenities = (GridLayout) view.findViewById(R.id.gridView_layout_building_amenities);
        getGridLayoutPropertyTypes = (GridLayout) view.findViewById(R.id.gridView_layout_property);

        getGridLayoutBedrooms = (GridLayout) view.findViewById(R.id.gridView_layout_bedroom);
        getGridLayoutWashrooms = (GridLayout) view.findViewById(R.id.gridView_layout_washroom);


        recycler_view_layout = (RecyclerView) view.findViewById(R.id.recycler_view_layout);
        building_recycler_view = (RecyclerView) view.findViewById(R.id.building_recycler_view);
        applyBtn = (Button) view.findViewById(R.id.apply_btn);
        searchLocation = (AutoCompleteTextView) view.findViewById(R.id.poastalcode);

        valuesRadius = (CustomTextView) view.findViewById(R.id.values_radius);
        valueTitleTextView = (CustomTextView) view.findViewById(R.id.values_radius_title);




        textMore_1 = (CustomTextView) view.findViewById(R.id.txt_more_1);
        textMore_2 = (CustomTextView) view.findViewById(R.id.txt_more_2);
        textMore_3 = (CustomTextView) view.findViewById(R.id.txt_more_3);
        textMore_4 = (CustomTextView) view.findViewById(R.id.txt_more_4);

        resetBtn = (CustomTextView) view.findViewById(R.id.reset);
        closeTextView = (TextView) view.findViewById(R.id.txt_close);

        seekBarLayout = (LinearLayout) view.findViewById(R.id.seekbar_placeholder);

        bedrooms_minus_icon_ll = (LinearLayout) view.findViewById(R.id.bedrooms_minus_icon_ll);
        bedrooms_plus_icon_ll = (LinearLayout) view.findViewById(R.id.bedrooms_plus_icon_ll);

        bathrooms_minus_icon_ll = (LinearLayout) view.findViewById(R.id.bathrooms_minus_icon_ll);
        bathrooms_plus_icon_ll = (LinearLayout) view.findViewById(R.id.bathrooms_plus_icon_ll);

        plus_iconBedrooms = (TextView) view.findViewById(R.id.bedrooms_plus_icon);
        plus_iconBedrooms.setTypeface(font1);
        plus_iconBedrooms.setText("u");
        plus_iconBathrooms = (TextView) view.findViewById(R.id.bathrooms_plus_icon);
        plus_iconBathrooms.setTypeface(font1);
        plus_iconBathrooms.setText("u");
        numberBedrooms = (TextView) view.findViewById(R.id.bedrooms_number);
        numberWashrooms = (TextView) view.findViewById(R.id.bathrooms_number);
        minus_iconBedrooms = (TextView) view.findViewById(R.id.bedrooms_minus_icon);
        minus_iconBedrooms.setTypeface(font1);
        minus_iconBedrooms.setText("t");

        minus_iconBathrooms = (TextView) view.findViewById(R.id.bathrooms_minus_icon);
        minus_iconBathrooms.setTypeface(font1);
        minus_iconBathrooms.setText("t");


        // Four columns each; the first and third managers give the two RecyclerViews their grid.
        gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager2 = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager3 = new GridLayoutManager(getActivity(), 4);


        recycler_view_layout.setLayoutManager(gridLayoutManager1);
        building_recycler_view.setLayoutManager(gridLayoutManager3);

        // These seven views are all routed to onClick and told apart by id.
        closeTextView.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        bedrooms_minus_icon_ll.setOnClickListener(this);
        bathrooms_minus_icon_ll.setOnClickListener(this);
        bedrooms_plus_icon_ll.setOnClickListener(this);
        bathrooms_plus_icon_ll.setOnClickListener(this);

        // Built in code and added to the seekbar_placeholder layout below, with both thumbs at the
        // ends of the 100 to 50000 range so the label starts as the full range.
        rangeSeekBar = new RangeSeekBar<Integer>(getActivity());
        // Set the range
        rangeSeekBar.setRangeValues(100, 50000);
        rangeSeekBar.setSelectedMinValue(100);
        rangeSeekBar.setSelectedMaxValue(50000);
        // The counters are static and would otherwise keep values from an earlier instance of this
        // fragment.
        bedRoomCount=0;
        bathRoomCount=0.0;
        numberBedrooms.setText("" + bedRoomCount);
        // Always true right after the reset, so the label shows 0 rather than the 0.0 that
        // concatenating the double would give.
        if (bathRoomCount==0.0)
        {
            numberWashrooms.setText("0");
        }


        seekBarLayout.addView(rangeSeekBar);
        // Uses the absolute bounds, so the label starts as $100 - $50000.
        valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getAbsoluteMinValue()) + " - $" + String.valueOf(rangeSeekBar.getAbsoluteMaxValue()));

        // Relabels the price on each touch event; returning false leaves the event unconsumed so
        // the seek bar still moves its thumbs.
        rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d("MinValue", rangeSeekBar.getSelectedMinValue().toString());
                Log.d("MaxValue", rangeSeekBar.getSelectedMaxValue().toString());

                int maxValue = rangeSeekBar.getSelectedMaxValue();
                int minValue = rangeSeekBar.getSelectedMinValue();
                // The title depends on which thumb has left its end, e.g. min 500 with max 50000
                // gives Above, min 100 with max 20000 gives Under, and both moved gives Between.
                if (minValue == 100 && maxValue == 50000) {
                    valueTitleTextView.setText(getResources().getString(R.string.any_price));
                } else if (minValue > 100 && maxValue == 50000) {
                    valueTitleTextView.setText(getResources().getString(R.string.Above));
                } else if (minValue == 100 && maxValue < 50000) {
                    valueTitleTextView.setText(getResources().getString(R.string.Under));
                } else if (minValue > 100 && maxValue < 50000) {
                    valueTitleTextView.setText(getResources().getString(R.string.Between));
                }
                valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getSelectedMinValue()) + " - $" + String.valueOf(rangeSeekBar.getSelectedMaxValue()));

                return false;
            }
        });



        // The filter options are fetched only when a connection is present; otherwise a toast is
        // shown and the building amenities list stays empty.
        if (CheckConnection.isConnection(getActivity())) {

            String filterUrl = "https://www.listings.example/listingsapi/api/v2/property/propertyTypes";
            new SearchFilterAsyncTask(getActivity()).execute(filterUrl);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }
        building_recycler_view.getLayoutParams().height = RecyclerView.LayoutParams.MATCH_PARENT;
        building_recycler_view.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
        // The params object was changed in place, so requestLayout is needed for the new size to
        // take effect.
        building_recycler_view.requestLayout();

        // The bedroom grid starts collapsed at a fixed height of 420 pixels; textMore_3 toggles it
        // between this and MATCH_PARENT.
        getGridLayoutBedrooms.getLayoutParams().height = 420;
        getGridLayoutBedrooms.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getGridLayoutBedrooms.requestLayout();

        textMore_3.setText(getResources().getString(R.string.more));

        textMore_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expands and flips the label to less when collapsed; the else branch restores the
                // 420 pixel height and the more label, so the flag always matches what is shown.
                if (isBedExpand) {
                    getGridLayoutBedrooms.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    getGridLayoutBedrooms.requestLayout();

                    textMore_3.setText(getResources().getString(R.string.less));
                    isBedExpand = false;
                } else {
                    getGridLayoutBedrooms.getLayoutParams().height = 420;
                    getGridLayoutBedrooms.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    getGridLayoutBedrooms.requestLayout();
                    textMore_3.setText(getResources().getString(R.string.more));
                    isBedExpand = true;
                }

            }
        });

        // Same collapse and toggle scheme as the bedroom grid, driven by textMore_4 and
        // isWashExpand.
        getGridLayoutWashrooms.getLayoutParams().height = 420;
        getGridLayoutWashrooms.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getGridLayoutWashrooms.requestLayout();

        textMore_4.setText(getResources().getString(R.string.more));

        textMore_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWashExpand) {
                    getGridLayoutWashrooms.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    getGridLayoutWashrooms.requestLayout();
                    textMore_4.setText(getResources().getString(R.string.less));

                    isWashExpand = false;
                } else {
                    getGridLayoutWashrooms.getLayoutParams().height = 420;
                    getGridLayoutWashrooms.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    getGridLayoutWashrooms.requestLayout();
                    textMore_4.setText(getResources().getString(R.string.more));

                    isWashExpand = true;
                }

            }
        });

        //For AutoComplete google places
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .build();

        // The suggestion adapter is given mGoogleApiClient, which onStart connects.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);
        //Set up the Text View
        searchLocation.setOnItemClickListener(mAutocompleteClickListener);
        // Picking a suggestion runs mAutocompleteClickListener, which looks the place up by its
        // id.
        searchLocation.setAdapter(mPlacesAdapter);
    }
    @Override
    public void onStart() {
        super.onStart();
        // mGoogleApiClient is built in onActivityCreated, which runs before onStart, so it is set
        // by the time connect is called.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop, mirroring the connect after super.onStart.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                filderData();
                break;

            case R.id.txt_close:
                AppUtil.finishActivityWithUpToDownAnimation(getActivity());
                break;

            case R.id.bedrooms_minus_icon_ll:

                // The != 0 guard keeps the count from going below 0, so the inner check always
                // holds once reached.
                if (bedRoomCount != 0) {
                    bedRoomCount--;
                    if (bedRoomCount >= 0) {
                        numberBedrooms.setText(String.valueOf(bedRoomCount));
                    }
                }
                break;
            case R.id.bedrooms_plus_icon_ll:
                // Count is capped at 15 so the shown value matches the one sent
                if (bedRoomCount < 15) {
                    bedRoomCount += 1;
                    numberBedrooms.setText(String.valueOf(bedRoomCount));
                }

                break;
            case R.id.bathrooms_minus_icon_ll:

                // Steps down by 0.5; landing exactly on 0 writes 0 instead of 0.0, e.g. 0.5 minus
                // 0.5 shows 0.
                if (bathRoomCount != 0) {
                    bathRoomCount -= 0.5;
                    if (bathRoomCount > 0) {
                        numberWashrooms.setText(String.valueOf(bathRoomCount));
                    } else if (bathRoomCount == 0) {
                        numberWashrooms.setText(String.valueOf(0));
                    }
                }
                break;
            case R.id.bathrooms_plus_icon_ll:
                // Count is capped at 15 so the shown value matches the one sent
                if (bathRoomCount < 15.0) {
                    // From 14.5 one tap gives 15.0, after which the check fails and further taps
                    // leave the label unchanged.
                    bathRoomCount += 0.5;
                    numberWashrooms.setText(String.valueOf(bathRoomCount));
                }
                break;
            case R.id.reset:
                resetData();
                break;
        }
    }

    /**
     * Puts every control back to its starting value, clears the selected names, then refetches the
     * filter options so the building amenities list is bound to a new adapter.
     */
    private void resetData() {

        searchLocation.setText("");

        rangeSeekBar.setRangeValues(100, 50000);
        rangeSeekBar.setSelectedMinValue(100);
        rangeSeekBar.setSelectedMaxValue(50000);
        valuesRadius.setText("$" + String.valueOf(rangeSeekBar.getAbsoluteMinValue()) + " - $" + String.valueOf(rangeSeekBar.getAbsoluteMaxValue()));

        bedRoomCount = 0;
        bathRoomCount = 0;
        numberBedrooms.setText("" + bedRoomCount);
        // bathRoomCount is a double, so this shows 0.0 rather than the 0 written in
        // onActivityCreated.
        numberWashrooms.setText("" + bathRoomCount);

        propertyTypeNameMap.clear();
        unitNameAmenitiesMap.clear();
        buildNameAmenitiesMap.clear();

        if (CheckConnection.isConnection(getActivity())) {
            String filterUrl = "https://www.listings.example/listingsapi/api/v2/property/propertyTypes";
            new SearchFilterAsyncTask(getActivity()).execute(filterUrl);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }
    }
    /**
     * Resolves the tapped suggestion into full place details; the lookup is asynchronous and its
     * result arrives in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup is only logged, and the callback returns without touching the
            // buffer.
            if (!places.getStatus().isSuccess()) {

                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
            // Selecting the first object buffer.
            places.get(0);


        }
    };

    /**
     * Reads the current controls and maps, adds extras only for values that narrow the search, and
     * opens TenantFilterResultActivity; each list is the values of its map joined with commas, so
     * the extras carry names rather than ids.
     */
    private void filderData() {

        List<String> propertylist = new ArrayList<String>(propertyTypeNameMap.values());
        List<String> unitlist = new ArrayList<String>(unitNameAmenitiesMap.values());
        List<String> buildlist = new ArrayList<String>(buildNameAmenitiesMap.values());

        String location = searchLocation.getText().toString().trim();
        String minPrice=String.valueOf(rangeSeekBar.getSelectedMinValue());
        String maxPrice=String.valueOf(rangeSeekBar.getSelectedMaxValue());

        String totalAmenties=null;

        String strProperty = TextUtils.join(",", propertylist);
        String strUnit = TextUtils.join(",", unitlist);
        String strBuild = TextUtils.join(",", buildlist);
        // Unit amenities are sent only when at least one building amenity is chosen, e.g. unit a,b
        // with building c gives a,b,c, while building c alone gives c.
        if (strBuild != null && strBuild.length() > 0)
        {
             totalAmenties = strUnit.length() > 0 ? strUnit + "," + strBuild : strBuild;
        }

        Intent intent = new Intent(getActivity(), TenantFilterResultActivity.class);
        // An empty location sends TORONTO instead, while ApplicationController still receives the
        // trimmed text as typed, which may be empty.
        if (location.length()>0)
        {
            intent.putExtra("LOCATION",location);
        }
        else
        {
            intent.putExtra("LOCATION","TORONTO");
        }

        // String.valueOf never returns empty text, so both price extras are always added, e.g. 100
        // and 50000 when the bar was not moved.
        if (minPrice.length()>0)
        {
            intent.putExtra("MIN_PRICE",minPrice);
        }
        if (maxPrice.length()>0)
        {
            intent.putExtra("MAX_PRICE",maxPrice);
        }
        if (strProperty.length()>0)
        {
            intent.putExtra("PROPERTY",strProperty);
        }
        if (totalAmenties != null && totalAmenties.length() > 0)
        {
            intent.putExtra("AMENTIES", totalAmenties);
        }
        // Zero counts are left out so no bedroom or bathroom filter is sent; the bathroom value
        // goes as text such as 1.5.
        if (bedRoomCount>0)
        {
            intent.putExtra("BEDROOM",String.valueOf(bedRoomCount));
        }
        if (bathRoomCount>0)
        {
            intent.putExtra("BATHROOM",String.valueOf(bathRoomCount));
        }

        ApplicationController.setSearchLocation(location);

        // With CLEAR_TOP, if the results activity is already in the task, the activities above it
        // are closed and that instance is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Fetches the filter options off the main thread: onPreExecute shows a progress dialog,
     * doInBackground makes the request, and onPostExecute stores the lists and binds the building
     * amenities adapter.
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
            // The token from getHeaderToken is sent with the request, and the response is mapped
            // to PropertyModel.
            String headerToken = getHeaderToken();
            PropertyModel object = (PropertyModel) NetworkManager.requestGetDataFromServer(params[0], PropertyModel.class, headerToken);
            if (object != null) {
                return object;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(PropertyModel result) {
            super.onPostExecute(result);
            // Returns early when the fragment is no longer attached, because getActivity and
            // getResources below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            // A null result means the request returned nothing. Any status other than "200" shows
            // the server's message instead. hideProgressDialog runs on every path below while
            // the fragment is attached.
            if (result != null) {
                if (result.getStatus_code().equals("200")) {
                    PropertyData model = result.getData();
                    // The three lists are kept in fields; of them, buildingAmenities is the one
                    // bound to a view here.
                    propertyList = model.getPropertyLists();
                    unitAmenities = model.getUnitAmenities();
                    buildingAmenities = model.getBuildingAmenities();

                    //Set Building Amenities in Adapter
                    adapter3 = new BuildGridAdapter(getActivity(), buildingAmenities, buildNameAmenitiesMap,  buildIdsAmenitiesMap,null);
                    // The adapter is handed buildNameAmenitiesMap and buildIdsAmenitiesMap, the
                    // same maps that resetData clears and filderData reads.
                    building_recycler_view.setAdapter(adapter3);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }


            hideProgressDialog();
        }
    }

}
