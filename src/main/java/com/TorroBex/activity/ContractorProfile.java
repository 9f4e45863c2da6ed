/*
 * Lets the user choose a single-operator or company-operator profile and then continues sign-up in
 * SignUpNameActivity, passing on the role received in the activity_type extra; the header icon
 * closes the screen.
 */
package com.TorroBex.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class ContractorProfile extends BaseActivity implements View.OnClickListener {

    private TextView headerTextView;
    private Button companyprofileAppCompatButton;
    private Button singleprofileAppCompatButton;
    String RoleType;
    /**
     * Key for the incoming role; onClick forwards the role under the same literal key.
     */
    public static String Role_TYPE = "activity_type";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractor_profile_type);

        headerTextView = (TextView) findViewById(R.id.header_textview);
        singleprofileAppCompatButton = (Button) findViewById(R.id.single_operator);
        singleprofileAppCompatButton.setOnClickListener(this);

        // The header shows a glyph from the app's icon font and acts as the close control.
        Typeface fontIcon = Typeface.createFromAsset(this.getAssets(), "torrobex.ttf");
        headerTextView.setTypeface(fontIcon);
        headerTextView.setOnClickListener(this);

        companyprofileAppCompatButton = (Button) findViewById(R.id.company_operator);
        companyprofileAppCompatButton.setOnClickListener(this);

        headerTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        Intent i = getIntent();
        // getStringExtra gives null when the extra is absent, and that null is forwarded as it is.
        RoleType = i.getStringExtra(Role_TYPE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both operator buttons build the same intent, so SignUpNameActivity receives only the
            // role, not which button was pressed.
            case R.id.single_operator:
                Intent ss = new Intent(ContractorProfile.this, SignUpNameActivity.class);
                ss.putExtra("activity_type", RoleType);
                startActivity(ss);
                break;
            case R.id.company_operator:
                Intent tt = new Intent(ContractorProfile.this, SignUpNameActivity.class);
                tt.putExtra("activity_type", RoleType);
                startActivity(tt);
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }

    }
}
