/*
 * Collects the monthly rent, security deposit, floor area and available-from date for a property
 * listing, and passes them to the summary screen through the default shared preferences. onCreate
 * wires the views, then prefills the form from one source chosen by preference flags: values this
 * screen saved earlier, the app-wide search-detail model for a listed property, or today's date.
 * On the next button, onClick copies the fields into member strings, requires rent and area,
 * commits all four values under fixed keys and starts PropertySummryAcitivity. Other taps open a
 * date picker, step back, or ask to abandon the flow. validate reads the member strings that
 * onClick has just filled, so it must run after those assignments.
 */
package com.TorroBex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @DESC Property price details like monthly rent,
 * security deposit, area and available date
 */
public class PriceActivity extends BaseActivity implements View.OnClickListener {
    private EditText monthlyPriceEditText;
    private EditText securityDepositEditText;
    private EditText areaEditText;
    private TextView headerTextView, monthlyRentTextView, securityDepositTextView;

    TextView next;
    private TextView txt_close;
    private TextView inflateText;

    private TextView areaTextView;
    private TextView dateTextView;
    /**
     * Default shared preferences used to exchange values with other screens of the flow, under
     * keys such as "monthly_price" and "available_from".
     */
    private SharedPreferences prefs;
    /**
     * mYear, mMonth and mDay are set to today just before the date picker opens and become its
     * initial selection; mMonth is 0-based, as Calendar gives it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Text of the available-from label as read on the next click, in the "MMM d yyyy" style this
     * screen produces.
     */
    String date;
    private TextView cal_date_textView;
    private TextView calanderIcon;
    private LinearLayout cal_date_linaer;
    private LinearLayout dateLL;
    private int mHour;
    private int mMinute;
    /**
     * Snapshots of the three inputs taken when next is pressed or callPricePost runs; validate
     * reads these rather than the views.
     */
    String monthlyPrice, securityDeposit, area;
    private Boolean isInternetConnected = false;
    /**
     * The three edit flags hold "1" or "0" strings from preferences and choose how onCreate
     * prefills the form.
     */
    private String isEditProperty;
    private String isEditListedProperty;
    private String isEditPrice;
    private TextView square_icon;
    /**
     * Original label colours captured in onCreate, so validate can restore a label after it was
     * highlighted for a missing value.
     */
    private ColorStateList monthlyRentLabelColors;
    private ColorStateList securityDepositLabelColors, areaLabelColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prices_availability_layout);


        AppUtil.StartActivityWithAnimationRight(this);
        final Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        final Typeface newFont = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        final Typeface font2Icon = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        inflateText = (TextView) findViewById(R.id.inflate_text);
        inflateText.setText(R.string.inflate_price);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        next = (TextView) findViewById(R.id.next_btn);
        next.setTypeface(font2Icon);
        next.setText("b");
        headerTextView = (TextView) findViewById(R.id.header_textview);
        cal_date_linaer = (LinearLayout) findViewById(R.id.cal_date_linearlayout);
        dateLL = (LinearLayout) findViewById(R.id.dateLL);
        monthlyPriceEditText = (EditText) findViewById(R.id.montly_rent_editext);
        securityDepositEditText = (EditText) findViewById(R.id.security_editext);
        areaEditText = (EditText) findViewById(R.id.area_editext);
        cal_date_textView = (TextView) findViewById(R.id.cal_date_textView);
        calanderIcon = (TextView) findViewById(R.id.calander_Icon);
        dateTextView = (TextView) findViewById(R.id.date_textview);

        monthlyRentTextView = (TextView) findViewById(R.id.monthly_rent_textview);
        // The colours are captured before any validation changes them, so they hold the layout's
        // default state.
        monthlyRentLabelColors = monthlyRentTextView.getTextColors();
        securityDepositTextView = (TextView) findViewById(R.id.security_textview);
        securityDepositLabelColors = securityDepositTextView.getTextColors();
        areaTextView = (TextView) findViewById(R.id.area_textview);
        areaLabelColors = areaTextView.getTextColors();
        txt_close = (TextView) findViewById(R.id.txt_close);


        next.setOnClickListener(this);
        txt_close.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        dateLL.setOnClickListener(this);
        cal_date_textView.setOnClickListener(this);
        calanderIcon.setOnClickListener(this);

        monthlyPriceEditText.addTextChangedListener(mTextWatcher);
        securityDepositEditText.addTextChangedListener(mTextWatcher);


        // Each flag defaults to "0", so a missing key counts as "not editing".
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        isEditPrice = prefs.getString("EDIT_PROPERTY_PRICE", "0");

        // Precedence: EDIT_PROPERTY or EDIT_PROPERTY_PRICE win over EDIT_LISTED_PROPERTY. When
        // none is "1", only the date is filled in, and rent, deposit and area start empty.
        if (isEditProperty.equals("1") || isEditPrice.equals("1")) {
            isEditToBack();
        } else if (isEditListedProperty.equals("1")) {
            editListedProperty();

        } else {
            currentDate();
        }

    }

    /**
     * Refills the form from the same four keys the next button writes, so returning to this screen
     * shows the last committed values. A missing key yields an empty field.
     */
    private void isEditToBack() {

        String monthlyRent = prefs.getString("monthly_price", "");
        String securityDeposit = prefs.getString("security_deposit", "");
        String availableDate = prefs.getString("available_from", "");
        String areaSqFt = prefs.getString("area", "");


        monthlyPriceEditText.setText(monthlyRent);
        securityDepositEditText.setText(securityDeposit);
        cal_date_textView.setText(availableDate);
        areaEditText.setText(areaSqFt);


    }

    /**
     * Prefills from the SearchDetailDataModel held by ApplicationController. It expects that model
     * and its property detail to have been stored before this screen opens.
     */
    private void editListedProperty() {

        ApplicationController.getInstance();
        SearchDetailDataModel baseModel = ApplicationController.getSearchDetailDataModel();
        SearchPropertyDetailModel model = baseModel.getProperty_detail();

        String securityDeposit = model.getSecurity_deposit();
        String monthlyRent = model.getProperty_price();
        String area = model.getSquare_feet();
        String availableFrom = model.getAvailable_from();
        monthlyPriceEditText.setText(monthlyRent);
        securityDepositEditText.setText(securityDeposit);
        // Only the date is passed through AppUtil.createDate before display; the other three
        // values are shown as the model returns them.
        cal_date_textView.setText(AppUtil.createDate(availableFrom));
        areaEditText.setText(area);

    }

    /**
     * Shows today's date as "MMM d yyyy": the short month name from SimpleDateFormat in the
     * default locale, then the day without zero padding, then the year.
     */
    private void currentDate() {
        final Calendar c = Calendar.getInstance();

        int yy = c.get(Calendar.YEAR);


        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);

        String monthName = " ";
        // Calendar.MONTH is 0-based, so valid indices are 0 to 11.
        if ((mm >= 0) && (mm < 12)) {
            try {
                Calendar calendar = Calendar.getInstance();
                // Only the month is changed on a calendar already set to today. Because mm is the
                // current month, the day stays valid.
                calendar.set(Calendar.MONTH, mm);
                SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                month_date.setCalendar(calendar);
                monthName = month_date.format(calendar.getTime());
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }

        // For day 5 of the third month, in an English locale, this reads "Mar 5 " followed by the
        // year.
        StringBuilder dateStr = new StringBuilder()
                .append(monthName).append(" ")
                .append(dd).append(" ")
                .append(yy);


        cal_date_textView.setText(dateStr);

    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };


    @Override
    public void onClick(View v) {

        // An editor is created on every click, but only the branches that write call commit.
        final SharedPreferences.Editor editor = prefs.edit();
        switch (v.getId()) {
            case R.id.next_btn:

                monthlyPrice = monthlyPriceEditText.getText().toString();
                securityDeposit = securityDepositEditText.getText().toString();
                securityDeposit = securityDepositEditText.getText().toString();
                area = areaEditText.getText().toString();
                date = cal_date_textView.getText().toString();

                // Rent is checked before area, so at most one toast appears. validate still
                // highlights every empty label, including the deposit, which may be empty and is
                // still saved.
                if (monthlyPrice.equals("")) {
                    validate();
                    AppUtil.showToast(this, getResources().getString(R.string.monthly_rent_fields), 1);

                } else if (area.equals("")) {

                    validate();
                    AppUtil.showToast(this, getResources().getString(R.string.square_feet_field), 1);
                } else {

                    // These keys match the ones isEditToBack reads, so a later edit pass refills
                    // the form with exactly these strings.
                    editor.putString("monthly_price", monthlyPrice);
                    editor.putString("security_deposit", securityDeposit);
                    editor.putString("area", area);
                    editor.putString("available_from", date);
                    // commit writes synchronously, so the values are stored before the summary
                    // activity starts.
                    editor.commit();

                    Intent intent = new Intent(this, PropertySummryAcitivity.class);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    startActivity(intent);
                }
                break;
            case R.id.txt_close:
                popUp();
                break;
            // Tapping the header stores EDIT_PROPERTY_ADD_PHOTO as "1", commits it, then closes
            // this screen with an animation.
            case R.id.header_textview:
                editor.putString("EDIT_PROPERTY_ADD_PHOTO", "1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);
                break;
            // The row, the date text and the calendar icon all open the same picker.
            case R.id.dateLL:
            case R.id.cal_date_textView:
            case R.id.calander_Icon:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);

                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int yy,
                                                  int mm,
                                                  int dd) {


                                // Display Selected date in textbox


                                String monthName = " ";
                                if ((mm >= 0) && (mm <= 12)) {
                                    try {
                                        Calendar calendar = Calendar.getInstance();
                                        // The day is set to 1 before the month. Otherwise a picked
                                        // month shorter than today's day would roll over: on the
                                        // 31st, choosing a 30-day month would move to the next
                                        // month and show the wrong name.
                                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                                        calendar.set(Calendar.MONTH, mm);
                                        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                                        month_date.setCalendar(calendar);
                                        monthName = month_date.format(calendar.getTime());
                                    } catch (Exception e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Same "MMM d yyyy" layout as currentDate, so a picked date looks
                                // like the default one.
                                StringBuilder dateStrCal = new StringBuilder()
                                        .append(monthName).append(" ")
                                        .append(dd).append(" ")
                                        .append(yy);


                                cal_date_textView.setText(dateStrCal);


                            }
                        }, mYear, mMonth, mDay);

                // The minimum is one second before now, so today stays selectable while earlier
                // days are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();


                break;
            default:

                break;
        }
    }

    /**
     * @DESC POPUP to confirm whether user want to cancel the process
     */
    private void popUp() {
        // Confirms abandoning the flow. OK goes to the role's home tab screen; Cancel only closes
        // the dialog.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(PriceActivity.this);
        builder.setTitle(getResources().getString(R.string.circl));
        builder.setMessage(getResources().getString(R.string.wish_to_cancel_the_process));
        builder.setIcon(R.drawable.app_icon);

        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent;

                        // Role "5" opens the realtor tab screen; any other role value opens the
                        // landlord tab screen.
                        if (getRoleType().equals("5")) {
                            intent = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        }
                        else {
                            intent = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return
                        // to the half-filled flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(intent);

                        AppUtil.finishActivityWithAnimation(PriceActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                });
        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // negative button logic

                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a one-button platform alert with the given title and message. The empty OK listener
     * still closes the dialog, because alert buttons dismiss it by default.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Saves the same snapshot as the next button, but without validation and with the date under
     * "date" rather than "available_from".
     */
    public void callPricePost() {
        monthlyPrice = monthlyPriceEditText.getText().toString();
        securityDeposit = securityDepositEditText.getText().toString();

        area = areaEditText.getText().toString();
        date = cal_date_textView.getText().toString();
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString("monthly_price", monthlyPrice);
        editor.putString("security_deposit", securityDeposit);
        editor.putString("area", area);
        editor.putString("date", date);
        Log.v("landmark", "landmark" + monthlyPrice);

        editor.commit();
    }

    /**
     * Checks rent, deposit and area in turn. An empty value turns its label to Color_e13b65 and
     * makes the result false; a filled value restores the captured colours and clears the error.
     * For example, rent "1200", deposit "" and area "850" highlight only the deposit label and
     * return false. The member strings must already be set, as onClick does before calling.
     */
    public boolean validate() {
        boolean valid = true;

        if (monthlyPrice.isEmpty()) {
            monthlyRentTextView.setTextColor(getResources().getColor(R.color.Color_e13b65));
            valid = false;
        } else {
            monthlyRentTextView.setTextColor(monthlyRentLabelColors);
            monthlyRentTextView.setError(null);
        }


        if (securityDeposit.isEmpty()) {
            securityDepositTextView.setTextColor(getResources().getColor(R.color.Color_e13b65));
            valid = false;
        } else {
            securityDepositTextView.setTextColor(securityDepositLabelColors);
            securityDepositTextView.setError(null);
        }

        if (area.isEmpty()) {
            areaTextView.setTextColor(getResources().getColor(R.color.Color_e13b65));
            valid = false;
        } else {
            areaTextView.setTextColor(areaLabelColors);
            areaTextView.setError(null);
        }


        return valid;
    }


}
