/*
 * Shows the signed-in landlord's profile in the edit-profile layout and hands the loaded values to
 * the edit screen. onCreate takes over the host activity's shared toolbar: it shows the title and
 * the edit button, hides the navigation icon and the add button, and makes this fragment the edit
 * button's click listener. onActivityCreated binds the view fields. Each onResume starts
 * GetProfileDataAsyncTask when a connection exists. On a 200 status, its onPostExecute passes the
 * data to displayResult, which fills the views and rebuilds bundle. onClick forwards that bundle
 * to LandlordEditProfileActivity, so the edit screen gets extras only after a load has succeeded.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.LandlordEditProfileActivity;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileDataModel;
import com.TorroBex.model.ProfileRootModel;
import com.squareup.picasso.Picasso;

public class LandlordProfileFragment extends BaseFragment implements View.OnClickListener {

    private TextView applicant_name_textview;
    private ImageView profile_imageview;
    private EditText shortBio_et;
    private EditText gender_edittext;
    private EditText birth_editText;
    private EditText email_edittext;
    private EditText phone_edittext;
    private EditText address_edittext;
    private EditText suit_edittext;
    private EditText city_edittext;
    private EditText province_edittext;
    private EditText postalCode_edittext;
    private EditText country_edittext;
    private EditText language_edittext;
    private EditText emergency_edittext;
    private CustomButton save_btn;
    /**
     * Holds the last successfully loaded profile as string extras. It stays null until the first
     * 200 response, and tapping edit before then opens the edit activity with no extras.
     */
    private Bundle bundle = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The host must be a LandlordTabBarActivity, or this cast throws ClassCastException.
            // Because this runs in onCreate, the shared toolbar is reconfigured each time this
            // fragment is created.
            LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

            activity.setSupportActionBar(toolbar);
            RelativeLayout header_ll = (RelativeLayout) toolbar.findViewById(R.id.header_ll);
            header_ll.setVisibility(View.VISIBLE);
            LinearLayout navi_icon = (LinearLayout) toolbar.findViewById(R.id.navi_icon);
            navi_icon.setVisibility(View.GONE);
            TextView title_textview = (TextView) toolbar.findViewById(R.id.title_textview);
            title_textview.setVisibility(View.VISIBLE);
            title_textview.setText(R.string.profile);
            TextView edit_btn = (TextView) toolbar.findViewById(R.id.edit_profile_btn);
            edit_btn.setVisibility(View.VISIBLE);
            // The fragment itself handles the toolbar's edit button, and onClick tells the buttons
            // apart by view id.
            edit_btn.setOnClickListener(this);
            TextView add_btn = (TextView) toolbar.findViewById(R.id.add_btn);
            add_btn.setVisibility(View.GONE);
            activity.setSupportActionBar(toolbar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view fields are looked up later, in onActivityCreated, once getView() can return
        // this inflated view.
        View rootView = inflater.inflate(R.layout.activity_edit_profile, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every id below must exist in activity_edit_profile. A missing one leaves its field null,
        // and displayResult would then throw NullPointerException when it calls setText.
        final View view = getView();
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
        // The fetch runs in onResume rather than once, so the profile reloads whenever the
        // fragment returns to the foreground, including after the edit activity closes. The user
        // id is appended as the last path segment.
        if (CheckConnection.isConnection(getActivity())) {
            String url = "https://www.landlord-app.example/api/v2/user/profile/" + getuserId();
            new GetProfileDataAsyncTask(getActivity()).execute(url);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_btn:
                Intent i=new Intent(getActivity(), LandlordEditProfileActivity.class);
                if (bundle!=null)
                {
                    i.putExtras(bundle);
                }
                // With CLEAR_TOP, an edit activity already in the task is brought forward and the
                // activities above it are cleared, so a second copy is not stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
    }

    /**
     * Runs the authenticated GET off the UI thread and delivers the parsed model back on the UI
     * thread. The Context passed to the constructor is not kept.
     */
    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileRootModel> {

        public GetProfileDataAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileRootModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // A null return covers both a failed request and an unparseable body; onPostExecute
            // reports either case as a server error.
            ProfileRootModel rootModel = (ProfileRootModel) NetworkManager.requestGetDataFromServer(params[0], ProfileRootModel.class, headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileRootModel result) {
            super.onPostExecute(result);
            // A detached fragment has no activity or resources, and getResources() would throw
            // IllegalStateException, so the task stops here. This path also skips
            // hideProgressDialog.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Success is judged by the status code inside the response body, not by the HTTP
                // status. For any other code, the server's message is shown; concatenating it with
                // "" turns a null message into the text "null".
                if (result.getStatus_code() == 200) {
                    ProfileDataModel model = (ProfileDataModel) result.getData();
                    displayResult(model);
                }else{
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Reached on success and on both error paths, so the progress dialog opened in
            // onPreExecute is dismissed in every case except detachment.
            hideProgressDialog();
        }
    }
    /**
     * The name is first and last joined by a space, so "Ann" and "Lee" give "Ann Lee", and a null
     * part prints as "null". The bundle keys, including "POSTEL_CODE", must match whatever the
     * receiving activity reads.
     */
    private void displayResult(ProfileDataModel model){
        applicant_name_textview.setText(model.getFirst_name()+" "+model.getLast_name());
        // Picasso runs only for a non-empty path. Otherwise the image view keeps whatever image it
        // already has.
        if (model.getImagePath()!=null && model.getImagePath().length()>0){
            Picasso.with(getContext()).load(model.getImagePath()).into(profile_imageview);
        }
        shortBio_et.setText(model.getShort_bio());
        gender_edittext.setText(model.getGender());
        birth_editText.setText(model.getDob());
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
        // A fresh Bundle is built on every successful load, so the edit screen always receives the
        // latest server values.
        bundle=new Bundle();
        bundle.putString("IMAGE_URL", model.getImagePath());
        bundle.putString("FIRST_NAME", model.getFirst_name());
        bundle.putString("LAST_NAME", model.getLast_name());
        bundle.putString("SHORT_BIO", model.getShort_bio());
        bundle.putString("GENDER", model.getGender());
        bundle.putString("BIRTHDAY", model.getDob());
        bundle.putString("EMAIL", model.getEmail());
        bundle.putString("PHONE", model.getPhone_number());
        bundle.putString("ADDRESS_1", model.getStreet_address());
        bundle.putString("SUITE", model.getSuit());
        bundle.putString("CITY", model.getCity());
        bundle.putString("PROVINCE", model.getProvince_name());
        bundle.putString("COUNTRY", model.getCountry_name());
        bundle.putString("POSTEL_CODE", model.getPostal_code());
        bundle.putString("LANGUAGE", model.getPreferred_language());
        bundle.putString("EMERGENCY_CONTACT", model.getEmergency_contact());
    }
}
