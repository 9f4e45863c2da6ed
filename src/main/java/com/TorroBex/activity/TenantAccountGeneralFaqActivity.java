package com.TorroBex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.TorroBex.R;

/**
 * The general FAQ: the FAQ page of the contractor one, under the general title.
 */
public class TenantAccountGeneralFaqActivity extends TenantAccountContractorFaqActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.typeOfProperty)).setText(R.string.general_faq);
    }
}
