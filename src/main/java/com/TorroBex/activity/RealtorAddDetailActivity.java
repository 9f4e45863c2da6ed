/*
 * Edits a contact's first name, last name, email and phone, and works in one of two modes chosen
 * by the "type" extra. In mode "1" the fields are prefilled from extras, skip is hidden and submit
 * becomes an invite. That path runs postInviteData, which POSTs JSON through InviteAsyncTask. Any
 * other type makes submit run postData instead: it stores the details in shared preferences under
 * the R* keys and GETs the profile for the entered email through RealtorDetailsAsyncTask. Both
 * tasks show a progress dialog before the request and hide it at the end of onPostExecute. Skip
 * blanks the stored contact and opens LandlordAddPropertyActivity.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchDetailModel;

import java.util.HashMap;

public class RealtorAddDetailActivity extends BaseActivity implements View.OnClickListener {

    EditText fname_edittext, lname_edittext, email_edittext, phone_edittext;
    private String firstName, lastName, email, phoneNo, propertyId, propertyUserId, invitationState, type;
    SharedPreferences.Editor editor;
    Button submit;
    TextView skip_tv, txt_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realtor_details);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // prefs is declared outside this class, and both the skip and postData paths write to it
        // through editor.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        txt_close = (TextView) findViewById(R.id.txt_close);
        skip_tv = (TextView) findViewById(R.id.skip_tv);
        fname_edittext = (EditText) findViewById(R.id.fname_edittext);
        lname_edittext = (EditText) findViewById(R.id.lname_edittext);
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        phone_edittext = (EditText) findViewById(R.id.phone_edittext);
        submit = (Button) findViewById(R.id.submit);

        skip_tv.setOnClickListener(this);
        txt_close.setOnClickListener(this);
        submit.setOnClickListener(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");

        // The starting intent must carry an extras bundle with a "type" entry, because type.equals
        // is called below and again in onClick.
        this.firstName = this.getIntent().getExtras().getString("FirstName");
        this.lastName = this.getIntent().getExtras().getString("LastName");
        this.email = this.getIntent().getExtras().getString("Email");
        this.phoneNo = this.getIntent().getExtras().getString("PhoneNo");
        this.propertyId = this.getIntent().getExtras().getString("property_id");
        this.propertyUserId = this.getIntent().getExtras().getString("property_user_id");
        this.type = this.getIntent().getExtras().getString("type");

        // Mode "1" is invite mode: the fields start from the extras, and the close control uses
        // the asset font with the appropriate glyph text.
        if (this.type.equals("1")) {

            this.fname_edittext.setText(this.firstName);
            this.lname_edittext.setText(this.lastName);
            this.email_edittext.setText(this.email);
            this.phone_edittext.setText(this.phoneNo);

            this.skip_tv.setVisibility(View.GONE);
            this.submit.setText(getResources().getString(R.string.invite_landlord));
            this.txt_close.setTypeface(font);
            this.txt_close.setText("c");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                // Each mode closes with a different animation: invite mode uses AppUtil's finish,
                // and the other mode uses slideup/slidedown.
                if (this.type.equals("1")) {
                    AppUtil.finishActivityWithAnimation(RealtorAddDetailActivity.this);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slideup, R.anim.slidedown);
                }
                break;

            case R.id.skip_tv:
                // Blanks the four R* contact keys and sets both edit flags to "0", overwriting any
                // contact saved by an earlier submit.
                editor = prefs.edit();

                editor.putString("RFIRSTNAME", "");
                editor.putString("RLASTNAME", "");
                editor.putString("REMAIL", "");
                editor.putString("RMOBILENO", "");
                editor.putString("EDIT_PROPERTY", "0");
                editor.putString("EDIT_LISTED_PROPERTY", "0");

                // commit() writes synchronously, so the values are stored before the next activity
                // starts.
                editor.commit();

                Intent propertyIntent = new Intent(RealtorAddDetailActivity.this, LandlordAddPropertyActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an instance of LandlordAddPropertyActivity already
                // in the task is brought forward and the activities above it are removed.
                propertyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(propertyIntent);
                break;

            case R.id.submit:
                if (this.type.equals("1")) {
                    postInviteData();
                } else {
                    postData();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks first name, last name, email and phone in that order, each trimmed. The first empty
     * one shows a toast and stops, so a first name of "   " counts as empty and nothing is sent.
     * Once all four pass, it adds the property ids and the sender id from getuserId, turns the map
     * into JSON and starts the POST.
     */
    private void postInviteData() {
        HashMap<String, String> requestValues = new HashMap<String, String>();

        if (this.fname_edittext.getText().toString().trim().equals("")) {
            AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter first name", 0);
        } else {
            requestValues.put("first_name", this.fname_edittext.getText().toString().trim());

            if (this.lname_edittext.getText().toString().trim().equals("")) {
                AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter last name", 0);
            } else {
                requestValues.put("last_name", this.lname_edittext.getText().toString().trim());

                if (this.email_edittext.getText().toString().trim().equals("")) {
                    AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter email", 0);
                } else {
                    requestValues.put("email", this.email_edittext.getText().toString().trim());

                    if (this.phone_edittext.getText().toString().trim().equals("")) {
                        AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter phone no", 0);
                    } else {
                        requestValues.put("phone_number", this.phone_edittext.getText().toString().trim());

                        requestValues.put("property_id", this.propertyId);
                        requestValues.put("property_user_id", this.propertyUserId);
                        requestValues.put("invitation_sent_by", getuserId());

                        String dataToBeSend = AppUtil.createJson(requestValues);
                        // Connectivity is checked only after validation passes, so the offline
                        // toast appears only for a complete form.
                        if (CheckConnection.isConnection(RealtorAddDetailActivity.this)) {
                            new InviteAsyncTask(this).execute("https://www.rentals.example/restapi/api/v2/properties/invitelandlord", dataToBeSend);
                        } else {
                            AppUtil.showToast(RealtorAddDetailActivity.this, getResources().getString(R.string.Network_not_available), 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike postInviteData, this compares the raw text without trimming and checks phone before
     * email. A field holding only spaces therefore passes here.
     */
    private void postData() {
        String fname = fname_edittext.getText().toString();
        String lname = lname_edittext.getText().toString();
        String email = email_edittext.getText().toString();
        String mobile = phone_edittext.getText().toString();
        if (fname.equals("")) {
            AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter first name", 0);
        } else if (lname.equals("")) {
            AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter last name", 0);
        } else if (mobile.equals("")) {
            AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter phone no", 0);
        } else if (email.equals("")) {
            AppUtil.showToast(RealtorAddDetailActivity.this, "Please enter email", 0);
        } else {
            // The details are saved before the connectivity check, so they stay stored even when
            // the device is offline or the request fails.
            editor = prefs.edit();

            editor.putString("EDIT_PROPERTY", "0");
            editor.putString("EDIT_LISTED_PROPERTY", "0");

            editor.putString("RFIRSTNAME", fname);
            editor.putString("RLASTNAME", lname);
            editor.putString("REMAIL", email);
            editor.putString("RMOBILENO", mobile);

            editor.commit();

            // Uri.encode percent-escapes the email so it survives as a query value; for example,
            // "@" becomes %40 and "+" becomes %2B.
            String url = "https://www.rentals.example/restapi/api/v2/user/profileinfo?email=" + Uri.encode(email);
            if (CheckConnection.isConnection(RealtorAddDetailActivity.this)) {
                new RealtorDetailsAsyncTask(RealtorAddDetailActivity.this).execute(url);
            } else {
                AppUtil.showToast(RealtorAddDetailActivity.this, getResources().getString(R.string.Network_not_available), 0);
            }
        }
    }

    void checkValidation() {
        String fName = fname_edittext.getText().toString();
        String lastName = lname_edittext.getText().toString();
        String email = email_edittext.getText().toString();
        String mobile = phone_edittext.getText().toString();
    }

    /**
     * Runs the profile GET for postData. The constructor ignores its Context and reaches the
     * activity through the outer-class reference.
     */
    class RealtorDetailsAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        public RealtorDetailsAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            // getHeaderToken and the request both run on the background thread, and params[0] is
            // the full URL built by postData.
            String token = getHeaderToken();
            ProfileInfo rootModel = NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class, token);
            if (rootModel == null) {
                rootModel = null;
            }
            // A null result is passed straight to onPostExecute, which shows the Server_Error
            // toast.
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // A non-null result with a status other than 200 shows a server error toast.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // On status 200: with data and role_type "1", it opens the add-property screen
                    // and finishes this one; with data and another role, it shows
                    // email_already_used; with no data, it opens the add-property screen but keeps
                    // this screen on the back stack.
                    if (result.getData() != null) {
                        if (result.getData().getRole_type().equals("1")) {
                            Intent propertyIntent = new Intent(RealtorAddDetailActivity.this, LandlordAddPropertyActivity.class);
                            propertyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(propertyIntent);
                            finish();
                        } else {
                            AppUtil.showToast(RealtorAddDetailActivity.this, getResources().getString(R.string.email_already_used), 0);
                        }
                    } else {
                        Intent propertyIntent = new Intent(RealtorAddDetailActivity.this, LandlordAddPropertyActivity.class);
                        propertyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(propertyIntent);
                    }
                } else {
                    AppUtil.showToast(RealtorAddDetailActivity.this, getResources().getString(R.string.Server_Error), 0);
                }
            } else {
                AppUtil.showToast(RealtorAddDetailActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            // Every branch ends here, so the dialog opened in onPreExecute is always hidden.
            hideProgressDialog();
        }
    }

    /**
     * Runs the invite POST: params[0] is the endpoint and params[1] the JSON body built in
     * postInviteData.
     */
    class InviteAsyncTask extends AsyncTask<String, Void, SearchDetailModel> {

        public InviteAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SearchDetailModel doInBackground(String... params) {
            String dataToBeSend = params[1];
            String token = getHeaderToken();
            SearchDetailModel rootModel = NetworkManager.requestDataFromServer(params[0], SearchDetailModel.class, dataToBeSend, token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SearchDetailModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(RealtorAddDetailActivity.this, "" + result.getMessage(), 0);
                    Intent intent;
                    // After a successful invite, role type "5" goes to RealtorTabbarActivity and
                    // any other role to LandlordTabBarActivity; CLEAR_TOP removes screens above an
                    // existing instance.
                    if (getRoleType().equals("5")) {
                        intent = new Intent(RealtorAddDetailActivity.this, RealtorTabbarActivity.class);
                    } else {
                        intent = new Intent(RealtorAddDetailActivity.this, LandlordTabBarActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    AppUtil.finishActivityWithAnimation(RealtorAddDetailActivity.this);
                } else {
                    // A non-200 response shows the server's own message. The "" + concatenation
                    // turns a null message into the text "null".
                    AppUtil.showToast(RealtorAddDetailActivity.this, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(RealtorAddDetailActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }
}
