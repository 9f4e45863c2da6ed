/*
 * Collects a move-in date and an offer price for one property and posts them as JSON to the offers
 * endpoint. onCreate reads the property id and user name from the intent, wires the click handler,
 * and adds a watcher that strips leading zeros from the offer. Tapping the date text or the
 * calendar icon opens a date picker limited to today onward, and the chosen date is written back
 * as text. Submit validates both fields and checks connectivity. It then runs an AsyncTask that
 * shows a progress dialog, sends the request off the main thread and, on status 200, opens the
 * tenant tab screen and finishes.
 */
package com.TorroBex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
import com.TorroBex.storage.DBHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class MakeAppointmentActivity extends BaseActivity implements View.OnClickListener {
    private TextView moveDateTextView, closeTextView, titleName, calenderTextView;
    private EditText offerTextView;
    private Button submitButton;
    private int mYear;
    private int mMonth;
    private int mDay;
    String propertyID;
    String offerString, dateString;
    DBHandler db;
    private ProfileData profileDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appointment);
        AppUtil.StartActivityWithDownToUpAnimation(this);
        moveDateTextView = (TextView) findViewById(R.id.txt_move_in_date);
        offerTextView = (EditText) findViewById(R.id.txt_offer);
        submitButton = (Button) findViewById(R.id.btn_submit);
        closeTextView = (TextView) findViewById(R.id.txt_close);
        titleName = (TextView) findViewById(R.id.title_name);
        calenderTextView = (TextView) findViewById(R.id.calender_icon);
        // The bundle is used without a null check, so the intent must carry extras. PROPERTY_ID is
        // kept for the request, and USER_NAME only titles the screen.
        Bundle bundle = getIntent().getExtras();
        propertyID = bundle.getString("PROPERTY_ID");
        String userName = bundle.getString("USER_NAME");
        Log.v("uniqueRefNo", "uniqueRefNo" + propertyID);
        titleName.setText(userName);
        calenderTextView.setOnClickListener(this);
        moveDateTextView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
        offerTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String enteredString = s.toString();
                // Removing one leading character with setText fires this watcher again, so
                // repeated zeros are stripped one per pass. Pasting 007 ends as 7 after two
                // passes, and each pass shows the toast.
                if (enteredString.startsWith("0")) {
                   AppUtil.showToast(MakeAppointmentActivity.this,getResources().getString(R.string.offer_should_not),Toast.LENGTH_SHORT);
                    if (enteredString.length() > 0) {
                        offerTextView.setText(enteredString.substring(1));

                    } else {
                        offerTextView.setText("");
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                finish();
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
            case R.id.txt_move_in_date:
            case R.id.calender_icon:
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's year, month and day become the picker's initial selection.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(MakeAppointmentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // month stays a single space if formatting throws or mm is out of range,
                        // so the text is still built.
                        String month = " ";
                        int mm = monthOfYear;
                        int dd = dayOfMonth;
                        int yy = year;
                        if ((mm >= 0) && (mm <= 12)) {
                            try {
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat sdf;
                                // The day is pinned to 1 before the month is set. Otherwise a
                                // current day such as the 31st would roll a 30-day month over into
                                // the next one and name the wrong month.
                                calendar.set(Calendar.DAY_OF_MONTH, 1);
                                calendar.set(Calendar.MONTH, mm);
                                // MMM gives the abbreviated month name in the default locale.
                                // Calendar months count from 0, so monthOfYear 2 gives Mar in
                                // English.
                                sdf = new SimpleDateFormat("MMM");
                                sdf.setCalendar(calendar);
                                month = sdf.format(calendar.getTime());

                            } catch (Exception e) {
                                if (e != null)
                                    e.printStackTrace();
                            }
                        }
                        // The text has the form month, space, day, comma, year, with no space
                        // after the comma. monthOfYear 2 and dayOfMonth 5 yield Mar 5, followed
                        // directly by the year.
                        StringBuilder dateStrCal = new StringBuilder().append(month).append(" ").append(dd).append(",").append(yy);
                        moveDateTextView.setText(dateStrCal);
                    }
                }, mYear, mMonth, mDay);
                // The minimum is one second before now, so today stays selectable while past days
                // are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.btn_submit:
                // Checks run in order: date, empty offer, then an offer of exactly 0. The first
                // failure shows a toast and returns without sending anything.
                dateString = moveDateTextView.getText().toString();
                offerString = offerTextView.getText().toString();
                if (dateString.equals("")) {
                    AppUtil.showToast(MakeAppointmentActivity.this, getResources().getString(R.string.move_in_date_val),Toast.LENGTH_LONG);
                    return;
                }
                if (offerString.equals("")) {
                    AppUtil.showToast(MakeAppointmentActivity.this, getResources().getString(R.string.offer_price),Toast.LENGTH_LONG);
                    return;
                }
                if (offerString.equals("0")) {
                    AppUtil.showToast(MakeAppointmentActivity.this, getResources().getString(R.string.offer_should_not),Toast.LENGTH_LONG);
                    return;
                }
                if(propertyID == null){
                    if(offerString.length()==0){
                        return;
                    }
                }
                if (CheckConnection.isConnection(MakeAppointmentActivity.this)) {
                    // Argument order matters, because doInBackground reads params[0] as the URL,
                    // then the date, offer and property id by position.
                    new MakeAppointmentActivityAsyncTask(MakeAppointmentActivity.this).execute("https://www.backend.example/api/v2/properties/offer", dateString, offerString, propertyID);
                } else {
                    AppUtil.showToast(MakeAppointmentActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Backgournd asyncctask
     */
    class MakeAppointmentActivityAsyncTask extends AsyncTask<String, Void, PostProperty> {

        public MakeAppointmentActivityAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog opened here is closed at the end of onPostExecute on every path.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PostProperty doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<String, String>();
            String appointDate = params[1];
            String offerPrice = params[2];
            String propertyId = params[3];
            // getuserId supplies the id placed in the body, and getHeaderToken supplies the token
            // passed to NetworkManager with the request.
            String userId = getuserId();
            String headerToken = getHeaderToken();
            requestValues.put("user_id", userId);
            requestValues.put("move_in_date", appointDate);
            requestValues.put("property_offer_price", offerPrice);
            requestValues.put("property_id", propertyId);
            // The keys user_id, move_in_date, property_offer_price and property_id form the JSON
            // body. The date is sent as the displayed picker text, not as a numeric date.
            String dataToBeSend = AppUtil.createJson(requestValues);
            // A null result is passed through as is, and onPostExecute reports it as a server
            // error.
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToBeSend, headerToken);
            if (rootModel == null) {
                return null;
            } else {
                return rootModel;
            }
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            if (result != null) {

                // Only status 200 counts as success: the server message is shown, the tenant tab
                // screen opens and this activity finishes. Any other status only shows the message
                // and leaves the form open for another try.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(MakeAppointmentActivity.this, result.getMessage() + "", Toast.LENGTH_SHORT);
                    Intent ret = new Intent(MakeAppointmentActivity.this, TenantTabBarActivity.class);
                    startActivity(ret);
                    finish();
                } else {
                    AppUtil.showToast(MakeAppointmentActivity.this, result.getMessage() + "", Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(MakeAppointmentActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    void checkFieldsForEmptyValues() {
        dateString = moveDateTextView.getText().toString();
        offerString = offerTextView.getText().toString();
        if (!dateString.equals("") && !offerString.equals("")) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1);

        } else {
            submitButton.setAlpha((float) 0.5);
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.coloer_e85b50));
        }
    }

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
}
