/*
 * Shows a form where the user picks a work order priority, a property address and, for tenants
 * only, where to publish it. The choices are then stored in shared preferences and the publish
 * screen is opened. Two radio-group listeners keep the priority and requestType strings in step
 * with the checked buttons. onActivityResult fills the address fields from the address screen,
 * which is started by a click on the address row. When either edit flag in preferences is "1",
 * onCreate preloads the earlier values instead, and the Next click saves only if at least one
 * address label has text.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

//activity for choosing the work order priority, address and where to publish it
public class CreateWorkorderPriorityActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout addressLinearLayout;
    private TextView headerTextView, addressTextView, postalTextView, cityTextView;
    TextView description_icon;
    private TextView nextBtn;
    private CheckBox landlordCheckBox, marketCheckBox;
    /**
     * These hold the address, filled either from preferences in edit mode or from the address
     * screen's result; onClick checks suiteName, cityName and postalCode to decide whether the
     * address keys are written.
     */
    String suiteName, cityName, postalCode, propertyId, suitNo, streetAddress, onlyCity, latitude, longitude, address;
    /**
     * Priority codes set by the first radio listener: "1" low, "2" medium, "3" high.
     */
    private String priority = "1";
    /**
     * Publish-target codes set by the second radio listener: "1" marketplace, "2" landlord.
     */
    private String requestType = null;
    TextView highTextView, mediumTextView, lowTextView;
    RadioButton radio_btn_low, radio_btn_medium, radio_btn_high;
    RadioButton radio_landlord, radio_marketplace;
    RadioGroup radioGroup1, radioGroup2;
    LinearLayout publish_LinearLayout;


    /**
     * Attaches the radio listeners before the edit branch calls setChecked, so those calls also
     * pass through the listeners, which store the same codes the branch assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.StartActivityWithAnimationRight(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.workorder_radiogroup_priority_layout);
        ApplicationController.getInstance();
        // Passes -1 as the saved address position each time this screen is created.
        ApplicationController.setSaveWorkOrderAddressPostion(-1);
        // get the New standard font
        Typeface font1 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        // Views whose text is set to a single character below are drawn with these asset fonts, so
        // the character shows as a glyph from the font.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup1.setOnCheckedChangeListener(onCheckedChangeListener);

        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
        radioGroup2.setOnCheckedChangeListener(onCheckedChangeListener1);


        addressLinearLayout = (LinearLayout) findViewById(R.id.child11_LinearLayout);
        addressTextView = (TextView) findViewById(R.id.street_address);
        cityTextView = (TextView) findViewById(R.id.city_country);
        postalTextView = (TextView) findViewById(R.id.pincode);

        headerTextView = (TextView) findViewById(R.id.header_textview);
        description_icon = (TextView) findViewById(R.id.description_icon);

        publish_LinearLayout = (LinearLayout) findViewById(R.id.publish_LinearLayout);

        radio_btn_low = (RadioButton) findViewById(R.id.radio_btn_low);
        radio_btn_medium = (RadioButton) findViewById(R.id.radio_btn_medium);
        radio_btn_high = (RadioButton) findViewById(R.id.radio_btn_high);
        radio_landlord = (RadioButton) findViewById(R.id.landlord_radiobox);
        radio_marketplace = (RadioButton) findViewById(R.id.radio_btn_marketplace);
        lowTextView = (TextView) findViewById(R.id.high_tv);
        mediumTextView = (TextView) findViewById(R.id.medium_tv);
        highTextView = (TextView) findViewById(R.id.high_tv);

        description_icon.setTypeface(font1);
        description_icon.setText("y");
        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setTypeface(font2);
        nextBtn.setText("b");

        addressLinearLayout.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // A new work order starts as low priority with the marketplace target; the edit branch
        // below may replace both.
        requestType = "1";
        priority = "1";

        //check user is landlord or tenant
        if (getRoleName().equalsIgnoreCase("TENANT"))
            publish_LinearLayout.setVisibility(View.VISIBLE);
        else
            publish_LinearLayout.setVisibility(View.GONE);

        // The empty default means that, with neither flag stored, the preload branch is skipped.
        String isEditWOrkorder = prefs.getString("IS_EDIT_WORKORDER", "");
        String isEditOpenWOrkorder = prefs.getString("IS_EDIT_OPEN_WORKORDER", "");

        // Either flag loads the shared fields, but only IS_EDIT_WORKORDER also restores
        // coordinates, city name, street and suite number; otherwise those fields stay null.
        if (isEditWOrkorder.equals("1") || isEditOpenWOrkorder.equals("1")) {
            suiteName = prefs.getString("address", "");
            cityName = prefs.getString("city", "");
            postalCode = prefs.getString("postal_code", "");
            priority = prefs.getString("priority", "");
            requestType = prefs.getString("requestType", "");
            propertyId = prefs.getString("work_order_id", "");
            if (isEditWOrkorder.equals("1")) {
                latitude = prefs.getString("latitude", null);
                longitude = prefs.getString("longitude", null);
                onlyCity = prefs.getString("cityname", null);
                streetAddress = prefs.getString("work_order_address", null);
                suitNo = prefs.getString("suit", null);
            }


            // A stored value outside "1" to "3", such as the empty default, checks no button and
            // leaves priority as read.
            if (priority.equals("1")) {
                radio_btn_low.setChecked(true);
                radio_btn_medium.setChecked(false);
                radio_btn_high.setChecked(false);
                priority = "1";


            } else if (priority.equals("2")) {
                radio_btn_low.setChecked(false);
                radio_btn_medium.setChecked(true);
                radio_btn_high.setChecked(false);
                priority = "2";

            } else if (priority.equals("3")) {
                radio_btn_low.setChecked(false);
                radio_btn_medium.setChecked(false);
                radio_btn_high.setChecked(true);
                priority = "3";
            }


            // As with priority, a value other than "1" or "2" checks neither button; note that "1"
            // selects the marketplace button, not landlord.
            if (requestType.equals("1")) {
                radio_landlord.setChecked(false);
                radio_marketplace.setChecked(true);
                requestType = "1";

            } else if (requestType.equals("2")) {
                radio_landlord.setChecked(true);
                radio_marketplace.setChecked(false);
                requestType = "2";
            }


            // Shows the stored address in the same three labels that onClick later reads.
            addressTextView.setText(suiteName);
            cityTextView.setText(cityName);
            postalTextView.setText(postalCode);
            description_icon.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Maps the checked button id to a priority code; an id matching no case, such as -1 when the
     * group is cleared, keeps the previous code.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_btn_low:
                    priority = "1";
                    Log.d("priority", priority);
                    break;
                case R.id.radio_btn_medium:
                    priority = "2";
                    Log.d("priority", priority);
                    break;
                case R.id.radio_btn_high:
                    priority = "3";
                    Log.d("priority", priority);
                    break;
            }
        }
    };


    /**
     * Maps the publish choice to requestType; when the publish section is hidden for non-tenants,
     * the value set in onCreate stays.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener1 = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.landlord_radiobox:
                    requestType = "2";
                    Log.d("publishto", requestType);
                    break;
                case R.id.radio_btn_marketplace:
                    requestType = "1";
                    Log.d("publishto", requestType);
                    break;

            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 2 is the one onActivityResult checks when the address screen returns.
            case R.id.child11_LinearLayout:          //for selecting property address
                final Intent intent = new Intent(this, CreateWorkorderAddress.class);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.new_slide_up,
                        R.anim.new_stay);
                break;

            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

            case R.id.next_btn:
                // The three labels are read in display order: street into suit, city into aadress,
                // postal code into city; below they are saved under address, city and postal_code
                // respectively.
                String suit = addressTextView.getText().toString().trim();
                String aadress = cityTextView.getText().toString().trim();
                String city = postalTextView.getText().toString().trim();

                // The toast appears only when all three labels are empty; one non-empty label is
                // enough to go on.
                if (suit.length() == 0 && aadress.length() == 0 && city.length() == 0) {
                    AppUtil.showToast(this, "Please Select Address", 0);

                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Address keys and requestType are written only when all three picked values
                    // are non-empty; otherwise only priority is saved and earlier address keys
                    // stay in preferences.
                    if (suiteName.length() > 0 && cityName.length() > 0 && postalCode.length() > 0) {
                        editor.putString("suit", suiteName);
                        editor.putString("address", suit);
                        editor.putString("city", aadress);
                        editor.putString("postal_code", city);
                        editor.putString("CITY", cityName);
                        editor.putString("POSTALCODE", postalCode);
                        editor.putString("work_order_id", propertyId);
                        editor.putString("latitude", latitude);
                        editor.putString("longitude", longitude);
                        editor.putString("cityname", onlyCity);
                        editor.putString("work_order_address", streetAddress);
                        // This second write to "suit" in the same editor replaces suiteName, so
                        // the key ends up holding suitNo.
                        editor.putString("suit", suitNo);
                        editor.putString("requestType", requestType);
                    }
                    editor.putString("priority", priority);
                    // commit writes synchronously, so the values are stored before the publish
                    // screen starts.
                    editor.commit();
                    Intent intent1 = new Intent(this, CreateWorkorderPublish.class);
                    // With CLEAR_TOP, if the publish screen is already in the task, the activities
                    // above it are finished and it is brought forward instead of stacked again.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }

                break;
        }
    }


    /**
     * Takes the picked address from the address screen for request code 2 only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the address screen is left without a selection
        if (requestCode == 2 && data != null) {
            suiteName = data.getStringExtra("SUIT");
            cityName = data.getStringExtra("CITY");
            postalCode = data.getStringExtra("POSTAL");
            propertyId = data.getStringExtra("PROPERTYID");

            latitude = data.getStringExtra("LATITUDE");
            // The extra key is read as it stands and must match the key the address screen uses
            // when it sets the result.
            longitude = data.getStringExtra("LONGIUDE");
            onlyCity = data.getStringExtra("CITYNAME");

            suitNo = data.getStringExtra("SUITNO");
            streetAddress = data.getStringExtra("STREETADDRESS");

            // The fields are assigned above regardless, but the labels change only when suite,
            // city and postal code are all non-empty, so a partial result leaves the old text on
            // screen.
            if (suiteName.length() > 0 && cityName.length() > 0 && postalCode.length() > 0) {
                addressTextView.setText(suiteName);
                cityTextView.setText(cityName);
                postalTextView.setText(postalCode);
                description_icon.setVisibility(View.VISIBLE);
            }

        }

    }

}
