/*
 * FAQ screen for tenants about contractors: it slides in from the right, draws four arrow glyphs
 * with a font loaded from the app's assets, and registers the header and four row containers as
 * click targets. onClick handles the header by closing the screen with AppUtil's animated finish.
 * The activity is the one listener for all five views and switches on view id.
 */
package com.TorroBex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

/**
 * Description: This class contains Tenant - Contractor FAQ functionality
 */
public class TenantAccountContractorFaqActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_textview, typeOfProperty, arrow1, arrow2, arrow3, arrow4;
    private LinearLayout ll1, ll2, ll3, ll4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_contractor_faq_layout);
        // Called during onCreate, so this screen's enter transition uses slide-in-right and
        // slide-out-left instead of the default one.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The font is loaded once here and shared by all four arrow views.
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");

        header_textview = (TextView) findViewById(R.id.header_textview);
        header_textview.setOnClickListener(this);

        //type of header
        typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
        typeOfProperty.setText(getResources().getString(R.string.contractor_faq));

        arrow1 = (TextView) findViewById(R.id.arrow1);
        arrow1.setTypeface(font);
        // Each arrow shows the same character, rendered as a glyph by the asset font rather than
        // the default typeface.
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

        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        // All four rows route their clicks to onClick below.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                // A header tap is the only way out besides system Back, and uses AppUtil's
                // animated finish.
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
