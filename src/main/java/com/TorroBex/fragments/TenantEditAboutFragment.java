/*
 * Shows a user's profile in a form, loads it from the server and posts edits back. onCreate fills
 * the gender, language and country lists and reads the user id, IS_TYPE and ISEditable extras from
 * the host activity's intent. onActivityCreated binds the views, locks the form when IS_TYPE is
 * "1" or ISEditable is "false", and starts one of two GET tasks; both pass a ProfileData to
 * displayResult. The save button runs postDataToServer, which builds a JSON body from the fields
 * and the spinner-held gender and country names. PostEditProfileAsyncTask sends it and, on
 * success, replaces the stored profile through DBHandler and finishes the activity.
 */
package com.TorroBex.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.TenantEditProfileActivity;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.storage.DBHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Listens for clicks on its own save button and date icon, and on the activity's edit_profile_btn;
 * onClick tells them apart by view id.
 */
public class TenantEditAboutFragment extends BaseFragment implements  View.OnClickListener {
    private EditText birth_editText,email_edittext,phone_edittext,address_edittext,suit_edittext,
            city_edittext,postalCode_edittext,emergency_edittext,fname_edittext,lname_edittext,shortBio_et,provinceEdittext;
    private TextView calanderIcon;
    /**
     * The order of these lists must match the spinner adapters built from them, because each
     * listener maps a selected position back through the same list.
     */
    ArrayList<String> genderList=new ArrayList<>();
    ArrayList<String> langList=new ArrayList<>();
    ArrayList<String> countryList=new ArrayList<>();
    /**
     * genderName, countryName and languageName stay null until their spinner reports a selection.
     * IsEditable and Istype must be non-null once onActivityCreated runs, since equals is called
     * on both.
     */
    private  String genderName,countryName,languageName,UserId,Istype,IsEditable;
    private Spinner genderSpinner,countrySpinner,languageSpinner;
    private CustomButton save_btn;
    /**
     * mYear, mMonth and mDay hold today's date only as the start date for the picker; they are not
     * read after the dialog is built.
     */
    private int mYear;
    private CustomTextView applyBtn;
    private LinearLayout birthday_layout,gender_spinner_layout
            ,gender_layout,language_edittext_layout
            ,language_spinner_layout,cal_icon_layout,birthday_layout_txt;
    TextView optional1,optional2,optional3;
    EditText gender_edittext,language_edittext;
    private int mMonth;
    private int mDay;
    /**
     * Local profile store; it is written only after a successful save.
     */
    private DBHandler db;

