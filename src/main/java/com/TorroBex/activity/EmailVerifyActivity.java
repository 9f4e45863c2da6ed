/*
 * Lets a user ask the backend to resend the email-verification message. Tapping verifycode posts
 * the user id and role type from the launching Intent, and a successful reply moves on to sign-in.
 * The request runs in EmailVerifyAsyncTask, which shows a progress dialog while it waits and
 * reports server messages or errors as toasts.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;

import java.util.HashMap;

public class EmailVerifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView verifycode;
    private String RolType, UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);
        verifycode = (TextView) findViewById(R.id.verifycode);
        verifycode.setOnClickListener(this);


        // Both values come from the launching Intent. If an extra is absent, the value is null
        // when postData puts it into the request.
        UserId = getIntent().getStringExtra("USER_ID");
        RolType = getIntent().getStringExtra("activity_type");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verifycode:
                postData(UserId, RolType);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a JSON body with user_id and role_type and starts the task only when a connection is
     * available. Otherwise it shows a toast and sends nothing, so the user can tap again.
     */
    private void postData(String UserId, String RolType) {
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", UserId);
        requestValues.put("role_type", RolType);
        String dataToBeSend = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(this)) {
            new EmailVerifyAsyncTask(this).execute(new String[]{
                    "https://www.backend.example/backendapi/api/v2/user/reSendEmailVerification",
                    dataToBeSend});
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
        }

    }

    class EmailVerifyAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        public EmailVerifyAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        /**
         * Runs the POST off the main thread with the stored header token and returns the parsed
         * ProfileInfo, or null when no usable response came back.
         */
        @Override
        protected ProfileInfo doInBackground(String... params) {

            String dataToBeSend = params[1];
            String headerToken = getHeaderToken();

            ProfileInfo rootModel = NetworkManager.requestDataFromServer(
                    params[0], ProfileInfo.class, dataToBeSend, headerToken);

            if (rootModel == null) {
                return null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            if (result != null) {

                // on success, go on to sign in
                if (result.getStatus_code() == 200) {
                    Intent intent = new Intent(EmailVerifyActivity.this, SigninActivity.class);
                    AppUtil.StartActivityWithAnimationRight(EmailVerifyActivity.this);
                    startActivity(intent);
                    finish();
                } else {
                    // A non-200 code leaves the user here and shows the server's message.
                    AppUtil.showToast(EmailVerifyActivity.this, "" + result.getMessage(), 0);
                }

            } else {
                // The progress dialog is hidden below on every path, including this server-error
                // case.
                AppUtil.showToast(EmailVerifyActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }

    }
}
