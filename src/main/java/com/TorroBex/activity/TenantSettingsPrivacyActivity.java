/*
 * Lets a tenant view and change nine privacy flags, one for each pairing of email, phone or
 * address with public, landlord or private visibility, each shown as a checkbox. onCreate wires
 * the views and starts PrivacyAsyncTask, which fetches the saved flags with a GET and hands them
 * to DisplayResult to tick the boxes. The save button runs postData, which reads the boxes'
 * checked state into a form body and sends it through PostAsyncTask; on a 200 status the screen
 * returns to AppSettingsActivity. Both tasks share the activity's progress dialog, opening it
 * before the request and closing it after the result is handled.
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
import java.util.HashMap;

/**
 * The activity handles clicks for the close and save controls and owns the two inner AsyncTasks,
 * which reach back into it for the header token, the user id and the checkbox views.
 */
public class TenantSettingsPrivacyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The checkboxes form a 3×3 grid: rows are email, phone and address (layout ids with no
     * suffix, 2 and 3), columns are public, landlord and privacy; each box maps to one request key
     * in postData and one model getter in DisplayResult.
     */
    private CheckBox publicEmail;
    private CheckBox landlordEmail;
    private CheckBox privacyEmail;
    private CheckBox publicPhone;
    private CheckBox landlordPhone;
    private CheckBox privacyPhone;
    private CheckBox publicAddress;
    private CheckBox landlordAddress;
    private CheckBox privacyAddress;
    private CustomButton saveBtn;
    /**
     * header shows the privacy title and edit_profile_btn is hidden, so the close control is the
     * only active part of this header.
     */
    TextView txt_close, header, edit_profile_btn;

    /**
     * These mirror the nine checkboxes as "1"/"0". They stay null until the GET result arrives or
     * the box is toggled; postData sends the boxes' current checked state.
     */
    private String isEmailPub, isEmailLandlord, isEmailPrivacy, isPhonePub, isPhoneLandlord, isPhonePrivacy,
            isAddressPub, isAddressLandlord, isAddressPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_tenant_privacy);
        // Loaded from assets on each onCreate and applied only to the close control's text.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        publicEmail = (CheckBox) findViewById(R.id.publicCheckbox);
        landlordEmail = (CheckBox) findViewById(R.id.landlordCheckbox);
        privacyEmail = (CheckBox) findViewById(R.id.privacyCheckbox);

        publicPhone = (CheckBox) findViewById(R.id.publicCheckbox2);
        landlordPhone = (CheckBox) findViewById(R.id.landlordCheckbox2);
        privacyPhone = (CheckBox) findViewById(R.id.privacyCheckbox2);

        publicAddress = (CheckBox) findViewById(R.id.publicCheckbox3);
        landlordAddress = (CheckBox) findViewById(R.id.landlordCheckbox3);
        privacyAddress = (CheckBox) findViewById(R.id.privacyCheckbox3);

        saveBtn = (CustomButton) findViewById(R.id.save_btn);
        txt_close = (TextView) findViewById(R.id.txt_close);
        header = (TextView) findViewById(R.id.header_txt);
        edit_profile_btn = (TextView) findViewById(R.id.edit_profile_btn);
        txt_close.setTypeface(font1);
        txt_close.setText("c");
        header.setText(getResources().getString(R.string.privacy));
        edit_profile_btn.setVisibility(View.GONE);

        txt_close.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // getRequest only starts the task; its result arrives through onPostExecute on the main
        // thread after onCreate returns, so the checkbox listeners below are already attached when
        // DisplayResult calls setChecked.
        getRequest();
        // Each listener keeps its mirror field in step with its box, including when DisplayResult
        // changes the box, because setChecked fires the listener whenever the checked state
        // actually changes.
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
        // The landlord listeners follow the same pattern; registration order has no effect because
        // each listener writes a different field.
        landlordEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEmailLandlord = "1";
                } else {
                    isEmailLandlord = "0";
                }
            }
        });
        landlordPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPhoneLandlord = "1";
                } else {
                    isPhoneLandlord = "0";
                }
            }
        });
        landlordAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAddressLandlord = "1";
                } else {
                    isAddressLandlord = "0";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate reach this switch; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.save_btn:
                postData();
                break;
            case R.id.txt_close:
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing AppSettingsActivity in the task to
                // the front and removes the activities above it instead of stacking a new copy;
                // finish then closes this screen without saving.
                Intent i = new Intent(this,
                        AppSettingsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppUtil.finishActivityWithAnimation(this);
                startActivity(i);
                finish();

                break;
        }
    }

    /**
     * The user id goes into the path and type=privacy selects the settings group. Without a
     * connection only a toast is shown and the boxes keep their layout defaults.
     */
    private void getRequest() {
        String url = "https://www.app-backend.example/backend/api/v2/user/setting/" + getuserId() + "?type=" + "privacy";
        if (CheckConnection.isConnection(this)) {
            new PrivacyAsyncTask(this).execute(url);
        } else {
            AppUtil.showToast(TenantSettingsPrivacyActivity.this, getResources().getString(R.string.Network_not_available),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only the exact string "1" checks a box; anything else, such as "0", "true" or " 1", unchecks
     * it. For example, email_public "1" and phone_landlord "0" leave publicEmail checked with
     * isEmailPub "1", and landlordPhone unchecked with isPhoneLandlord "0".
     */
    private void DisplayResult(SettingPrivacyModel model) {
        if (model.getEmail_public().equals("1")) {
            publicEmail.setChecked(true);
            isEmailPub = "1";
        } else {
            publicEmail.setChecked(false);
            isEmailPub = "0";
        }
        if (model.getEmail_private().equals("1")) {
            privacyEmail.setChecked(true);
            isEmailPrivacy = "1";
        } else {
            privacyEmail.setChecked(false);
            isEmailPrivacy = "0";
        }
        if (model.getPhone_public().equals("1")) {
            publicPhone.setChecked(true);
            isPhonePub = "1";
        } else {
            publicPhone.setChecked(false);
            isPhonePub = "0";
        }
        if (model.getPhone_private().equals("1")) {
            privacyPhone.setChecked(true);
            isPhonePrivacy = "1";
        } else {
            privacyPhone.setChecked(false);
            isPhonePrivacy = "0";
        }
        if (model.getAddress_public().equals("1")) {
            publicAddress.setChecked(true);
            isAddressPub = "1";
        } else {
            publicAddress.setChecked(false);
            isAddressPub = "0";
        }
        if (model.getAddress_private().equals("1")) {
            privacyAddress.setChecked(true);
            isAddressPrivacy = "1";
        } else {
            privacyAddress.setChecked(false);
            isAddressPrivacy = "0";
        }

        if (model.getEmail_landlord().equals("1")) {
            landlordEmail.setChecked(true);
            isEmailLandlord = "1";
        } else {
            landlordEmail.setChecked(false);
            isEmailLandlord = "0";
        }
        if (model.getPhone_landlord().equals("1")) {
            landlordPhone.setChecked(true);
            isPhoneLandlord = "1";
        } else {
            landlordPhone.setChecked(false);
            isPhoneLandlord = "0";
        }
        if (model.getAddress_landlord().equals("1")) {
            landlordAddress.setChecked(true);
            isAddressLandlord = "1";
        } else {
            landlordAddress.setChecked(false);
            isAddressLandlord = "0";
        }
    }

    /**
     * Builds the save request from what the boxes show at the moment of the tap, so a save made
     * before the GET finishes sends the layout defaults.
     */
    private void postData() {
        HashMap<String, String> requestValues = new HashMap<String, String>();
        // user_id, type and role_type say whose settings and which group are written; the nine
        // flag keys match the model getters that DisplayResult reads.
        requestValues.put("user_id", getuserId());
        requestValues.put("type", "privacy");
        requestValues.put("role_type", getRoleType());
        requestValues.put("email_public",publicEmail.isChecked() ? "1" : "0");
        requestValues.put("email_private",privacyEmail.isChecked() ? "1" : "0");
        requestValues.put("phone_public",publicPhone.isChecked() ? "1" : "0");
        requestValues.put("phone_private",privacyPhone.isChecked() ? "1" : "0");
        requestValues.put("address_public",publicAddress.isChecked() ? "1" : "0");
        requestValues.put("address_private",privacyAddress.isChecked() ? "1" : "0");
        requestValues.put("email_landlord",landlordEmail.isChecked() ? "1" : "0");
        requestValues.put("phone_landlord",landlordPhone.isChecked() ? "1" : "0");
        requestValues.put("address_landlord",landlordAddress.isChecked() ? "1" : "0");

        try {
            // If the form body cannot be built, the exception is printed, nothing is sent and the
            // user sees no message.
            String dataToBeSend = AppUtil.getPostDataString(requestValues);
            if (CheckConnection.isConnection(this)) {
                // The POST goes to the base setting URL; unlike the GET, the user id travels in
                // the body rather than the path.
                new PostAsyncTask(this)
                        .execute("https://www.app-backend.example/backend/api/v2/user/setting/", dataToBeSend);
            } else {
                AppUtil.showToast(TenantSettingsPrivacyActivity.this,
                        getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the form body on a background thread with the header token; back on the main thread it
     * reports the outcome and navigates away on success.
     */
    class PostAsyncTask extends AsyncTask<String, Void, SettingRootModel> {

        public PostAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Paired with hideProgressDialog at the end of onPostExecute, which runs on every
            // branch there.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(String... params) {
            String url = params[0];
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            SettingRootModel rootModel = (SettingRootModel) NetworkManager
                    .requestDataFromServer(url, SettingRootModel.class, dataToSend, headerToken);

            return rootModel == null ? null : rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Success is judged by the status code inside the response body; any other code
                // shows the server's message and keeps the screen open for another try.
                if (result.getStatus_code() == 200) {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // passing null to the toast.
                    AppUtil.showToast(TenantSettingsPrivacyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    Intent i = new Intent(TenantSettingsPrivacyActivity.this,
                            AppSettingsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtil.finishActivityWithAnimation(TenantSettingsPrivacyActivity.this);
                    startActivity(i);
                    finish();
                } else {
                    AppUtil.showToast(TenantSettingsPrivacyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null result from NetworkManager is reported as a server error, and the screen
                // stays open.
                AppUtil.showToast(TenantSettingsPrivacyActivity.this, getResources().getString(R.string.Server_Error),
                        Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }
    }

    /**
     * Runs the GET built in getRequest with the header token, then hands the privacy part of the
     * response to DisplayResult.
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
            String url = params[0];
            String headerToken = getHeaderToken();
            SettingRootModel rootModel = (SettingRootModel) NetworkManager
                    .requestGetDataFromServer(url, SettingRootModel.class, headerToken);

            return rootModel == null ? null : rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // The privacy flags sit under data in the shared SettingRootModel; a non-200
                    // code leaves the boxes unchanged and shows the server's message instead.
                    SettingPrivacyModel model = result.getData().getPrivacy_setting();
                    DisplayResult(model);

                } else {
                    AppUtil.showToast(TenantSettingsPrivacyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(TenantSettingsPrivacyActivity.this, getResources().getString(R.string.Server_Error),
                        Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

}
