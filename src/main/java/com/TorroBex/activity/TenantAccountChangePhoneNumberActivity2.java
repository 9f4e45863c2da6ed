/*
 * Second step of the phone number change, opened from TenantAccountChangePhoneNumberActivity: it
 * binds a title, three input fields and a verify button, and registers itself as click listener
 * for the header and the button. onClick handles the header by closing the screen with AppUtil's
 * animated finish.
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
 * Description: This class contains Change Phone Number functionality
 */
public class TenantAccountChangePhoneNumberActivity2 extends BaseActivity implements View.OnClickListener {
    private TextView typeOfProperty, tickIcon, header_textview;
    private EditText old_phone_editext, new_phone_editext, confirm_new_phone_editext;
    private CustomButton verify_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_phone_number_layout2);

        header_textview = (TextView) findViewById(R.id.header_textview);
        header_textview.setOnClickListener(this);

        //type of header
        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        // Uses the same changePhoneNo title as the first step, so both screens read as one flow.
        typeOfProperty.setText(getResources().getString(R.string.changePhoneNo));

        old_phone_editext = (EditText) findViewById(R.id.old_phone_editext);
        new_phone_editext = (EditText) findViewById(R.id.new_phone_editext);
        confirm_new_phone_editext = (EditText) findViewById(R.id.confirm_new_phone_editext);

        verify_btn = (CustomButton) findViewById(R.id.verify_btn);
        verify_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                // Finishing here returns to the first step, which stays on the back stack beneath
                // this screen.
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
