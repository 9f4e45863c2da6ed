/*
 * One step of a tenant profile form: it collects a short bio, an emergency contact and a preferred
 * language, writes them into the ProfileUpdate received from the previous screen and forwards that
 * object to TenantWorkExperincesActivity. A shared TextWatcher reruns checkFieldsForEmptyValues on
 * every edit, so the next control is enabled only when both text fields are non-empty. The spinner
 * listener keeps Language in step with the chosen entry.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.datatypes.ProfileUpdate;

public class TenantShortBioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller must put a ProfileUpdate, because
     * CalShortBioUpdateProfileApi writes into that object.
     */
    public static final String SHORTBIO = "ShortBio";
    private TextView headerTextView, EmergenyContactTextview, preferedLanguagesTextview, nextTextView, currentAddress,
            dateOfBirth, companyShortBioTextview;
    private EditText companyEmergencyContactEditext, companyShortBioEditextview;
    private Spinner companyPreferedLanguagesSpinner;
    /**
     * Holds the text of the last entry delivered to onItemSelected; position 0 yields the
     * placeholder " Select any one", leading space included.
     */
    String Language;
    ArrayAdapter<String> adapter;
    private ProfileUpdate mProfileUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_personal_short_bio);
        AppUtil.StartActivityWithAnimationRight(this);

        companyShortBioEditextview = (EditText) findViewById(R.id.companyShortBioEditextview);
        companyEmergencyContactEditext = (EditText) findViewById(R.id.companyEmergencyContactEditext);
        companyPreferedLanguagesSpinner = (Spinner) findViewById(R.id.companyPreferedLanguagesSpinner);
        String country[] = {" Select any one", "English", "Bulgarian", "Catalan", "Dutch", "Estonian", "French", "Galician"};
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, country);
        companyPreferedLanguagesSpinner.setAdapter(adapter);
        companyPreferedLanguagesSpinner.setPrompt("Select any one");
        headerTextView = (TextView) findViewById(R.id.header_textview);
        nextTextView = (TextView) findViewById(R.id.next);
        nextTextView.setOnClickListener(this);
        companyShortBioTextview = (TextView) findViewById(R.id.companyShortBioTextview);
        preferedLanguagesTextview = (TextView) findViewById(R.id.prefered_languages_textview);
        EmergenyContactTextview = (TextView) findViewById(R.id.emergeny_contact_textview);

        headerTextView.setOnClickListener(this);
        companyShortBioEditextview.addTextChangedListener(mTextWatcher);
        companyEmergencyContactEditext.addTextChangedListener(mTextWatcher);
        // Runs once before any typing, so the next control starts disabled while both fields are
        // empty.
        checkFieldsForEmptyValues();
        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        headerTextView.setTypeface(font);
        nextTextView.setTypeface(font);

        // Read here but filled in only when next is tapped.
        mProfileUpdate = getIntent().getParcelableExtra(SHORTBIO);

        companyPreferedLanguagesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Language = companyPreferedLanguagesSpinner.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.next:
                CalShortBioUpdateProfileApi();
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

        }
    }

    /**
     * Copies the three inputs onto the received ProfileUpdate and passes that same object on under
     * the "WorkExperinces" key, so values set on earlier screens travel with it; this screen stays
     * on the back stack.
     */
    public void CalShortBioUpdateProfileApi() {
        mProfileUpdate.setShortBio(companyShortBioEditextview.getText().toString());
        mProfileUpdate.setEmergencyContact(companyEmergencyContactEditext.getText().toString());
        mProfileUpdate.setPreferredLanguage(Language);

        Intent intent = new Intent(this, TenantWorkExperincesActivity.class);
        intent.putExtra("WorkExperinces", mProfileUpdate);
        startActivity(intent);
        AppUtil.StartActivityWithAnimationRight(this);

    }

    /**
     * Turns each empty field's label red and returns false if either field is empty; a label that
     * turned red is not reset here once its field is filled.
     */
    public boolean validate() {
        boolean valid = true;

        if (companyShortBioEditextview.getText().toString().equals("")) {
            companyShortBioTextview.setTextColor(getResources().getColor(R.color.mdtp_red_focused));
            valid = false;
        }

        if (companyEmergencyContactEditext.getText().toString().equals("")) {
            EmergenyContactTextview.setTextColor(getResources().getColor(R.color.mdtp_red_focused));
            valid = false;
        }
        return valid;
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //unused
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //unused
        }


        @Override
        public void afterTextChanged(Editable editable) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * The second local holds the emergency contact text. next is enabled at full opacity only when
     * both strings are non-empty, otherwise it is disabled and dimmed to 0.5; a single space
     * counts as non-empty.
     */
    void checkFieldsForEmptyValues() {

        String companyShortBio = companyShortBioEditextview.getText().toString();
        String comapnyPreferedLanguages = companyEmergencyContactEditext.getText().toString();

        if (companyShortBio.equals("") || comapnyPreferedLanguages.equals("")) {
            nextTextView.setEnabled(false);
            nextTextView.setAlpha(0.5f);
        } else {
            nextTextView.setEnabled(true);
            nextTextView.setAlpha(1);
        }

    }
}
