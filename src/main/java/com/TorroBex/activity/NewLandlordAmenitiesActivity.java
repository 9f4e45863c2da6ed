/*
 * Lets a landlord pick building amenities from a four-column grid, then passes the picks on to the
 * next step. onCreate chooses how the three building maps start. When editing a property or its
 * amenities, they come from ApplicationController. When editing a listed property, they are filled
 * from that property's amenities. Otherwise they start empty. Each path hands the same three map
 * objects (ids, names and icon characters, all keyed by "id " plus the amenity id) to a
 * BuildGridAdapter. onClick's next branch then reads those same objects, saves them back to
 * ApplicationController, stores the ids as JSON under AMENITIES_ID and opens InformationActivity.
 */
package com.TorroBex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.AdapterForBuildingAmenities;
import com.TorroBex.adapter.BuildGridAdapter;
import com.TorroBex.adapter.UnitGridAdapter;
import com.TorroBex.model.BuildingAmenities;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyAmentiesModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewLandlordAmenitiesActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView unitGridLayout,buildGridLayout,recyclerView;
    private TextView headerTextView,nextBtn,inflate_text,txt_close;
    private Gson gson;
    SharedPreferences prefs;
    private ArrayList<String> editUnitDataList,editBuilDataList;
    private ArrayList<BuildingAmenities> buildingAmenities;
    private ApplicationController mAppController;


    private GridLayoutManager lLayout,gridLayoutManager,gridLayoutManager2;
    private String isEditProperty, isEditListedProperty,isEditAmenties;
    private BuildGridAdapter buildAdapter;
    private UnitGridAdapter unitAdapter;
    private boolean isChecked = false;
     /**
      * The three build maps share one key form, "id " plus the amenity id, so a single key links
      * an amenity's id, name and icon character across them.
      */
     HashMap buildNameAmenitiesMap = new HashMap<>();
     HashMap buildTTFAmenitiesMap = new HashMap<>();
     HashMap buildIdsAmenitiesMap = new HashMap<>();
     HashMap unitNameAmenitiesMap = new HashMap<>();
     HashMap unitTTFAmenitiesMap = new HashMap<>();
     HashMap unitIdsAmenitiesMap = new HashMap<>();
    private boolean isUnitExpand = true, isBuildExpand = true;
    private AdapterForBuildingAmenities adapterForBuildingAmenities;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlordamenties_recycler);


        Typeface fontA  = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");

        gson = new Gson();
        mAppController = ApplicationController.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // With no data model held, buildingAmenities stays null, and every BuildGridAdapter built
        // below receives null for its list.
        PropertyModel dataModel = ApplicationController.getDataModel();
        if (dataModel != null) {
            buildingAmenities = dataModel.getData().getBuildingAmenities();
        }

        headerTextView = (TextView) findViewById(R.id.header_textview);
        inflate_text = (TextView) findViewById(R.id.inflate_text);
        inflate_text.setText(R.string.What_amenities);
        txt_close = (TextView) findViewById(R.id.txt_close);
        unitGridLayout = (RecyclerView) findViewById(R.id.amenities_recycler_view);
        buildGridLayout = (RecyclerView) findViewById(R.id.building_recycler_view);

        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setTypeface(font2);
        // This character is drawn with the torrobex.ttf typeface set on the line above.
        nextBtn.setText("b");



        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager2 = new GridLayoutManager(this, 4);



        unitGridLayout  .setLayoutManager(gridLayoutManager);
        buildGridLayout.setLayoutManager(gridLayoutManager2);


        headerTextView.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        txt_close.setOnClickListener(this);

        // Each flag is "1" when set and defaults to "0". The if-chain below makes EDIT_PROPERTY
        // and EDIT_PROPERTY_AMENTIES win over EDIT_LISTED_PROPERTY when more than one is "1".
        isEditProperty = prefs.getString("EDIT_PROPERTY","0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY","0");
        isEditAmenties = prefs.getString("EDIT_PROPERTY_AMENTIES","0");

        if(isEditProperty.equals("1") || isEditAmenties.equals("1") ) {
            isEditToBack();
        }
        else if(isEditListedProperty.equals("1")) {
            SearchDetailDataModel baseModel = ApplicationController
                    .getInstance().getSearchDetailDataModel();

            ArrayList<SearchPropertyAmentiesModel> proAmenities = baseModel.getProperty_amenities();

            // Each amenity of the viewed property goes into all three maps under one key. For
            // example, an amenity with id 7 is stored as "id 7" with its id, its name and its icon
            // character. The adapter is rebuilt on every pass, but each rebuild gets the same map
            // objects.
            if(proAmenities.size()>0){
                for (int i = 0; i < proAmenities.size(); i++) {
                    buildIdsAmenitiesMap.put("id "+ proAmenities.get(i).getId(), proAmenities.get(i).getId());
                    buildNameAmenitiesMap.put("id "+ proAmenities.get(i).getId(), proAmenities.get(i).getName());
                    buildTTFAmenitiesMap.put("id "+ proAmenities.get(i).getId(), proAmenities.get(i).getIcon().getCharacter_mapping());
                    buildAdapter = new BuildGridAdapter(this, buildingAmenities, buildNameAmenitiesMap, buildIdsAmenitiesMap, buildTTFAmenitiesMap);
                    buildGridLayout.setAdapter(buildAdapter);
                }
            }
            else
            {
                // A property with no amenities leaves the maps empty, so the grid starts with
                // nothing selected.
                buildAdapter = new BuildGridAdapter(this, buildingAmenities, buildNameAmenitiesMap, buildIdsAmenitiesMap, buildTTFAmenitiesMap);
                buildGridLayout.setAdapter(buildAdapter);
            }

        }

        else
        {
            // With no edit flag set, the grid starts from the empty maps created with the fields.
            buildAdapter = new BuildGridAdapter(this, buildingAmenities, buildNameAmenitiesMap, buildIdsAmenitiesMap, buildTTFAmenitiesMap);
            buildGridLayout.setAdapter(buildAdapter);
        }


    }

    /**
     * Replaces the field maps with the ones ApplicationController holds from an earlier
     * next-button press. Any map it returns as null becomes a new empty map, so the adapter and
     * onClick always get a map object.
     */
    private void isEditToBack() {
        buildIdsAmenitiesMap = ApplicationController
                .getBuildIdsAmenitiesMap();

        if (buildIdsAmenitiesMap == null) {
            buildIdsAmenitiesMap = new HashMap();
        }
        buildNameAmenitiesMap = ApplicationController
                .getBuildNameAmenitiesMap();

        if (buildNameAmenitiesMap == null) {
            buildNameAmenitiesMap = new HashMap();
        }

        buildTTFAmenitiesMap = ApplicationController
                .getBuildTTFAmenitiesMap();

        if (buildTTFAmenitiesMap == null) {
            buildTTFAmenitiesMap = new HashMap();
        }
        buildAdapter = new BuildGridAdapter(this, buildingAmenities, buildNameAmenitiesMap, buildIdsAmenitiesMap, buildTTFAmenitiesMap);
        buildGridLayout.setAdapter(buildAdapter);
    }

     @Override
     public void onClick(View v) {
        // A new editor is made on each click, and only the next and header branches write through
        // it.
        SharedPreferences.Editor editor = prefs.edit();

        switch (v.getId()) {

            case R.id.next_btn:

                // Each list is built from its own map's values in that map's iteration order.
                ArrayList<String> buildName = new ArrayList<>(buildNameAmenitiesMap.values());
                ArrayList<String> buildTtfImgRef = new ArrayList<>(buildTTFAmenitiesMap.values());
                List<String> buildIdslist = new ArrayList<String>(buildIdsAmenitiesMap.values());

                // Storing the maps back is what lets isEditToBack restore this selection when the
                // screen reopens with an edit flag set.
                ApplicationController.setUnitNameAmenitiesMap(unitNameAmenitiesMap);
                ApplicationController.setBuildNameAmenitiesMap(buildNameAmenitiesMap);
                ApplicationController.setUnitTTFAmenitiesMap(unitTTFAmenitiesMap);
                ApplicationController.setBuildTTFAmenitiesMap(buildTTFAmenitiesMap);
                ApplicationController.setUnitIdsAmenitiesMap(unitIdsAmenitiesMap);
                ApplicationController.setBuildIdsAmenitiesMap(buildIdsAmenitiesMap);

                ApplicationController.setBuildAmenities(buildName);
                ApplicationController.setBuildTTFAmenities(buildTtfImgRef);

                List<Integer> idsList  = new ArrayList<>();

                // Each id value must be a numeric string, or parseInt throws
                // NumberFormatException. For example, values "3" and "12" become the JSON text
                // [3,12], in map iteration order.
                for (int i = 0; i < buildIdslist.size(); i++) {
                    idsList.add(Integer.parseInt(buildIdslist.get(i)));
                }

                String idsAmenties = gson.toJson(idsList);

                // commit writes synchronously, so AMENITIES_ID is saved before InformationActivity
                // starts.
                editor.putString("AMENITIES_ID", idsAmenties).commit();
                System.out.println("::::::::::ids:::::::::::::::"+idsAmenties);

                Intent intent = new Intent(this,InformationActivity.class);
                startActivity(intent);
                break;

            case R.id.txt_close:
                popUp();
                break;
            case R.id.header_textview:
                // The header works as a back action: it sets EDIT_PROPERTY_NEIBOURHOOD to "1",
                // commits it, then closes this screen with an animation.
                editor.putString("EDIT_PROPERTY_NEIBOURHOOD","1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);

                break;


        }
    }

    /**
     * Shows an OK/Cancel dialog before dropping the whole flow.
     */
    private void popUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString( R.string.Circl));
        builder.setMessage(getResources().getString( R.string.wish_to_cancel_the_process));
        builder.setIcon(R.drawable.app_icon);

        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Role "5" returns to RealtorTabbarActivity, and every other role returns to
                        // LandlordTabBarActivity.
                        if(getRoleType().equals("5"))
                        {
                            intent = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        }
                        else
                        {
                            intent = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        // NEW_TASK with CLEAR_TASK empties the back stack, so the tab bar becomes
                        // the only activity and back cannot return to these screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppUtil.finishActivityWithAnimation(NewLandlordAmenitiesActivity.this);
                        finish();
                        dialog.dismiss();

                    }
                });

        // Setting Negative "Cancel" Button
        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and leaves the selection as it is.
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        AlertDialog dialog = builder.create();
        dialog.show();


    }


}
