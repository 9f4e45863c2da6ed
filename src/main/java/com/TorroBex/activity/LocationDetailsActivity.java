/*
 * Collects the rest of a street address and hands a complete location model to the next screen.
 * Country, province, city and the other location values arrive as intent extras, and the first
 * three prefill their fields. The user types the suite and street. A shared text watcher re-runs
 * the empty check after each edit, so Next is enabled only while both fields hold text. Next
 * copies every value into a LocationDataManager, stores it through ApplicationController, and
 * opens OldLandlordAmenitiesActivity. Tapping the header closes the screen.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.model.LocationDataManager;

public class LocationDetailsActivity extends BaseActivity implements View.OnClickListener {
	private EditText countryEditText, cityEditText, suiteEditText, streetEditText, provinceEditText;
	private TextView nextTextView, headerTextView;
	/**
	 * Address values are copied from the launching intent's extras in onCreate. A key missing from
	 * the extras leaves its field null, and each value is passed unchanged into the location model
	 * on Next.
	 */
	private String POSTAL_CODE, COUNTRY_NAME, COUNTRY_CODE, PROV_CODE, COUNTRY_ID, PROV_ID;
	private String PROV_NAME, CITYNAME, LATITUDE, LONGITUDE;
	private ApplicationController mAppController;
	String suitStr, streetStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_details);
		mAppController = ApplicationController.getInstance();
		countryEditText = (EditText) findViewById(R.id.county_name_edittext);
		provinceEditText = (EditText) findViewById(R.id.province_edittextview);
		cityEditText = (EditText) findViewById(R.id.cityname_edittextview);
		suiteEditText = (EditText) findViewById(R.id.suitname_edittextview);
		streetEditText = (EditText) findViewById(R.id.streetAddress_editextview);
		nextTextView = (TextView) findViewById(R.id.next);
		headerTextView = (TextView) findViewById(R.id.header_textview);
		nextTextView.setOnClickListener(this);
		headerTextView.setOnClickListener(this);
		Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
		headerTextView.setTypeface(font);
		nextTextView.setTypeface(font);
		// getExtras is dereferenced without a null check, so the launching intent must carry an
		// extras bundle.
		POSTAL_CODE = getIntent().getExtras().getString("POSTAL_CODE");
		COUNTRY_NAME = getIntent().getExtras().getString("COUNTRY_NAME");
		COUNTRY_CODE = getIntent().getExtras().getString("COUNTRY_CODE");
		COUNTRY_ID = getIntent().getExtras().getString("COUNTRY_ID");
		PROV_CODE = getIntent().getExtras().getString("PROV_CODE");
		PROV_NAME = getIntent().getExtras().getString("PROV_NAME");
		PROV_ID = getIntent().getExtras().getString("PROV_ID");
		CITYNAME = getIntent().getExtras().getString("CITY");
		LATITUDE = getIntent().getExtras().getString("LATITUDE");
		LONGITUDE = getIntent().getExtras().getString("LONGITUDE");
		countryEditText.setText(COUNTRY_NAME);
		provinceEditText.setText(PROV_NAME);
		cityEditText.setText(CITYNAME);
		streetEditText.addTextChangedListener(mTextWatcher);
		suiteEditText.addTextChangedListener(mTextWatcher);
		// Runs once after the listeners are attached, so Next starts disabled while suite or
		// street is still empty.
		checkFieldsForEmptyValues();
		// Focusing the suite field selects all its text, so typing replaces the value instead of
		// appending to it.
		suiteEditText.setSelectAllOnFocus(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(LocationDetailsActivity.this);
			break;
		case R.id.next:
			// Suite and street are trimmed before going into the model, unlike the other values,
			// which are stored as received.
			suitStr = suiteEditText.getText().toString().trim();
			streetStr = streetEditText.getText().toString().trim();
			LocationDataManager locationModel = new LocationDataManager();
			locationModel.setPostel_code(POSTAL_CODE);
			locationModel.setCity(CITYNAME);
			locationModel.setCountry_code(COUNTRY_CODE);
			locationModel.setCountry_id(COUNTRY_ID);
			locationModel.setCountry_name(COUNTRY_NAME);
			locationModel.setLatitude(LATITUDE);
			locationModel.setLogitute(LONGITUDE);
			locationModel.setProvince_code(PROV_CODE);
			locationModel.setProvince_id(PROV_ID);
			locationModel.setProvince_name(PROV_NAME);
			locationModel.setSuit(suitStr);
			locationModel.setStreet(streetStr);
			// The model is handed over through ApplicationController's static setter, and the
			// intent started next carries no extras.
			ApplicationController.setLocationManager(locationModel);
			Intent intent = new Intent(LocationDetailsActivity.this, OldLandlordAmenitiesActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the suite and street fields. Only afterTextChanged acts, re-running the empty
	 * check after every edit so the state of Next follows the current text.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}
	};

	// enable the next button only when both suite and street are filled in
	void checkFieldsForEmptyValues() {
		suitStr = suiteEditText.getText().toString();
		streetStr = streetEditText.getText().toString();

		if (!suitStr.equals("") && !streetStr.equals("")) {
			nextTextView.setEnabled(true);
			nextTextView.setAlpha(1);
			
		} else {
			// The disabled look is half opacity plus the theme colour. The enabled branch does not
			// reset the colour, so it stays after the button is enabled again.
			nextTextView.setAlpha((float) 0.5);
			nextTextView.setEnabled(false);
			nextTextView.setTextColor(getResources().getColor(R.color.appthemecolor));
		}
	}
}
