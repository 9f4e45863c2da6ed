/*
 * Shows a sign-up role picker: each of four buttons opens SignUpNameActivity with a string role
 * code in "activity_type" and "isFacebookData" set to "0", and tapping the header text closes the
 * screen with the app's animated finish. The activity is the one click listener for all five
 * views, and onClick tells them apart by view id.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class SignupProfile extends BaseActivity implements View.OnClickListener {

    private Button lanloardAppCompatButton;
    private Button contractorAppCompatButton;
    private Button realtorAppCompatButton;
    private Button tenantAppCompatButton;
    private TextView headerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_profile_type);

        // The header text doubles as a back control; its click is handled in onClick below.
        headerTextView=findViewById(R.id.header_textview);
        lanloardAppCompatButton=findViewById(R.id.signup_landloard);
        lanloardAppCompatButton.setOnClickListener(this);
        tenantAppCompatButton=findViewById(R.id.signup_tenant);
        tenantAppCompatButton.setOnClickListener(this);
        contractorAppCompatButton=findViewById(R.id.signup_contractor);
        realtorAppCompatButton=findViewById(R.id.signup_realtor);
        contractorAppCompatButton.setOnClickListener(this);
        realtorAppCompatButton.setOnClickListener(this);
        headerTextView.setOnClickListener(this);

        headerTextView.setTextColor(getResources().getColor(R.color.white));



    }

    @Override
    public void onClick(View v) {
        // Each branch builds a fresh intent and does not finish this activity, so it stays on the
        // back stack and returning from the name step lands here again.
        switch (v.getId()) {
            case R.id.signup_landloard: {
                Intent i1 = new Intent(this, SignUpNameActivity.class);
                // Role codes sent are "1" landlord, "2" tenant, "5" realtor and "3" contractor,
                // the same values SplashActivity maps from IS_LOGIN_ROLE to the matching tab bar
                // screen.
                i1.putExtra("activity_type", "1");
                i1.putExtra("isFacebookData", "0");
                startActivity(i1);
            }
            break;

            case R.id.signup_tenant: {
                Intent i1 = new Intent(this, SignUpNameActivity.class);
                i1.putExtra("activity_type", "2");
                i1.putExtra("isFacebookData", "0");
                startActivity(i1);
            }
            break;

            case R.id.signup_realtor: {
                Intent i1 = new Intent(this, SignUpNameActivity.class);
                i1.putExtra("activity_type", "5");
                i1.putExtra("isFacebookData", "0");
                startActivity(i1);
            }
            break;
            case R.id.signup_contractor: {
                Intent i1 = new Intent(this, SignUpNameActivity.class);
                i1.putExtra("activity_type", "3");
                i1.putExtra("isFacebookData", "0");
                startActivity(i1);
            }
           break;
            case R.id.header_textview: {
                AppUtil.finishActivityWithAnimation(this);
            }
            break;
            // Clicks from any other view fall through here and are ignored.
            default:

        }

    }
}
