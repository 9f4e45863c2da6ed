/*
 * Lets the user choose which pets a property allows (dogs, cats, or no pets), then saves the
 * choice and opens NewAddPropertyActivity. onCreate reads edit flags from the default
 * SharedPreferences and sets up the screen in one of three ways: from the saved "is_pet" and
 * "PETS_LIST" preferences, from the property model held by ApplicationController, or with "no
 * pets" preselected. Taps on the three option rows go through onClick, which keeps the row
 * highlight, the ids in petMap and three toggle flags in step. The next button turns petMap into
 * JSON, writes both preferences and hands petMap to ApplicationController. The close label asks
 * for confirmation before abandoning the whole flow.
 */
package com.TorroBex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPetTypeModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for every tappable view, so all selection logic lives in
 * one switch on the view id in onClick.
 */
public class PetsPolicyActivity extends BaseActivity implements View.OnClickListener {
    private TextView headerTextView, dog_icon_textview,dog_allowed_textview,cat_icon_textview,cat_allowed_textview
            ,nopet_icon_textview,nopet_allowed_textview,txt_close,next_btn,inflate_text;

    /**
     * Each flag is true when its option is not selected, meaning the next tap on that row selects
     * it. False means selected, so the next tap clears it. All three start true, and whichever
     * setup path onCreate takes sets them to match petMap.
     */
    private boolean isDog = true ,isCat = true,nopet = true;
    private LinearLayout dog_linearlayout,cat_linearlayout,nopet_linearlayout;
    /**
     * This default preferences file holds both the edit flags and the pet selection, which is how
     * the choice survives leaving and re-entering this screen.
     */
    private SharedPreferences prefs;
    // Selected pet ids: "1" dog, "2" cat, "3" no pets
    private Map petMap;
    /**
     * Each holds the stored preference string, or "0" when the key is unset, because "0" is the
     * default passed to getString.
     */
    private String isEditProperty,isEditListedProperty,isEditPetPolicy;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pets_policy_layout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtil.StartActivityWithAnimationRight(this);

        Typeface.createFromAsset(getAssets(),"untitled-font-5.ttf");
        Typeface.createFromAsset(getAssets(),"newfont.ttf");
        // Only the torrobex.ttf typeface is kept, and it is used just for the next button's glyph.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"torrobex.ttf");

        inflate_text = findViewById(R.id.inflate_text);
        inflate_text.setText(getResources().getString(R.string.inflate_pet));

        headerTextView = findViewById(R.id.header_textview);
        dog_icon_textview = findViewById(R.id.dog_icon_textview);
        dog_allowed_textview = findViewById(R.id.dog_allowed_textview);
        cat_icon_textview = findViewById(R.id.cat_icon_textview);
        cat_allowed_textview = findViewById(R.id.cat_allowed_textview);
        nopet_icon_textview = findViewById(R.id.nopet_icon_textview);
        nopet_allowed_textview = findViewById(R.id.nopet_allowed_textview);
        txt_close = findViewById(R.id.txt_close);

        dog_linearlayout = findViewById(R.id.dog_linearlayout);
        cat_linearlayout = findViewById(R.id.cat_linearlayout);
        nopet_linearlayout = findViewById(R.id.nopet_linearlayout);
        next_btn = findViewById(R.id.next_btn);

        next_btn.setTypeface(typeface);
        // The label is a single character drawn with the typeface loaded from torrobex.ttf.
        next_btn.setText("b");

        dog_linearlayout.setOnClickListener(this);
        txt_close.setOnClickListener(this);
        cat_linearlayout.setOnClickListener(this);
        nopet_linearlayout.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        next_btn.setOnClickListener(this);

        // The map must exist before the branches below, since every path writes ids into it.
        petMap = new HashMap();
        isEditProperty = prefs.getString("EDIT_PROPERTY","0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY","0");
        isEditPetPolicy = prefs.getString("EDIT_PROPERTY_PET_POLICY","0");

