/*
 * Shows a user's references in a list and, when editing is allowed, lets the user add one through
 * a dialog. onCreate reads the user id and the type and editable flags from the host activity's
 * intent. onActivityCreated uses the type flag to pick a fetch URL and starts
 * GetRefrenceAsyncTask, whose result goes to the list version of displayResult. In the add dialog,
 * a postal code watcher starts LocationDataAsyncTask, which stores locationModel and fills the
 * city, province and country fields. postReference needs that locationModel, sends the form
 * through PostReferenceAsyncTask and refetches the list when the status is 200.
 */
package com.TorroBex.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.TenantEditProfileActivity;
import com.TorroBex.adapter.TenantEditUserRefenceAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LocationData;
import com.TorroBex.model.LocationModel;
import com.TorroBex.model.TenantWorkRootModel;
import com.TorroBex.model.UserRefrenceModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TenantEditReferenceFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private FloatingActionButton floatingBtn;
    private CustomTextView applyBtn, noData;
    /**
     * Type flag from the intent: "1" loads the checkProfile endpoint for UserId and hides the add
     * button, and any other value loads the references of getuserId().
     */
    private String Istype;
    /**
     * Only the exact string "false" hides the add button; any other value shows it.
     */
    String IsEditable;
    /**
     * Null until a postal code lookup succeeds, and kept across later dialogs once set;
     * postReference will not send while it is null.
     */
    private LocationData locationModel;
    CustomButton clik_btn;
    /**
     * Reassigned each time the add dialog opens, so the watcher and displayResult(LocationData)
     * act on the fields of the most recently opened dialog.
     */
    EditText postalCodeEditText, addressEditText, cityEditText, provinceEditText, countryEditText, landlordContactEditText, emailEditText, phoneEditText, email_edt, name_edt, phone_edt;
    private CustomButton delete_btn, delete_btn1, save_btn, save_btn1;
    private EditText name_edittext, email_edittext, phone_edittext, name_edittext1, email_edittext1, phone_edittext1;
    /**
     * Last trimmed postal code text seen by the watcher.
     */
    private String postalCode;
    private String streetStr;
    /**
     * Taken from the "User_Id" intent extra and used only in the checkProfile URL.
     */
    private String UserId;
    TextView fromDateCalIcon, toDateCalIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button belongs to the host activity's layout, so the host must be a
        // TenantEditProfileActivity; this fragment hides and disables it.
        applyBtn = (CustomTextView) ((TenantEditProfileActivity) getActivity()).findViewById(R.id.edit_profile_btn);
        applyBtn.setOnClickListener(this);
        applyBtn.setEnabled(false);
        applyBtn.setVisibility(View.GONE);
        UserId = getActivity().getIntent().getStringExtra("User_Id");
        // Both flags are read here, before any view exists, because onActivityCreated calls equals
        // on them, so the intent must carry both extras.
        Istype = getActivity().getIntent().getExtras().getString("IS_TYPE");
        IsEditable = getActivity().getIntent().getExtras().getString("ISEditable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain recycler_view, floatingBtn and no_data, which onActivityCreated
        // looks up.
        View rootView = inflater.inflate(R.layout.tenant_work_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        floatingBtn = (FloatingActionButton) view.findViewById(R.id.floatingBtn);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        // Both branches fetch through the same task and result type; they differ only in the URL
        // and in hiding the add button.
        if (Istype.equals("1")) {
            String url = "https://www.rentals.example/api/v2/user/checkProfile/" + UserId;
            floatingBtn.setVisibility(View.GONE);
            if (CheckConnection.isConnection(getActivity())) {
                new GetRefrenceAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } else {
            String url = "https://www.rentals.example/api/v2/user/" + getuserId() + "/references";
            if (CheckConnection.isConnection(getActivity())) {
                new GetRefrenceAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }
        floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRefrencePopup();
            }
        });

        // This runs after the type branch and overrides its hiding, so for type "1" the button
        // ends up visible unless IsEditable is "false".
        if (IsEditable.equals("false")) {
            floatingBtn.setVisibility(View.GONE);
        } else {
            floatingBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_btn:
                break;
        }
    }

    /**
     * Builds a new full-width dialog on each open and rebinds the shared EditText fields to its
     * views.
     */
    private void AddRefrencePopup() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_reference_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogBoxTheme;
        postalCodeEditText = (EditText) dialog.findViewById(R.id.postalCode_edittext);
        addressEditText = (EditText) dialog.findViewById(R.id.address_editext);
        cityEditText = (EditText) dialog.findViewById(R.id.city_edittext);
        provinceEditText = (EditText) dialog.findViewById(R.id.province_edittext);
        countryEditText = (EditText) dialog.findViewById(R.id.country_editext);
        landlordContactEditText = (EditText) dialog.findViewById(R.id.landlord_contact_edittext);
        emailEditText = (EditText) dialog.findViewById(R.id.email_edittext);
        phoneEditText = (EditText) dialog.findViewById(R.id.phone_edittext);
        clik_btn = (CustomButton) dialog.findViewById(R.id.save_btn);
        // Only the postal code field is watched; the city, province and country fields are filled
        // from its lookup.
        postalCodeEditText.addTextChangedListener(mTextWatcher);
        dialog.show();
        // The dialog closes after postReference returns, even when that method stopped early for a
        // missing location, so the entries typed in it are lost.
        clik_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postReference();
                dialog.dismiss();

            }
        });

    }


    private void postReference() {
        String postalCode = postalCodeEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        String cityName = cityEditText.getText().toString().trim();
        String provinceName = provinceEditText.getText().toString().trim();
        String countryName = countryEditText.getText().toString().trim();
        String landlordContactName = landlordContactEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String phoneNo = phoneEditText.getText().toString().trim();

        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("postal_code", postalCode);
        requestValues.put("street_address", address);
        // The check comes after the first three values are put, but an early return means no
        // request is sent, so those values are never used.
        if (locationModel == null) {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.No_Postal_Code_Found), Toast.LENGTH_SHORT);
            return;
        }
        // The ids come from the last postal code lookup, while the city, province and country
        // names are read from the fields that the lookup filled and locked.
        requestValues.put("province_id", locationModel.getProvince_id());
        requestValues.put("country_id", locationModel.getCountry_id());
        requestValues.put("city", cityName);
        requestValues.put("province_name", provinceName);
        requestValues.put("country_name", countryName);
        requestValues.put("landlord_name", landlordContactName);
        requestValues.put("landlord_email", email);
        requestValues.put("landlord_contact", phoneNo);
        String dataToBeSend = AppUtil.createJson(requestValues);
        if (CheckConnection.isConnection(getActivity())) {
            // The URL goes in as params[0] and the JSON body as params[1], the order
            // doInBackground reads them in.
            new PostReferenceAsyncTask(getActivity()).execute("https://www.rentals.example/api/v2/user/reference", dataToBeSend);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Posts one new reference and, on success, reloads the list, showing the inherited
     * _progressDialog for the length of the request.
     */
    public class PostReferenceAsyncTask extends AsyncTask<String, Void, TenantWorkRootModel> {
        private ProgressDialog dialog;

        public PostReferenceAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // A transparent, non-cancelable progress dialog keeps the user from dismissing it
            // while the post is running.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected TenantWorkRootModel doInBackground(String... params) {
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            // A null result reaches onPostExecute and is reported there as a server error.
            TenantWorkRootModel rootModel = (TenantWorkRootModel) NetworkManager.requestDataFromServer(params[0], TenantWorkRootModel.class, dataToSend, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantWorkRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // A status of 200 starts a new fetch of the references list, so the added entry
                // appears without reopening the screen.
                if (result.getStatus_code() == 200) {
                    String url = "https://www.rentals.example/api/v2/user/" + getuserId() + "/references";
                    if (CheckConnection.isConnection(getActivity())) {
                        new GetRefrenceAsyncTask(getActivity()).execute(url);
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Dismissed after every branch, so the dialog never stays up once a response or a
            // failure has arrived.
            _progressDialog.dismiss();
        }
    }

    /**
     * Fetches profile data and hands its reference list to displayResult, with no progress
     * indicator.
     */
    public class GetRefrenceAsyncTask extends AsyncTask<String, Void, ProfileInfo> {
        public GetRefrenceAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String headerToken = getHeaderToken();
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // The fragment may have been detached while the request ran, and getActivity and
            // getResources need it attached, so the result is dropped then.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Both endpoints answer with a ProfileInfo, and the list is read from
                    // getData().getUser_reference_list() in either case.
                    ArrayList<UserRefrenceModel> modelList = result.getData().getUser_reference_list();
                    displayResult(modelList);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Looks up the location for a postal code and locks the dialog's city, province and country
     * fields to the returned values.
     */
    class LocationDataAsyncTask extends AsyncTask<String, Void, LocationModel> {
        public LocationDataAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LocationModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            LocationModel rootModel = (LocationModel) NetworkManager.requestGetDataFromServer(params[0],
                    LocationModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;

        }

        @Override
        protected void onPostExecute(LocationModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Storing the result here is what lets postReference pass its null check and
                    // supply the province and country ids.
                    locationModel = result.getData();
                    displayResult(locationModel);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null result is reported as an unknown postal code rather than as a server
                // error.
                AppUtil.showToast(getActivity(), getResources().getString(R.string.No_Postal_Code_Found), Toast.LENGTH_SHORT);
            }
            // The keyboard and the progress dialog are hidden on every path, including failures.
            AppUtil.hideSoftKeyboard(getActivity());
            hideProgressDialog();
        }
    }

    /**
     * Appends the postal code to the query as typed, including the space the watcher inserts, and
     * starts the lookup when a connection is available.
     */
    public void getLocation(String locationAddress) {
        String myUrl = "https://www.rentals.example/api/v2/postalcodes?postalcode=" + locationAddress;
        if (CheckConnection.isConnection(getActivity())) {
            new LocationDataAsyncTask(getActivity()).execute(myUrl);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    // Inserts a space after the first three postal code characters and looks up the location once the code is complete.
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the text length before each edit, so afterTextChanged can tell typing apart from
        // deleting.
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
            // Typing a third character, as in "A1B", goes from len 2 to 3 and appends a space. The
            // append runs the watcher again, where len is 3 and the trimmed text is still 3, so no
            // second space is added. Deleting back from "A1B " gives len 4 and a trimmed length of
            // 3, so the space is not put back.
            if (postalCode.length() == 3 && len < postalCode.length()) {
                postalCodeEditText.append(" ");
            }
            // "A1B 2C" has six characters and starts no lookup, while "A1B 2C3" has seven and
            // starts one. Each further edit that keeps more than six characters starts another
            // lookup.
            if (postalCode != null && postalCode.length() > 6) {
                getLocation(postalCode);
            }
        }
    };

    /**
     * Fills the dialog's fields from the looked-up location and disables them, so the sent names
     * match the ids that postReference takes from locationModel.
     */
    private void displayResult(LocationData dataModel) {
        cityEditText.setText(dataModel.getCity());
        provinceEditText.setText(dataModel.getProvince_name());
        countryEditText.setText(dataModel.getCountry_name());
        cityEditText.setEnabled(false);
        provinceEditText.setEnabled(false);
        countryEditText.setEnabled(false);

    }

    /**
     * Builds a new adapter for each non-empty result and passes it the token, user id and both
     * flags. An empty list hides the RecyclerView and shows the no-data text.
     */
    private void displayResult(ArrayList<UserRefrenceModel> modelList) {
        if (modelList.size() > 0) {
            TenantEditUserRefenceAdapter adapter = new TenantEditUserRefenceAdapter(modelList, getActivity(), getHeaderToken(), getuserId(), Istype, IsEditable);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }
}
