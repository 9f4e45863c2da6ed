/*
 * One step in a chain of sign-up screens that pass the role along in the "activity_type" extra and
 * collect answers in the shared prefs. onCreate reads the role and shows the office field for role
 * "5" only. onClick checks that the e-mail and phone are filled, stores them, and starts
 * VerifyPassword with the same role.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

/**
 * Sign-up step for the e-mail and phone number, and for a realtor ("5") the office number, which
 * only that role sends. Leads to the password step.
 */
public class SignUpEmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailEditText, phoneEditText, officeEditText;
    /**
     * The role code from the previous step, forwarded unchanged to the next screen.
     */
    private String RoleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_email);
        AppUtil.StartActivityWithAnimationRight(this);
        RoleType = getIntent().getStringExtra("activity_type");
        emailEditText = (EditText) findViewById(R.id.email);
        phoneEditText = (EditText) findViewById(R.id.phone_number);
        officeEditText = (EditText) findViewById(R.id.office_number);
        // No other role changes the office field's visibility, so it stays as the layout sets it.
        if (RoleType.equals("5")) {
            officeEditText.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.header_textview).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                String email = emailEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();
                // The checks run in order and stop at the first empty field, so only one toast
                // shows; input is trimmed, so spaces alone count as empty.
                if (email.equals("")) {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    AppUtil.showToast(this, getResources().getString(R.string.Email_must_be_filled), 1);
                } else if (phone.equals("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.Phone_number_must_be_filled), 1);
                } else {
                    // The office number is stored for every role as the field's trimmed text;
                    // commit finishes the write before the next screen starts.
                    prefs.edit().putString("EMAIL", email).putString("PHONE_NO", phone)
                            .putString("OFFICE_NO", officeEditText.getText().toString().trim()).commit();
                    Intent intent = new Intent(this, VerifyPassword.class);
                    intent.putExtra("isFacebookData", "0");
                    intent.putExtra("activity_type", RoleType);
                    // The role goes on unchanged, so the password step sees the same code as this
                    // one.
                    startActivity(intent);
                    AppUtil.StartActivityWithAnimationRight(this);
                }
                break;
            // The header text is the back control and finishes the screen with the
            // slide-to-the-right transition.
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
