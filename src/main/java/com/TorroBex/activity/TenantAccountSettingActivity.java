/*
 * Shows the privacy settings screen: two switches decide whether the user's email and phone are
 * public, plus rows that open other settings screens. onCreate binds the views and calls
 * getRequest, which fetches the current privacy flags on a background task; its result goes to
 * DisplayResult. DisplayResult fills in the switches and only then attaches their listeners. From
 * then on, every toggle updates isEmail or isPhone and calls postData, which sends both flags to
 * the server. A progress dialog is shown during each request and hidden when the task finishes.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingPrivacyModel;
import com.TorroBex.model.SettingRootModel;

import java.util.HashMap;

public class TenantAccountSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView typeOfProperty, header_textview;
    TextView arrow, changePhoneArrow, changePasswordArrow;
    private LinearLayout notification_ll, change_phone_ll, change_pass_ll;
    private ToggleButton email_ToggleButton, phone_num_ToggleButton;
    private SwitchCompat emailCheck, phoneCheck;
    /**
     * Hold "1" for public or "0" for private, matching the server's format. They stay null until
     * DisplayResult runs, and postData is only reachable after that.
     */
    private String isEmail, isPhone;
    private CustomTextView privateTextview, privateTextview1;


    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        setContentView(R.layout.account_setting_layout);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        header_textview = (TextView) findViewById(R.id.header_textview);
        // The header serves as the close control. It uses a second asset font, and its size comes
        // from a string resource parsed as a float, so that resource must hold a number or
        // parseFloat throws.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-3.ttf");
        header_textview.setTypeface(font2);
        header_textview.setText("h");
        header_textview.setTextSize(Float.parseFloat(getResources().getString(R.string.header_cross_button_text_size)));
        header_textview.setOnClickListener(this);


        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        typeOfProperty.setText(getResources().getString(R.string.settings));

        privateTextview = (CustomTextView) findViewById(R.id.private_textview);
        privateTextview1 = (CustomTextView) findViewById(R.id.private_textview1);

        arrow = (TextView) findViewById(R.id.arrow);
        arrow.setTypeface(font);
        arrow.setText("n");

        changePhoneArrow = (TextView) findViewById(R.id.change_phone_arrow);
        changePhoneArrow.setTypeface(font);
        changePhoneArrow.setText("n");

        changePasswordArrow = (TextView) findViewById(R.id.change_password_arrow);
        changePasswordArrow.setTypeface(font);
        changePasswordArrow.setText("n");

        emailCheck = (SwitchCompat) findViewById(R.id.email_check);
        phoneCheck = (SwitchCompat) findViewById(R.id.phone_check);
        notification_ll = (LinearLayout) findViewById(R.id.notification_ll);
        change_phone_ll = (LinearLayout) findViewById(R.id.change_phone_ll);
        change_pass_ll = (LinearLayout) findViewById(R.id.change_pass_ll);


        notification_ll.setOnClickListener(this);
        change_phone_ll.setOnClickListener(this);
        change_pass_ll.setOnClickListener(this);

        // Called last, once all the views DisplayResult writes to are bound.
        getRequest();

    }

    /**
     * Builds the GET url with the user id and type=privacy and starts PrivacyAsyncTask. Without a
     * connection, it only shows a toast and the switches keep their layout defaults without
     * listeners.
     */
    private void getRequest() {
        // GET
        // user/setting/userid?type=privacy
        String url = "https://www.rental-app.example/rentalapi/api/v2/user/setting/" + getuserId() + "?type=privacy";
        if (CheckConnection.isConnection(this)) {
            new PrivacyAsyncTask(this).execute(url);
        } else {
            AppUtil.showToast(this, getString(R.string.Network_not_available), 0);
        }

    }


    /**
     * Sends the whole privacy record, both flags together, so one toggle also resends the other
     * flag's current value.
     */
    private void postData() {
        //  This is for setting once user select True or false
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", getuserId());
        requestValues.put("type", "privacy");
        requestValues.put("role_type", getRoleType());
        requestValues.put("email_public", isEmail);
        requestValues.put("phone_public", isPhone);


        // The JSON string becomes the second execute argument, which PostAsyncTask reads as
        // params[1].
        String dataToBeSend = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(this)) {
            // The url is passed first and read as params[0] by the task.
            new PostAsyncTask(this).execute("https://www.rental-app.example/rentalapi/api/v2/user/setting/", dataToBeSend);
        } else {
            AppUtil.showToast(this, getString(R.string.Network_not_available), 0);

        }
    }

    /**
     * Treats "1" as public and any other value as private. The getters must return non-null, since
     * equals is called on them.
     */
    private void DisplayResult(SettingPrivacyModel privacy_setting) {
        if (privacy_setting.getEmail_public().equals("1")) {
            emailCheck.setChecked(true);
            privateTextview.setText("Public");
            isEmail = "1";

        } else {
            emailCheck.setChecked(false);
            privateTextview.setText("Private");
            isEmail = "0";

        }
        if (privacy_setting.getPhone_public().equals("1")) {
            phoneCheck.setChecked(true);
            privateTextview1.setText("Public");
            isPhone = "1";
        } else {
            phoneCheck.setChecked(false);
            privateTextview1.setText("Private");
            isPhone = "0";
        }

        // Listeners are attached after the initial setChecked calls, so loading the server state
        // does not fire them and post it straight back.
        emailCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isEmail = "1";
                    privateTextview.setText("Public");
                } else {
                    isEmail = "0";
                    privateTextview.setText("Private");
                }

                // The label and stored flag are updated before posting, so the screen shows the
                // new state whether or not the save succeeds.
                postData();
            }
        });

        phoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isPhone = "1";
                    privateTextview1.setText("Public");
                } else {
                    isPhone = "0";
                    privateTextview1.setText("Private");
                }
                postData();
            }
        });


    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id. The phone and password rows open the contractor settings
        // activities, and ids with no case are ignored.
        switch (v.getId()) {

            case R.id.notification_ll:
                Intent notificationIntent = new Intent(this, TenantSettingsNotificationActivity.class);
                startActivity(notificationIntent);
                break;
            case R.id.change_phone_ll:
                Intent phoneIntent = new Intent(this, ContractorSettingsPhoneActivity.class);
                startActivity(phoneIntent);
                break;
            case R.id.change_pass_ll:
                Intent passwordIntent = new Intent(this, ContractorSettingsPasswordActivity.class);
                startActivity(passwordIntent);
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }

    }

    /**
     * Runs the GET on a background thread and handles the result on the main thread, where it may
     * touch views and the outer activity's dialog. The context argument is not stored.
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

            String headerToken = getHeaderToken();
            // params[0] is the url built by getRequest, and the header token is fetched in the
            // background thread.
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(params[0], SettingRootModel.class, headerToken);
            if (rootModel != null) {
                return rootModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only a status code of 200 counts as success. Otherwise the server message is
                // shown, and concatenating it with "" turns a null message into the text "null".
                if (result.getStatus_code() == 200) {
                    // Assumes a 200 response always carries data with a privacy_setting;
                    // DisplayResult then applies it.
                    SettingPrivacyModel privacy_setting = result.getData().getPrivacy_setting();
                    DisplayResult(privacy_setting);
                } else {
                    AppUtil.showToast(TenantAccountSettingActivity.this, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(TenantAccountSettingActivity.this, TenantAccountSettingActivity.this.getString(R.string.Server_Error), 0);
            }
            // Runs on every path, so the dialog opened in onPreExecute is always dismissed.
            hideProgressDialog();
        }
    }


    /**
     * POSTs the JSON body built by postData and reports only failures, since the switches already
     * show the new state.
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
            // params[1] is the JSON body and params[0] the endpoint url, in the order postData
            // passes them.
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            SettingRootModel rootModel = (SettingRootModel) NetworkManager
                    .requestDataFromServer(params[0], SettingRootModel.class,
                            dataToSend, headerToken);
            if (rootModel != null) {
                return rootModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success nothing changes on screen, because the switch listener has already
                // updated the label.
                if (result.getStatus_code() == 200) {
                    // setting saved successfully
                } else {
                    AppUtil.showToast(TenantAccountSettingActivity.this, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(TenantAccountSettingActivity.this, TenantAccountSettingActivity.this.getString(R.string.Server_Error), 0);
            }
            // Hides the dialog on success, error and null result alike.
            hideProgressDialog();
        }
    }
}
