/*
 * Lets a user ask for a password reset by email. Tapping reset reads the email field and shows a
 * dialog if there is no connection. It then either reports an empty field or sends the email as a
 * JSON body through ForgotPasswordAsyncTask. The task shows a progress dialog and calls the server
 * in the background. On status 200 it shows the server's message and opens SigninActivity;
 * otherwise it shows the server's message or a server-error toast.
 */
package com.TorroBex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;

import java.util.HashMap;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView headerTextView;
    private EditText resetPasswordEamil;
    private TextView userNameTv;
    String emaiId;
    String refreshedToken;
    private Button resetPassword;

    private Boolean isInternetConnected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword_activity);
        AppUtil.StartActivityWithAnimationRight(ForgotPasswordActivity.this);
        resetPasswordEamil = (EditText) findViewById(R.id.ResetpasswordEamil);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        resetPassword = (Button) findViewById(R.id.reset_password);
        resetPassword.setOnClickListener(ForgotPasswordActivity.this);
        headerTextView.setOnClickListener(ForgotPasswordActivity.this);
        userNameTv = (TextView) findViewById(R.id.email_textview);
        headerTextView.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                // Logs the user out before closing the screen with its exit animation.
                userLogout();
                AppUtil.finishActivityWithAnimation(ForgotPasswordActivity.this);
                break;
            case R.id.reset_password:
                emaiId = resetPasswordEamil.getText().toString();
                // The no-connection dialog does not stop the flow: with a non-empty email,
                // postSignInData still runs and shows its own network toast.
                isInternetConnected = CheckConnection.isConnection(ForgotPasswordActivity.this);
                if (!isInternetConnected) {
                    // Internet Connection is not present
                    showAlertDialog(ForgotPasswordActivity.this, getResources().getString(R.string.No_Internet_Connection),
                            getResources().getString(R.string.You_do_not_have_internet_connection), false);

                }
                // Only an exactly empty string is rejected; whitespace passes and is sent as
                // typed.
                if (emaiId.equals("")) {
                    validate();
                    AppUtil.showToast(ForgotPasswordActivity.this, getResources().getString(R.string.Email_must_be_filled), 1);
                } else {
                    postSignInData(emaiId);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows a one-button dialog; the OK handler can be empty because an AlertDialog closes itself
     * when one of its buttons is pressed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Returns false when emaiId is empty; otherwise it clears any error on the email label. emaiId
     * must already be read from the field, as onClick does before calling this.
     */
    public boolean validate() {
        boolean valid = true;

        if (emaiId.isEmpty()) {
            valid = false;
        } else {
            userNameTv.setError(null);
        }


        return valid;
    }

    /**
     * Wraps the email in a JSON object under the key "email" and sends it with the stored header
     * token, but only if a connection is present.
     */
    private void postSignInData(String email) {

        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("email", email);
        String dataToBeSend = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(ForgotPasswordActivity.this)) {
            new ForgotPasswordActivity.ForgotPasswordAsyncTask(ForgotPasswordActivity.this).execute("https://www.service.example/webapi/api/v2/user/forgotPassword", dataToBeSend);

        } else {
            AppUtil.showToast(ForgotPasswordActivity.this, getResources().getString(R.string.Network_not_available), 0);
        }

    }

    class ForgotPasswordAsyncTask extends AsyncTask<String, Void, ProfileInfo> {
        public ForgotPasswordAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String dataToBeSend = params[1];
            String headerValue = getHeaderToken();
            // A null model becomes the server-error toast in onPostExecute.
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestDataFromServer(params[0], ProfileInfo.class, dataToBeSend, headerValue);
            if (rootModel == null)
                return null;
            return (rootModel);
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success this screen stays open under SigninActivity; the progress dialog is
                // hidden on every branch.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(ForgotPasswordActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(ForgotPasswordActivity.this, SigninActivity.class);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    startActivity(intent);
                } else {
                    AppUtil.showToast(ForgotPasswordActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(ForgotPasswordActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }


}
