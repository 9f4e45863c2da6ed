/*
 * Change-password screen: it binds a title, three input fields and a save button, and registers
 * the activity as click listener for the header and the button. onClick reacts to the header by
 * closing the screen with AppUtil's animated finish.
 */
package com.TorroBex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomButton;

/**
 * Description: This class contains Change Password functionality
 */
public class TenantAccountChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView typeOfProperty, header_textview;
    private EditText old_phone_editext, new_phone_editext, confirm_new_phone_editext;
    private CustomButton save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_password_layout);

        header_textview = (TextView) findViewById(R.id.header_textview);
        header_textview.setOnClickListener(this);

        //type of header
        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        // The title view is filled in code rather than by the layout, using the changePassword
        // string.
        typeOfProperty.setText(getResources().getString(R.string.changePassword));

        old_phone_editext = (EditText) findViewById(R.id.old_phone_editext);
        new_phone_editext = (EditText) findViewById(R.id.new_phone_editext);
        confirm_new_phone_editext = (EditText) findViewById(R.id.confirm_new_phone_editext);
        // The save control is looked up under the verify_btn id from this layout.
        save_btn = (CustomButton) findViewById(R.id.verify_btn);
        save_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                // A header tap closes the screen through AppUtil's animated finish, the same back
                // behaviour the other account screens here use.
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
