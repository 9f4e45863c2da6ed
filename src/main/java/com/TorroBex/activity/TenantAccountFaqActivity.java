/*
 * Shows an FAQ menu screen whose rows each open a separate FAQ activity, and whose header closes
 * the screen. onCreate binds the views, sets the title from a string resource, gives the arrow
 * labels a typeface loaded from an asset font, and registers this activity as the click listener
 * for the header and the rows. All taps then go through onClick, which picks the target by the
 * clicked view's id. No state is kept between clicks; each tap builds a fresh Intent.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class TenantAccountFaqActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Row containers; each acts as a tappable entry and is routed by its resource id in onClick.
     */
    private LinearLayout contractor_ll,general_ll,landlord_ll,realtor_ll,tenant_ll;

    private TextView header_textview,typeOfProperty,arrow1,arrow2,arrow3,arrow4,arrow5;

    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        setContentView(R.layout.account_faq_layout);
        // Called right after setContentView so the slide animation applies to this activity's
        // entrance.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Loaded once and shared by all five arrow labels below; createFromAsset throws if the
        // asset is missing.
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        header_textview = (TextView)findViewById(R.id.header_textview);
        // The header is clickable and handled by the header case in onClick, which closes the
        // screen.
        header_textview.setOnClickListener(this);

        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        typeOfProperty.setText(getResources().getString(R.string.faq));

        arrow1 = (TextView) findViewById(R.id.arrow1);
        arrow1.setTypeface(font);
        arrow1.setText("n");
        arrow2 = (TextView) findViewById(R.id.arrow2);
        arrow2.setTypeface(font);
        arrow2.setText("n");
        arrow3 = (TextView) findViewById(R.id.arrow3);
        arrow3.setTypeface(font);
        arrow3.setText("n");
        arrow4 = (TextView) findViewById(R.id.arrow4);
        arrow4.setTypeface(font);
        arrow4.setText("n");
        arrow5 = (TextView) findViewById(R.id.arrow5);
        arrow5.setTypeface(font);
        arrow5.setText("n");

        general_ll = (LinearLayout) findViewById(R.id.general_ll);
        landlord_ll = (LinearLayout) findViewById(R.id.landlord_ll);
        tenant_ll = (LinearLayout) findViewById(R.id.tenant_ll);
        contractor_ll = (LinearLayout) findViewById(R.id.contractor_ll);
        realtor_ll = (LinearLayout) findViewById(R.id.realtor_ll);

        // The same listener serves every row, so adding a row means registering it here and adding
        // a matching case in onClick.
        general_ll.setOnClickListener(this);
        landlord_ll.setOnClickListener(this);
        tenant_ll.setOnClickListener(this);
        contractor_ll.setOnClickListener(this);
        realtor_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Views whose id has no case fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.general_ll:
                Intent generalFaqIntent = new Intent(this, TenantAccountGeneralFaqActivity.class);
                startActivity(generalFaqIntent);
                break;
            case R.id.landlord_ll:
                Intent landlordFaqIntent = new Intent(this, LandlordHelpAndFAQActivity.class);
                startActivity(landlordFaqIntent);
                break;
            case R.id.tenant_ll:
                Intent tenantFaqIntent = new Intent(this, TenantAccountTenantFaqActivity.class);
                startActivity(tenantFaqIntent);
                break;
            case R.id.contractor_ll:
                Intent contractorFaqIntent = new Intent(this, TenantAccountContractorFaqActivity.class);
                startActivity(contractorFaqIntent);
                break;
            case R.id.header_textview:
                // Closes this screen through the shared helper instead of a plain finish call.
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
