/*
 * Lets a user pick unit and building amenities from two toggle grids and saves the picks before
 * the next screen opens. onCreate reads both amenity lists from the shared data model, fills each
 * grid through showUnitAmenties and showBuildAmenities, then clamps both grids to a fixed height.
 * Each toggle's listener adds or removes its item in id and name maps for its group. The maps are
 * read only when the next button is pressed, which stores names and ids in the controller and in
 * default SharedPreferences before starting InformationActivity.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.AdapterForBuildingAmenities;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.BuildingAmenities;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.UnitAmenities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldLandlordAmenitiesActivity extends BaseActivity implements View.OnClickListener {
    private TextView headerTextView, nextTextView;
    RecyclerView recyclerView;
    private CustomTextView  textMore_1, textMore_2;
    private AdapterForBuildingAmenities adapterForBuildingAmenities;
    private GridLayoutManager lLayout;
    private boolean isChecked = false;
    private Button nextBtn;
    private ArrayList<BuildingAmenities> buildingAmenities;
    private ArrayList<UnitAmenities> unitAmenities;

    private ApplicationController mAppController;
    /**
     * Building picks keyed by "id " plus the item's list index, so checking the same toggle again
     * overwrites its entry rather than adding a second one; the ids map and the names map always
     * hold the same keys.
     */
    Map buildNameAmenitiesMap = new HashMap();
    Map buildIdsAmenitiesMap = new HashMap();

    /**
     * Unit picks keyed the same way as the building maps, filled and emptied by the toggles built
     * in showUnitAmenties.
     */
    Map unitNameAmenitiesMap = new HashMap();
    Map unitIdsAmenitiesMap = new HashMap();

    private Gson gson;

    SharedPreferences prefs;

    GridLayout unitGridLayout, buildGridLayout;
    /**
     * True while the unit grid is collapsed to its fixed height; the next tap on the unit "more"
     * text expands it.
     */
    private boolean isUnitExpand = true;
    private boolean isBuildExpand = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_amenties);
        gson = new Gson();

        // The controller receives the chosen name lists when next is pressed, and its data model
        // is read below for the amenity lists.
        mAppController = ApplicationController.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        PropertyModel dataModel = ApplicationController.getDataModel();
        if (dataModel != null) {
            // If dataModel is null both lists stay null, and the show calls below then fail on
            // size().
            buildingAmenities = dataModel.getData().getBuildingAmenities();
            unitAmenities = dataModel.getData().getUnitAmenities();
        }

        headerTextView = (TextView) findViewById(R.id.header_textview);
        unitGridLayout = (GridLayout) findViewById(R.id.gridView_layout_unit);
        buildGridLayout = (GridLayout) findViewById(R.id.gridView_layout_build);
        nextBtn = (Button) findViewById(R.id.next_btn);

        headerTextView.setOnClickListener(this);
        textMore_1 = (CustomTextView) findViewById(R.id.txt_more_1);
        textMore_2 = (CustomTextView) findViewById(R.id.txt_more_2);

        textMore_1.setOnClickListener(this);
        textMore_2.setOnClickListener(this);

        nextBtn.setOnClickListener(this);

        // The grids must be filled before their heights are clamped below, since both calls start
        // by clearing the grid.
        showUnitAmenties(unitAmenities);
        showBuildAmenities(buildingAmenities);

        // Both grids start collapsed to a fixed height
        unitGridLayout.getLayoutParams().height = 420;
        unitGridLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        unitGridLayout.requestLayout();
        textMore_1.setText(R.string.more);

        buildGridLayout.getLayoutParams().height = 420;
        buildGridLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        buildGridLayout.requestLayout();
        textMore_1.setText(R.string.more);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // HashMap values come back in no fixed order, so the saved lists need not follow
                // the on-screen order.
                ArrayList<String> unitName = new ArrayList<String>(unitNameAmenitiesMap.values());
                ArrayList<String> buildName = new ArrayList<String>(buildNameAmenitiesMap.values());

                mAppController.setBuildAmenities(buildName);
                mAppController.setUnitAmenities(unitName);

                List<String> unitIdslist = new ArrayList<String>(unitIdsAmenitiesMap.values());
                List<String> buildIdslist = new ArrayList<String>(buildIdsAmenitiesMap.values());

                // Unit ids come first, then building ids, in one list; only this combined id list
                // is written to preferences.
                unitIdslist.addAll(buildIdslist);

                List<Integer> idsList = new ArrayList<>();
                for (int i = 0; i < unitIdslist.size(); i++) {
                    // Each stored id is parsed as an integer, so an id that is not a numeric
                    // string throws NumberFormatException and stops the navigation.
                    idsList.add(Integer.parseInt(unitIdslist.get(i)));
                }

                // Example: unit items with ids "5" and "9" and a building item with id "3" give a
                // JSON array such as [5,9,3], where the order of 5 and 9 follows the map.
                String idsAmenties = gson.toJson(idsList);
                // Only the unit names are serialized here; building names reach the controller
                // through setBuildAmenities but are not written to preferences.
                String nameAmenties = gson.toJson(unitName);

                SharedPreferences.Editor editor = prefs.edit();
                // The screen that reads these keys expects JSON arrays: a string array for names
                // and an integer array for ids.
                editor.putString("AMENITIES_NAME", nameAmenties).commit();
                editor.putString("AMENITIES_ID", idsAmenties).commit();

                System.out.println(":::::::::: name:::::::::::::::" + nameAmenties);

                System.out.println("::::::::::ids:::::::::::::::" + idsAmenties);

                Intent intent = new Intent(this, InformationActivity.class);
                startActivity(intent);
                break;

            case R.id.txt_more_1:
                // Flips the unit grid between full height with "less" shown and the fixed 420
                // pixel height with "more" shown.
                if(isUnitExpand) {
                    unitGridLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    unitGridLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    unitGridLayout.requestLayout();
                    textMore_1.setText(R.string.less);
                    isUnitExpand = false;
                } else{
                    unitGridLayout.getLayoutParams().height = 420;
                    unitGridLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    unitGridLayout.requestLayout();
                    textMore_1.setText(R.string.more);
                    isUnitExpand = true;
                }
                break;

            case R.id.txt_more_2:
                // Same expand and collapse switch for the building grid, using its own flag and
                // textMore_2.
                if(isBuildExpand) {
                    buildGridLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    buildGridLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    buildGridLayout.requestLayout();
                    textMore_2.setText(R.string.less);
                    isBuildExpand = false;
                } else {
                    buildGridLayout.getLayoutParams().height = 420;
                    buildGridLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    buildGridLayout.requestLayout();
                    textMore_2.setText(R.string.more);
                    isBuildExpand = true;
                }
                break;

            case R.id.header_textview:
                // The header text acts as a back control and finishes this screen with an
                // animation.
                AppUtil.finishActivityWithAnimation(this);
                break;
            default:
        }
    }

    /**
     * Rebuilds the building grid from scratch; removeAllViews first keeps a repeat call from
     * stacking duplicate toggles, while the maps keep any earlier picks keyed by index.
     */
    public void showBuildAmenities(ArrayList<BuildingAmenities> buildingAmenities) {

        buildGridLayout.removeAllViews();
        if (buildingAmenities.size() > 0) {
            for (int i = 0; i < buildingAmenities.size(); i++) {
                View child = null;
                GridLayout.LayoutParams params;
                // Inflated with no parent, so the layout params are built by hand and attached
                // before the view is added to the grid.
                child = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                params = new GridLayout.LayoutParams();
                // Margins are in pixels: 12 left and right, 10 top and bottom, around each cell.
                params.setMargins(12, 10, 12, 10);
                child.setLayoutParams(params);
                final ToggleButton toggleButton = (ToggleButton) child.findViewById(R.id.toggle_btn);
                final CustomTextView imgIcon = (CustomTextView) child.findViewById(R.id.img_icon);
                final CustomTextView txtAmen = (CustomTextView) child.findViewById(R.id.txt_amenties);
                // Blank on and off labels leave the toggle to show only its state, while the icon
                // and label views carry the content.
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(buildingAmenities.get(i).getName());
                // An item with no icon keeps whatever text the inflated icon view already has.
                if (buildingAmenities.get(i).getIcon() != null) {
                    imgIcon.setText("" + buildingAmenities.get(i).getIcon().getCharacter_mapping());
                }
                // The loop index is copied into a final local so the anonymous listener can
                // capture it and look up its own item when fired.
                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked item turns the icon and label to the highlight color and
                        // records its id and name, while unchecking restores the primary color and
                        // removes both entries.
                        if (isChecked) {
                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));

                            buildIdsAmenitiesMap.put("id " + finalI, buildingAmenities.get(finalI).getId());
                            buildNameAmenitiesMap.put("id " + finalI, buildingAmenities.get(finalI).getName());
                        } else {
                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));

                            buildIdsAmenitiesMap.remove("id " + finalI);
                            buildNameAmenitiesMap.remove("id " + finalI);
                        }

                    }
                });

                buildGridLayout.addView(child);
            }


        }
    }

    /**
     * Builds the unit grid the same way as the building grid, writing picks into the unit maps
     * instead.
     */
    public void showUnitAmenties(ArrayList<UnitAmenities> unitAmenities) {
        unitGridLayout.removeAllViews();
        if (unitAmenities.size() > 0) {
            for (int i = 0; i < unitAmenities.size(); i++) {

                View child = null;
                GridLayout.LayoutParams params;
                child = LayoutInflater.from(this).inflate(R.layout.inflater_toggle_button_view, null);
                params = new GridLayout.LayoutParams();
                params.setMargins(12, 10, 12, 10);
                child.setLayoutParams(params);
                final ToggleButton toggleButton = (ToggleButton) child.findViewById(R.id.toggle_btn);
                final CustomTextView imgIcon = (CustomTextView) child.findViewById(R.id.img_icon);
                final CustomTextView txtAmen = (CustomTextView) child.findViewById(R.id.txt_amenties);
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                txtAmen.setText(unitAmenities.get(i).getName());
                if (unitAmenities.get(i).getIcon() != null) {
                    imgIcon.setText("" + unitAmenities.get(i).getIcon().getCharacter_mapping());
                }
                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            imgIcon.setTextColor(getResources().getColor(R.color.coloer_e85b50));
                            txtAmen.setTextColor(getResources().getColor(R.color.coloer_e85b50));

                            // The unit index in the key keeps separate items apart, so for example
                            // items 0 and 2 give the keys "id 0" and "id 2".
                            unitIdsAmenitiesMap.put("id " + finalI, unitAmenities.get(finalI).getId());
                            unitNameAmenitiesMap.put("id " + finalI, unitAmenities.get(finalI).getName());
                        } else {
                            imgIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                            txtAmen.setTextColor(getResources().getColor(R.color.colorPrimary));

                            unitIdsAmenitiesMap.remove("id " + finalI);
                            unitNameAmenitiesMap.remove("id " + finalI);
                        }

                    }
                });

                unitGridLayout.addView(child);
            }
        }
    }
}
