/*
 * Shows a rented property's details for a landlord to edit and sends the changed figures to the
 * server. onCreate fills the form from the launching intent's string extras, and onClick routes
 * taps on the save button, the close icon and the calendar icon. postDataToServer checks the
 * required fields, builds a JSON body and starts PostRentalDataAsynceTask. That task shows a
 * progress dialog, sends the request with the header token on a background thread, then toasts the
 * server's message and closes the screen on status 200. The rental id read in onCreate ends the
 * request URL, so onCreate must run before any save.
 */
package com.TorroBex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomEditText;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandlordRentedPropertiesRootModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class LandlordEditRentalPropertyActivity extends BaseActivity implements View.OnClickListener{
    LinearLayout headerTextview;
    private CustomTextView calander_IconIcon;
    CustomTextView total_rent_amount;
    CustomEditText  prop_add__edittext,month_mortgage_edittext,utility_edittext,taxes_edittext,total_rent_edittext;
    /**
     * Today's date, read each time the calendar icon is tapped and used as the picker's starting
     * selection.
     */
    private int mYear, mMonth, mDay;
    private CustomEditText rented_on_date;
    private CustomButton saveBtn;
    private TextView crossIcon;
    /**
     * Rental id from the "ID" extra, used as the last path segment of the update URL.
     */
    private String IDs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_mobile_rental_mgnt_3);
        AppUtil.StartActivityWithAnimationRight(this);
        headerTextview=findViewById(R.id.header_toolbar);
        calander_IconIcon=findViewById(R.id.calander_IconIcon);
        total_rent_amount=findViewById(R.id.total_rent_amount);
        prop_add__edittext=findViewById(R.id.prop_add__edittext);
        month_mortgage_edittext=findViewById(R.id.month_mortgage_edittext);
        utility_edittext=findViewById(R.id.utility_edittext);
        taxes_edittext=findViewById(R.id.taxes_edittext);
        total_rent_edittext=findViewById(R.id.total_rent_edittext);
        rented_on_date=findViewById(R.id.birthdate_editText);
        saveBtn=findViewById(R.id.save_button);
        crossIcon=findViewById(R.id.close_txt);
        headerTextview.setVisibility(View.GONE);
        crossIcon.setOnClickListener(this);
        calander_IconIcon.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // Every extra is read as a string and is null when absent; each field below is filled only
        // when its extra is non-null, otherwise it keeps the layout's content.
        IDs=getIntent().getStringExtra("ID");
        String RENT_TO=getIntent().getStringExtra("RENT_TO");
        String RENT_AMOUNT=getIntent().getStringExtra("RENT_AMOUNT");
        String MAINTENANCE_AMOUNT=getIntent().getStringExtra("MAINTENANCE_AMOUNT");
        String MORTGAGE_AMOUNT=getIntent().getStringExtra("MORTGAGE_AMOUNT");
        String RENTED_DATE=getIntent().getStringExtra("RENTED_DATE");
        String ADDRESS=getIntent().getStringExtra("ADDRESS");
        String SUIT=getIntent().getStringExtra("SUIT");
        String CITY=getIntent().getStringExtra("CITY");
        String PROVINCE=getIntent().getStringExtra("PROVINCE");
        String COUNTRY=getIntent().getStringExtra("COUNTRY");
        String TAXES=getIntent().getStringExtra("TAXES");
        // With a rent amount, the label shows it with a "$ " prefix and the editable field shows
        // the bare value. Without one, the label shows "N/A" and the field shows it as a hint.
        if (RENT_AMOUNT!=null){
            total_rent_amount.setText("$ "+RENT_AMOUNT);
            total_rent_edittext.setText(RENT_AMOUNT);
        }else {
            total_rent_amount.setText("N/A");
            total_rent_edittext.setHint("N/A");
        }
        if (ADDRESS!=null){
            // Joins the address parts into three lines: the street address, then suite and
            // province, then city and country, e.g. "12 Main St", "4B ON", "Springfield Canada".
            prop_add__edittext.setText(ADDRESS+"\n"+SUIT+" "+PROVINCE+"\n"+CITY+" "+COUNTRY);

        }
        if (MORTGAGE_AMOUNT!=null){
            month_mortgage_edittext.setText(MORTGAGE_AMOUNT);

        }
        if (MAINTENANCE_AMOUNT!=null){
            utility_edittext.setText(MAINTENANCE_AMOUNT);

        }
        if (TAXES!=null){
            taxes_edittext.setText(TAXES);

        }
        if (RENTED_DATE!=null){
            rented_on_date.setText(RENTED_DATE);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.save_button:
                postDataToServer();
                break;
            case R.id.close_txt:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.calander_IconIcon:
                // The calendar is read on every tap, so the picker always opens on the current day
                // rather than on a previously picked date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker reports months zero-based, so 0 is January; this value is
                        // passed straight to Calendar.MONTH, which uses the same numbering.
                        int mm= monthOfYear;
                        int dd=dayOfMonth;
                        int yy=year;
                        String month= " ";
                        if(mm >= 0 && mm <= 12) {
                            try {
                                // Short month name, e.g. "Jan"
                                Calendar calendar = Calendar.getInstance();
                                // Day 1 is set before the month because Calendar is lenient: on
                                // the 31st of January, setting month 1 alone would give 31
                                // February, which rolls to early March and would format as "Mar".
                                calendar.set(Calendar.DAY_OF_MONTH, 1);
                                calendar.set(Calendar.MONTH, mm);
                                SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                                monthFormat.setCalendar(calendar);
                                month = monthFormat.format(calendar.getTime());
                            }
                            catch (Exception e){
                                if(e != null)
                                    e.printStackTrace();
                            }
                        }

                        // Stored text is the short month name, a space, the day, a comma and the
                        // year; if the month lookup throws, it starts with the single space set
                        // above instead.
                        rented_on_date.setText(month+" "+dayOfMonth+", "+year);

                    }
                }, mYear, mMonth, mDay);
                // The minimum is one second before now, so earlier days cannot be picked while
                // today stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            default:
                break;
        };
    }


    /**
     * Reads the form, checks that the required fields are filled, and either starts the upload or
     * shows a toast for a missing connection or an empty field.
     */
    private void postDataToServer() {
        String total_rent_amount_TV = total_rent_amount.getText().toString().trim();
        String total_rent_amount_edit_txt=utility_edittext.getText().toString().trim();
        String month_mortgage=month_mortgage_edittext.getText().toString().trim();
        String prop_add__edittext_=prop_add__edittext.getText().toString().trim();
        String rented_on_date_=rented_on_date.getText().toString().trim();
        // Required fields are the maintenance amount, the mortgage amount, the address and the
        // rented date; rent and taxes may be empty and are then sent as empty strings.
        if (total_rent_amount_edit_txt.length()>0 &&month_mortgage.length()>0 && prop_add__edittext_.length()>0&& rented_on_date_.length()>0) {
            HashMap<String, String> requestValues = new HashMap<>();
            requestValues.put("mortgage_amount",month_mortgage_edittext.getText().toString().trim());
            requestValues.put("maintenance_amount", utility_edittext.getText().toString().trim());
            requestValues.put("rent_amount",total_rent_edittext.getText().toString().trim());
            requestValues.put("rent_date",rented_on_date.getText().toString().trim());
            requestValues.put("taxes", taxes_edittext.getText().toString().trim());
            // The five trimmed values are serialized into the request body; the address is checked
            // above but not sent.
            String senddata = AppUtil.createJson(requestValues);
            String url = "https://www.app-host.example/appapi/api/v2/rental/" + IDs;
            if (CheckConnection.isConnection(this)) {
                // The URL and body become params[0] and params[1] of doInBackground.
                new PostRentalDataAsynceTask(this).execute(url, senddata);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Field_canot_be_blanked), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs the update request off the main thread; the constructor does not store its context, so
     * the callbacks reach the activity through the enclosing instance.
     */
    class PostRentalDataAsynceTask extends AsyncTask<String, Void, LandlordRentedPropertiesRootModel> {
        public PostRentalDataAsynceTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandlordRentedPropertiesRootModel doInBackground(String... params) {
            String dataToSend = params[1];
            String headerToken=getHeaderToken();
            // Sends the body to the URL with the token and parses the reply into the model; a null
            // return is reported as a server error in onPostExecute.
            LandlordRentedPropertiesRootModel rootModel = NetworkManager.requestDataFromServer(params[0], LandlordRentedPropertiesRootModel.class, dataToSend,headerToken);
            return rootModel;
        }

        @Override
        protected void onPostExecute(LandlordRentedPropertiesRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status 200 closes the screen; any other status shows the server's message
                // and leaves the form open for another try.
                if (result.getStatus_code()== 200) {
                    AppUtil.showToast(LandlordEditRentalPropertyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    AppUtil.finishActivityWithAnimation(LandlordEditRentalPropertyActivity.this);

                } else {
                    AppUtil.showToast(LandlordEditRentalPropertyActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(LandlordEditRentalPropertyActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The progress dialog is hidden on every branch, including a null result.
            hideProgressDialog();
        }
    }
}
