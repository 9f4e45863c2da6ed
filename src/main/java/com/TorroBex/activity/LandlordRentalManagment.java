/*
 * Lists the landlord's rented properties and offers a button to add a property. On each resume
 * with a connection, GetWorkOrderFormData fetches the rental list for the current user. Its
 * onPostExecute passes a status-200 response to displayResult, which fills the RecyclerView or
 * shows the no-data view. The add button sets the EDIT_PROPERTY and EDIT_LISTED_PROPERTY
 * preferences to "0" before opening LandlordAddPropertyActivity. The header text closes the
 * screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.LandlordRentalPropertyAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandlordRentedPropertiesDataModel;
import com.TorroBex.model.LandlordRentedPropertiesListModel;
import com.TorroBex.model.LandlordRentedPropertiesRootModel;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class LandlordRentalManagment extends BaseActivity implements View.OnClickListener {

    private FloatingActionButton addWorkOrder;
    private TextView headerTextview;
    private ArrayList<LandlordRentedPropertiesListModel> listDate;
    private View view;
    private CustomButton addButton;

    private RecyclerView recyclerView;
    private CustomTextView noData;
    private String pagination;
    private String title;
    private LandlordRentalPropertyAdapter mAdapter;
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    SharedPreferences prefs;

    private AutoCompleteTextView searchView;
    private TextView closeTxt;
    private LinearLayout profileBtn, msgBtn, favBtn;
    private ImageView profileImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.landlord_mobile_rental_mgnt_2);
        AppUtil.StartActivityWithAnimationRight(LandlordRentalManagment.this);
        // Default SharedPreferences; onClick writes the edit flags here.
        prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        addButton = (CustomButton) findViewById(R.id.add_button);

        recyclerView = (RecyclerView) findViewById(R.id.finance_rv);

        headerTextview = (TextView) findViewById(R.id.header_textview);

        noData = (CustomTextView) findViewById(R.id.no_data);

        headerTextview.setTextColor(getResources().getColor(R.color.white));

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(LandlordRentalManagment.this));

        headerTextview.setOnClickListener(this);
        addButton.setOnClickListener(this);


    }


    @Override
    protected void onResume() {
        super.onResume();


        // Fetches on every resume, so coming back from the add-property screen reloads the list;
        // without a connection only a toast is shown.
        if (CheckConnection.isConnection(this)) {

            new GetWorkOrderFormData(this).execute("https://www.rentals.example/mobileapi/api/v2/rental?user_id=" + getuserId());
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

            case R.id.add_button:

                // Both flags are set to "0" together, and commit() writes them synchronously, so
                // they are stored before the add screen starts.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("EDIT_PROPERTY", "0");
                editor.putString("EDIT_LISTED_PROPERTY", "0");

                editor.commit();

                Intent addIntent = new Intent(this, LandlordAddPropertyActivity.class);
                addIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(addIntent);
                break;
        }

    }


    /**
     * Replaces the adapter with one over the new list on each call. Zero rented properties
     * switches the screen to the no-data view.
     */
    private void displayResult(LandlordRentedPropertiesDataModel formData) {

        listDate = formData.getRented_properties();

        if (listDate.size() > 0) {

            LandlordRentalPropertyAdapter mAdapter = new LandlordRentalPropertyAdapter(LandlordRentalManagment.this, listDate);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);


        } else {

            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Loads the rented-property list off the main thread. The Context argument is not stored; the
     * task uses the enclosing activity for its dialog and views.
     */
    class GetWorkOrderFormData extends AsyncTask<String, Void, LandlordRentedPropertiesRootModel> {

        public GetWorkOrderFormData(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // show progress dialog
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandlordRentedPropertiesRootModel doInBackground(String... params) {

            for (int i = 0; i < 1; i++) {
                String token = getHeaderToken();

                // A single authorised GET; a null model is passed back unchanged and shown by
                // onPostExecute as a server error.
                LandlordRentedPropertiesRootModel rownDataModel = NetworkManager.requestGetDataFromServer(params[0], LandlordRentedPropertiesRootModel.class, token);
                if (rownDataModel != null) {
                    return rownDataModel;
                } else {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(LandlordRentedPropertiesRootModel result) {
            super.onPostExecute(result);
            if (result != null) {

                int status_code = result.getStatus_code();
                // A non-200 status shows the server message as a toast and switches to the no-data
                // view, leaving that view's text unchanged.
                if (status_code == 200) {
                    LandlordRentedPropertiesDataModel formData = result.getData();// getting complete data

                    displayResult(formData);

                } else {
                    AppUtil.showToast(LandlordRentalManagment.this, "" + result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            } else {

                AppUtil.showToast(LandlordRentalManagment.this, getResources().getString(R.string.Server_Error), 0);
            }
            // Dismisses the dialog from onPreExecute on every outcome, including a null result.
            hideProgressDialog();
        }
    }
}
