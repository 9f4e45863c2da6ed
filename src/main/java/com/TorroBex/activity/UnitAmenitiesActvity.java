/*
 * Lets the user pick unit amenities from toggle buttons, then merges the chosen ids with an id
 * list passed in by the previous screen. onCreate reads that list from the KEY_MAP extra and reads
 * the amenity choices from the application controller's data model. showAmenities then builds one
 * ToggleButton per amenity in the grid. Each toggle's listener adds or removes its amenity's id
 * and name in two maps keyed by list position. Tapping Next turns the selected ids into a JSON
 * array, joins them with the passed-in list, saves the result under AMENITIES_ID in default shared
 * preferences and opens InformationActivity.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.AdapterForAmenities;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.UnitAmenities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitAmenitiesActvity extends BaseActivity implements View.OnClickListener {

    GridLayout gridLayout;
    RecyclerView recyclerView;
    private String mergeAmenties;
    private String buildAmen;
    SharedPreferences prefs;
    private TextView nextTextView;
    private TextView headerTextView;
    private String amenitiesNameMapString;
    private GridLayoutManager lLayout;
    private Gson gson;
    private boolean isChecked=false;
    Map buildingMap = new HashMap<>();
    Map amenitiesNameMap = new HashMap<>();
    /**
     * Holds the selected amenity ids as strings, keyed "id <position>" so that unchecking a toggle
     * removes only its own entry; amenitiesNameMap holds the names under the same keys.
     */
    Map unitAmenitiesMap = new HashMap<>();
    private AdapterForAmenities adapterForBuildingAmenities;
    private ArrayList<UnitAmenities> unitAmenities;

    private ApplicationController mAppController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_amenities);
        gson = new Gson();
        mAppController = ApplicationController.getInstance();
        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        gridLayout=(GridLayout)findViewById(R.id.gridView);
        nextTextView=(TextView)findViewById(R.id.next);
        headerTextView=(TextView)findViewById(R.id.header_textview);
        nextTextView.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        headerTextView.setTypeface(font);
        nextTextView.setTypeface(font);
        // getExtras() must be non-null, so the launching intent has to carry extras; the KEY_MAP
        // string itself may be absent or empty, which onClick treats as no extra ids.
        amenitiesNameMapString=getIntent().getExtras().getString("KEY_MAP");
        System.out.println("::::::::::Unit amenitiesNameMapString:::::::::::::::"+amenitiesNameMapString);
        PropertyModel dataModel = mAppController.getDataModel();
        // The data model must already be filled by an earlier screen, because its unit amenity
        // list decides which toggles are built.
        unitAmenities = dataModel.getData().getUnitAmenities();
        showAmenities(unitAmenities);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                ArrayList amenitiesName=new ArrayList(amenitiesNameMap.values());
                List<String> unitAmenitiesId = new ArrayList<String>(unitAmenitiesMap.values());
                List<Integer> numbers = new ArrayList<>();

                // Ids are stored as strings, and each must parse as an int here so that Gson
                // writes them as bare numbers; for example, ids "5" and "9" become [5,9]. HashMap
                // values come out in no fixed order.
                for (int i = 0; i < unitAmenitiesId.size(); i++) {
                    numbers.add(Integer.parseInt(unitAmenitiesId.get(i)));
                }
                String unitIdsJson=gson.toJson(numbers);
                if(amenitiesNameMapString!=null && amenitiesNameMapString.length()>0) {
                    // Strips the brackets from the passed-in list so it can be joined, turning
                    // "[3,7]" into "3,7".
                    buildAmen = amenitiesNameMapString.replaceAll("\\[", "").replaceAll("\\]", "");
                }
                String unitAmen=unitIdsJson.replaceAll("\\[", "").replaceAll("\\]", "");
                if(buildAmen!=null && buildAmen.length()>0) {
                    // Unit ids go first: with unitAmen "5,9" and buildAmen "3,7", mergeAmenties is
                    // "5,9,3,7", and finalAmen becomes "[5,9,3,7]".
                    mergeAmenties = unitAmen + "," + buildAmen;
                }else {
                    mergeAmenties = unitAmen;
                }
                String finalAmen="["+mergeAmenties+"]";
                System.out.println(":::::::::: data:::::::::::::::"+finalAmen);
                // commit() writes synchronously, so the value is stored before InformationActivity
                // is started.
                prefs.edit().putString("AMENITIES_ID", finalAmen).commit();
                Intent intent = new Intent(this,InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
    public void showAmenities(ArrayList<UnitAmenities > unitAmenities) {
        // Clears any toggles from an earlier call before rebuilding the grid.
        gridLayout.removeAllViews();
        if (unitAmenities.size() > 0) {
            for (int i = 0; i < unitAmenities.size(); ++i) {

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();

                params.setMargins(8, 8, 8, 8);
                ToggleButton toggleButton = new ToggleButton(this);
                // The amenity id must parse as an int, because it doubles as the toggle's view id.
                toggleButton.setId(Integer.parseInt(unitAmenities.get(i).getId()));
                toggleButton.setGravity(Gravity.CENTER);
                toggleButton.setTextColor(getResources().getColor(R.color.black));
                toggleButton.setBackground(null);
                toggleButton.setText(unitAmenities.get(i).getName());
                toggleButton.setBackgroundColor(getResources().getColor(R.color.white));
                toggleButton.setPadding(5, 5, 5, 5);
                // Height and width are in pixels while the text size is in sp, so the toggle's
                // footprint varies with screen density.
                toggleButton.setHeight(150);
                toggleButton.setWidth(195);
                toggleButton.setTextSize(9);
                // Setting both the on and off texts to the name keeps the label fixed, instead of
                // showing the default on/off text.
                toggleButton.setTextOff( unitAmenities.get(i).getName());
                toggleButton.setTextOn(unitAmenities.get(i).getName());
                // The loop index is copied into a final local so the listener can use it as the
                // map key suffix.
                final int finalI = i;
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked toggle is highlighted and its id and name are recorded.
                        // Unchecking restores the white background and black text and drops both
                        // entries, so the maps track which toggles are checked.
                        if (isChecked) {
                            // The toggle is enabled
                            buttonView.setBackgroundColor(getResources().getColor(R.color.color_ff3366));
                            buttonView.setTextColor(getResources().getColor(R.color.white));
                            unitAmenitiesMap.put("id "+finalI,unitAmenities.get(finalI).getId());
                            amenitiesNameMap.put("id "+finalI, unitAmenities.get(finalI).getName());

                        } else {
                            // The toggle is disabled
                            buttonView.setBackgroundColor(getResources().getColor(R.color.white));
                            buttonView.setTextColor(getResources().getColor(R.color.black));
                            unitAmenitiesMap.remove("id " + finalI);
                            amenitiesNameMap.remove("id " + finalI);
                        }
                    }
                });
                toggleButton.setLayoutParams(params);
                // add toggle button to layout
                gridLayout.addView(toggleButton);

            }

        }
    }
}
