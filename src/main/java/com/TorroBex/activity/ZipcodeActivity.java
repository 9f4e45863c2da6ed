/*
 * Collects a property's postal code, street address and unit number, and resolves the postal code
 * through a lookup request before moving on. onCreate reads three edit flags from default
 * SharedPreferences and may prefill the fields from the application controller. A TextWatcher on
 * the postal field inserts a space after three characters and starts a lookup once the code has
 * more than six. LocationDataAsyncTask keeps a successful result in locationModel and shows city,
 * province and country read-only. The next button requires that result, a unit number and a
 * street, then opens NeighbourhoodActivity.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LocationData;
import com.TorroBex.model.LocationDataManager;
import com.TorroBex.model.LocationModel;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;

/**
 * The activity is its own click listener, so one onClick handles the next button, the close text
 * and the header.
 */
public class ZipcodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText postalEditText;
    private EditText mStreetAddress;
    private EditText mSuit;
    private EditText mCity;
    private EditText mLocality;
    private EditText mCountry;
    private TextView headerTextView;
    private TextView nextBtn;
    /**
     * Holds the last successful postal lookup. Null means there is no valid code yet, and the next
     * button refuses to continue while it is null.
     */
    private LocationData locationModel;
    private TextView txt_close;
    private String isEditProperty;
    private String streetStr;
    private String isEditListedProperty;
    private String isEditZipCode;
    SharedPreferences prefs;
    /**
     * Either the controller's existing LocationDataManager, loaded by isEditToBack, or a new one
     * built in onClick. onClick reads its country id for NeighbourhoodActivity.
     */
    private LocationDataManager dataModel;
    private ApplicationController mAppController;
    private LinearLayout cityLinearLayout;
    private LinearLayout provinceLinearLayout;
    private String postalCode;
    private String unitNumber;
    private TextView inflate_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zipcode_of_location);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface.createFromAsset(getAssets(), "newfont.ttf");
        // The next button's text is drawn in the torrobex.ttf typeface, so the text and the
        // typeface must change together.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        cityLinearLayout = (LinearLayout) findViewById(R.id.city_linear);
        provinceLinearLayout = (LinearLayout) findViewById(R.id.province_linear);
        // prefs must be set before the flag reads below and before any click, since onClick opens
        // an editor on it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        inflate_text = (TextView) findViewById(R.id.inflate_text);
        inflate_text.setText(R.string.inflate_text_zip);
        mAppController = ApplicationController.getInstance();
        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setTypeface(font2);
        nextBtn.setText("b");
        txt_close = (TextView) findViewById(R.id.txt_close);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        postalEditText = (EditText) findViewById(R.id.companyCurrentAddressEditext);
        mStreetAddress = (EditText) findViewById(R.id.companyCurrentAddressEditext1);
        mSuit = (EditText) findViewById(R.id.companyCurrentAddressEditext2);
        mCity = (EditText) findViewById(R.id.companyCurrentAddressEditext4);
        mLocality = (EditText) findViewById(R.id.companyCurrentAddressEditext5);
        mCountry = (EditText) findViewById(R.id.companyCurrentAddressEditext6);
        txt_close.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // Each flag is read once here as a string, and "0" is used when the key is absent.
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        isEditZipCode = prefs.getString("EDIT_PROPERTY_ZIPCODE", "0");
        // The edit-property and edit-zip-code flags take priority over the edit-listed-property
        // flag. The first two load from the controller's LocationDataManager and the third from
        // its search detail model. With no flag set to "1", the form starts empty.
        if (isEditProperty.equals("1") || isEditZipCode.equals("1")) {
            isEditToBack();
        } else if (isEditListedProperty.equals("1")) {
            SearchDetailDataModel baseModel = mAppController.getSearchDetailDataModel();
            SearchPropertyDetailModel model = baseModel.getProperty_detail();
            String pincode = model.getPostal_code();
            String streetaddress = model.getStreet_address_line_1();
            String suitAddress = model.getSuit_number();
            model.getCity();
            model.getCountry();
            model.getProvince();
            // A stored code longer than six characters, such as "A1A 1A1" with its space, is
            // looked up at once so locationModel and the city rows are filled. Shorter codes are
            // only shown. In both branches the watcher is added after setText, so the prefill
            // itself triggers neither the spacing nor a lookup.
            if (pincode.length() > 6) {
                postalEditText.setText(pincode);
                getLocation(postalEditText.getText().toString().trim());
                postalEditText.addTextChangedListener(mTextWatcher);
            } else {
                postalEditText.setText(pincode);
                postalEditText.addTextChangedListener(mTextWatcher);
            }
            mStreetAddress.setText(streetaddress);
            mSuit.setText(suitAddress);
        } else {
            postalEditText.addTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Prefills the same way as the listed-property branch, but from the controller's
     * LocationDataManager. It also assigns the dataModel field, which onClick later forwards.
     */
    private void isEditToBack() {
        dataModel = mAppController.getLocationManager();
        if (dataModel.getPostel_code().length() > 6) {
            postalEditText.setText(dataModel.getPostel_code());
            getLocation(postalEditText.getText().toString().trim());
            postalEditText.addTextChangedListener(mTextWatcher);
        } else {
            postalEditText.setText(dataModel.getPostel_code());
            postalEditText.addTextChangedListener(mTextWatcher);
        }
        mStreetAddress.setText(dataModel.getStreet());
        mSuit.setText(dataModel.getSuit());
    }


    @Override
    public void onClick(View v) {
        // A new editor is opened on every click, but only the header branch writes and commits.
        SharedPreferences.Editor editor = prefs.edit();
        switch (v.getId()) {
            case R.id.next_btn:
                postalCode = postalEditText.getText().toString().trim();
                streetStr = mStreetAddress.getText().toString().trim();
                unitNumber = mSuit.getText().toString().trim();

                // The checks run in order: postal code present, lookup succeeded, unit number
                // present, street present. Only the first failure is reported.
                if (postalCode.equals("") && postalCode.length() == 0) {
                    AppUtil.showToast(ZipcodeActivity.this, getResources().getString(R.string.Zip_Code_Must_be_Filled), 1);

                } else if (locationModel == null) {
                    AppUtil.showToast(ZipcodeActivity.this, getResources().getString(R.string.Zip_Code_Must_be_valid), 1);

                } else if (unitNumber.equals("")) {
                    AppUtil.showToast(ZipcodeActivity.this, getResources().getString(R.string.Street_number_Must_be_Filled), 1);
                } else if (streetStr.equals("")) {
                    AppUtil.showToast(ZipcodeActivity.this, getResources().getString(R.string.Street_Address_Must_be_Filled), 1);
                } else {
                    // The manager is rebuilt from the lookup result and the typed fields unless
                    // both flags are "1". When both are "1", the manager loaded by isEditToBack is
                    // forwarded as it is.
                    if (isEditProperty.equals("0") || isEditZipCode.equals("0")) {
                        String suitStr = mSuit.getText().toString().trim();
                        dataModel = new LocationDataManager();
                        dataModel.setPostel_code(postalCode);
                        dataModel.setCity(locationModel.getCity());
                        dataModel.setCountry_code(locationModel.getCountry_code());
                        dataModel.setCountry_id(locationModel.getCountry_id());
                        dataModel.setCountry_name(locationModel.getCountry_name());
                        dataModel.setLatitude(locationModel.getLatitude());
                        dataModel.setLogitute(locationModel.getLogitute());
                        dataModel.setProvince_code(locationModel.getProvince_code());
                        dataModel.setProvince_id(locationModel.getProvince_id());
                        dataModel.setProvince_name(locationModel.getProvince_name());
                        dataModel.setSuit(suitStr);
                        dataModel.setStreet(streetStr);
                        mAppController.setLocationManager(dataModel);
                    }
                    Intent intent = new Intent(this, NeighbourhoodActivity.class);
                    // dataModel is set on every path that reaches here: either it is built just
                    // above, or both flags are "1", which means isEditToBack already loaded it.
                    intent.putExtra("COUNTRY_ID", dataModel.getCountry_id());
                    startActivity(intent);
                }
                break;

            case R.id.txt_close:
                popUp();
                break;
            case R.id.header_textview:
                // commit writes the "EDIT_PROPERTY_WASHROOM" flag synchronously before this screen
                // finishes.
                editor.putString("EDIT_PROPERTY_WASHROOM", "1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }

    /**
     * Popup method
     */
    private void popUp() {
        // Confirms cancelling the whole flow. OK opens RealtorTabbarActivity when the role type is
        // "5" and LandlordTabBarActivity for any other role.
        AlertDialog.Builder builder = new AlertDialog.Builder(ZipcodeActivity.this);
        builder.setTitle(getResources().getString(R.string.Circl));
        builder.setMessage(getResources().getString(R.string.wish_to_cancel_the_process));
        builder.setIcon(R.drawable.app_icon);
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (getRoleType().equals("5")) {
                            intent = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        // NEW_TASK together with CLEAR_TASK empties the task, so the tab screen
                        // becomes its only activity and back cannot return into this flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppUtil.finishActivityWithAnimation(ZipcodeActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                });

        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the field's length from just before each edit, so afterTextChanged can tell typing
        // forward from deleting.
        int len = 0;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String str = postalEditText.getText().toString();
            len = str.length();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            postalCode = postalEditText.getText().toString().trim();
            // insert the separator after the first three characters while typing forward
            if (postalCode.length() == 3) {
                // Typing the third character takes len from 2 to 3, so a space is appended, giving
                // "A1A ". That append re-enters the watcher with len 3 and a trimmed length of 3,
                // so no second space is added. Deleting back from "A1A " gives len 4 against 3, so
                // nothing is appended.
                if (len < postalCode.length()) {
                    postalEditText.append(" ");
                }
            }
            // A lookup is started on every edit while the trimmed code has more than six
            // characters, so each extra keystroke past seven starts another request.
            if (postalCode != null && postalCode.length() > 6) {
                getLocation(postalCode);
            }
        }
    };

    public void getLocation(String locationAddress) {
        String myUrl = "https://www.app.example/api/v2/postalcodes?postalcode=" + locationAddress;
        // When offline, no task starts and locationModel keeps whatever value it had before.
        if (CheckConnection.isConnection(this)) {
            new LocationDataAsyncTask(this).execute(myUrl);
        } else {
            AppUtil.showToast(ZipcodeActivity.this, getResources().getString(R.string.Network_not_available), 0);
        }
    }

    class LocationDataAsyncTask extends AsyncTask<String, Void, LocationModel> {
        /**
         * The dialog is built in the constructor on the UI thread, ready for onPreExecute to show.
         */
        private CustomProgressDialog _progressDialog;

        public LocationDataAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(ZipcodeActivity.this, ZipcodeActivity.this.getResources().getString(
                    R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // The window background is made transparent so only the custom dialog's own content is
            // drawn.
            _progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            _progressDialog.setMessage(getResources().getString(R.string.please_wait));
            _progressDialog.show();
        }

        @Override
        protected LocationModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // Runs off the UI thread. A null return is handled in onPostExecute as "no postal code
            // found".
            LocationModel rootModel = NetworkManager.requestGetDataFromServer(params[0], LocationModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(final LocationModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Only a 200 response sets locationModel. Failures below clear it and hide the
                    // city and province rows.
                    locationModel = result.getData();
                    displayResult(locationModel);
                } else {
                    locationModel = null;
                    AppUtil.showToast(ZipcodeActivity.this, "" + result.getMessage(), 0);
                    cityLinearLayout.setVisibility(View.GONE);
                    provinceLinearLayout.setVisibility(View.GONE);
                }
            } else {
                locationModel = null;
                AppUtil.showToast(ZipcodeActivity.this, getResources().getString(R.string.No_Postal_Code_Found), 0);
                cityLinearLayout.setVisibility(View.GONE);
                provinceLinearLayout.setVisibility(View.GONE);
            }
            // The dialog is dismissed only if it is still showing. The soft keyboard is hidden
            // after every lookup, whatever the result.
            if (_progressDialog != null && _progressDialog.isShowing()) {
                _progressDialog.dismiss();
            }
            AppUtil.hideSoftKeyboard(ZipcodeActivity.this);

        }
    }


    /**
     * The parameter shadows the dataModel field, so this method only reads the lookup result and
     * leaves the field alone. The three fields are filled, shown in black and disabled, so they
     * can only change through a new lookup.
     */
    private void displayResult(LocationData dataModel) {

        cityLinearLayout.setVisibility(View.VISIBLE);
        provinceLinearLayout.setVisibility(View.VISIBLE);
        String city = dataModel.getCity();
        String province = dataModel.getProvince_name();
        String country = dataModel.getCountry_name();
        mCity.setText(city);
        mCity.setTextColor(getResources().getColor(R.color.black));
        mLocality.setText(province);
        mLocality.setTextColor(getResources().getColor(R.color.black));
        mCountry.setText(country);
        mCountry.setTextColor(getResources().getColor(R.color.black));
        mCity.setEnabled(false);
        mLocality.setEnabled(false);
        mCountry.setEnabled(false);
    }
}
