/*
 * Collects the names for the sign-up chain. onCreate reads the role from "activity_type". onClick
 * on next checks both fields, saves them to the prefs, and starts the step the role calls for,
 * passing the role on. The header text finishes the screen.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

/**
 * Sign-up step for the first and last name. Roles with a company (contractor "3", realtor "5")
 * go on to the business step, the others to the e-mail step.
 */
public class SignUpNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText firstNameEditText, lastNameEditText;
    /**
     * The role code is compared as a string, so "3" and "5" must match exactly.
     */
    private String RoleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_name);
        AppUtil.StartActivityWithAnimationRight(this);
        RoleType = getIntent().getStringExtra("activity_type");
        firstNameEditText = (EditText) findViewById(R.id.first_name);
        lastNameEditText = (EditText) findViewById(R.id.last_name);
        findViewById(R.id.header_textview).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                String firstName = firstNameEditText.getText().toString().trim();
                String lastName = lastNameEditText.getText().toString().trim();
                // The first name is checked before the last name, and only the first empty one
                // gets a toast; trimming makes a name of spaces count as empty.
                if (firstName.equals("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.First_name_must_be_filled), 1);
                } else if (lastName.equals("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.Last_name_must_be_filled), 1);
                } else {
                    // commit finishes the write before the next screen starts, so a later step can
                    // read these keys.
                    prefs.edit().putString("FIRST_NAME", firstName).putString("LAST_NAME", lastName).commit();
                    // Any code other than "3" or "5", for example "1", goes to
                    // SignUpEmailActivity.
                    Intent intent = new Intent(this, RoleType.equals("3") || RoleType.equals("5")
                            ? SignUpAboutBusinessActivity.class : SignUpEmailActivity.class);
                    intent.putExtra("isFacebookData", "0");
                    intent.putExtra("activity_type", RoleType);
                    startActivity(intent);
                    // Overriding the transition right after startActivity gives the slide in from
                    // the right.
                    AppUtil.StartActivityWithAnimationRight(this);
                }
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
