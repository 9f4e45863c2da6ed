/*
 * Shows the signed-in user's profile in text fields and fetches it from the server each time the
 * fragment resumes. onActivityCreated looks up the fields. onResume checks connectivity and starts
 * GetProfileDataAsyncTask with a URL ending in getuserId(). The task's onPostExecute saves the
 * first and last name through DBHandler and fills the fields through displayResult. A progress
 * dialog covers the time from onPreExecute to the end of onPostExecute, and failures surface as
 * toasts. Because onResume runs after onActivityCreated, the fields exist before any result
 * arrives.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.storage.DBHandler;

public class ContractorViewAboutFragment extends BaseFragment {

    /**
     * Form fields, assigned in onActivityCreated and written by displayResult.
     */
    private EditText firstName_edittext, lastName_edittext, email_edittext, phone_edittext, address_edittext, suit_edittext,
            city_edittext, province_edittext, country_edittext, companyNameEditText, jobTitleEditText, businessNoEditText,
            postalCodeEditText;

    /**
     * Local store, created in onCreate and used here only to save the fetched name.
     */
    private DBHandler db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached in onCreate, so getActivity() gives the context the
        // handler needs.
        db=new DBHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contractor_view_about, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        firstName_edittext = (EditText) view.findViewById(R.id.first_name_edittext);
        lastName_edittext = (EditText) view.findViewById(R.id.last_name_edittext);
        email_edittext = (EditText) view.findViewById(R.id.email_edittext);
        phone_edittext = (EditText) view.findViewById(R.id.phone_edittext);
        address_edittext = (EditText) view.findViewById(R.id.company_address_edittext);
        suit_edittext = (EditText) view.findViewById(R.id.suit_edittext);
        city_edittext = (EditText) view.findViewById(R.id.city_edittext);
        province_edittext = (EditText) view.findViewById(R.id.province_edittext);
        country_edittext = (EditText) view.findViewById(R.id.country_edittext);
        companyNameEditText = (EditText) view.findViewById(R.id.company_name);
        jobTitleEditText = (EditText) view.findViewById(R.id.job_title);
        businessNoEditText = (EditText) view.findViewById(R.id.business_phone_edittext);
        postalCodeEditText = (EditText) view.findViewById(R.id.postal_code_edittext);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another screen reloads the profile. With no
        // connection only a toast is shown, and the fields keep their previous text.
        if (CheckConnection.isConnection(getActivity())){
            new GetProfileDataAsyncTask(getActivity()).execute("https://www.api.example/api/v2/user/profile/" + getuserId());
        }else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available),0);
        }
    }

    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        /**
         * The context argument is not kept; the task uses the outer fragment's getActivity() and
         * helper methods instead.
         */
        public GetProfileDataAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the dialog is visible
            // before the request starts. onPostExecute hides it on every branch.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            // Runs off the main thread. params[0] is the URL passed to execute, and the header
            // token from the base fragment goes with the GET. A null from NetworkManager is passed
            // unchanged to onPostExecute.
            String header = getHeaderToken();
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class, header);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // There are three outcomes. A null result shows the generic server error. A status
            // code other than 200 shows the server's message, where a null message becomes the
            // text "null" through string concatenation. A 200 saves and displays the data.
            if (result != null) {
                if (result.getStatus_code() == 200){
                    ProfileData model = result.getData();
                    // The name is saved locally only when both parts are present. For example, a
                    // profile with a first name but a null last name skips updateRecord but is
                    // still shown in the fields.
                    if (model.getFirst_name() != null && model.getLast_name() != null) {
                        db.updateRecord(model.getFirst_name() , model.getLast_name());

                    }
                    displayResult(model);
                }else {
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error),0);

            }
            hideProgressDialog();
        }
    }

    /*display result in UI*/
    private void displayResult(ProfileData model) {
        firstName_edittext.setText(model.getFirst_name());
        lastName_edittext.setText(model.getLast_name());
        email_edittext.setText(model.getEmail());
        phone_edittext.setText(model.getPhone_number());
        address_edittext.setText(model.getStreet_address());
        suit_edittext.setText(model.getSuit());
        city_edittext.setText(model.getCity());
        province_edittext.setText(model.getProvince_name());
        country_edittext.setText(model.getCountry_name());
        postalCodeEditText.setText(model.getPostal_code());
        companyNameEditText.setText(model.getCompany_name());
        jobTitleEditText.setText(model.getCompany_name());

    }
}
