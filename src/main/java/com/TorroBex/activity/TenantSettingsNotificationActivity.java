/*
 * Shows the user's notification preferences as a grid of switches and writes changes back to the
 * server. The grid has four groups (messages, search, notifications, work orders), each with
 * email, text and push. onCreate binds the views and starts a GET through NotificationAsyncTask.
 * On a 200 reply, DisplayResult sets every switch, mirrors each one in a "1"/"0" string field, and
 * only then attaches the change listeners. After that, each toggle updates its field and calls
 * postData, which turns the fields into JSON and sends it through PostAsyncTask; the save button
 * runs the same post.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingNotificationModel;
import com.TorroBex.model.SettingRootModel;

import java.util.HashMap;

/**
 * Screen-level controller; it also hosts the two AsyncTask inner classes, which call its
 * progress-dialog, token and display methods directly.
 */
public class TenantSettingsNotificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Twelve switches, one per group and channel; each is paired by name with one of the string
     * flags below.
     */
    private SwitchCompat emailMessage, textMessage, pushMessage, emailSearch, textSearch, pushSearch,
            emailNotification, textNotification, pushNotification,
            emailOrder, textOrder, pushOrder;

    private TextView header_textview;

    private TextView typeOfProperty;

    private CustomButton saveBtn;

    /**
     * Flags hold "1" for on and "0" for off. They stay null until DisplayResult runs, and postData
     * leaves out the message and search keys whose flag is still null.
     */
    private String isMsgEmail, isMsgText, isMsgPush, isSearchEmail, isSearchText, isSearchPush,
            isNotiEmail, isNotiText, isNotiPush,
            isWorkEmail, isWorkText, isWorkPush;

    TextView header, txt_close, edit_profile_btn;


    /**
     * Binds all views before getRequest runs, because the GET reply lands in DisplayResult, which
     * writes to every switch field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_notification_layout);
        // Slide-in animation for opening; closing through the header uses AppUtil's matching
        // finish animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        emailMessage = (SwitchCompat) findViewById(R.id.message_toogle_button);
        textMessage = (SwitchCompat) findViewById(R.id.message_text_tootle_button);
        pushMessage = (SwitchCompat) findViewById(R.id.message_push_toogle_button);

        emailSearch = (SwitchCompat) findViewById(R.id.search_email_toggle_button);
        textSearch = (SwitchCompat) findViewById(R.id.search_text_togle_button);
        pushSearch = (SwitchCompat) findViewById(R.id.search_push_toggle);

        emailNotification = (SwitchCompat) findViewById(R.id.notification_email_toggle_button);
        textNotification = (SwitchCompat) findViewById(R.id.notification_text_toggle_button);
        pushNotification = (SwitchCompat) findViewById(R.id.notification_push_toggle_button);

        emailOrder = (SwitchCompat) findViewById(R.id.workorder_email_toggle_button);
        textOrder = (SwitchCompat) findViewById(R.id.workorder_text_toggle_button);
        pushOrder = (SwitchCompat) findViewById(R.id.workorder_push_toggle_button);

        header_textview = (TextView) findViewById(R.id.header_textview);
        LinearLayout workorder_layout = (LinearLayout) findViewById(R.id.workorder_layout);
        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        saveBtn = (CustomButton) findViewById(R.id.save_btn);

        /**
         *  if role type is 1 then show the work order options else hide them
         */
        if (getRoleType().equals("1")) {

            // Role type is compared as the string "1"; any other value, including other numbers,
            // hides the work-order row but leaves its flags and switches in place.
            workorder_layout.setVisibility(View.VISIBLE);

        } else {
            workorder_layout.setVisibility(View.GONE);
        }
        // The save button and the header text both route through onClick below.
        saveBtn.setOnClickListener(this);
        typeOfProperty.setText(getResources().getString(R.string.notification));

        header_textview.setOnClickListener(this);
        // The fetch runs last so that a fast reply never finds an unbound switch.
        getRequest();

    }

    /**
     * Dispatches on view id: save posts the current flags, the header closes the screen, and other
     * ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                postData();
                break;

            case R.id. header_textview:
                // The header text works as a back control.
                AppUtil.finishActivityWithAnimation(this);
                break;
            default: break;

        }


    }


    // This method is used to get notification api data to this class.
    private void getRequest() {

        // The user id goes in the path and the query selects the notification section; the same
        // host path without the id is the POST target in postData.
        String url = "https://www.service-host.example/mobileapi/api/v2/user/setting/" + getuserId() + "?type=notification";

        // When offline, only a toast is shown. No task runs, the switches keep their layout
        // defaults, and no change listeners are ever attached, so toggling them sends nothing
        // until the screen is reopened online.
        if (CheckConnection.isConnection(this)) {
            new NotificationAsyncTask(this)
                    .execute(url);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    // This method is used to display notification details
    private void DisplayResult(SettingNotificationModel model) {

        // Only the exact string "1" turns a switch on. Any other value, such as "0" or "true",
        // leaves it off and stores "0", so each flag ends up holding only "1" or "0".
        if (model.getMsg_email().equals("1")) {
            emailMessage.setChecked(true);
            isMsgEmail = "1";
        } else {
            emailMessage.setChecked(false);
            isMsgEmail = "0";
        }
        if (model.getMsg_text().equals("1")) {
            textMessage.setChecked(true);
            isMsgText = "1";
        } else {
            textMessage.setChecked(false);
            isMsgText = "0";
        }
        if (model.getMsg_push().equals("1")) {
            pushMessage.setChecked(true);
            isMsgPush = "1";
        } else {
            pushMessage.setChecked(false);
            isMsgPush = "0";
        }


        // Search Notification

        if (model.getSearch_email().equals("1")) {
            emailSearch.setChecked(true);
            isSearchEmail = "1";
        } else {
            emailSearch.setChecked(false);
            isSearchEmail = "0";
        }
        if (model.getSearch_text().equals("1")) {
            textSearch.setChecked(true);
            isSearchText = "1";
        } else {
            textSearch.setChecked(false);
            isSearchText = "0";
        }
        if (model.getSearch_push().equals("1")) {
            pushSearch.setChecked(true);
            isSearchPush = "1";
        } else {
            pushSearch.setChecked(false);
            isSearchPush = "0";
        }


        // Notification Notification

        if (model.getNotification_email().equals("1")) {
            emailNotification.setChecked(true);
            isNotiEmail = "1";
        } else {
            emailNotification.setChecked(false);
            isNotiEmail = "0";
        }
        if (model.getNotification_text().equals("1")) {
            textNotification.setChecked(true);
            isNotiText = "1";
        } else {
            textNotification.setChecked(false);
            isNotiText = "0";
        }
        if (model.getNotification_push().equals("1")) {
            pushNotification.setChecked(true);
            isNotiPush = "1";
        } else {
            pushNotification.setChecked(false);
            isNotiPush = "0";
        }


        // Work Order Notification

        if (model.getWorkorder_email().equals("1")) {
            emailOrder.setChecked(true);
            isWorkEmail = "1";
        } else {
            emailOrder.setChecked(false);
            isWorkEmail = "0";
        }
        if (model.getWorkorder_text().equals("1")) {
            textOrder.setChecked(true);
            isWorkText = "1";
        } else {
            textOrder.setChecked(false);
            isWorkText = "0";
        }
        if (model.getWorkorder_push().equals("1")) {
            pushOrder.setChecked(true);
            isWorkPush = "1";
        } else {
            pushOrder.setChecked(false);
            isWorkPush = "0";
        }

        /**
         * check and uncheck sms email and notification switch view*/
        emailMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // These listeners are registered after all twelve setChecked calls above, so
                // loading the server state does not trigger a post. From here on, each user toggle
                // updates its flag and at once sends the whole set, not just the changed field.
                if (isChecked) {
                    isMsgEmail = "1";
                } else {
                    isMsgEmail = "0";
                }
                postData();
            }
        });

        textMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMsgText = "1";
                } else {

                    isMsgText = "0";
                }
                postData();

            }
        });

        pushMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMsgPush = "1";
                } else {
                    isMsgPush = "0";
                }
                postData();
            }
        });

        // search change listener
        emailSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSearchEmail = "1";
                } else {
                    isSearchEmail = "0";
                }
                postData();
            }
        });


        textSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSearchText = "1";
                } else {
                    isSearchText = "0";
                }
                postData();

            }
        });

        pushSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSearchPush = "1";
                } else {
                    isSearchPush = "0";
                }
                postData();
            }
        });

        // notification Toggle
        emailNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNotiEmail = "1";
                } else {
                    isNotiEmail = "0";
                }
                postData();
            }
        });


        textNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNotiText = "1";
                } else {
                    isNotiText = "0";
                }

                postData();
            }
        });

        pushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNotiPush = "1";
                } else {
                    isNotiPush = "0";
                }
                postData();
            }
        });

        // work order change listener

        emailOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isWorkEmail = "1";
                } else {
                    isWorkEmail = "0";
                }
                postData();
            }
        });

        textOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isWorkText = "1";
                } else {
                    isWorkText = "0";
                }
                postData();
            }
        });

        pushOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isWorkPush = "1";
                } else {
                    isWorkPush = "0";
                }
                postData();
            }
        });
    }


    // Sends the current notification settings to the server
    private void postData() {
        // The body always carries user_id, type "notification" and role_type, then adds the
        // per-channel flags. For example, if save is tapped before the GET reply arrives, only
        // those three keys are sent.
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("type", "notification");
        requestValues.put("role_type", getRoleType());
        // The null checks keep a flag out of the map until DisplayResult has set it from the
        // server, so keys with no known value are not sent.
        if (isMsgEmail != null) {
            requestValues.put("msg_email", isMsgEmail);
        }
        if (isMsgText != null) {
            requestValues.put("msg_text", isMsgText);
        }
        if (isMsgPush != null) {
            requestValues.put("msg_push", isMsgPush);
        }

        if (isSearchEmail != null) {
            requestValues.put("search_email", isSearchEmail);
        }
        if (isSearchText != null) {
            requestValues.put("search_text", isSearchText);
        }
        if (isSearchPush != null) {
            requestValues.put("search_push", isSearchPush);
        }
        if (isMsgPush != null) {
            requestValues.put("notification_email", isNotiEmail);
        }
        if (isMsgPush != null) {
            requestValues.put("notification_text", isNotiText);
        }
        if (isMsgPush != null) {
            requestValues.put("notification_push", isNotiPush);
        }

        if (isMsgPush != null) {
            requestValues.put("workorder_email", isWorkEmail);
        }
        if (isMsgPush != null) {
            requestValues.put("workorder_text", isWorkText);
        }
        if (isMsgPush != null) {
            requestValues.put("workorder_push", isWorkPush);
        }

        // AppUtil.createJson turns the map into the request body. HashMap gives no key order, so
        // the JSON key order is not fixed.
        String dataToBeSend = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(this)) {
            // The URL goes first and the JSON second; PostAsyncTask.doInBackground reads them back
            // as params[0] and params[1] in that order.
            new PostAsyncTask(this)
                    .execute("https://www.service-host.example/mobileapi/api/v2/user/setting/",
                            dataToBeSend);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    // This class is used to get response using Post method from our post request url
    class PostAsyncTask extends AsyncTask<String, Void, SettingRootModel> {

        /**
         * The context argument is not stored. As an inner class, the task reaches the activity
         * through the enclosing instance.
         */
        public PostAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; the dialog is hidden in onPostExecute on
            // every outcome. Each toggle starts its own task, so several posts can be in flight at
            // once.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(
                String... params) {
            // Index 1 is the JSON body, as passed by postData.
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            // The bearer header is read on the background thread, and the reply is parsed into
            // SettingRootModel by NetworkManager.
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestDataFromServer(params[0], SettingRootModel.class, dataToSend, headerToken);

            // A null result means the request or parsing failed; onPostExecute turns it into the
            // generic server-error toast.
            if (rootModel == null) {
                return null;

            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);

            // A 200 status is handled silently, and the switches already show the new state. Any
            // other status shows the server's message; concatenating with "" prints "null" when
            // the message is missing.
            if (result != null) {

                if (result.getStatus_code() != 200) {
                    AppUtil.showToast(TenantSettingsNotificationActivity.this, result.getMessage() + "", Toast.LENGTH_SHORT);
                }

            } else {
                AppUtil.showToast(TenantSettingsNotificationActivity.this,
                        getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            // Always reached after both branches, so the dialog from onPreExecute is dismissed
            // whatever the result.
            hideProgressDialog();
        }


    }

    // This asynctask is used to get data using Get method to perform our desired operation
    class NotificationAsyncTask extends AsyncTask<String, Void, SettingRootModel> {

        /**
         * The context is ignored here too; the enclosing activity provides the context for toasts
         * and the dialog.
         */
        public NotificationAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Blocks interaction with a progress dialog while the saved settings load.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(
                String... params) {
            String headerToken = getHeaderToken();
            // A GET with only the URL and the header token; no body is sent.
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(params[0], SettingRootModel.class, headerToken);

            if (rootModel == null) {
                return null;

            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);

            if (result != null) {

                // Only status 200 fills the screen. For any other code the switches keep their
                // defaults, no listeners are attached, and the server message is shown.
                if (result.getStatus_code() == 200) {
                    // The notification settings sit under data.notification_setting in the reply.
                    // DisplayResult reads each of its twelve fields with equals, so it expects
                    // every field to be present.
                    SettingNotificationModel model = result.getData().getNotification_setting();
                    DisplayResult(model);


                } else {
                    // The server's own message is shown as-is, so its wording comes from the
                    // backend.
                    AppUtil.showToast(TenantSettingsNotificationActivity.this, result.getMessage() + "", Toast.LENGTH_SHORT);
                }

            } else {
                AppUtil.showToast(TenantSettingsNotificationActivity.this,
                        getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            // The dialog is hidden after the display or toast, so on success it stays up until
            // every switch and listener is set.
            hideProgressDialog();
        }


    }
}
