/*
 * Collects the neighbourhood, nearest subway and landmark for a property being listed, and shows
 * its walk score read-only. onCreate starts two background GET requests. One uses the intent's
 * country id and the location manager's city to fill the neighbourhood spinner. The other sends
 * the stored province, city, street and coordinates to a score endpoint and shows the returned
 * walk score. Edit flags in the default SharedPreferences decide whether fields are prefilled from
 * saved preference values or from the ApplicationController's search-detail model. The next button
 * writes the entries back to those preferences before opening the amenities screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LocationDataManager;
import com.TorroBex.model.NeighBourhoodData;
import com.TorroBex.model.NeighBourhoodModel;
import com.TorroBex.model.PropertyDataModel;
import com.TorroBex.model.PropertyInnerDataModel;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.TorroBex.model.WalkInScoreModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class NeighbourhoodActivity extends BaseActivity implements View.OnClickListener {

    private TextView headerTextView;
    private TextView nearestsubway_textview;
    private TextView landmarkTextView;
    private TextView neighbourhood_textview;
    private TextView walkscore_textview;
    private EditText walk_sore_editext;
    private EditText landmarkEditText;
    private EditText nearest_subway_editext;
    private EditText neighborhood_editext;
    private Spinner neighbourSpinner;
    private TextView next_btn;
    private String countryid;
    private LocationDataManager dataManager;
    private ApplicationController mAppController;
    private TextView txt_close;
    /**
     * Set only by the spinner listener; stays null until an item is selected, and callPricePost
     * stores it as it is.
     */
    String neighbourhood;
    private TextView inflate_text;
    String nearestSubway;
    String landmark;
    String cityName;
    /**
     * Each holds "1" when its edit mode is on and "0" by default; read once in onCreate from the
     * default preferences.
     */
    private String isEditProperty, isEditListedProperty,isEditNeibourhood;
    /**
     * Spinner index saved as NEIGHBOURHOOD_INDEX by callPricePost and used again by
     * displayNeighBourhood to restore the selection in edit mode.
     */
    private int posNeighbourhood;
    SharedPreferences prefs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neighbourhood_layout);
        AppUtil.StartActivityWithAnimationRight(NeighbourhoodActivity.this);
        Typeface type1 = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface type2 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        walk_sore_editext = (EditText) findViewById(R.id.walk_sore_editext);
        landmarkEditText = (EditText) findViewById(R.id.landmark_edittext);
        nearest_subway_editext = (EditText) findViewById(R.id.nearest_subway_editext);
        countryid = getIntent().getStringExtra("COUNTRY_ID");
        neighbourSpinner = (Spinner) findViewById(R.id.neighborhood_spinner);
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setTypeface(iconFont);
        next_btn.setText("b");
        txt_close = (TextView) findViewById(R.id.txt_close);
        // prefs must be assigned before isEditToBack, onClick and both task callbacks, since all
        // of them read or write these preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        (inflate_text) = (TextView) findViewById(R.id.inflate_text);
        inflate_text.setText(getResources().getString(R.string.inflate_neigh));

        headerTextView = (TextView) findViewById(R.id.header_textview);
        headerTextView.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        txt_close.setOnClickListener(this);
        dataManager = ApplicationController.getLocationManager();
        // cityName must be set before getNeighbourhoodRequest, which builds its URL path from it.
        cityName = dataManager.getCity();
        // The list request starts before the edit flags below are read. Its onPostExecute runs on
        // the main thread only after onCreate returns, so displayNeighBourhood sees the flags
        // assigned.
        getNeighbourhoodRequest();
        getPropertyOccuranceData();
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        isEditNeibourhood = prefs.getString("EDIT_PROPERTY_NEIBOURHOOD", "0");
        // Edit mode restores values saved earlier in preferences; a listed-property edit takes
        // them from the loaded search detail instead. In both cases the walk score field is
        // disabled, and the score task may later replace its text.
        if (isEditProperty.equals("1") || isEditNeibourhood.equals("1")) {
            isEditToBack();
        } else if (isEditListedProperty.equals("1")) {
            mAppController = ApplicationController.getInstance();
            SearchDetailDataModel dm = mAppController.getSearchDetailDataModel();
            SearchPropertyDetailModel propdet = dm.getProperty_detail();
            // The spinner is matched to this neighbourhood in displayNeighBourhood, once the list
            // has loaded.
            String neighbourhood = propdet.getNeighbourhood();
            String nearest_subway = propdet.getNearest_subway();
            String walkin_score = propdet.getWalkin_score();
            String short_descriptionLandmark = propdet.getShort_description();
            walk_sore_editext.setText(walkin_score);
            walk_sore_editext.setEnabled(false);
            nearest_subway_editext.setText(nearest_subway);
            landmarkEditText.setText(short_descriptionLandmark);
        }

        neighbourSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry is the "select" placeholder
                if (position == 0) {
                    // The placeholder maps to "not available", and posNeighbourhood is reset to
                    // the placeholder index 0.
                    neighbourhood = getResources().getString(R.string.not_avail);
                    posNeighbourhood = 0;
                } else if (position > 0) {
                    // Stores the visible title, e.g. the second real neighbourhood at index 2
                    // gives that title and posNeighbourhood 2.
                    neighbourhood = neighbourSpinner.getSelectedItem().toString();
                    posNeighbourhood = neighbourSpinner.getSelectedItemPosition();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Reads the keys that callPricePost writes (nearest_subway, landmark) and PARA_WALKSCORE,
     * which the score task writes. Missing keys yield empty text.
     */
    private void isEditToBack() {
        String nearSubway = prefs.getString("nearest_subway", "");
        String neighbourhood = prefs.getString("neighbourhood", "");
        String landmark = prefs.getString("landmark", "");
        String walkscore = prefs.getString("PARA_WALKSCORE", "");
        walk_sore_editext.setText(walkscore);
        walk_sore_editext.setEnabled(false);
        nearest_subway_editext.setText(nearSubway);
        landmarkEditText.setText(landmark);

    }

    /**
     * Builds the score request from the location manager's current address. Each field that is
     * null is left out of the query rather than sent empty.
     */
    private void getPropertyOccuranceData() {

        String province = dataManager.getProvince_name();
        String city = dataManager.getCity();
        String Address = dataManager.getStreet();
        String lattitude = dataManager.getLatitude();
        String longitude = dataManager.getLogitute();


        String response = null;
        String requestData;
        HashMap<String, String> requestValues = new HashMap<String, String>();

        if (province != null) {
            requestValues.put("province", province);
        }
        if (city != null) {
            requestValues.put("city", city);
        }
        if (Address != null) {
            requestValues.put("address", Address);
        }
        if (lattitude != null) {
            requestValues.put("latitude", lattitude);
        }

        if (longitude != null) {
            requestValues.put("longitude", longitude);
        }

        try {
            // The encoded map becomes the query string appended to the score URL below.
            requestData = AppUtil.getPostDataString(requestValues);
            response = URLDecoder.decode(requestData, "UTF-8");

            String url = "https://www.listings.example/rentalapi/api/v2/properties/score?" + requestData;
            // Without a connection no request is made, a toast is shown, and the walk score field
            // keeps whatever was prefilled.
            if (CheckConnection.isConnection(NeighbourhoodActivity.this)) {
                new GetPropertyDataAsyncTask(NeighbourhoodActivity.this).execute(url);
            } else {
                AppUtil.showToast(NeighbourhoodActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The editor is created on every click, but only the header case writes through it.
        SharedPreferences.Editor editor = prefs.edit();
        switch (v.getId()) {
            case R.id.next_btn:
                // Preferences are committed synchronously here, so the values are stored before
                // the amenities screen is started.
                callPricePost();
                Intent intent = new Intent(this, NewLandlordAmenitiesActivity.class);
                startActivity(intent);
                AppUtil.StartActivityWithAnimationRight(this);
                break;
            case R.id.header_textview:
                // The flag is committed before this activity finishes, so it is stored when the
                // previous screen resumes.
                editor.putString("EDIT_PROPERTY_ZIPCODE", "1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.txt_close:
                popUp();
                break;
        }
    }

    /**
     * Asks for confirmation. OK abandons the flow, and cancel only closes the dialog.
     */
    private void popUp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Circl));
        builder.setMessage(getResources().getString(R.string.wish_to_cancel_the_process));
        builder.setIcon(R.drawable.app_icon);
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Role "5" returns to the realtor tab bar; any other role returns to the
                        // landlord one.
                        if (getRoleType().equals("5")) {
                            intent = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        // NEW_TASK together with CLEAR_TASK removes every activity in the current
                        // task, so the earlier screens of this flow cannot be reached with back.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppUtil.finishActivityWithAnimation(NeighbourhoodActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                });

        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // negative button logic
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        // display dialog
        dialog.show();
    }


    /**
     * Saves this screen's entries to the default preferences. isEditToBack and
     * displayNeighBourhood read them back when the screen is reopened in edit mode.
     */
    public void callPricePost() {
        nearestSubway = nearest_subway_editext.getText().toString();
        landmark = landmarkEditText.getText().toString();
        // An empty subway field is stored as the "not available" string; an empty landmark is
        // stored as an empty string.
        if (nearestSubway.equals("")) {
            nearestSubway = getResources().getString(R.string.not_avail);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nearest_subway", nearestSubway);
        // A null neighbourhood passed to putString acts as a removal of the key in
        // SharedPreferences.
        editor.putString("neighbourhood", neighbourhood);
        editor.putString("NEIGHBOURHOOD_INDEX", String.valueOf(posNeighbourhood));
        editor.putString("landmark", landmark);
        Log.v("landmark", "landmark" + landmark);
        editor.commit();
    }


    /**
     * Shows the numeric score as text, e.g. 72 becomes "72", and locks the field so the score
     * cannot be edited.
     */
    private void displayResult(WalkInScoreModel dataModel) {

        walk_sore_editext.setText(Integer.toString(dataModel.getWalkscore()));
        walk_sore_editext.setEnabled(false);

    }

    /**
     * Fetches the walk score for the address query built in getPropertyOccuranceData. The
     * constructor's context is not kept; the callbacks use the enclosing activity directly.
     */
    class GetPropertyDataAsyncTask extends AsyncTask<String, Void, PropertyDataModel> {

        public GetPropertyDataAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected PropertyDataModel doInBackground(String... params) {
            PropertyDataModel rootModel = null;
            // The header token is sent with the GET, and the JSON response is mapped onto
            // PropertyDataModel by NetworkManager.
            String token = getHeaderToken();
            rootModel = (PropertyDataModel) NetworkManager.requestGetDataFromServer(params[0], PropertyDataModel.class, token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(PropertyDataModel result) {
            super.onPostExecute(result);
            // A null result, such as a failed request, is ignored with no message and no progress
            // dialog to hide.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    PropertyInnerDataModel model = result.getData();
                    // Only a 200 response whose data includes walk_in_score updates the field.
                    // Missing data shows the server's message instead, while a missing score does
                    // nothing.
                    if (model != null) {
                        WalkInScoreModel dataModel = model.getWalk_in_score();
                        if (dataModel != null) {
                            displayResult(dataModel);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Stored as PARA_WALKSCORE so that isEditToBack can show the same
                            // score when the screen is reopened in edit mode.
                            editor.putString("PARA_WALKSCORE", String.valueOf(dataModel.getWalkscore()));
                            editor.putString("PARA_WALKSCORE_DES", String.valueOf(dataModel.getDescription()));
                            editor.commit();
                        }
                    } else {
                        AppUtil.showToast(NeighbourhoodActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtil.showToast(NeighbourhoodActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
                }

            }
        }
    }

    /**
     * The country id and city name form two path segments of the URL, and the list is loaded only
     * when a connection is available.
     */
    private void getNeighbourhoodRequest() {
        String url = "https://www.listings.example/rentalapi/api/v2/cityinfo/neighbourhood/" + countryid + "/" + cityName;
        if (CheckConnection.isConnection(NeighbourhoodActivity.this)) {
            new GetNeighBourhoodAsyncTask(NeighbourhoodActivity.this).execute(url);
        } else {
            AppUtil.showToast(NeighbourhoodActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills the spinner and, in an edit mode, preselects an entry. With entries, index 0 is the
     * "select" placeholder followed by the titles. For example, three neighbourhoods give four
     * items with titles at 1 to 3. With none, the list holds only "not available".
     */
    private void displayNeighBourhood(ArrayList<NeighBourhoodData> model) {
        ArrayList<String> neighbourhoodList;
        neighbourhoodList = new ArrayList<String>();
        if (model.size() > 0) {
            neighbourhoodList.add(0, getResources().getString(R.string.Select_option));
            for (int i = 0; i < model.size(); i++) {
                neighbourhoodList.add(model.get(i).getTitle());
            }
        }

        ArrayAdapter<String> AdapterWashRoom = new ArrayAdapter<String>(this, R.layout.spinner_items, neighbourhoodList);

        if (neighbourhoodList.size() > 0) {
            neighbourSpinner.setAdapter(AdapterWashRoom);
        } else {
            // ArrayAdapter keeps a reference to this same list, so the entry added after the
            // adapter was built is still shown.
            neighbourhoodList.add(getResources().getString(R.string.not_avail));
            neighbourSpinner.setAdapter(AdapterWashRoom);
        }
        if( isEditProperty.equals("1") || isEditNeibourhood.equals("1")) {
            String pos = prefs.getString("NEIGHBOURHOOD_INDEX", "0");
            // The saved index is restored only when real entries exist. A saved "2" selects the
            // second title, matching the position callPricePost stored.
            if (neighbourhoodList.size() > 1) {
                neighbourSpinner.setSelection(Integer.parseInt(pos));
            }
        }else if(isEditListedProperty.equals("1")){
            mAppController = ApplicationController.getInstance();
            SearchDetailDataModel dm = mAppController.getSearchDetailDataModel();
            SearchPropertyDetailModel propdet = dm.getProperty_detail();
            String neighbourhood = propdet.getNeighbourhood();
            // Titles are compared ignoring case; if more than one matches, the last match stays
            // selected, and with no match the spinner keeps its first item.
            for(int i=0;i<neighbourhoodList.size();i++){
                if(neighbourhoodList.get(i).equalsIgnoreCase(neighbourhood)){
                    neighbourSpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Loads the neighbourhood titles for the spinner. It shows a progress dialog before the
     * request and hides it after any outcome, including a null result.
     */
    class GetNeighBourhoodAsyncTask extends AsyncTask<String, Void, NeighBourhoodModel> {
        public GetNeighBourhoodAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected NeighBourhoodModel doInBackground(String... params) {
            NeighBourhoodModel rootModel = null;
            String token = getHeaderToken();
            // Runs off the main thread; the response is mapped onto NeighBourhoodModel using the
            // header token.
            rootModel = (NeighBourhoodModel) NetworkManager.requestGetDataFromServer(params[0], NeighBourhoodModel.class, token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(NeighBourhoodModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Any status other than 200 shows a server error and leaves the spinner without an
                // adapter.
                if (result.getStatus_code() == 200) {

                    ArrayList<NeighBourhoodData> model = result.getData();
                    displayNeighBourhood(model);
                } else {
                    AppUtil.showToast(NeighbourhoodActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
                }
            }
            hideProgressDialog();
        }
    }
}
