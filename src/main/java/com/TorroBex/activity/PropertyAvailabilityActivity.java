/*
 * Lets the user type an open-house note and pick an available-from date, keeping the publish
 * button disabled until both are non-empty. Publishing commits both values to shared preferences,
 * then requests walk and transit scores for the location in the app-wide LocationDataManager. The
 * request runs on an AsyncTask. On status 200 it opens PropertySummryAcitivity and passes any
 * scores as intent extras; otherwise it shows a toast. A text watcher on both fields reruns
 * checkFieldsForEmptyValues after every edit, and onCreate runs the check once so the button
 * starts disabled.
 */
package com.TorroBex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LocationDataManager;
import com.TorroBex.model.PropertyDataModel;
import com.TorroBex.model.PropertyInnerDataModel;
import com.TorroBex.model.TransitScoreModel;
import com.TorroBex.model.WalkInScoreModel;
import com.TorroBex.storage.DBHandler;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;

/**
 * @DESC Activity have two fields and a publish button
 * Open house : User can enter date and time of the open house
 * Available from : User can enter available date of the house
 * After entering both the fields user have to click the button to proceed next screen
 */

public class PropertyAvailabilityActivity extends BaseActivity implements View.OnClickListener {

    private EditText openHouseEditText;
    private TextView headerTextView, availFromTextView;
    private LinearLayout dateTimeLinearLayout;
    private Button publishNowButton;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    String openHouse, availableFrom;
    DBHandler db;

