/*
 * Loads, shows and saves the user's privacy choices in nine checkboxes: a public, a private and a
 * contractor flag for each of email, phone and address. onCreate wires the views, starts
 * PrivacyAsyncTask to fetch the current values, and installs listeners that mirror each box into a
 * "1"/"0" string field. When the load returns 200, DisplayResult sets both the boxes and the
 * strings from the server model. Save calls postData, which form-encodes the non-null flags with
 * user id, type and role type and posts them through PostAsyncTask. On 200 the screen returns to
 * AppSettingsActivity.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingPrivacyModel;
import com.TorroBex.model.SettingRootModel;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;

public class ContractorSettingsPrivacyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Each box has a matching string field, set by its listener and by DisplayResult; postData
     * sends the strings and never reads the boxes themselves.
     */
    private CheckBox publicPhone, contractorPhone, privacyPhone ;
    private CheckBox publicEmail, contractorEmail, privacyEmail ;
    private CheckBox privacyAddress, contractorAddress, publicAddress ;
    private CustomButton saveBtn;

    TextView txt_close, header, edit_profile_btn;

    //Post Data
    private String isAddressPub, isAddressContractor, isAddressPrivacy, isEmailPub, isEmailPrivacy, isEmailContractor, isPhonePub, isPhonePrivacy, isPhoneContractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_contractor_privacy);

        // Loaded from the app's assets and used only for the close label.
        Typeface font1=Typeface.createFromAsset(getAssets(), "torrobex.ttf");

        // Layout ids map by suffix: no suffix is email, 2 is phone and 3 is address. The
        // tenantCheckbox ids hold the contractor column.
        publicEmail = (CheckBox) findViewById(R.id.publicCheckbox);
        contractorEmail = (CheckBox) findViewById(R.id.tenantCheckbox);
        privacyEmail = (CheckBox) findViewById(R.id.privacyCheckbox);

        publicPhone = (CheckBox) findViewById(R.id.publicCheckbox2);
        contractorPhone = (CheckBox) findViewById(R.id.tenantCheckbox2);
        privacyPhone = (CheckBox) findViewById(R.id.privacyCheckbox2);


        publicAddress = (CheckBox) findViewById(R.id.publicCheckbox3);
        contractorAddress = (CheckBox) findViewById(R.id.tenantCheckbox3);
        privacyAddress = (CheckBox) findViewById(R.id.privacyCheckbox3);

        saveBtn=(CustomButton) findViewById(R.id.save_btn);
        txt_close=(TextView) findViewById(R.id.txt_close);
        header= (TextView) findViewById(R.id.header_txt);
        edit_profile_btn= (TextView) findViewById(R.id.edit_profile_btn);

        txt_close.setTypeface(font1);
        txt_close.setText("c");
        header.setText(getResources().getString(R.string.privacy));
        // The shared header's edit button is hidden on this screen.
        edit_profile_btn.setVisibility(View.GONE);

        txt_close.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // The load starts before the listeners are attached. Its onPostExecute runs on the main
        // thread only after onCreate returns, so the listeners are already in place when
        // DisplayResult checks the boxes.
        getRequest();

        // Each listener stores "1" when its box is checked and "0" when it is not. Until the load
        // or a first toggle sets it, the string stays null.
        publicEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    isEmailPub="1";

                }
                else
                {
                    isEmailPub="0";
                }
            }
        });

        privacyEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {

                    isEmailPrivacy="1";

                }
                else
                {
                    isEmailPrivacy="0";
                }
            }
        });
        publicPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    isPhonePub="1";

                }
                else
                {
                    isPhonePub="0";
                }
            }
        });

        privacyPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {

                    isPhonePrivacy="1";

                }
                else
                {
                    isPhonePrivacy="0";
                }
            }
        });
        publicAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    isAddressPub="1";

                }
                else
                {
                    isAddressPub="0";
                }
            }
        });

        privacyAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {

                    isAddressPrivacy="1";

                }
                else
                {
                    isAddressPrivacy="0";
                }
            }
        });

        contractorEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    isEmailContractor="1";

                }
                else
                {
                    isEmailContractor="0";
                }
            }
        });

        contractorPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {

                    isPhoneContractor="1";

                }
                else
                {
                    isPhoneContractor="0";
                }
            }
        });

        contractorAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {

                    isAddressContractor="1";

                }
                else
                {
                    isAddressContractor="0";
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                // Returns to AppSettingsActivity with FLAG_ACTIVITY_CLEAR_TOP, so an instance
                // already in the back stack is brought forward and the activities above it are
                // removed. A successful save runs the same steps.
                Intent i = new Intent(this, AppSettingsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppUtil.finishActivityWithAnimation(this);
                startActivity(i);
                finish();
                break;

            case R.id.save_btn:
                // Save can be tapped before the load returns. In that case, untouched flags are
                // still null and are left out of the request.
                postData();
                break;
        }
    }

    /**
     * Fetches the current settings with a GET for this user id and type=privacy. When offline it
     * shows a toast, the boxes keep their layout defaults and the strings stay null.
     */
    private void getRequest() {

        String url="https://www.settings-host.example/appapi/api/v2/user/setting/"+getuserId()+"?type=privacy";

        if(CheckConnection.isConnection(this)) {
            new PrivacyAsyncTask(this).execute(url);
        }else {
            AppUtil.showToast(this,getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
        }
    }

    /**
     * Loads the privacy settings. On status 200 it passes the privacy_setting part of the response
     * to DisplayResult; otherwise it shows the server message, or a server error toast when there
     * is no result.
     */
    class  PrivacyAsyncTask extends AsyncTask<String ,Void,SettingRootModel> {

        /**
         * The Context is not kept; the task uses the outer activity directly.
         */
        public PrivacyAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // The dialog is closed at the end of onPostExecute on every branch.
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected SettingRootModel doInBackground(String... params) {

            String headerToken=getHeaderToken();

            // A null result is reported as a server error in onPostExecute.
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(params[0],SettingRootModel.class,headerToken);
            if(rootModel==null){
                rootModel=null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);


            if (result != null) {

                if (result.getStatus_code() == 200) {

                    SettingPrivacyModel model=result.getData().getPrivacy_setting();
                    DisplayResult(model);

                } else {
                    AppUtil.showToast(ContractorSettingsPrivacyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {

                AppUtil.showToast(ContractorSettingsPrivacyActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }
    }

    /**
     * Copies each server value into its checkbox and its string. Exactly "1" checks the box and
     * stores "1"; any other value, such as "0" or "true", unchecks it and stores "0". Each value
     * must be non-null, since equals is called on it. setChecked also fires the listeners, which
     * write the same value.
     */
    private void DisplayResult(SettingPrivacyModel model) {

        if(model.getEmail_public().equals("1"))
        {
            publicEmail.setChecked(true);
            isEmailPub = "1";

        }else
        {
            publicEmail.setChecked(false);
            isEmailPub = "0";
        }

        if(model.getEmail_private().equals("1"))
        {
            privacyEmail.setChecked(true);
            isEmailPrivacy = "1";

        }else
        {
            privacyEmail.setChecked(false);
            isEmailPrivacy = "0";
        }

        if(model.getPhone_public().equals("1"))
        {
            publicPhone.setChecked(true);
            isPhonePub = "1";

        }else
        {
            publicPhone.setChecked(false);
            isPhonePub = "0";
        }

        if(model.getPhone_private().equals("1"))
        {
            privacyPhone.setChecked(true);
            isPhonePrivacy = "1";

        }else
        {
            privacyPhone.setChecked(false);
            isPhonePrivacy = "0";
        }

        if(model.getAddress_public().equals("1"))
        {
            publicAddress.setChecked(true);
            isAddressPub = "1";

        }else
        {
            publicAddress.setChecked(false);
            isAddressPub = "0";
        }

        if(model.getAddress_private().equals("1"))
        {
            privacyAddress.setChecked(true);
            isAddressPrivacy = "1";

        }else
        {
            privacyAddress.setChecked(false);
            isAddressPrivacy = "0";
        }

        if(model.getEmail_contractor().equals("1"))
        {
            contractorEmail.setChecked(true);
            isEmailContractor = "1";

        }else
        {
            contractorEmail.setChecked(false);
            isEmailContractor = "0";
        }

        if(model.getPhone_contractor().equals("1"))
        {
            contractorPhone.setChecked(true);
            isPhoneContractor = "1";

        }else
        {
            contractorPhone.setChecked(false);
            isPhoneContractor = "0";
        }
        // The contractor address value is read from the model field directly rather than through a
        // getter; the same rules apply.
        if(model.address_contractor.equals("1"))
        {
            contractorAddress.setChecked(true);
            isAddressContractor = "1";

        }else
        {
            contractorAddress.setChecked(false);
            isAddressContractor = "0";
        }



    }

    /**
     * Collects every flag, plus user_id, type and role_type, into a form-encoded body and posts it
     * through PostAsyncTask if a connection exists.
     */
    private void postData() {

        HashMap<String,String> requestValues=new HashMap<String, String>();

        requestValues.put("user_id",getuserId());
        requestValues.put("type","privacy");
        requestValues.put("role_type",getRoleType());
        requestValues.put("email_public",isEmailPub);
        requestValues.put("email_private",isEmailPrivacy);
        requestValues.put("phone_public",isPhonePub);
        requestValues.put("phone_private",isPhonePrivacy);
        requestValues.put("address_public",isAddressPub);
        requestValues.put("address_private",isAddressPrivacy);
        requestValues.put("email_contractor",isEmailContractor);
        requestValues.put("phone_contractor",isPhoneContractor);
        requestValues.put("address_contractor",isAddressContractor);
        // Removing null from the values view drops every entry whose value is null, so a flag that
        // neither the load nor a listener has set is left out. For example, if the load failed and
        // only the public email box was then ticked, the body holds user_id, type, role_type and
        // email_public=1.
        requestValues.values().removeAll(Collections.singleton(null));


        try {

            // getPostDataString can throw UnsupportedEncodingException. The catch below only
            // prints the trace, so in that case no request is sent and no toast is shown.
            String dataToBeSend= AppUtil.getPostDataString(requestValues);

            // Same base path as the load but without the user id, which travels in the body
            // instead.
            String url="https://www.settings-host.example/appapi/api/v2/user/setting/";

            if(CheckConnection.isConnection(this)) {
                // params[0] is the URL and params[1] the encoded body, the order in which
                // doInBackground reads them.
                new PostAsyncTask(this).execute(url, dataToBeSend);

            }else {
                AppUtil.showToast(this,getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /*************************** Posts the privacy settings to the server ****************************************/

    class  PostAsyncTask extends AsyncTask<String ,Void,SettingRootModel> {

        public PostAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected SettingRootModel doInBackground(String... params) {
            String url=params[0];
            // Create Request to server and get response
            String dataToSend=params[1];
            String headerToken=getHeaderToken();

            // The response is parsed as SettingRootModel, the same type the load uses; null is
            // reported as a server error below.
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestDataFromServer(url,SettingRootModel.class,dataToSend,headerToken);

            if(rootModel==null){
                rootModel=null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);

            if (result != null) {

                // On 200 the server message is shown and the screen returns to AppSettingsActivity
                // the same way the close button does. Other codes keep the screen open so the user
                // can try again.
                if (result.getStatus_code() == 200) {

                    AppUtil.showToast(ContractorSettingsPrivacyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    Intent i = new Intent(ContractorSettingsPrivacyActivity.this, AppSettingsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtil.finishActivityWithAnimation(ContractorSettingsPrivacyActivity.this);
                    startActivity(i);
                    finish();

                } else {

                    AppUtil.showToast(ContractorSettingsPrivacyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {

                AppUtil.showToast(ContractorSettingsPrivacyActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            // Runs on every branch, closing the dialog opened in onPreExecute.
            hideProgressDialog();
        }
    }


}
