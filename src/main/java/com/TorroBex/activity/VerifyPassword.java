/*
 * Final sign-up screen. It collects a password and its confirmation, and keeps the next button
 * disabled until both are at least six trimmed characters, they match, and the checkbox is ticked.
 * It then posts the password together with profile values read from default shared preferences.
 * onCreate attaches one TextWatcher to the inputs and a checked-change listener to the checkbox,
 * and both lead into checkFieldsForEmptyValues, the only method that enables the button. Pressing
 * next makes postData build a role-dependent request map and start SignUpAsyncTask. That task
 * shows a progress dialog, runs the request off the main thread, and on status 200 opens the
 * welcome screen with the same role.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;

import java.util.HashMap;

public class VerifyPassword extends BaseActivity implements View.OnClickListener {
    private EditText cPasswordEt;
    private EditText passwordEt;
    private TextView headerTextView;
    TextView nextTextView;
    private CheckBox publishCheckBox;
    private RelativeLayout backgroungRelativeLayout;
    SharedPreferences prefs;
    /**
     * Role code taken from the "activity_type" extra. It decides the background setup in onCreate
     * and which address fields postData sends, and it is passed on as role_type and to the welcome
     * screen.
     */
    private String RoleType;
    private String isfacebookData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_password);
        backgroungRelativeLayout = (RelativeLayout) this.findViewById(R.id.ralative_background);
        AppUtil.StartActivityWithAnimationRight(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        cPasswordEt = (EditText) findViewById(R.id.cPasswordEt);
        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        nextTextView = (TextView) findViewById(R.id.next);
        publishCheckBox = (CheckBox) findViewById(R.id.publicCheckbox);
        nextTextView.setTypeface(font);
        passwordEt.addTextChangedListener(mTextWatcher);
        cPasswordEt.addTextChangedListener(mTextWatcher);
        publishCheckBox.addTextChangedListener(mTextWatcher);
        // Runs once before any typing so the next button starts disabled: with both fields empty,
        // the first branch of the check applies.
        checkFieldsForEmptyValues();
        headerTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
        Intent i = getIntent();
        // The intent must carry "activity_type", because RoleType is dereferenced just below
        // without a null check. Roles "1", "5", "2" and "3" all get the same background, white
        // header text and half-transparent next button; any other code keeps the layout defaults.
        isfacebookData = i.getStringExtra("isFacebookData");
        RoleType = i.getStringExtra("activity_type");
        if (RoleType.equals("1")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha((float) 0.5);
        } else if (RoleType.equals("5")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha((float) 0.5);
        } else if (RoleType.equals("2")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha((float) 0.5);
        } else if (RoleType.equals("3")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha((float) 0.5);
        }

        // Unchecking disables the button directly. Checking re-runs the full validation instead of
        // enabling it, so a ticked box with mismatched or short passwords still leaves the button
        // disabled.
        publishCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkFieldsForEmptyValues();
                } else {
                    nextTextView.setEnabled(false);
                    nextTextView.setTextColor(getResources().getColor(R.color.white));
                    nextTextView.setAlpha((float) 0.5);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Next starts the sign-up post. The header text works as a back control and closes this
        // screen with an animation.
        switch (view.getId()) {
            case R.id.next:
                postData();
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }

    private void postData() {
        // Trimmed in the same way checkFieldsForEmptyValues validated it, so leading or trailing
        // spaces are never sent.
        String password = passwordEt.getText().toString().trim();
        // Each profile value falls back to an empty string when its preference key is absent, so
        // every key for the role is always present in the request, possibly empty.
        String firstName = prefs.getString("FIRST_NAME", "");
        String lastName = prefs.getString("LAST_NAME", "");
        String emailName = prefs.getString("EMAIL","");
        String phoneName = prefs.getString("PHONE_NO", "");
        String postalCode = prefs.getString("POSTALCODE","");
        String streetAddress= prefs.getString("ADDRESS","");
        String companyName=prefs.getString("COMPANY_NAME","");
        String countryId=prefs.getString("COUNTRY_ID","");
        String CountryName=prefs.getString("COUNTRY","");
        String provinceId=prefs.getString("PROVINCE_ID","");
        String provinceName=prefs.getString("PROVINCE","");
        String city=prefs.getString("CITY","");
        String suit=prefs.getString("UNIT_NO","");
        String officeNo=prefs.getString("OFFICE_NO","");

        HashMap<String, String> requestValues = new HashMap<>();

        // Role "5" sends company and region data plus office_number. Role "3" sends the same
        // company and region data but postal_code and street_address instead. Any other role sends
        // only the common fields below.
        if(RoleType.equals("5"))
        {
            requestValues.put("company_name",companyName);
            requestValues.put("country_name", CountryName);
            requestValues.put("country_id", countryId);
            requestValues.put("province_id", provinceId);
            requestValues.put("province_name", provinceName);
            requestValues.put("office_number", officeNo);
            requestValues.put("city", city);
            requestValues.put("suit", suit);

        }else if(RoleType.equals("3"))
        {
            requestValues.put("company_name",companyName);
            requestValues.put("country_name", CountryName);
            requestValues.put("country_id", countryId);
            requestValues.put("province_id", provinceId);
            requestValues.put("province_name", provinceName);
            requestValues.put("postal_code", postalCode);
            requestValues.put("street_address", streetAddress);
            requestValues.put("city", city);
            requestValues.put("suit", suit);
        }
        // The common keys differ from the role-specific ones, so nothing added above is
        // overwritten.
        requestValues.put("first_name", firstName);
        requestValues.put("last_name", lastName);
        requestValues.put("email",emailName);
        requestValues.put("phone_number", phoneName);
        requestValues.put("password", password);
        requestValues.put("role_type", RoleType);
        String dataToBeSend = AppUtil.createJson(requestValues);
        // Without a connection only a toast is shown and no task starts, so the progress dialog is
        // never opened.
        if (CheckConnection.isConnection(this)) {
            new SignUpAsyncTask(this).execute("https://www.backend-host.example/mobileapi/api/v2/user/signup", dataToBeSend);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Enables next only when both trimmed passwords are at least six characters, they are equal,
     * and the checkbox is ticked. Every failing case disables it with white text and 0.5 alpha.
     * Example: "secret1" in both fields with the box ticked enables it, while "  abc12 " trims to
     * five characters and disables it.
     */
    void checkFieldsForEmptyValues() {
        String password = passwordEt.getText().toString().trim();
        String confirmPassword = cPasswordEt.getText().toString().trim();
        if (password.equals("") || password.length() < 6 ||
                confirmPassword.equals("") || confirmPassword.length() < 6) {
            nextTextView.setEnabled(false);
            nextTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha((float) 0.5);
        } else {
            if (!password.toString().equals(confirmPassword.toString())) {
                nextTextView.setEnabled(false);
                nextTextView.setTextColor(getResources().getColor(R.color.white));
                nextTextView.setAlpha((float) 0.5);
            } else if (!publishCheckBox.isChecked()) {
                nextTextView.setEnabled(false);
                nextTextView.setTextColor(getResources().getColor(R.color.white));
                nextTextView.setAlpha((float) 0.5);
            } else {
                nextTextView.setEnabled(true);
                nextTextView.setAlpha((float) 1.0);
            }
        }
    }

    /**
     * Only afterTextChanged does anything: it re-validates after each edit to either password
     * field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * The constructor argument is ignored; the task uses the enclosing activity for the dialog,
     * toasts and navigation.
     */
    class SignUpAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        public SignUpAsyncTask(Context activity) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            // params[0] is the endpoint and params[1] the serialized body, in the order postData
            // passes them. A null from the network call is returned as null.
            String dataToBeSend = params[1];
            String headerToken = getHeaderToken();
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestDataFromServer(params[0], ProfileInfo.class, dataToBeSend, headerToken);
            if (rootModel == null)
                return null;
            return rootModel;
        }


        @Override
        protected void onPostExecute(final ProfileInfo result) {
            super.onPostExecute(result);
            // Null means no parsed response and gets the generic server-error toast. A non-200
            // status shows the server's message, and only 200 moves on.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                        Intent intent = new Intent(VerifyPassword.this, WelcomScreen.class);
                        intent.putExtra("activity_type", RoleType);
                        // Opens WelcomScreen with the role and CLEAR_TOP; this activity is not
                        // finished here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                } else {
                    AppUtil.showToast(VerifyPassword.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(VerifyPassword.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs on every path and closes the dialog opened in onPreExecute.
            hideProgressDialog();
        }
    }
}
