/*
 * An account menu in which four rows open TenantAccountSettingActivity, TenantAccountFaqActivity
 * or LandlordHelpAndFAQActivity, or sign the user out, while the header finishes the screen with
 * an animation. Icons and arrows are single characters drawn with two fonts loaded from assets.
 * Sign-out builds a JSON body from the user id and the stored ACCESS_TOKEN preference and checks
 * connectivity before running SignOutAsyncTask. That task shows a progress dialog in onPreExecute,
 * makes the request in the background, and in onPostExecute clears the login state on status 200
 * and hides the dialog.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout setting_ll, help_ll, faq_ll, logout_ll;
    Typeface font, font1;
    private TextView headerTextView, emailTextView;
    TextView img_icon, help_icon, help_arrow, faq_arrow, logout_arrow, faq_icon, logout_icon, arrow, email_tv, number_tv;
    /**
     * Default shared preferences: the access token is read from them at sign-out, and the login
     * status is written to them after a successful sign-out.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_layout);
        AppUtil.StartActivityWithAnimationRight(this);
        // font1 renders the row icons and font renders the arrows; the one-character string set on
        // each view below picks its glyph.
        font = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setting_ll = (LinearLayout) findViewById(R.id.setting_ll);
        help_ll = (LinearLayout) findViewById(R.id.help_ll);
        faq_ll = (LinearLayout) findViewById(R.id.faq_ll);
        logout_ll = (LinearLayout) findViewById(R.id.logout_ll);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        img_icon = (TextView) findViewById(R.id.img_icon);
        help_icon = (TextView) findViewById(R.id.help_icon);
        help_arrow = (TextView) findViewById(R.id.help_arrow);
        faq_arrow = (TextView) findViewById(R.id.faq_arrow);
        logout_arrow = (TextView) findViewById(R.id.logout_arrow);
        faq_icon = (TextView) findViewById(R.id.faq_icon);
        logout_icon = (TextView) findViewById(R.id.logout_icon);
        setting_ll.setOnClickListener(this);
        img_icon.setTypeface(font1);
        img_icon.setText("q");
        help_ll.setOnClickListener(this);
        faq_ll.setOnClickListener(this);
        logout_ll.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        arrow = (TextView) findViewById(R.id.arrow);
        emailTextView = (TextView) findViewById(R.id.email_tv);
        faq_icon.setTypeface(font1);
        faq_icon.setText("g");
        logout_icon.setTypeface(font1);
        logout_icon.setText("h");
        help_icon.setTypeface(font1);
        help_icon.setText("i");
        arrow.setTypeface(font);
        arrow.setText("n");
        help_arrow.setTypeface(font);
        help_arrow.setText("n");
        faq_arrow.setTypeface(font);
        faq_arrow.setText("n");
        logout_arrow.setTypeface(font);
        logout_arrow.setText("n");

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.setting_ll:
                intent = new Intent(this, TenantAccountSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.help_ll:
                intent = new Intent(this, TenantAccountFaqActivity.class);
                startActivity(intent);
                break;
            case R.id.faq_ll:
                intent = new Intent(this, LandlordHelpAndFAQActivity.class);
                startActivity(intent);
                break;
            case R.id.logout_ll:
                // The encoding exception declared by LogOutUser is only printed here, so no
                // request is made and no message is shown.
                try {
                    LogOutUser();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            default:
                break;
        }
    }

    /**
     * Method to sign the user out on the server
     * 
     * @throws UnsupportedEncodingException
     */
    private void LogOutUser() throws UnsupportedEncodingException {
        // The stored ACCESS_TOKEN is sent as the device_token field; when it is absent the default
        // empty string is sent instead.
        String accessToken = prefs.getString("ACCESS_TOKEN", "");
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("device_token", accessToken);
        final String senddata = AppUtil.createJson(requestValues);
        // Offline, only a toast appears. Online, a null JSON body skips the request without any
        // dialog or message.
        if (CheckConnection.isConnection(AccountSettingActivity.this)) {
            if (senddata != null) {
                SignOutAsyncTask logout = new SignOutAsyncTask(AccountSettingActivity.this);
                logout.execute("https://www.app.example/rentalapi/api/v2/user/signout", senddata);
            }
        } else {
            AppUtil.showToast(AccountSettingActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    /**
     * class to sign out the user
     * 
     */
    public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty> {

        public SignOutAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PostProperty doInBackground(String... params) {
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            // Runs off the main thread and goes through NetworkManager with the activity's header
            // token; the result is cast to PostProperty and may be null.
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToSend,
                    headerToken);
            return rootModel != null ? rootModel : null;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            // A null result shows nothing, but the dialog is still hidden below. Only status 200
            // runs userLogout and stores IS_LOGIN_STATUS as "0". Any other code just toasts the
            // returned message; for example, a 401 whose message is "x" toasts "x".
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    userLogout();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_LOGIN_STATUS", "0");
                    // commit() writes synchronously, so the flag is saved before the toast
                    // appears.
                    editor.commit();
                    AppUtil.showToast(AccountSettingActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    AppUtil.showToast(AccountSettingActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            }
            // Runs for every outcome and pairs with the showProgressDialog call in onPreExecute.
            hideProgressDialog();
        }

    }
}
