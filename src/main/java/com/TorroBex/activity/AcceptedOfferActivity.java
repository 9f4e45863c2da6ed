/*
 * Shows an accepted offer: photo, name, price and start date come from the launching intent's
 * extras, and the done button leads to one of two screens depending on the VIEW_OFFER extra.
 * onCreate reads each extra once. It keeps only the two values onClick needs in fields and puts
 * the rest straight into views. With the header hidden and back ignored, the done button is the
 * screen's exit.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomButton;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

public class AcceptedOfferActivity extends BaseActivity implements View.OnClickListener {

    private TextView profile_name, offer_price, start_date, headerTextView;
    private CircularImageView imageView;
    private CustomButton done_btn;
    /**
     * Read from the intent in onCreate so that onClick can choose the destination and forward the
     * reference number.
     */
    private String isViewOffer, uniqueRefNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_accept_offer);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        imageView = (CircularImageView) findViewById(R.id.profile_imageview);
        profile_name = (TextView) findViewById(R.id.profile_name);
        offer_price = (TextView) findViewById(R.id.offer_price);
        start_date = (TextView) findViewById(R.id.start_date);
        done_btn = (CustomButton) findViewById(R.id.done_btn);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        // getExtras() is dereferenced for each key, so the launching intent must carry a bundle; a
        // key that is absent yields null.
        isViewOffer = getIntent().getExtras().getString("VIEW_OFFER");
        String startDate = getIntent().getExtras().getString("START_DATE");
        String imageUrl = getIntent().getExtras().getString("IMAGE_URL");
        String offerPrice = getIntent().getExtras().getString("OFFER_PRICE");
        String firstName = getIntent().getExtras().getString("FIRST_NAME");
        String lastName = getIntent().getExtras().getString("LAST_NAME");
        uniqueRefNo = getIntent().getExtras().getString("UNIQUE_REF_NO");
        // A null or empty URL skips the Picasso load and leaves the layout's own image in place.
        if (imageUrl != null && imageUrl.length() > 0) {
            Picasso.with(this).load(imageUrl).into(imageView);
            
        }
        if (firstName != null || lastName != null) {
            profile_name.setText(firstName+" "+lastName);
        }
        if (offerPrice != null) {
            offer_price.setText(offerPrice);
        }
        if (startDate != null) {
            start_date.setText(startDate);
        }
        
        headerTextView.setOnClickListener(this);
        done_btn.setOnClickListener(this);
        headerTextView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Swallows the back key, so this screen can be left only through onClick.
        return;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.done_btn:
                // A VIEW_OFFER of "1" returns to LandlordApplicantsActiivty, passing the reference
                // as UNIQUE_KEY; any other value opens ViewApplicantActivity with no extras.
                // CLEAR_TOP together with finish() removes this screen and any activities stacked
                // above an existing instance of the target.
                if (isViewOffer.equals("1")) {
                    intent = new Intent(this, LandlordApplicantsActiivty.class);
                    intent.putExtra("UNIQUE_KEY", uniqueRefNo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else {
                    intent = new Intent(this, ViewApplicantActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
