/*
 * Collects the business address step of sign-up: postal code, street, unit, and a city, province
 * and country looked up from the postal code. Typing a postal code adds a space after its first
 * three characters, and once the trimmed code is longer than six characters LocationDataAsyncTask
 * fetches its location from the backend. A successful lookup shows, fills and locks the city,
 * province and country fields and saves their names and ids in prefs; a failed one hides those
 * rows and clears both the fields and the saved values. Every field change re-runs
 * checkFieldsForEmptyValues, which enables Next only when all six fields hold text. Next saves
 * POSTALCODE, ADDRESS and UNIT_NO and opens the email step with the same role.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LocationData;
import com.TorroBex.model.LocationModel;

public class SignUpBusineessAdressActivity extends BaseActivity implements View.OnClickListener {
    private TextView headerTextView, typeTextView, nextTextView;
    private EditText postalCodeEditText, addressEditText, unitNoEditText, cityEditText, provinceEditText, countryEditText;
    private LinearLayout typeLinearLayout, city_provinceLinearLayout, countryLinearLayout;
    private String isfacebookData, postalCode, streetStr, unitStr, RoleType, postal, address, unit, city, province, country;
    /**
     * This class's own preference handle, set to the default shared preferences in onCreate and
     * used by onClick, displayResult and clearLocation.
     */
    SharedPreferences prefs;
    /**
     * Holds the data from the last successful lookup; clearLocation sets it back to null.
     */
    private LocationData locationModel;

    private TextView country_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractor_signup_business_address);
        AppUtil.StartActivityWithAnimationRight(SignUpBusineessAdressActivity.this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        postalCodeEditText = (EditText) findViewById(R.id.postal_code);
        addressEditText = (EditText) findViewById(R.id.address_editext);
        unitNoEditText = (EditText) findViewById(R.id.unit_no);
        cityEditText = (EditText) findViewById(R.id.city_edittext);
        provinceEditText = (EditText) findViewById(R.id.province_edittext);
        countryEditText = (EditText) findViewById(R.id.country_editext);
        city_provinceLinearLayout = (LinearLayout) findViewById(R.id.city_province);
        countryLinearLayout = (LinearLayout) findViewById(R.id.county_layout);
        country_textview = (TextView) findViewById(R.id.country_textview);
        Intent intent = getIntent();

        isfacebookData = intent.getStringExtra("isFacebookData");
        RoleType = intent.getStringExtra("activity_type");
        headerTextView = (TextView) findViewById(R.id.header_textview);
        typeTextView = (TextView) findViewById(R.id.office_textview);
        typeLinearLayout = (LinearLayout) findViewById(R.id.layout_optional);
        nextTextView = (TextView) findViewById(R.id.next);
        headerTextView.setTextColor(getResources().getColor(R.color.white));
        Typeface face = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        nextTextView.setTypeface(face);
        // Called before any watcher is attached, so Next starts disabled while the fields are
        // empty.
        checkFieldsForEmptyValues();
        headerTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);

        // One shared watcher on all six fields, so any edit, including the text the lookup writes
        // into city, province and country, re-checks whether Next may be enabled.
        postalCodeEditText.addTextChangedListener(mTextWatcher);
        addressEditText.addTextChangedListener(mTextWatcher);
        unitNoEditText.addTextChangedListener(mTextWatcher);
        cityEditText.addTextChangedListener(mTextWatcher);
        provinceEditText.addTextChangedListener(mTextWatcher);
        countryEditText.addTextChangedListener(mTextWatcher);


        // A second watcher on the postal code formats it and triggers the lookup; it runs
        // alongside mTextWatcher on each change.
        postalCodeEditText.addTextChangedListener(new TextWatcher() {
            // Length of the text before the current edit, captured in beforeTextChanged so
            // afterTextChanged can tell typing from deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                String str = postalCodeEditText.getText().toString();
                len = str.length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                postalCode = postalCodeEditText.getText().toString().trim();
                // Insert a space after the first three characters while typing forward
                if (postalCode.length() == 3) {
                    // The space is added only when the text grew: typing "ABC" after "AB" has len
                    // 2 < 3 and becomes "ABC ". The append fires the watcher again, but then len
                    // is 3 and the trimmed length is 3, so no second space is added; deleting back
                    // to "ABC" also leaves len 4, so no space is added.
                    if (len < postalCode.length()) {
                        postalCodeEditText.append(" ");
                    }
                }

                if (postalCode != null) {
                    // A lookup starts when the trimmed code passes six characters, e.g. "ABC 123"
                    // has 7; each further keystroke past that length starts another request.
                    if (postalCode.length() > 6) {
                        getLocation(postalCode);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                postalCode = postalCodeEditText.getText().toString().trim();
                streetStr = addressEditText.getText().toString().trim();
                unitStr = unitNoEditText.getText().toString();
                // Both conditions are true only for an empty code, so this reduces to an empty
                // check on the trimmed text.
                if (postalCode.equals("") && postalCode.length() == 0) {
                    AppUtil.showToast(SignUpBusineessAdressActivity.this,
                            getResources().getString(R.string.Zip_Code_Must_be_Filled), 1);
                } else if (streetStr.equals("") && unitStr.equals("")) {
                    AppUtil.showToast(SignUpBusineessAdressActivity.this,
                            getResources().getString(R.string.Street_Address_Must_be_Filled), 1);
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("POSTALCODE", postalCode);
                    editor.putString("ADDRESS", streetStr);
                    editor.putString("UNIT_NO", unitStr);
                    editor.commit();

                    // Roles "3" and "5" open the email step with FLAG_ACTIVITY_CLEAR_TOP, while
                    // other roles open it without that flag; every branch passes isFacebookData
                    // "0" and the role.
                    if (RoleType.equals("3")) {

                        Intent intent = new Intent(SignUpBusineessAdressActivity.this, SignUpEmailActivity.class);
                        intent.putExtra("isFacebookData", "0");
                        intent.putExtra("activity_type", RoleType);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        SignUpBusineessAdressActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else if (RoleType.equals("5")) {
                        Intent intent = new Intent(SignUpBusineessAdressActivity.this, SignUpEmailActivity.class);
                        intent.putExtra("isFacebookData", "0");
                        intent.putExtra("activity_type", RoleType);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        SignUpBusineessAdressActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else {

                        Intent intent = new Intent(SignUpBusineessAdressActivity.this, SignUpEmailActivity.class);
                        intent.putExtra("isFacebookData", "0");
                        intent.putExtra("activity_type", RoleType);
                        startActivity(intent);
                        SignUpBusineessAdressActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                break;

            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(SignUpBusineessAdressActivity.this);
                break;
        }
    }

    public void getLocation(String str) {
        String _zip = str;
        // Uri.encode percent-encodes the code, so the space added while typing is sent as %20.
        String myUrl = "https://www.app-backend.example/api/v2/postalcodes?postalcode=" + Uri.encode(_zip);

        // Without a connection only a toast is shown; no request starts and the location fields
        // keep their state.
        if (CheckConnection.isConnection(SignUpBusineessAdressActivity.this)) {
            LocationDataAsyncTask locationDataAsyncTask = new LocationDataAsyncTask(SignUpBusineessAdressActivity.this);
            locationDataAsyncTask.execute(myUrl);
        } else {
            AppUtil.showToast(SignUpBusineessAdressActivity.this, getResources().getString(R.string.Network_not_available), 0);
        }

    }

    /**
     * Fetches and parses the lookup on a background thread; onPreExecute and onPostExecute run on
     * the UI thread, so only they touch views.
     */
    class LocationDataAsyncTask extends AsyncTask<String, Void, LocationModel> {
        public LocationDataAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LocationModel doInBackground(String... urls) {
            // The header token from getHeaderToken() is passed to NetworkManager with the URL and
            // the model class to parse into.
            String _qurl = getHeaderToken();
            LocationModel rootModel = (LocationModel) NetworkManager.requestGetDataFromServer(urls[0],
                    LocationModel.class, _qurl);
            if (rootModel == null)
                return null;

            return rootModel;
        }

        @Override
        protected void onPostExecute(LocationModel rootModel) {
            super.onPostExecute(rootModel);
            if (rootModel != null) {
                // Only status_code 200 fills the location; any other code shows the server's
                // message and hides and clears the location rows.
                if (rootModel.getStatus_code() == 200) {
                    locationModel = rootModel.getData();
                    displayResult(locationModel);
                } else {
                    AppUtil.showToast(SignUpBusineessAdressActivity.this, "" + rootModel.getMessage(), 0);
                    city_provinceLinearLayout.setVisibility(View.GONE);
                    countryLinearLayout.setVisibility(View.GONE);
                    country_textview.setVisibility(View.GONE);
                    clearLocation();
                }
            } else {
                // A null result, meaning the request or parsing gave no model, shows the
                // no-postal-code toast and clears in the same way.
                AppUtil.showToast(SignUpBusineessAdressActivity.this, getResources().getString(R.string.No_Postal_Code_Found), 0);
                city_provinceLinearLayout.setVisibility(View.GONE);
                countryLinearLayout.setVisibility(View.GONE);
                country_textview.setVisibility(View.GONE);
                clearLocation();

            }
            // The keyboard and the progress dialog are hidden after every outcome, success or
            // failure.
            AppUtil.hideSoftKeyboard(SignUpBusineessAdressActivity.this);
            hideProgressDialog();

            // Hide the keyboard when the unit field's "next" action is pressed
            unitNoEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == 5) {
                        AppUtil.hideSoftKeyboard(SignUpBusineessAdressActivity.this);
                    }
                    return false;
                }
            });

        }
    }

    private void displayResult(LocationData data) {

        // Rows hidden by a failed lookup are shown again before being filled.
        city_provinceLinearLayout.setVisibility(View.VISIBLE);
        countryLinearLayout.setVisibility(View.VISIBLE);
        country_textview.setVisibility(View.VISIBLE);
        SharedPreferences.Editor editor = prefs.edit();

        // Both the display names and the country and province ids are saved, so later steps can
        // read them from prefs.
        editor.putString("CITY", data.getCity());
        editor.putString("PROVINCE", data.getProvince_name());
        editor.putString("COUNTRY", data.getCountry_name());
        editor.putString("COUNTRY_ID", data.getCountry_id());
        editor.putString("PROVINCE_ID", data.getProvince_id());
        editor.commit();
        cityEditText.setText(data.getCity());
        provinceEditText.setText(data.getProvince_name());
        countryEditText.setText(data.getCountry_name());
        // The looked-up values are locked so they change only through another lookup; setText
        // still fires mTextWatcher, which re-checks Next.
        cityEditText.setEnabled(false);
        provinceEditText.setEnabled(false);
        countryEditText.setEnabled(false);

    }

    /**
     * Undoes displayResult: drops the cached data and removes the same five preference keys.
     */
    private void clearLocation() {
        locationModel = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("CITY");
        editor.remove("PROVINCE");
        editor.remove("COUNTRY");
        editor.remove("COUNTRY_ID");
        editor.remove("PROVINCE_ID");
        editor.commit();
        // Emptying these fields fires mTextWatcher, so Next is disabled again after a failed
        // lookup.
        cityEditText.setText("");
        provinceEditText.setText("");
        countryEditText.setText("");
    }


    // Edit Text Watcher
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit to any of the six fields.
            checkFieldsForEmptyValues();

        }
    };


    /**
     * check Empty fieled
     **/

    void checkFieldsForEmptyValues() {
        // None of the values are trimmed, so a field holding only spaces counts as filled.
        postal = postalCodeEditText.getText().toString();
        address = addressEditText.getText().toString();
        unit = unitNoEditText.getText().toString();
        city = cityEditText.getText().toString();
        province = provinceEditText.getText().toString();
        country = countryEditText.getText().toString();

        // Any one empty field, checked in this order, dims and disables Next; only when all six
        // hold text does the last branch enable it at full opacity.
        if (postal.equals("")) {

            nextTextView.setAlpha(0.5f);
            nextTextView.setEnabled(false);
            nextTextView.setTextColor(getResources().getColor(R.color.white));

        } else if (address.equals("")) {
            nextTextView.setAlpha(0.5f);
            nextTextView.setEnabled(false);
            nextTextView.setTextColor(getResources().getColor(R.color.white));

        } else if (unit.equals("") || city.equals("")) {
            nextTextView.setAlpha(0.5f);
            nextTextView.setEnabled(false);
            nextTextView.setTextColor(getResources().getColor(R.color.white));

        } else if (province.equals("") || country.equals("")) {
            nextTextView.setAlpha(0.5f);
            nextTextView.setEnabled(false);
            nextTextView.setTextColor(getResources().getColor(R.color.white));

        } else {

            nextTextView.setEnabled(true);
            nextTextView.setAlpha(1f);
        }
    }
}