    /*
    SharedPreferences.Editor for storing the entered values
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    /**
     * Source of the province, city, street and coordinates sent with the score request.
     */
    private LocationDataManager dataManager;
    private ApplicationController mAppController;
    private ProfileData profileDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_availability);

        mAppController = ApplicationController.getInstance();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        db = new DBHandler(this);
        profileDataModel = db.getAllData();
        dataManager = mAppController.getLocationManager();

        publishNowButton = (Button) findViewById(R.id.publish_now);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        openHouseEditText = (EditText) findViewById(R.id.open_house_edittext);
        availFromTextView = (TextView) findViewById(R.id.available_date_textview);

        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");


        openHouseEditText.addTextChangedListener(mTextWatcher);
        // The watcher also fires on a TextView, so setting the picked date re-evaluates the
        // publish button.
        availFromTextView.addTextChangedListener(mTextWatcher);

        // Both fields are empty at this point, so the button starts dimmed and disabled.
        checkFieldsForEmptyValues();

        headerTextView.setTypeface(font);
        publishNowButton.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        availFromTextView.setOnClickListener(this);


        // A view keeps only one click listener, so this replaces the activity listener set just
        // above; taps on the date label open the picker here.
        availFromTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(PropertyAvailabilityActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear,
                                                  int dayOfMonth) {
                                // Display Selected date in textbox
                                availFromTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

    }

    /**
     * TextWatcher check the EditText for any value to enter and press the button to proceed further.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.publish_now:
                // The values are committed before the network request starts, so they are stored
                // whichever way the request ends.
                callAvailablityPost();
                getPropertyOccuranceData();
                break;
        }
    }

    /**
     * Requests the walk and transit scores for the property's location from the server
     */

    private void getPropertyOccuranceData() {

        // Any of these may be null; null values are left out of the query instead of being sent.
        String province = dataManager.getProvince_name();
        String city = dataManager.getCity();
        String Address = dataManager.getStreet();
        String lattitude = dataManager.getLatitude();
        String longitude = dataManager.getLogitute();

        try {

            HashMap<String, String> requestValues = new HashMap<String, String>();

            if (province != null) {
                requestValues.put("province", province);
            }
            if (city != null)
                requestValues.put("city", city);
            if (Address != null)
                requestValues.put("address", Address);
            if (lattitude != null)
                requestValues.put("latitude", lattitude);
            if (longitude != null)
                requestValues.put("longitude", longitude);


            // AppUtil.getPostDataString turns the map into the query string; if it throws
            // UnsupportedEncodingException, the catch below runs and no request is made.
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.rental-service.example/api/v2/properties/score?" + senddata;


            // When there is no connection, only a toast appears and the screen stays put.
            if (CheckConnection.isConnection(PropertyAvailabilityActivity.this)) {
                new GetPropertyDataAsyncTask(this).execute(url);

            } else {
                AppUtil.showToast(PropertyAvailabilityActivity.this, getResources().getString(R.string.Network_not_available), 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the open house and available-from values to the shared preferences
     */
    public void callAvailablityPost() {
        openHouse = openHouseEditText.getText().toString();
        availableFrom = availFromTextView.getText().toString();

        editor.putString("open_house", openHouse);
        editor.putString("available_from", availableFrom);
        editor.commit();

    }

    /**
     * if all fields will not fill publish button will disable
     */
    void checkFieldsForEmptyValues() {

        openHouse = openHouseEditText.getText().toString();
        availableFrom = availFromTextView.getText().toString();

        // Both values must be non-empty for the button to be enabled; whitespace counts as a
        // value.
        if (!openHouse.equals("") && !availableFrom.equals("")) {
            publishNowButton.setEnabled(true);
            publishNowButton.setAlpha(1);

        } else {
            publishNowButton.setAlpha((float) 0.50);
            publishNowButton.setEnabled(false);
            publishNowButton.setTextColor((getResources().getColor(R.color.color_ff3366)));


        }
    }

    /**
     * Asynchronous task to get property scoring in background
     */

    class GetPropertyDataAsyncTask extends AsyncTask<String, Void, PropertyDataModel> {

        public GetPropertyDataAsyncTask(Context context) {

        }

        /**
         * Runs on the UI thread before the background work starts. The dialog is hidden at the end
         * of onPostExecute in every branch.
         */
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        protected PropertyDataModel doInBackground(String... params) {
            // The header token is fetched on the background thread and sent with the GET request.
            String headerToken = getHeaderToken();

            // fire request to backend server
            PropertyDataModel rootModelforAddress = NetworkManager.requestGetDataFromServer(params[0], PropertyDataModel.class, headerToken);


            if (rootModelforAddress == null) {

                rootModelforAddress = null;

            }
            return rootModelforAddress;
        }


        /**
         * There are three outcomes. Status 200 navigates to the summary. Any other status shows
         * the server's message. A null result shows the generic server-error toast.
         */
        protected void onPostExecute(PropertyDataModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if ((result.getStatus_code()) == 200) {

                    PropertyInnerDataModel mPropertyInnerDataModel = result.getData();
                    Intent intent;

                    // Missing data still navigates to the summary, just without score extras. Each
                    // score pair is added only when its model is present.
                    if (mPropertyInnerDataModel != null) {

                        WalkInScoreModel mWalkInScoreModel = mPropertyInnerDataModel.getWalk_in_score();
                        TransitScoreModel mTrnsitScoreModel = mPropertyInnerDataModel.getTransit_score();


                        intent = new Intent(PropertyAvailabilityActivity.this, PropertySummryAcitivity.class);
                        if (mWalkInScoreModel != null) {
                            intent.putExtra("PARA_WALKSCORE", mWalkInScoreModel.getWalkscore());
                            intent.putExtra("PARA_WALKSCORE_DES", mWalkInScoreModel.getDescription());

                        }
                        if (mTrnsitScoreModel != null) {
                            intent.putExtra("PARA_TRANSITESCORE", mTrnsitScoreModel.getTransit_score());
                            intent.putExtra("PARA_TRANSITESCORE_DES", mTrnsitScoreModel.getDescription());
                        }

                    } else {
                        intent = new Intent(PropertyAvailabilityActivity.this, PropertySummryAcitivity.class);
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    startActivity(intent);

                } else {
                    // String concatenation turns a null message into the text "null" instead of
                    // throwing.
                    AppUtil.showToast(PropertyAvailabilityActivity.this, "" + result.getMessage(), 0);

                }
            } else {
                AppUtil.showToast(PropertyAvailabilityActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();

        }
    }
}
