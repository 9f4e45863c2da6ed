/*
 * A fragment that lists a user's work-experience entries and lets the user add a new entry through
 * a dialog. onCreate reads the user id, IS_TYPE and ISEditable intent extras, and
 * onActivityCreated uses them to pick which list to fetch and whether to show the add button.
 * ProfileWorkAsyncTask fetches the list off the main thread and hands it to displayResult, which
 * builds the adapter or shows the empty-state text. The add path runs from the floating button to
 * AddRefrencePopup, then postWork, then AddWorkAsyncTask, and a successful post starts
 * ProfileWorkAsyncTask again to reload the list.
 */
package com.TorroBex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.TorroBex.adapter.TenantEditWorkAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.TenantWorkRootModel;
import com.TorroBex.model.WorkExperinceModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TenantEditWorkFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;

    private EditText todate_editText, todate_editText1;
    private TextView toDateCalIcon, toDateCalIcon1;

    private EditText fromdate_editText, fromdate_editText1;
    private TextView fromDateCalIcon, fromDateCalIcon1;
    private CustomButton clik_btn;
    String IsEditable;
    private CustomTextView applyBtn;
    private EditText companyNameEditText;
    private EditText employerContactEditText;
    private EditText emailEditText;
    private EditText phoneEditText;
    private CustomButton save_btn1;
    private String UserId;
    private CustomButton save_btn;
    private CustomButton delete_btn1;
    private CustomButton delete_btn;
    private FloatingActionButton floatingBtn;
    private String Istype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be TenantEditProfileActivity. The shared toolbar
        // button is hidden and disabled while this page is showing. onClick is registered for it
        // but handles no ids.
        applyBtn = (CustomTextView) ((TenantEditProfileActivity) getActivity()).findViewById(R.id.edit_profile_btn);
        applyBtn.setOnClickListener(this);
        applyBtn.setVisibility(View.GONE);
        applyBtn.setEnabled(false);
         // These fields must be set before onActivityCreated reads them. If the IS_TYPE or
         // ISEditable extra is absent, the field stays null and the equals calls there throw.
         UserId = getActivity().getIntent().getStringExtra("User_Id");
          Istype = getActivity().getIntent().getExtras().getString("IS_TYPE");
        IsEditable = getActivity().getIntent().getExtras().getString("ISEditable");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tenant_work_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = getView();

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        floatingBtn = (FloatingActionButton) v.findViewById(R.id.floatingBtn);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        noData = (CustomTextView) v.findViewById(R.id.no_data);

        // For type "1", the profile-check endpoint is queried with the user id from the intent,
        // not with getuserId(). The work list is then read from that response's data.
        if (Istype.equals("1")){

            floatingBtn.setVisibility(View.GONE);
            String  url = "https://www.rentals-host.example/rentapi/api/v2/user/checkProfile/" +UserId;
            if (CheckConnection.isConnection(getActivity())) {
                new ProfileWorkAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }else {
            String  url = "https://www.rentals-host.example/rentapi/api/v2/user/" +getuserId()+"/workinfo";
            if (CheckConnection.isConnection(getActivity())) {
                new ProfileWorkAsyncTask(getActivity()).execute( url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }
        // The add dialog is only reachable through this button, so hiding it below turns off
        // adding.
        floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRefrencePopup();
            }
        });


        // This check runs after the type branch, so it decides the button's final visibility. It
        // can show the button again even though the type "1" branch hid it.
        if (IsEditable.equals("false")){
            floatingBtn.setVisibility(View.GONE);
        }else {
            floatingBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())

        {
            default: break;

        }
    }

    /**
     * Each call inflates a new dialog and reassigns the four EditText fields, so postWork always
     * reads the views of the most recently opened dialog.
     */
    private void AddRefrencePopup() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_work_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window attributes are changed after the content view is set. The entry and exit
        // animation then comes from the DialogBoxTheme style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogBoxTheme;

        companyNameEditText = (EditText) dialog.findViewById(R.id.company_name);
        employerContactEditText = (EditText) dialog.findViewById(R.id.employer_name);
        emailEditText = (EditText) dialog.findViewById(R.id.employer_email);
        phoneEditText = (EditText) dialog.findViewById(R.id.employer_phone);
        clik_btn = (CustomButton) dialog.findViewById(R.id.save_btn);

        dialog.show();
        // postWork reads the fields before dismiss runs, so the typed text is captured while the
        // dialog is still open.
        clik_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postWork();
                dialog.dismiss();
            }
        });
    }

    /**
     * Values are only trimmed, and there is no check for empty input. A blank field is sent as an
     * empty string under its key.
     */
    private void postWork() {
        String companyName = companyNameEditText.getText().toString().trim();
        String employerContactName = employerContactEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        HashMap<String, String> requestValues = new HashMap<String, String>();
        // The new entry is always filed under the logged-in user's id, whatever user id came in
        // the intent.
        requestValues.put("user_id", getuserId());
        requestValues.put("company_name", companyName);
        requestValues.put("employer_name", employerContactName);
        requestValues.put("employer_email", email);
        requestValues.put("employer_contact", phone);

        // The map is serialized to a JSON body by AppUtil.createJson. It is passed as the second
        // execute argument, which doInBackground reads as params[1].
        String dataToBeSend = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(getActivity())) {
            new AddWorkAsyncTask(getActivity()).execute("https://www.rentals-host.example/rentapi/api/v2/user/workinfo", dataToBeSend);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }


    /**
     * The constructor argument is ignored. The progress dialog opened in onPreExecute is hidden on
     * every path of onPostExecute while the page is attached.
     */
    public class ProfileWorkAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        public ProfileWorkAsyncTask(Context activity) {

        }

        @Override
        protected void onPreExecute() {
            // This is paired with hideProgressDialog in onPostExecute, so the dialog stays up for
            // the whole network round trip.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String url = params[0];
            // The header token is fetched on the background thread and sent with the GET request
            // for authorization.
            String headerToken = getHeaderToken();
            // A null return from NetworkManager reaches onPostExecute unchanged, where it is
            // treated as a server error.
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestGetDataFromServer(url, ProfileInfo.class,headerToken);
            if (rootModel == null) {

                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // A detached fragment has no activity for toasts or resources, so the result is
            // dropped.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status 200 counts as success. Any other code shows the server's message,
                // and the "" prefix turns a null message into text instead of passing null.
                if (result.getStatus_code() == 200) {
                    ArrayList<WorkExperinceModel> modelList = result.getData().getWork_experience_list();
                    displayResult(modelList);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    /**
     * Each call builds a new adapter that replaces the previous one. It passes the header token,
     * user id, type and editable flag so each row can act on its own entry. For an empty list, the
     * RecyclerView is hidden and the noData text is shown.
     */
    private void displayResult(ArrayList<WorkExperinceModel> modelList) {

        if (modelList.size() > 0) {
            TenantEditWorkAdapter  adapter = new TenantEditWorkAdapter(modelList, getActivity(), getHeaderToken(),getuserId(),Istype,IsEditable);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Unlike the list task, this one opens no progress dialog. It expects two parameters: the URL
     * first and the JSON body second.
     */
    public class AddWorkAsyncTask extends AsyncTask<String, Void, TenantWorkRootModel> {

        public AddWorkAsyncTask(Context activity) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected TenantWorkRootModel doInBackground(String... params) {
            String dataToSend = params[1];
            String url = params[0];
            String headerToken = getHeaderToken();
            // requestDataFromServer is given the body as well as the URL and token. A null result
            // is passed through and reported as a server error.
            TenantWorkRootModel rootModel = (TenantWorkRootModel) NetworkManager.requestDataFromServer(url, TenantWorkRootModel.class, dataToSend,headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantWorkRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Reload the work list after a successful add
                    String  url = "https://www.rentals-host.example/rentapi/api/v2/user/" +getuserId()+"/workinfo";
                    // The reload always uses the current user's work-info URL, even when the list
                    // was first loaded through the type "1" profile-check endpoint.
                    if (CheckConnection.isConnection(getActivity())) {
                        new ProfileWorkAsyncTask(getActivity()).execute( url);
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }


                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

        }
    }

}
