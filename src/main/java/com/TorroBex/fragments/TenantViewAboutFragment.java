/*
 * Shows a person's profile details in form fields and fetches them from the server again each time
 * the page resumes. onActivityCreated binds the fields. onResume picks whose profile to load: the
 * tenant ID held by ApplicationController, or getuserId() as the fallback. It then starts
 * GetProfileDataAsyncTask, whose onPostExecute passes the parsed data to displayResult to fill the
 * fields. The fields are bound before any fetch can finish, because onActivityCreated runs before
 * onResume in the fragment lifecycle.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileDataModel;
import com.TorroBex.model.ProfileRootModel;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.text.SimpleDateFormat;

public class TenantViewAboutFragment extends BaseFragment {
    // variable declaration start
    private TextView applicant_name_textview;
    private ImageView profile_imageview;
    private CircularImageView imageView;
    private EditText  shortBio_et;
    private EditText gender_edittext;
    private EditText birth_editText;
    private CustomTextView profilename;
    private EditText email_edittext;
    private EditText phone_edittext;
    private EditText address_edittext;
    private EditText suit_edittext;
    private EditText city_edittext;
    private EditText province_edittext;
    private EditText country_edittext;
    private EditText postalCode_edittext;
    private EditText language_edittext;
    private EditText emergency_edittext;
    private CustomButton save_btn;
    /**
     * Read again on every resume and used only to build the request URL.
     */
    private String tenantIDs;
    private Bundle bundle = null;

// variable declaration end

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tenant_view_about, container, false);
        return rootView;
    }

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated in onCreateView, so every lookup below expects
        // these IDs to exist in tenant_view_about.
        View view=getView();
        applicant_name_textview = (TextView) view.findViewById(R.id.applicant_name_textview);
        profile_imageview = (ImageView) view.findViewById(R.id.profile_imageview);
        shortBio_et = (EditText) view.findViewById(R.id.shortBio_et);
        gender_edittext = (EditText) view.findViewById(R.id.gender_edittext);
        birth_editText = (EditText) view.findViewById(R.id.birth_editText);
        email_edittext = (EditText) view.findViewById(R.id.email_edittext);
        phone_edittext = (EditText) view.findViewById(R.id.phone_edittext);
        address_edittext = (EditText) view.findViewById(R.id.address_edittext);
        suit_edittext = (EditText) view.findViewById(R.id.suit_edittext);
        city_edittext = (EditText) view.findViewById(R.id.city_edittext);
        province_edittext = (EditText) view.findViewById(R.id.province_edittext);
        postalCode_edittext = (EditText) view.findViewById(R.id.postalCode_edittext);
        country_edittext = (EditText) view.findViewById(R.id.country_edittext);
        language_edittext = (EditText) view.findViewById(R.id.language_edittext);
        emergency_edittext = (EditText) view.findViewById(R.id.emergency_edittext);
        save_btn = (CustomButton) view.findViewById(R.id.save_btn);

    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance();
        // Read on each resume, so a tenant ID changed while this page was paused is used by the
        // next fetch.
        tenantIDs= ApplicationController.getTenantIDS();
        // "9999" means no tenant is selected, so the logged-in user's profile is shown
        if(tenantIDs!=null && !tenantIDs.equals("9999")) {
            // Connectivity is checked before the task starts; offline, only a toast is shown and
            // the fields keep whatever text they already had.
            if (CheckConnection.isConnection(getActivity())) {

                new GetProfileDataAsyncTask(getActivity())
                        .execute("https://api.rentalhub.example/api/v2/user/profile/" + tenantIDs);

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
            }
        }else {

            // Same request for the logged-in user's own ID; a null tenant ID also ends up here.
            if (CheckConnection.isConnection(getActivity())) {
                new GetProfileDataAsyncTask(getActivity())
                        .execute("https://api.rentalhub.example/api/v2/user/profile/" + getuserId());

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
            }
        }
    }
    /**
     * Async class for getting profile data
     */
    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileRootModel> {

        public GetProfileDataAsyncTask(Context context) {

        }

        /**
         * Runs on the UI thread before the request starts; onPostExecute hides the same dialog.
         */
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        /**
         * Runs off the main thread, and param[0] is the full URL built in onResume. Both branches
         * return the same value, so a failed request reaches onPostExecute as null.
         */
        protected ProfileRootModel doInBackground(String... param) {
            String headerToken=getHeaderToken();
            ProfileRootModel rootModel;
            rootModel = (ProfileRootModel) NetworkManager.requestGetDataFromServer(param[0], ProfileRootModel.class,headerToken);
            if (rootModel != null) {
                return rootModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ProfileRootModel result) {
            super.onPostExecute(result);
            // If the fragment was detached while the request ran, getResources() would throw
            // IllegalStateException, so the result is dropped before any UI work.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status_code 200 fills the form. Any other code shows the server's message,
                // and the "" prefix turns a null message into the text "null" instead of passing
                // null.
                if (result.getStatus_code() == 200) {
                    ProfileDataModel model = result.getData();
                    displayResult(model);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                // A null result means the request or its parsing gave back no model.
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);

            }

            // Runs on every outcome while the page is attached, matching the dialog shown in
            // onPreExecute.
            hideProgressDialog();
        }
    }

    private void displayResult(ProfileDataModel model) {
        // Bio and gender are written only when present, so a missing value leaves the field's
        // earlier text; the fields after them are overwritten even with null.
        if (model.getShort_bio() != null && model.getShort_bio().length() > 0){
            shortBio_et.setText(model.getShort_bio());
        }
        if (model.getGender() != null){
            gender_edittext.setText(model.getGender());
        }
        email_edittext.setText(model.getEmail());
        phone_edittext.setText(model.getPhone_number());
        address_edittext.setText(model.getStreet_address());
        suit_edittext.setText(model.getSuit());
        city_edittext.setText(model.getCity());
        province_edittext.setText(model.getProvince_name());
        country_edittext.setText(model.getCountry_name());
        postalCode_edittext.setText(model.getPostal_code());
        language_edittext.setText(model.getPreferred_language());
        emergency_edittext.setText(model.getEmergency_contact());

        // Stays null unless a date is parsed or the placeholder is chosen; setText(null) below
        // then shows an empty field.
        String reformattedStr = null;
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        // For example, "1990-04-15" is parsed with yyyy-MM-dd and shown as "15-04-1990". The
        // literal "0000-00-00" shows the not_avail string, while a null, empty or unparseable
        // value leaves the field empty.
        if (model.getDob() != null && model.getDob().length() > 0 ){
            if(!model.getDob().equals("0000-00-00")){
                try
                {
                    reformattedStr = myFormat.format(fromUser.parse(model.getDob()));
                }
                catch (Exception e)
                {
                    // A parse failure is only logged, and reformattedStr stays null.
                    e.printStackTrace();
                }
            }else {
                reformattedStr = getResources().getString(R.string.not_avail);
            }
        }
        birth_editText.setText(reformattedStr);
    }
}
