/*
 * Lets a landlord view and change nine privacy flags, stored on a server as "1"/"0" strings:
 * whether email, phone and address are each marked public, tenant or private. On creation the
 * screen binds a three-by-three grid of checkboxes and starts a GET of the user's privacy
 * settings. When that returns, DisplayResult ticks the boxes and seeds nine string fields, and
 * checkbox listeners keep those fields in step with later taps. The save button posts the fields
 * as a form body with the user's token. A 200 reply to either request counts as success, any other
 * status shows the server's message, and a null result shows a generic server error.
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

public class LandlordSettingsPrivacyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows are email, phone and address; columns are public, tenant and private. The layout ids
     * with no suffix, with 2 and with 3 pick the row.
     */
    private CheckBox publicEmail, tenantEmail, privacyEmail;
    private CheckBox publicPhone, tenantPhone, privacyPhone;
    private CheckBox publicAddress, tenantAddress, privacyAddress;
    /**
     * Each holds "1" or "0" once set, and stays null until the load completes or its box is
     * tapped. A flag still null is dropped from the save request, so it is not sent at all.
     */
    private String isEmailPub, isEmailTenant, isEmailPrivacy;
    private String isPhonePub, isPhoneTenant, isPhonePrivacy;
    private String isAddressPub, isAddressTenant, isAddressPrivacy;
    private CustomButton saveBtn;
    TextView txt_close;
    TextView header;
    TextView edit_profile_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_landlord_privacy);

        // The asset font is applied only to the close control below.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");

        publicEmail = (CheckBox) findViewById(R.id.publicCheckbox);
        tenantEmail = (CheckBox) findViewById(R.id.tenantCheckbox);
        privacyEmail = (CheckBox) findViewById(R.id.privacyCheckbox);
        publicPhone = (CheckBox) findViewById(R.id.publicCheckbox2);
        tenantPhone = (CheckBox) findViewById(R.id.tenantCheckbox2);
        privacyPhone = (CheckBox) findViewById(R.id.privacyCheckbox2);
        publicAddress = (CheckBox) findViewById(R.id.publicCheckbox3);
        tenantAddress = (CheckBox) findViewById(R.id.tenantCheckbox3);
        privacyAddress = (CheckBox) findViewById(R.id.privacyCheckbox3);

        saveBtn = (CustomButton) findViewById(R.id.save_btn);
        txt_close = (TextView) findViewById(R.id.txt_close);
        header = (TextView)findViewById(R.id.header_txt);
        edit_profile_btn = (TextView) findViewById(R.id.edit_profile_btn);

        txt_close.setTypeface(font1);
        // The close control shows a single character drawn in the asset font rather than ordinary
        // text.
        txt_close.setText("c");
        header.setText(R.string.privacy);
        // The shared header's edit-profile control is hidden on this screen.
        edit_profile_btn.setVisibility(View.GONE);

        txt_close.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // The fetch starts before the listeners below are attached, but its result reaches the
        // main thread only after onCreate returns, so every listener is in place when
        // DisplayResult runs. DisplayResult also writes the fields itself, so the outcome does not
        // depend on that order.
        getRequest();

        // Each listener stores "1" when its box is ticked and "0" otherwise. Nothing here unticks
        // another column, so a row may hold any mix of public, tenant and private.
        publicEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEmailPub = "1";
                } else {
                    isEmailPub = "0";
                }
            }
        });
        tenantEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEmailTenant = "1";
                } else {
                    isEmailTenant = "0";
                }
            }
        });
        privacyEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEmailPrivacy = "1";
                } else {
                    isEmailPrivacy = "0";
                }
            }
        });


        publicPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPhonePub = "1";
                } else {
                    isPhonePub = "0";
                }
            }
        });
        tenantPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPhoneTenant = "1";
                } else {
                    isPhoneTenant = "0";
                }
            }
        });
        privacyPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPhonePrivacy = "1";
                } else {
                    isPhonePrivacy = "0";
                }
            }
        });


        publicAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAddressPub = "1";
                } else {
                    isAddressPub = "0";
                }
            }
        });
        tenantAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAddressTenant = "1";
                } else {
                    isAddressTenant = "0";
                }
            }
        });
        privacyAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAddressPrivacy = "1";
                } else {
                    isAddressPrivacy = "0";
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_close:
                Intent i = new Intent(LandlordSettingsPrivacyActivity.this, AppSettingsActivity.class);
                // If an AppSettingsActivity is already in the task, CLEAR_TOP removes the
                // activities above it instead of stacking a new copy. finish() then ends this
                // screen either way.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppUtil.finishActivityWithAnimation(LandlordSettingsPrivacyActivity.this);
                startActivity(i);
                finish();
                break;

            case R.id.save_btn:
                // Saving is the only path that sends the flags; closing drops any ticks made since
                // the load.
                postData();
                break;
        }
    }

    private void getRequest() {
        // The user id from the base class goes into the path, and the query asks only for the
        // privacy group of settings.
        String url = "https://www.settings-host.example/api/v2/user/setting/"+getuserId()+"?type=privacy";
        // Without a connection no request is made, so the boxes keep their layout defaults and the
        // flags stay null.
        if (CheckConnection.isConnection(this)){
            new PrivacyAsyncTask(LandlordSettingsPrivacyActivity.this).execute(url);
        }else {
            AppUtil.showToast(LandlordSettingsPrivacyActivity.this,getString(R.string.Network_not_available),0);
        }
    }
    /**
     * Runs the GET off the main thread and applies its result on the main thread; the Context
     * argument is not kept.
     */
    class PrivacyAsyncTask extends AsyncTask<String, Void, SettingRootModel> {
        public PrivacyAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(String... params) {
            SettingRootModel rootModel;
            // The auth token is read on the worker thread and passed to the manager along with the
            // URL.
            String headerToken = getHeaderToken();
            rootModel = NetworkManager.requestGetDataFromServer(params[0], SettingRootModel.class, headerToken);
            // A null from the manager stands for a failed request and reaches onPostExecute
            // unchanged.
            if (rootModel == null)
                return null;
            else
                return rootModel;
        }


        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Success is a 200 status code inside the parsed body, not the HTTP layer; the
                // privacy block sits under data.
                if (result.getStatus_code() == 200) {
                    SettingPrivacyModel model = result.getData().getPrivacy_setting();
                    DisplayResult(model);
                } else {
                    AppUtil.showToast(LandlordSettingsPrivacyActivity.this, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(LandlordSettingsPrivacyActivity.this, getString(R.string.Server_Error), 0);
            }
            // The dialog is hidden after every branch, so a failed load still dismisses it.
            hideProgressDialog();
        }
    }

    // Applies the loaded privacy settings to the checkboxes and the values sent on save
    private void DisplayResult(SettingPrivacyModel model){

        // Only the exact string "1" ticks a box; any other value leaves it unticked and stores
        // "0". For example, email_public "1" and email_tenant "0" give a ticked public box, an
        // unticked tenant box, isEmailPub "1" and isEmailTenant "0". setChecked also fires the
        // listener, which writes the same value again.
        if (model.getEmail_public().equals("1")){
            publicEmail.setChecked(true);
            isEmailPub = "1";
        }
        else {
            publicEmail.setChecked(false);
            isEmailPub = "0";
        }
        if (model.getEmail_tenant().equals("1")){
            tenantEmail.setChecked(true);
            isEmailTenant = "1";
        }
        else {
            tenantEmail.setChecked(false);
            isEmailTenant = "0";
        }
        if (model.getEmail_private().equals("1")){
            privacyEmail.setChecked(true);
            isEmailPrivacy = "1";
        }
        else {
            privacyEmail.setChecked(false);
            isEmailPrivacy = "0";
        }


        if (model.getPhone_public().equals("1")){
            publicPhone.setChecked(true);
            isPhonePub = "1";
        }else {
            publicPhone.setChecked(false);
            isPhonePub = "0";
        }
        if (model.getPhone_tenant().equals("1")){
            tenantPhone.setChecked(true);
            isPhoneTenant = "1";
        }else {
            tenantPhone.setChecked(false);
            isPhoneTenant = "0";
        }
        if (model.getPhone_private().equals("1")){
            privacyPhone.setChecked(true);
            isPhonePrivacy = "1";
        }else {
            privacyPhone.setChecked(false);
            isPhonePrivacy = "0";
        }


        if (model.getAddress_public().equals("1")){
            publicAddress.setChecked(true);
            isAddressPub = "1";
        }else {
            publicAddress.setChecked(false);
            isAddressPub = "0";
        }
        if (model.getAddress_tenant().equals("1")){
            tenantAddress.setChecked(true);
            isAddressTenant = "1";
        }else {
            tenantAddress.setChecked(false);
            isAddressTenant = "0";
        }
        if (model.getAddress_private().equals("1")){
            privacyAddress.setChecked(true);
            isAddressPrivacy = "1";
        }else {
            privacyAddress.setChecked(false);
            isAddressPrivacy = "0";
        }

    }

    private void postData() {
        // The form body also carries the user id, the "privacy" type and the role, alongside the
        // nine "1"/"0" flags; flags still null are left out.
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("type", "privacy");
        requestValues.put("role_type", getRoleType());
        requestValues.put("email_public", isEmailPub);
        requestValues.put("email_tenant", isEmailTenant);
        requestValues.put("email_private", isEmailPrivacy);
        requestValues.put("phone_public", isPhonePub);
        requestValues.put("phone_tenant", isPhoneTenant);
        requestValues.put("phone_private", isPhonePrivacy);
        requestValues.put("address_public", isAddressPub);
        requestValues.put("address_tenant", isAddressTenant);
        requestValues.put("address_private", isAddressPrivacy);
        // Removing null from the values view deletes whole map entries, and a null user id or role
        // is dropped the same way. Example: the load failed and then only the public email box was
        // ticked. The body then holds user_id, type, role_type and email_public=1, and the other
        // eight flag keys are absent.
        requestValues.values().removeAll(Collections.singleton(null));

        try {
            // The map becomes an encoded form string. If the helper throws
            // UnsupportedEncodingException, the trace is printed and nothing is sent or shown to
            // the user.
            String dataToBeSend = AppUtil.getPostDataString(requestValues);
            if (CheckConnection.isConnection(LandlordSettingsPrivacyActivity.this)) {
                // The task gets the endpoint as params[0] and the form body as params[1]. Unlike
                // the load, the user id travels in the body, not the path.
                new PostAsyncTask(LandlordSettingsPrivacyActivity.this).execute("https://www.settings-host.example/api/v2/user/setting/", dataToBeSend);
            } else {
                AppUtil.showToast(LandlordSettingsPrivacyActivity.this, getString(R.string.Network_not_available), 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the form body and, on success, returns to the app settings screen.
     */
    class PostAsyncTask extends AsyncTask<String, Void, SettingRootModel> {
        public PostAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(String... params) {
            SettingRootModel rootModel;
            String dataToSend = params[1];
            String headerToken = getHeaderToken();

            // Unlike the GET helper, this call also takes the body; a null result again means the
            // request failed.
            rootModel = NetworkManager.requestDataFromServer(params[0], SettingRootModel.class, dataToSend, headerToken);
            if (rootModel == null)
                return null;
            else
                return rootModel;
        }


        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // On 200 the server's message is shown and the screen leaves by the same CLEAR_TOP
                // route as the close control. On any other code the user stays here with the ticks
                // intact and can save again.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(LandlordSettingsPrivacyActivity.this, "" + result.getMessage(), 0);
                    Intent i = new Intent(LandlordSettingsPrivacyActivity.this, AppSettingsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtil.finishActivityWithAnimation(LandlordSettingsPrivacyActivity.this);
                    startActivity(i);
                    finish();
                } else {
                    AppUtil.showToast(LandlordSettingsPrivacyActivity.this, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(LandlordSettingsPrivacyActivity.this, getString(R.string.Server_Error), 0);
            }
            // Reached on all three branches, including after finish() on success, so the dialog
            // never outlives the request.
            hideProgressDialog();
        }
    }

}
