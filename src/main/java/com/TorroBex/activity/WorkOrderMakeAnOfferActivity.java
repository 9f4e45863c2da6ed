/*
 * Collects an offer on a work order (a start date picked from a date dialog, a price, and an hour
 * count from a plus/minus stepper), checks the fields on submit and posts them as JSON from an
 * AsyncTask. onCreate points every control at the single onClick switch, and that switch drives
 * the date dialog, the stepper, closing the screen and the submit check. postOffer builds the
 * request map from the three fields plus the intent's work order id. SubmitOfferAsyncTask then
 * sends it off the main thread, shows the server message, and on status 200 opens
 * ContractorTabBarActivity after 500 ms.
 */
package com.TorroBex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderDetailRootModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class WorkOrderMakeAnOfferActivity extends BaseActivity implements View.OnClickListener {

    private EditText dateEditText, cad_et;
    LinearLayout plus_icon_ll, minus_icon_ll;
    private TextView cal_icon, header_textview, titleHeader, plus_icon, minus_icon, number;
    private CustomButton submit;
    /**
     * Static, so the stepper value is shared by every instance of this activity and outlives a
     * recreated screen; onPause puts it back to 1 so a new visit starts from 1.
     */
    static int count = 1;
    /**
     * Filled with today's date in popUpCal just before the dialog is built, so the dialog opens on
     * today.
     */
    private int mYear, mMonth, mDay;
    private String descrition;
    private String workorderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workorder_popup);

        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");

        AppUtil.StartActivityWithDownToUpAnimation(this);
        dateEditText = (EditText) findViewById(R.id.date_et);
        cad_et = (EditText) findViewById(R.id.cad_et);
        titleHeader = (TextView) findViewById(R.id.title);

        plus_icon = (TextView) findViewById(R.id.plus_icon);
        plus_icon.setTypeface(font1);
        plus_icon.setText("u");

        number = (TextView) findViewById(R.id.number);
        minus_icon = (TextView) findViewById(R.id.minus_icon);
        minus_icon.setTypeface(font1);
        minus_icon.setText("t");

        header_textview = (TextView) findViewById(R.id.header_textview);
        cal_icon = (TextView) findViewById(R.id.cal_icon);
        submit = (CustomButton) findViewById(R.id.submit);
        minus_icon_ll = (LinearLayout) findViewById(R.id.minus_icon_ll);
        plus_icon_ll = (LinearLayout) findViewById(R.id.plus_icon_ll);

        // Sent later as work_order_id; if the extra is absent this stays null and goes into the
        // request map as null.
        workorderID = getIntent().getStringExtra("WORKORDER_TYPE_ID");
        String name = getIntent().getStringExtra("USER_NAME");

        // String concatenation turns a missing USER_NAME extra into the text "null" in the
        // greeting.
        titleHeader.setText(getResources().getString(R.string.Hi) + " " + name + ",\n" + getResources().getString(R.string.I_am_interested) + "\n" + getResources().getString(R.string.in_this_job) + "\n" + getResources().getString(R.string.Please_contact));

        cal_icon.setOnClickListener(this);
        dateEditText.setOnClickListener(this);
        header_textview.setOnClickListener(this);
        plus_icon_ll.setOnClickListener(this);
        minus_icon_ll.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Shows the static count, normally 1 because onPause resets it whenever the screen leaves
        // the foreground.
        number.setText("" + count);
    }

    @Override
    protected void onPause() {
        super.onPause();
        count = 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_et:
                popUpCal();
                break;
            case R.id.cal_icon:
                popUpCal();
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
            case R.id.submit:
                // Checks run in order: date, then empty price, then a price that parses to zero,
                // so "0" or "00" is rejected only after the emptiness check passes; matches("") is
                // true only for an empty string.
                if (dateEditText.getText().toString().trim().matches("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.enter_start_date), Toast.LENGTH_SHORT);
                } else if (cad_et.getText().toString().trim().matches("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.enter_offer_price), Toast.LENGTH_SHORT);
                } else if (Integer.parseInt(cad_et.getText().toString().trim()) == 0) {
                    AppUtil.showToast(this, getResources().getString(R.string.offer_price_zero), Toast.LENGTH_SHORT);
                } else {
                    postOffer();
                }
                break;
            case R.id.minus_icon_ll:
                // Count stops at 0, but the label changes only while count is at least 1: from 1 a
                // tap lowers count to 0 and the label still reads 1.
                if (count != 0) {
                    --count;
                    if (count >= 1)
                        number.setText(String.valueOf(count));

                }
                break;
            case R.id.plus_icon_ll:
                // The label follows count only up to 24: at 24 a tap makes count 25 but the label
                // stays 24. postOffer reads the label, not count, so the two can differ.
                ++count;
                if (count <= 24)
                    number.setText(String.valueOf(count));
                break;
            default:

                break;

        }
    }

    private void popUpCal() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based as DatePickerDialog delivers it, so 0 is January; the
                // valueOf calls just copy the ints.
                int mm = Integer.valueOf(monthOfYear);
                int dd = Integer.valueOf(dayOfMonth);
                int yy = Integer.valueOf(year);

                String month = " ";
                // A month below 0 or above 12 leaves month as the single space set above.
                if (mm < 0) {
                } else if (mm > 12) {
                } else {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // Day 1 is used so that only the chosen year and month affect the
                        // formatted name.
                        calendar.set(yy, mm, 1);
                        // "MMM" gives the short month name in the default locale, e.g. month 2
                        // gives "Mar" in English.
                        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                        month_date.setCalendar(calendar);
                        month = month_date.format(calendar.getTime());
                    } catch (Exception e) {
                        if (e != null)
                            e.printStackTrace();
                    }
                }
                // Builds text like "Mar 5,<year>": the month name, a space, the day, a comma and
                // the year with no space after the comma.
                StringBuilder dateStrCal = new StringBuilder().append(month).append(" ").append(dd).append(",").append(yy);

                dateEditText.setText(dateStrCal);
            }
        }, mYear, mMonth, mDay);

        // The minimum sits one second before now, so past days are blocked while today stays
        // selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();

    }

    /**
     * Sends the offer. description always goes as an empty string; the price, the stepper's hour
     * count and the date are the trimmed field text.
     */
    private void postOffer() {

        String offerPrice = cad_et.getText().toString().trim();
        // Hours come from the label text, which can differ from the static count (see the plus and
        // minus cases).
        String numofhours = number.getText().toString().trim();
        String date = dateEditText.getText().toString().trim();

        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("work_order_id", workorderID);
        requestValues.put("offer_price", offerPrice);
        requestValues.put("description", "");
        requestValues.put("no_of_hours", numofhours);
        requestValues.put("start_date", date);

        //create json data from reqested values.
        String senddata = AppUtil.createJson(requestValues);
        // The network is checked before anything is sent; with no connection only a toast appears.
        if (CheckConnection.isConnection(this)) {
            // call async task
            if (senddata != null && senddata != "") {
                // params[0] is the endpoint and params[1] the JSON body, matching how
                // doInBackground reads them.
                new SubmitOfferAsyncTask(this).execute("https://www.app-host.example/mobileapi/api/v2/workorder/offer", senddata);
            } else {
                // Reached when createJson yields nothing to send.
                AppUtil.showToast(this, getResources().getString(R.string.Please_fill_all_the_fields), Toast.LENGTH_SHORT);
            }
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }

    /**
     * An inner, non-static class, so it can call the activity's progress, token and toast helpers;
     * the context argument is not stored.
     */
    class SubmitOfferAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {

        public SubmitOfferAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request starts; hideProgressDialog at the end of
            // onPostExecute closes it on every outcome.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkOrderDetailRootModel doInBackground(String... params) {

            String dataToBeSend = params[1];
            String headerToken = getHeaderToken();
            // A null result is handled in onPostExecute as a server error.
            WorkOrderDetailRootModel rootModel = NetworkManager.requestDataFromServer(params[0], WorkOrderDetailRootModel.class, dataToBeSend, headerToken);

            if (rootModel == null)
                rootModel = null;

            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {
            super.onPostExecute(result);

            if (result != null) {
                // Only status 200 counts as success; any other code still shows the server's own
                // message.
                if (result.getStatus_code() == 200) {

                    AppUtil.showToast(WorkOrderMakeAnOfferActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);

                    // The Handler is created on the UI thread inside onPostExecute, so run
                    // executes there after the 500 ms delay while the toast is on screen.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(WorkOrderMakeAnOfferActivity.this, ContractorTabBarActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above
                            // ContractorTabBarActivity if it is already in the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }, 500);
                } else {
                    // The "" + prefix shows a null message as the text "null" rather than
                    // throwing.
                    AppUtil.showToast(WorkOrderMakeAnOfferActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(WorkOrderMakeAnOfferActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

}
