/*
 * First step of changing the phone number: it shows a title and a phone number field, and its send
 * button opens TenantAccountChangePhoneNumberActivity2 while the header text closes the screen
 * with AppUtil's animated finish. The activity is the single click listener and switches on view
 * id.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomButton;

/**
 * Description: This class contains Change Phone Number functionality
 */
public class TenantAccountChangePhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    private TextView typeOfProperty, header_textview;
    private CustomButton send_btn;
    private EditText phonenumber_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_phone_number_layout);

        // Only the field reference is kept here.
        phonenumber_edittext = findViewById(R.id.phonenumber_edittext);

        header_textview = (TextView) findViewById(R.id.header_textview);
        header_textview.setOnClickListener(this);

        //type of header
        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        // The title view is set in code to the changePhoneNo string, shared with the second step.
        typeOfProperty.setText(getResources().getString(R.string.changePhoneNo));

        send_btn = (CustomButton) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // The intent carries no extras, and this screen is not finished, so leaving the
                // second step returns here.
                Intent i1 = new Intent(this, TenantAccountChangePhoneNumberActivity2.class);
                startActivity(i1);
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