      // The preference-based restore takes priority over the listed-property path when both flags
      // are set. With no edit flag, the screen starts with "no pets" highlighted, petMap {"3"} and
      // nopet false, so a first tap on that row deselects it.
      if(isEditProperty.equals("1") || isEditPetPolicy.equals("1")){
            isEditToBack();
        }
        else if(isEditListedProperty.equals("1")){
            editListedProperty();
        }
        else {
            nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
            nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
            nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
            cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
            cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
            cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
            dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
            dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
            dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
            petMap.put("3","3");
            nopet = false;
        }
    }

    /**
     * Rebuilds the selection from what next_btn stored earlier: "is_pet" "0" selects no pets, and
     * "is_pet" "1" selects dog, cat or both from the JSON in "PETS_LIST". If "is_pet" is "1" but
     * the list is none of "[1,2]", "[2,1]", "[1]" or "[2]" (for example "[]"), nothing is
     * highlighted, petMap stays empty and all three flags stay true. An unset "is_pet", read as
     * "", has the same result.
     */
    private void isEditToBack(){
        // Replaces the map created in onCreate, so only the stored selection ends up in it.
        petMap = new HashMap();
        String isPetAllow_toBack = prefs.getString("is_pet","");
        // Backslashes are stripped before the exact string comparisons below, so an escaped form
        // of the stored JSON still matches.
        String jsonallowedPetType_toBack = prefs.getString("PETS_LIST","").replaceAll("\\\\","");

        if (isPetAllow_toBack.equals("0")){
            nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
            nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
            nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
            cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
            cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
            cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
            dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
            dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
            dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
            petMap.put("3","3");

            isDog = true;
            isCat = true;
            nopet = false;
        }else
        if (isPetAllow_toBack.equals("1")){
            // Both orders are accepted because next_btn builds the list from HashMap values, whose
            // iteration order the map does not guarantee.
            if (jsonallowedPetType_toBack.equals("[1,2]") || jsonallowedPetType_toBack.equals("[2,1]")){
                dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                petMap.put("1","1");
                petMap.put("2","2");

                isDog = false;
                isCat = false;
                nopet = true;
            }else if (jsonallowedPetType_toBack.equals("[1]")){
                dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                petMap.put("1","1");

                isDog = false;
                isCat = true;
                nopet = true;
            }else if (jsonallowedPetType_toBack.equals("[2]")){
                cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                petMap.put("2","2");

                isDog = true;
                isCat = false;
                nopet = true;
            }
        }
    }
    /**
     * Sets up the selection from the property detail held by ApplicationController rather than
     * from preferences. An allowed value of "0" selects no pets. With "1", a single pet type
     * selects dog for id "1", cat for id "2", and no pets for any other id. Two or more types
     * select both dog and cat without checking their ids. An empty list falls back to no pets. Any
     * other allowed value leaves nothing highlighted and petMap empty.
     */
    private void editListedProperty(){
        ApplicationController.getInstance();
        // The model must already be set on ApplicationController before this screen opens in this
        // mode, because getProperty_detail is called on it directly.
        SearchDetailDataModel createPropertyModel = ApplicationController.getSearchDetailDataModel();

        SearchPropertyDetailModel searchPropertyDetailModel =  createPropertyModel.getProperty_detail();
        String isPetAllow = searchPropertyDetailModel.getIs_pets_allowed();
        ArrayList<SearchPetTypeModel> petTypeList = searchPropertyDetailModel.getAllowed_pet_type();

        if (isPetAllow.equals("0")){
            nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
            nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
            nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
            cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
            cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
            dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
            dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
            petMap.put("3","3");

            isDog = true;
            isCat = true;
            nopet = false;
        }else
        if (isPetAllow.equals("1")){
            if (petTypeList.size()>0){
                if (searchPropertyDetailModel.getAllowed_pet_type().size() == 1){
                    searchPropertyDetailModel.getAllowed_pet_type().get(0).getName();
                    String petID = searchPropertyDetailModel.getAllowed_pet_type().get(0).getId();
                    if (petID.equals("1")){
                        dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                        dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                        dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                        nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                        nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                        nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                        petMap.put("1","1");

                        isDog = false;
                        isCat = true;
                        nopet = true;
                    }else
                    if (petID.equals("2")){
                        cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                        cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                        cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                        nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                        nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                        nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                        petMap.put("2","2");

                        isDog = true;
                        isCat = false;
                        nopet = true;
                    }else {
                        nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
                        nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                        nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                        cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                        cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                        cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                        dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                        dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                        dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                        petMap.put("3","3");

                        isDog = true;
                        isCat = true;
                        nopet = false;
                    }
                }else {
                    // Reached for two or more pet types. For example, a list with ids "1" and "2"
                    // lands here and gives petMap {"1","2"} with both rows highlighted and both
                    // flags false.
                    dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                    petMap.put("1","1");
                    petMap.put("2","2");

                    isDog = false;
                    isCat = false;
                    nopet = true;
                }
            }else {
                nopet_icon_textview.setTextColor(getResources().getColor(R.color.white));
                nopet_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));
                petMap.put("3","3");

                isDog = true;
                isCat = true;
                nopet = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = prefs.edit();
        switch (v.getId()){
            case R.id.txt_close:
                popUp();
                break;
            case R.id.header_textview:
                // Stores this flag and closes the screen with AppUtil's animation. commit writes
                // synchronously, so the flag is saved before finishing begins.
                editor.putString("EDIT_PROPERTY_INFORMATION","1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.dog_linearlayout:
                // Example: from the default state (petMap {"3"}, isDog true), tapping dog
                // highlights it, dims no pets and leaves petMap {"1"} with isDog false and nopet
                // true. Tapping dog again empties petMap and sets isDog back to true.
                if(isDog){
                    dog_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    dog_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));

                    petMap.put("1","1");
                    // Choosing a pet rules out no pets, so id "3" is dropped. nopet is reset to
                    // true below so the next tap on that row selects it again.
                    petMap.remove("3");

                    isDog = false;
                    nopet = true;

                }else {
                    // Deselecting the dog does not reselect no pets. If the cat is also off,
                    // petMap ends empty, which next_btn saves as "[]" with "is_pet" "0".
                    dog_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    dog_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));

                    petMap.remove("1");
                    petMap.remove("3");
                    isDog = true;
                    nopet = true;
                }
                break;
            case R.id.cat_linearlayout:
                if(isCat){
                    cat_icon_textview.setTextColor(getResources().getColor(R.color.white));
                    cat_allowed_textview.setTextColor(getResources().getColor(R.color.color_ff3366));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_pink_background));
                    nopet_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    nopet_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));

                    petMap.put("2","2");
                    petMap.remove("3");

                    isCat = false;
                    nopet = true;
                }
                else {
                    // Mirrors the dog branch. Clearing the cat leaves the dog selection and the
                    // no-pets row as they are.
                    cat_icon_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_allowed_textview.setTextColor(Color.parseColor("#8a000000"));
                    cat_linearlayout.setBackground(getResources().getDrawable(R.drawable.layout_background));

                    petMap.remove("2");
                    petMap.remove("3");

                    isCat = true;
                    nopet = true;

                }
                break;
            case R.id.nopet_linearlayout:
                // Selecting no pets removes both pet ids and resets their flags so either pet row
                // can be chosen again afterwards.
                if(nopet){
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
                    petMap.put("3","3");

                    nopet = false;
                    isCat = true;
                    isDog = true;
                }
                else {
                    // Tapping no pets while it is selected clears every option and empties petMap,
                    // so the user can leave all three rows off.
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
                break;
            case R.id.next_btn:
                ApplicationController.getInstance();
                // Hands the current selection to ApplicationController before the same map is read
                // below to build the saved list.
                ApplicationController.setPetMap(petMap);
                // Values become Integers so Gson writes a JSON array of numbers. Dog and cat give
                // values "1" and "2" and a string such as "[1,2]", no pets gives "[3]", and an
                // empty map gives "[]". parseInt succeeds because this class only ever puts "1",
                // "2" or "3" into the map.
                List<String> myArray = new ArrayList<>(petMap.values());
                List<Integer> idsList = new ArrayList<Integer>();
                for(int i = 0; i < myArray.size(); i++) {
                    idsList.add(Integer.parseInt(myArray.get(i)));
                }
                Gson gson = new Gson();
                String petsData = gson.toJson(idsList);
                editor.putString("PETS_LIST",petsData).commit();

                // Only the first id is checked because the tap handlers and setup paths never keep
                // "3" together with "1" or "2". A first id of 3 therefore means no pets, and any
                // other first id means at least one pet is allowed. An empty list is also stored
                // as "is_pet" "0", which isEditToBack later shows as no pets selected.
                if(idsList.size()>0){
                    int ids = idsList.get(0);
                    if (ids!=3){
                        editor.putString("is_pet","1").commit();
                    }else {
                        editor.putString("is_pet","0").commit();
                    }

                    // Prints the first id to standard output, and the line below prints the JSON
                    // list.
                    System.out.println(":::::::::: PETS_IDS:::::::::::::::"+ids);
                }else {
                    editor.putString("is_pet","0").commit();
                }

                System.out.println(":::::::::: PETS_LIST:::::::::::::::"+petsData);
                // This branch does not finish the activity, so this screen stays on the back stack
                // with its current selection.
                Intent intent = new Intent(this, NewAddPropertyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Confirms abandoning the flow. OK starts the role's tab-bar activity in a new, cleared task
     * and closes this screen, while Cancel only closes the dialog.
     */
    private void popUp(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.circl));
        builder.setMessage(getResources().getString(R.string.wish_to_cancel_the_process));
        builder.setIcon(R.drawable.app_icon);
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // A role type of "5" goes to RealtorTabbarActivity, and every other value
                        // goes to LandlordTabBarActivity. Because equals is called on
                        // getRoleType's result, a null role would throw here.
                        if (getRoleType().equals("5")) {
                            intent = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        //Clear all activities and start new task
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Since CLEAR_TASK is combined with NEW_TASK, every activity in the
                        // current task is removed, so back navigation cannot return to the
                        // property flow.
                        startActivity(intent);
                        AppUtil.finishActivityWithAnimation(PetsPolicyActivity.this);
                        finish();

                        dialog.dismiss();

                    }
                });
        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel dismisses the dialog and leaves the current selection and
                        // preferences untouched.
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
