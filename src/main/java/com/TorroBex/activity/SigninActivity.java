/*
 * onClick checks the fields and the network, then starts SigninAsyncTask with the sign-in URL and
 * a JSON body of e-mail and password. The task posts the body on a worker thread with an empty
 * header token and routes on the result back on the main thread. The typed password stays in a
 * field until then, because the prefs keep only its hash, salted with the user id that the reply
 * brings. Unverified accounts go to a verification screen and nothing is stored.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileDataModel;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.storage.DBHandler;

import java.util.HashMap;

/**
 * Signs in with e-mail and password. On a 200 status it keeps the session in the prefs and the
 * profile in DBHandler, then opens the tab bar of the user's role as SplashActivity does.
 */
public class SigninActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailEditText;
    private EditText passwordEditText;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        emailEditText = (EditText) findViewById(R.id.email_edittext);
        passwordEditText = (EditText) findViewById(R.id.password_edittext);
        Button signinButton = (Button) findViewById(R.id.signin_btn);
        TextView forgotTextView = (TextView) findViewById(R.id.forgot_password_textview);
        TextView signupTextView = (TextView) findViewById(R.id.signup_textview);
        signinButton.setOnClickListener(this);
        forgotTextView.setOnClickListener(this);
        signupTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signin_btn:
                String email = emailEditText.getText().toString().trim();
                // Unlike the e-mail, the password is not trimmed, so leading or trailing spaces
                // count as part of it.
                password = passwordEditText.getText().toString();
                // The fields are checked in order and the first empty one gets the toast; the
                // network is checked only when both are filled.
                if (email.isEmpty()) {
                    AppUtil.showToast(this, getResources().getString(R.string.Email_must_be_filled), Toast.LENGTH_SHORT);
                } else if (password.isEmpty()) {
                    AppUtil.showToast(this, getResources().getString(R.string.Password_must_be_filled), Toast.LENGTH_SHORT);
                } else if (CheckConnection.isConnection(this)) {
                    HashMap<String, String> requestValues = new HashMap<String, String>();
                    requestValues.put("email", email);
                    requestValues.put("password", password);
                    // params[0] is the URL and params[1] the JSON body, in the order
                    // doInBackground reads them.
                    new SigninAsyncTask(this).execute("https://www.service.example/webapi/api/v2/user/signin",
                            AppUtil.createJson(requestValues));
                } else {
                    AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.forgot_password_textview:
                // Forgot-password opens without the slide transition that the sign-up link uses.
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.signup_textview:
                startActivity(new Intent(this, SignupProfile.class));
                AppUtil.StartActivityWithAnimationRight(this);
                break;
            default:
                break;
        }
    }

    class SigninAsyncTask extends AsyncTask<String, Void, ProfileRootModel> {
        public SigninAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileRootModel doInBackground(String... params) {
            // The empty last argument is the header token, since there is none before sign-in.
            return NetworkManager.requestDataFromServer(params[0], ProfileRootModel.class, params[1], "");
        }

        @Override
        protected void onPostExecute(ProfileRootModel result) {
            super.onPostExecute(result);
            // Hidden first, so every branch below, including the early return, leaves the dialog
            // closed.
            hideProgressDialog();
            if (result == null) {
                AppUtil.showToast(SigninActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            } else if (result.getStatus_code() != 200) {
                AppUtil.showToast(SigninActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
            } else {
                ProfileDataModel profile = result.getData();
                // An unverified e-mail goes to the screens that resend its verification mail, then back here.
                if ("0".equals(profile.getIs_email_verified())) {
                    // An unverified mobile number comes first: MobileVerifyNumber gets that
                    // class's own extra keys, and EmailVerifyActivity gets "USER_ID" and
                    // "activity_type" instead.
                    boolean mobileUnverified = "0".equals(profile.getIs_mobile_verified());
                    startActivity(new Intent(SigninActivity.this, mobileUnverified ? MobileVerifyNumber.class : EmailVerifyActivity.class)
                            .putExtra(mobileUnverified ? MobileVerifyNumber.USERID : "USER_ID", profile.getUser_id())
                            .putExtra(mobileUnverified ? MobileVerifyNumber.ROLTYPE : "activity_type", profile.getRole_type()));
                    // Returns before anything is stored, so the user is not signed in and this
                    // screen stays open under the new one.
                    return;
                }
                // The table is read by its first row only, so the previous user's row goes first.
                DBHandler dbHandler = new DBHandler(SigninActivity.this);
                dbHandler.deleteProfileData();
                dbHandler.addProfileData(profile);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SigninActivity.this);
                // "1" marks the session as signed in, and the role and token returned by the
                // server are kept beside it.
                prefs.edit().putString("IS_LOGIN_STATUS", "1")
                        .putString("IS_LOGIN_ROLE", profile.getRole_type())
                        .putString("HEADER_TOKEN", profile.getToken())
                        .putString("ACCESS_TOKEN", getSharedPreferences("MyPref", 0).getString("Device_Token", ""))
                        .putString("SAVE_PASSWORD", AppUtil.passwordHash(password, profile.getUser_id()))
                        .putString("user_rating", String.valueOf(profile.getUser_rating()))
                        .commit();
                // Role codes "1", "3" and "5" get their own tab bars, and any other code, null
                // included, falls to the tenant one: role "2", for example, opens
                // TenantTabBarActivity.
                Class<?> home = TenantTabBarActivity.class;
                if ("1".equals(profile.getRole_type())) {
                    home = LandlordTabBarActivity.class;
                } else if ("3".equals(profile.getRole_type())) {
                    home = ContractorTabBarActivity.class;
                } else if ("5".equals(profile.getRole_type())) {
                    home = RealtorTabbarActivity.class;
                }
                startActivity(new Intent(SigninActivity.this, home));
                // Finishing removes the sign-in screen, so back from the home screen does not
                // return to it.
                finish();
            }
        }
    }
}
