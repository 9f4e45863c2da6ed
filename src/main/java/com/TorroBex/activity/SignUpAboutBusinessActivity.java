/*
 * Collects the business name step of sign-up: the role from the "activity_type" extra decides the
 * background, header colour, field label and hint, and whether the optional office section is
 * shown. A text watcher re-runs checkFieldsForEmptyValues on every edit, so Next is enabled only
 * while the name field holds text. Pressing Next saves the name as COMPANY_NAME in the shared
 * preferences and opens the address step with the same role. Tapping the header finishes the
 * screen.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class SignUpAboutBusinessActivity extends BaseActivity implements View.OnClickListener {

    private TextView headerTextView,companyTextView,typeTextView,nextTextView,otionalTextview;
    private EditText CompanyNameEditText;
    private LinearLayout typeLinearLayout,optionLinearLayout;
    private String isfacebookData;
    private RelativeLayout backgroungRelativeLayout;
    /**
     * companyName is refreshed from the field both by the empty check and when Next is pressed;
     * RoleType holds the role string, "1" to "5".
     */
    private  String companyName,RoleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtor_about_business);
        AppUtil.StartActivityWithAnimationRight(SignUpAboutBusinessActivity.this);
        Intent intent=getIntent();

        isfacebookData=intent.getStringExtra("isFacebookData");
        // RoleType is compared with "1", "2", "3" and "5" below, and is passed on unchanged to the
        // address step.
        RoleType=intent.getStringExtra("activity_type");
        companyTextView=(TextView) findViewById(R.id.company_textview);
        CompanyNameEditText=(EditText) findViewById(R.id.company_name);
        headerTextView=(TextView) findViewById(R.id.header_textview);
        typeTextView=(TextView) findViewById(R.id.office_textview);
        // typeLinearLayout and optionLinearLayout resolve to the same layout_optional view, and
        // typeTextView and otionalTextview both resolve to office_textview, so hiding one of each
        // pair hides both.
        typeLinearLayout=(LinearLayout) findViewById(R.id.layout_optional);
        optionLinearLayout=(LinearLayout) findViewById(R.id.layout_optional);
        otionalTextview=(TextView) findViewById(R.id.office_textview);
        nextTextView=(TextView) findViewById(R.id.next);
        CompanyNameEditText.addTextChangedListener(mTextWatcher);
        backgroungRelativeLayout=(RelativeLayout) findViewById(R.id.ralative_background);
        Typeface face = Typeface.createFromAsset(getAssets(),
                "torrobex.ttf");
        nextTextView.setTypeface(face);
        headerTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
        // Run once before any typing, so Next starts dimmed and disabled while the name field is
        // empty.
        checkFieldsForEmptyValues();

        if(isfacebookData.equals("1")){

        }

        // Landlords hide the optional office section; realtors ("5") and contractors ("3") get
        // their own label and hint; any other role, such as "4", keeps the layout's defaults apart
        // from the shared styling.
        if(RoleType.equals("1")){//Landlord
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha(0.5f);
            optionLinearLayout.setVisibility(View.GONE);
            otionalTextview.setVisibility(View.GONE);

        }else if(RoleType.equals("2")){//Tenant
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(ContextCompat.getColor(SignUpAboutBusinessActivity.this, R.color.white));
            nextTextView.setAlpha(0.5f);

        }else if(RoleType.equals("5")){// Real Estate Agent--Realtor
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            companyTextView.setText("NAME OF BROKERAGE");
            CompanyNameEditText.setHint("Name of Brokerage");
        }else if(RoleType.equals("3")){//Contractor
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
            headerTextView.setTextColor(getResources().getColor(R.color.white));
            companyTextView.setText("NAME OF COMPANY");
            CompanyNameEditText.setHint("Name of Company");
        }



    }

    private void CalLandLoardNameSignupApi(){
        companyName = CompanyNameEditText.getText().toString();
        // Uses the inherited prefs; commit() writes synchronously, so COMPANY_NAME is stored
        // before the next screen starts.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("COMPANY_NAME",companyName);
        editor.commit();
        Intent intent=new Intent(SignUpAboutBusinessActivity.this,SignUpBusineessAdressActivity.class);
        // The next step always receives isFacebookData "0", whatever value this screen was given.
        intent.putExtra("isFacebookData","0");
        intent.putExtra("activity_type",RoleType);
        startActivity(intent);
        // Applies the slide-in-from-right transition; this screen is not finished and stays on the
        // back stack.
        SignUpAboutBusinessActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

    }

    // Edit Text Watcher
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();

        }
    };
    /**
     * check Empty fieled
     **/
    void checkFieldsForEmptyValues() {
        // The text is not trimmed, so a name of only spaces counts as filled and enables Next.
        companyName = CompanyNameEditText.getText().toString();
        if (companyName.equals("")) {
            nextTextView.setAlpha(0.5f);
            nextTextView.setEnabled(false);
            // The white text colour is set only when disabling; the enabled branch changes just
            // the enabled state and alpha.
            nextTextView.setTextColor(getResources().getColor(R.color.white));
        }  else {
            nextTextView.setEnabled(true);
            nextTextView.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                CalLandLoardNameSignupApi();
                break;
            case R.id.header_textview:

                // The header acts as a back button, finishing this screen through AppUtil.
                AppUtil.finishActivityWithAnimation(SignUpAboutBusinessActivity.this);
                break;
        }
    }


}
