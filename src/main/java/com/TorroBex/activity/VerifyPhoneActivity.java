/*
 * Confirms a phone number with a code typed into four separate fields. The number arrives in the
 * "PHONE_NO" extra. Save joins the four fields and posts them with the user id through
 * PostAsyncTask, while resend sends a GET through VerifyAsyncTask to request a new code. Both
 * tasks open the progress dialog in onPreExecute and, in onPostExecute, toast the server's
 * message, or a server-error text when nothing came back, before closing it. A successful save
 * returns to the app settings screen, and the close control goes back to the phone settings
 * screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomEditText;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingRootModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    TextView txt_close;
    private CustomEditText firstCode;
    private CustomEditText secondCode;
    private CustomEditText thirdCode;
    private CustomEditText fourthCode;
    private CustomButton saveBtn;
    private String phoneNo;
    private CustomTextView resendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_contractor_verify_phone);
        txt_close = (TextView) findViewById(R.id.txt_close);
        saveBtn = (CustomButton) findViewById(R.id.save_btn);
        resendCode=(CustomTextView) findViewById(R.id.resendCode);
        firstCode=(CustomEditText)findViewById(R.id.first_code);
        secondCode=(CustomEditText)findViewById(R.id.second_code);
        thirdCode=(CustomEditText)findViewById(R.id.third_code);
        fourthCode=(CustomEditText)findViewById(R.id.fourth_code);
        txt_close.setOnClickListener(VerifyPhoneActivity.this);
        saveBtn.setOnClickListener(VerifyPhoneActivity.this);
        resendCode.setOnClickListener(VerifyPhoneActivity.this);
        // May be null if the extra is absent. In that case resend does nothing and postData leaves
        // out phone_number.
        phoneNo=getIntent().getStringExtra("PHONE_NO");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                String code_1 = firstCode.getText().toString().trim();
                String code_2=secondCode.getText().toString().trim();
                String code_3=thirdCode.getText().toString().trim();
                String code_4=fourthCode.getText().toString().trim();
                // The fields are joined after trimming, with no length check: "1","2","","4" gives
                // "124", which is sent as is.
                String vericicationCode=code_1+code_2+code_3+code_4;
                postData(vericicationCode);
                break;
            case R.id.txt_close:
                // Reopens the phone settings screen with CLEAR_TOP, then finishes this one.
                Intent i = new Intent(this, ContractorSettingsPhoneActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                AppUtil.finishActivityWithAnimation(this);
                finish();
                break;
            case R.id.resendCode:
                if(null!=phoneNo)
                    getRequest(phoneNo);
                break;
        }
    }

    private void postData(String vericicationCode) {
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", getuserId());
        if (null != phoneNo) {
            requestValues.put("phone_number", phoneNo);
        }
        requestValues.put("mVerificationCode", vericicationCode);
        // If AppUtil.getPostDataString throws UnsupportedEncodingException, only the stack trace
        // is printed and no request starts.
        try {
            String dataToBeSend = AppUtil.getPostDataString(requestValues);
            if (CheckConnection.isConnection(this)) {
                new PostAsyncTask(this).execute("https://www.backend-host.example/mobileapi/api/v2/user/updatePhoneNumber", dataToBeSend);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * params[0] is the update endpoint and params[1] the encoded body built in postData.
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
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestDataFromServer(params[0], SettingRootModel.class, dataToSend, headerToken);
            if (rootModel == null)
                return null;
            return rootModel;
        }


        @Override
        protected void onPostExecute(SettingRootModel result) {

            super.onPostExecute(result);
            if (result != null) {
                // On 200 the message is toasted, app settings is reopened with CLEAR_TOP, and this
                // activity finishes. Otherwise the user stays on this screen to correct the code.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(VerifyPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    Intent i = new Intent(VerifyPhoneActivity.this, AppSettingsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtil.finishActivityWithAnimation(VerifyPhoneActivity.this);
                    startActivity(i);
                    finish();
                } else {
                    AppUtil.showToast(VerifyPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(VerifyPhoneActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    private void getRequest(String phoneNo) {
        // The number is URI-encoded into the query string so special characters survive; for
        // example, "+1 555" becomes "%2B1%20555".
        String url = "https://www.backend-host.example/mobileapi/api/v2/user/sendVerificationCode?phone_number=" + Uri.encode(phoneNo);
        if (CheckConnection.isConnection(this)) {
            new VerifyAsyncTask(this).execute(url);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    class VerifyAsyncTask extends AsyncTask<String, Void, SettingRootModel> {

        public VerifyAsyncTask(Context activity) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // A GET carrying only the header token and no body.
            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(params[0], SettingRootModel.class, headerToken);

            if (rootModel == null)
                return null;
            return rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Both status branches show the server message in the same way; only a null result
                // changes which toast appears.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(VerifyPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    AppUtil.showToast(VerifyPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(VerifyPhoneActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Always closes the dialog opened in onPreExecute.
            hideProgressDialog();
        }
    }
}
