/*
 * Collects a tenant's employer, position and start and end dates, and submits them together with
 * the profile data passed in from the previous screen. onCreate reads a ProfileUpdate parcelable,
 * wires the click listeners, and attaches a TextWatcher that keeps the next button disabled until
 * employer and position are both non-empty. The start and end date fields open platform date
 * pickers that write year-month-day text into companion labels. callSignupApi copies those labels
 * and the two fields into the ProfileUpdate and posts it through ServiceTask, and onResult opens
 * SigninActivity when the status is 200.
 */
package com.TorroBex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.datatypes.ProfileUpdate;
import com.TorroBex.manager.ServiceTask;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.reflect.Type;
import java.util.Calendar;

public class TenantWorkExperincesActivity extends BaseActivity implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, ServiceTask.ServiceResultListener {

    /**
     * Intent extra key under which the caller must put a ProfileUpdate parcelable, because
     * callSignupApi writes into that object.
     */
    public static final String WORKEXPERINCES = "WorkExperinces";
    DatePickerDialog dpds;
    DatePickerDialog dpd;

    TimePickerDialog tpd1;
    TimePickerDialog tpd2;
    TimePickerDialog tpd3;
    TimePickerDialog tpd4;
    String startDate;
    String endDate;
    String date;
    String time;
    String time1;
    String time2;
    String time3;


    private TextView headerTextView, startdateTxtView, enddateTextView, nextTextView, addmoreTextView,enddateTextView1,startdateTxtView1;
    private EditText personalDetailsEditText;
    private EditText positionEditText;
    private CheckBox doLeterCheckBox;
    private ProfileUpdate mProfileUpdate;
    /**
     * Set to today's date each time a date picker opens and used as that picker's initial
     * selection.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    // Re-checks the required fields whenever their text changes
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // this space intentionally left blank
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // this space intentionally left blank
        }

        public void afterTextChanged(Editable editable) {
            checkFieldsForEmptyValues();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_workexperience);
        AppUtil.StartActivityWithDownToUpAnimation(this);

        startdateTxtView = (TextView) findViewById(R.id.cal_startdateTxtView);
        startdateTxtView1 = (TextView) findViewById(R.id.cal_startdateTxtView1);
        startdateTxtView.setOnClickListener(this);
        enddateTextView = (TextView) findViewById(R.id.cal_enddateTextView);
        enddateTextView1 = (TextView) findViewById(R.id.cal_enddateTextView1);
        enddateTextView.setOnClickListener(this);
        addmoreTextView = (TextView) findViewById(R.id.addmoreTextView);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        personalDetailsEditText = (EditText) findViewById(R.id.personalDetailsEditText);
        positionEditText = (EditText) findViewById(R.id.positionEditText);
        doLeterCheckBox = (CheckBox) findViewById(R.id.doLeterCheckBox);
        doLeterCheckBox.setOnClickListener(this);
        // This is the object later sent to the server, and this screen's fields are added onto it.
        mProfileUpdate = getIntent().getParcelableExtra(WORKEXPERINCES);
        nextTextView = (TextView) findViewById(R.id.next);
        nextTextView.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        positionEditText.addTextChangedListener(mTextWatcher);
        personalDetailsEditText.addTextChangedListener(mTextWatcher);
        // Run once at start so the next button begins disabled while both fields are still empty.
        checkFieldsForEmptyValues();
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        headerTextView.setTypeface(myTypeface);
        nextTextView.setTypeface(myTypeface);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //calling sign up Api
            case R.id.next:
                callSignupApi();
                break;

            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(TenantWorkExperincesActivity.this);
                break;
            case R.id.cal_startdateTxtView:
                // The picker opens at today's date. The picked date is written without zero
                // padding, and the month is shifted because pickers count from zero: monthOfYear 0
                // and day 7 give the text "-1-7" after the year.
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(this,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                startdateTxtView1.setText(year+ "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.cal_enddateTextView:
                Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);
                android.app.DatePickerDialog datePickerDialog1 = new android.app.DatePickerDialog(this,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                enddateTextView1.setText(year+ "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
            case R.id.doLeterCheckBox:
                // Ticking this checkbox closes the screen without submitting anything.
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Each part is padded to two digits: hour 9, minute 5 and second 0 give "09:05:00".
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String secondString = second < 10 ? "0" + second : "" + second;
        time = hourString + ":" + minuteString + ":" + secondString;

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds day/month/year with the zero-based month shifted by one, so monthOfYear 11
        // becomes 12.
        date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
    }

    //signup Api calling
    private void callSignupApi() {
        showProgressDialog(R.string.please_wait);
        // The label text is sent as it stands, so a date that was never picked sends whatever the
        // label currently shows.
        mProfileUpdate.setStartDate(startdateTxtView1.getText().toString());
        mProfileUpdate.setEndDate(enddateTextView1.getText().toString());
        mProfileUpdate.setEmployerName(personalDetailsEditText.getText().toString());
        mProfileUpdate.setPosition(positionEditText.getText().toString());
        // ServiceTask combines the base URL with the method path, parses the response as
        // ProfileInfo and hands it back through onResult because this activity is its listener.
        ServiceTask serviceTask = new ServiceTask();
        serviceTask.setApiMethod("user/profileInfo");
        serviceTask.setApiUrl("https://www.app.example/api/v2");
        serviceTask.setListener(this);
        serviceTask.setParamObj(mProfileUpdate);
        serviceTask.setResultType(ProfileInfo.class);
        serviceTask.execute();
    }

    @Override
    public void onResult(String apiUrl, String apiMethod, int statusCode, Type resultType, Object apiResult) {
        // The dialog is hidden first on every outcome. A null result or a status other than 200
        // leaves the user on this screen with no message.
        hideProgressDialog();
        if (apiUrl != null && apiMethod.equalsIgnoreCase("user/profileInfo") && apiResult != null) {
            ProfileInfo profileInfo = (ProfileInfo) apiResult;
            if(profileInfo.getStatus_code()==200){

                Intent intent = new Intent(TenantWorkExperincesActivity.this, SigninActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }


    // Enables the next button only when employer and position are both filled
    void checkFieldsForEmptyValues() {

        // Despite its name, password holds the position text, and both fields must be non-empty to
        // enable the next button.
        String name = personalDetailsEditText.getText().toString();
        String password = positionEditText.getText().toString();

        if (name.equals("") || password.equals("")) {
            nextTextView.setEnabled(false);
            nextTextView.setAlpha((float) 0.5);
        } else {
            nextTextView.setEnabled(true);
            nextTextView.setAlpha(1);
        }
    }
}