    /**
     * The lists are filled here, before onActivityCreated builds the adapters from them.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db=new DBHandler(getActivity());
        genderList.add(getResources().getString(R.string.male));
        genderList.add(getResources().getString(R.string.female));
        langList.add(getResources().getString(R.string.english));
        langList.add(getResources().getString(R.string.French));
        countryList.add(getResources().getString(R.string.Canada));
        countryList.add(getResources().getString(R.string.us));
        // This lookup searches the host activity's layout, not this fragment's, and the cast
        // requires the host to be a TenantEditProfileActivity.
        applyBtn= (CustomTextView) ((TenantEditProfileActivity)getActivity()).findViewById(R.id.edit_profile_btn);
        applyBtn.setOnClickListener(this);
        applyBtn.setVisibility(View.GONE);
        // UserId is used only in the URL for the IS_TYPE "1" fetch; the other fetch and the save
        // use getuserId() instead.
        UserId=getActivity().getIntent().getStringExtra("User_Id");
        // getExtras() returns null when the intent has no extras, and a missing key yields a null
        // string, so the host must supply both IS_TYPE and ISEditable.
        Istype=getActivity().getIntent().getExtras().getString("IS_TYPE");
        IsEditable=getActivity().getIntent().getExtras().getString("ISEditable");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.tenant_aboutprofile_layout, container, false);
        return rootView;

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view inflated in onCreateView, so every lookup below finds views
        // in this fragment's layout.
        View v = getView();
        fname_edittext= (EditText) v.findViewById(R.id.fname_edittext);
        lname_edittext= (EditText) v.findViewById(R.id.lname_edittext);
        calanderIcon= (TextView) v.findViewById(R.id.calanderIcon);
        shortBio_et= (EditText) v.findViewById(R.id.shortBio_et);
        birth_editText = (EditText) v.findViewById(R.id.birth_editText);
        email_edittext = (EditText) v.findViewById(R.id.email_edittext);
        phone_edittext  = (EditText) v.findViewById(R.id.phone_edittext);
        address_edittext  = (EditText) v.findViewById(R.id.address_edittext);
        suit_edittext  = (EditText) v.findViewById(R.id.suit_edittext);
        city_edittext = (EditText) v.findViewById(R.id.city_edittext);
        postalCode_edittext  = (EditText) v.findViewById(R.id.postalCode_edittext);
        emergency_edittext  = (EditText) v.findViewById(R.id.emergency_edittext);
        genderSpinner= (Spinner) v.findViewById(R.id.genderSpinner);
        provinceEdittext= (EditText) v.findViewById(R.id.province_edittext);
        countrySpinner= (Spinner) v.findViewById(R.id.countrySpinner);
        languageSpinner= (Spinner) v.findViewById(R.id.languageSpinner);
        birthday_layout= (LinearLayout) v.findViewById(R.id.birthday_layout);
        birthday_layout_txt= (LinearLayout) v.findViewById(R.id.birthday_layout_txt);
        gender_spinner_layout= (LinearLayout) v.findViewById(R.id.gender_spinner_layout);
        gender_layout= (LinearLayout) v.findViewById(R.id.gender_layout);
        language_edittext_layout= (LinearLayout) v.findViewById(R.id.language_edittext_layout);
        language_spinner_layout= (LinearLayout) v.findViewById(R.id.language_spinner_layout);
        gender_edittext= (EditText) v.findViewById(R.id.gender_edittext);
        language_edittext= (EditText) v.findViewById(R.id.language_edittext);
        cal_icon_layout= (LinearLayout) v.findViewById(R.id.cal_icon_layout);
        optional1= (TextView) v.findViewById(R.id.optional1);
        optional2= (TextView) v.findViewById(R.id.optional2);
        optional3= (TextView) v.findViewById(R.id.optional3);
        save_btn= (CustomButton) v.findViewById(R.id.save_btn);
        calanderIcon.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        /**Landlord side********/
        if(Istype.equals("1"))
        {
            // Read-only mode: fields are disabled rather than hidden, so the loaded values stay
            // visible, and the gender spinner row is swapped for a text row.
            save_btn.setVisibility(View.GONE);
            fname_edittext.setEnabled(false);
            lname_edittext.setEnabled(false);
            calanderIcon.setEnabled(false);
            shortBio_et.setEnabled(false);
            birth_editText.setEnabled(false);
            email_edittext.setEnabled(false);
            genderSpinner.setEnabled(false);
            cal_icon_layout.setVisibility(View.GONE);
            gender_spinner_layout.setVisibility(View.GONE);
            gender_layout.setVisibility(View.VISIBLE);
            optional1.setVisibility(View.GONE);
            optional2.setVisibility(View.GONE);
            optional3.setVisibility(View.GONE);
            // A width of 0 with a weight makes birthday_layout take its share of the row by
            // weight; the start margin is in pixels.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.weight=1.1f;
            p.setMarginStart(80);
            birthday_layout.setLayoutParams(p);
            gender_edittext.setEnabled(false);
            provinceEdittext.setEnabled(false);
            optional2.setVisibility(View.GONE);
            optional3.setVisibility(View.GONE);
            countrySpinner.setEnabled(false);
            languageSpinner.setEnabled(false);
            // This branch fetches from checkProfile with the intent's user id; its response nests
            // the profile one level deeper, which GetProfileDataAsyncTaskLandLord unwraps.
            if(CheckConnection.isConnection(getActivity())) {
                new GetProfileDataAsyncTaskLandLord(getActivity()).execute("https://www.appserver.example/mobileapi/api/v2/user/checkProfile/"+UserId);
            }
            else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
            }
        }
        else
        {
            if(CheckConnection.isConnection(getActivity())) {
                new GetProfileDataAsyncTask(getActivity()).execute("https://www.appserver.example/mobileapi/api/v2/user/profile/"+getuserId());
            }
            else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
            }
        }

        // This check runs after the type branch and independently of it, so both blocks can apply.
        // With IS_TYPE "1" and ISEditable "false", the params set here replace the earlier ones,
        // and birthday_layout ends with weight 1.2 instead of 1.1.
        if(IsEditable.equals("false"))
        {
            save_btn.setVisibility(View.GONE);
            fname_edittext.setEnabled(false);
            lname_edittext.setEnabled(false);
            calanderIcon.setEnabled(false);
            shortBio_et.setEnabled(false);
            birth_editText.setEnabled(false);
            email_edittext.setEnabled(false);
            genderSpinner.setEnabled(false);
            cal_icon_layout.setVisibility(View.GONE);
            genderSpinner.setEnabled(false);
            gender_spinner_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.weight=1.2f;
            p.setMarginStart(80);
            optional1.setVisibility(View.GONE);
            optional2.setVisibility(View.GONE);
            optional3.setVisibility(View.GONE);
            birthday_layout.setLayoutParams(p);
            gender_layout.setVisibility(View.VISIBLE);
            gender_edittext.setEnabled(false);
            provinceEdittext.setEnabled(false);
            countrySpinner.setEnabled(false);
            optional2.setVisibility(View.GONE);
            optional3.setVisibility(View.GONE);
            languageSpinner.setEnabled(false);
        }
        // The fetch started above delivers its result through onPostExecute on the main thread,
        // which cannot run until this method returns, so these adapters are in place before
        // displayResult selects items in them.
        ArrayAdapter<String> gender = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, genderList);
        genderSpinner.setAdapter(gender);
        ArrayAdapter<String> lang = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, langList);
        languageSpinner.setAdapter(lang);
        ArrayAdapter<String> country = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, countryList);
        countrySpinner.setAdapter(country);

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes genderList directly because the adapter was built from that
                // same list.
                genderName=genderList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                languageName=langList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                countryName=countryList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                postDataToServer();
                break;
            case R.id.edit_profile_btn:
                AppUtil.showToast(getActivity(),"onClick 2",Toast.LENGTH_SHORT);
            break;
            case R.id.calanderIcon:
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1; parts are not
                                // zero-padded, so 5 March 1990 becomes "1990-3-5", and that text
                                // is sent as dob.
                                birth_editText.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            break;
        }
    }

    /**
     * Reads every field at click time; gender and country come from the spinner-held names, so
     * they are null if their spinner never reported a selection.
     */
    public void postDataToServer(){

        String fname,lname,gender,shortbio,dob,emailAddress,phNumber,streetAddress,suit,city,province,country,postalCode,emergencyCon;
        fname=fname_edittext.getText().toString();
        lname=lname_edittext.getText().toString();
        gender=genderName;
        shortbio=shortBio_et.getText().toString();
        dob=birth_editText.getText().toString();
        emailAddress=email_edittext.getText().toString();
        phNumber=phone_edittext.getText().toString();
        streetAddress=address_edittext.getText().toString();
        suit=suit_edittext.getText().toString();
        city=city_edittext.getText().toString();
        country=countryName;
        postalCode=postalCode_edittext.getText().toString();
        emergencyCon=emergency_edittext.getText().toString();
        province=provinceEdittext.getText().toString();

        HashMap<String, String> requestValues = new HashMap<>();
        // The id sent is the logged-in user's from getuserId(), not the User_Id intent extra.
        requestValues.put("user_id",getuserId());
        requestValues.put("first_name", fname);
        requestValues.put("last_name",lname);
        requestValues.put("gender",gender);
        requestValues.put("company_name","");
        requestValues.put("country_name",country);
        requestValues.put("province_name",province);
        requestValues.put("city",city);
        requestValues.put("postal_code",postalCode);
        requestValues.put("street_address",streetAddress);
        requestValues.put("suit",suit);
        requestValues.put("short_bio",shortbio);
        requestValues.put("dob",dob);
        requestValues.put("email",emailAddress);
        requestValues.put("phone_number",phNumber);
        requestValues.put("emergency_contact",emergencyCon);
        // The map is serialized to a JSON string that becomes the POST body.
        String dataToBeSend = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(getActivity())) {
            // The task reads the URL from params[0] and the body from params[1], so the argument
            // order here matters.
            new PostEditProfileAsyncTask(getActivity()).execute("https://www.appserver.example/mobileapi/api/v2/user/profileinfo",dataToBeSend);
        } else {
            AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
        }
    }

    class PostEditProfileAsyncTask extends AsyncTask<String, Void, ProfileInfo> {
        /**
         * The context argument is not stored; the task reaches the fragment through the enclosing
         * instance instead.
         */
        public PostEditProfileAsyncTask(Context context) {
        }
        @Override
        protected void onPreExecute() {
            // The dialog opened here is closed in onPostExecute on every branch.
            showProgressDialog(R.string.please_wait);
        }
        @Override
        protected ProfileInfo doInBackground(String... params) {
            String dataToBeSend = params[1];
            String headerToken=getHeaderToken();
            // The header token authorizes the request, and the result is cast to ProfileInfo; a
            // null result is treated as a server error in onPostExecute.
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestDataFromServer(params[0], ProfileInfo.class, dataToBeSend, headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }
        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                // Success is judged by the status_code field in the parsed body, and any other
                // value shows the server's message.
                if(result.getStatus_code()==200)
                {
                    AppUtil.showToast(getActivity(),""+result.getMessage(),Toast.LENGTH_SHORT);
                    // When stored profile data exists, it is deleted first so that the new profile
                    // replaces it instead of being added next to it.
                    if(db.getAllData()!=null) {
                        db.deleteProfileData();
                        db.addProfileData(result.getData());
                        Log.e("DBHandler","DBHandler");
                    }
                    else
                    {
                        db.addProfileData(result.getData());
                    }
                    // The screen closes only after a successful save; on any failure the user
                    // stays on the form with their edits.
                    AppUtil.finishActivityWithAnimation(getActivity());
                }
                else
                {
                    AppUtil.showToast(getActivity(),""+result.getMessage(),Toast.LENGTH_SHORT);
                }

            } else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Server_Error),Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }

    }

    /**
     * Fills the form from one ProfileData and is shared by both fetch tasks, which differ only in
     * where they find the profile in the response.
     */
    private void displayResult(ProfileData model) {
        fname_edittext.setText(model.getFirst_name());
        lname_edittext.setText(model.getLast_name());
        shortBio_et.setText(model.getShort_bio());
        // In read-only mode, gender and language are shown as plain text of the server values, so
        // a value missing from genderList or langList still appears as sent.
        if(IsEditable.equals("false")||Istype.equals("1")) {
            gender_spinner_layout.setVisibility(View.GONE);
            gender_layout.setVisibility(View.VISIBLE);
            gender_edittext.setText(model.getGender());
            // INVISIBLE keeps the calendar icon's space in the row, while GONE would let its
            // neighbours shift.
            cal_icon_layout.setVisibility(View.INVISIBLE);
            language_spinner_layout.setVisibility(View.GONE);
            language_edittext_layout.setVisibility(View.VISIBLE);
            language_edittext.setText(model.getPreferred_language());

        }
        // Gender, country and language spinners show the stored label when it is in their list,
        // else index 0.
        genderSpinner.setSelection(Math.max(0, genderList.indexOf(model.getGender())));
        birth_editText.setText(model.getDob());
        email_edittext.setText(model.getEmail());
        String phone_number=model.getPhone_number();
        // The raw phone number passes through AppUtil.phoneNumber before display; the text later
        // sent on save is whatever the field then holds.
        phone_edittext.setText(AppUtil.phoneNumber(phone_number));
        address_edittext.setText(model.getStreet_address());
        suit_edittext.setText(model.getSuit());
        city_edittext.setText(model.getCity());
        provinceEdittext.setText(model.getProvince_name());
        countrySpinner.setSelection(Math.max(0, countryList.indexOf(model.getCountry_name())));
        postalCode_edittext.setText(model.getPostal_code());
        languageSpinner.setSelection(Math.max(0, langList.indexOf(model.getPreferred_language())));
        emergency_edittext.setText(model.getEmergency_contact());
    }
    /**Tenant side*****/


    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileInfo> {
        /**
         * Loads the logged-in user's profile; the response's data field is the ProfileData itself.
         */
        public GetProfileDataAsyncTask(Context context) {
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }
        @Override
        protected ProfileInfo doInBackground(String... params) {
            String headerToken=getHeaderToken();
            // This is a GET request with only the header token; no body is sent.
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class,headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;

        }
        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // The response can arrive after the fragment has left its activity, and then
            // getActivity() and the views are unusable, so the result is dropped. The progress
            // dialog is not hidden on that path.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                if(result.getStatus_code()==200)
                {
                    // For this endpoint, data maps straight onto the form.
                    ProfileData model = result.getData();
                    displayResult(model);

                }
                else
                {
                    AppUtil.showToast(getActivity(),""+result.getMessage(),Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Server_Error),Toast.LENGTH_SHORT);
            }
            // Reached on success, on an error status and on a null result alike, so the dialog
            // from onPreExecute is closed in each of those cases.
            hideProgressDialog();
        }
    }
    /**
     * Same flow as GetProfileDataAsyncTask but for the checkProfile endpoint keyed by the intent's
     * User_Id.
     */
    class GetProfileDataAsyncTaskLandLord extends AsyncTask<String, Void, ProfileInfo> {
        public GetProfileDataAsyncTaskLandLord(Context context) {
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }
        @Override
        protected ProfileInfo doInBackground(String... params) {
            String headerToken=getHeaderToken();
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class,headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }
        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // Same detach guard as the tenant task: a late response after the fragment is removed
            // is ignored.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                if(result.getStatus_code()==200)
                {
                    // checkProfile wraps the profile inside data.profile_data, so one more level
                    // is unwrapped before calling displayResult.
                    ProfileData model = result.getData().getProfile_data();
                    displayResult(model);

                }
                else
                {
                    AppUtil.showToast(getActivity(),""+result.getMessage(),Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Server_Error),Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
}
