/*
 * Collects a property alert's criteria (location, price range, bedrooms, bathrooms, start and end
 * dates and two notification choices), checks the required ones and posts them as JSON from a
 * background task. onClick sends the two date labels to pickDate, the save button through
 * validation to postAllData, and the close link to a closing animation. postAllData reads the
 * widgets once into a map and starts postProspectSearchAsyncTask, which shows a progress dialog,
 * calls the server off the main thread and, on success, replaces this screen with the saved-alert
 * list.
 */
package com.TorroBex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Creates a tenant's property alert (saved search) and then shows the saved alerts.
 */
public class TenantAddProspectSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText locationEditText, priceFromEditText, priceToEditText, bedroomEditText, bathroomEditText;
    private TextView startDateTextview, endDateTextView;
    private CheckBox checkbox_sendMail, checkbox_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_create_alert);
        AppUtil.StartActivityWithAnimationRight(this);
        locationEditText = (EditText) findViewById(R.id.location);
        priceFromEditText = (EditText) findViewById(R.id.price_from);
        priceToEditText = (EditText) findViewById(R.id.price_to);
        bedroomEditText = (EditText) findViewById(R.id.bedrooms);
        bathroomEditText = (EditText) findViewById(R.id.bathrooms);
        startDateTextview = (TextView) findViewById(R.id.start_date_textview);
        endDateTextView = (TextView) findViewById(R.id.end_date_textview);
        checkbox_sendMail = (CheckBox) findViewById(R.id.checkbox_sendMail);
        checkbox_notification = (CheckBox) findViewById(R.id.checkbox_notification);
        // Both date labels share this listener; onClick passes the tapped view on, so one dialog
        // routine fills whichever label was tapped.
        startDateTextview.setOnClickListener(this);
        endDateTextView.setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.txt_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date_textview:
            case R.id.end_date_textview:
                pickDate((TextView) v);
                break;
            case R.id.save_button:
                // Checks run in order and stop at the first gap: location (trimmed, so spaces
                // alone count as empty), then start date, then end date, so only one toast shows
                // per tap. Price, bedroom and bathroom fields are optional and may be sent empty.
                if (locationEditText.getText().toString().trim().equals("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.Location_must_be_filled), 0);
                } else if (startDateTextview.getText().toString().equals("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.enter_start_date), 0);
                } else if (endDateTextView.getText().toString().equals("")) {
                    AppUtil.showToast(this, getResources().getString(R.string.enter_end_date), 0);
                } else {
                    postAllData();
                }
                break;
            case R.id.txt_close:
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
        }
    }

    /**
     * Dates from today on, written as the server's yyyy-MM-dd.
     */
    private void pickDate(final TextView dateView) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, hence the +1; %02d pads, so month index 2 and
                // day 5 end in -03-05. Locale.US keeps the digits ASCII whatever the device
                // language.
                dateView.setText(String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum sits one second before now so today, the dialog's opening date, stays
        // selectable while earlier days are blocked.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();
    }

    private void postAllData() {
        HashMap<String, String> keyValueMap = new HashMap<String, String>();
        keyValueMap.put("user_id", getuserId());
        keyValueMap.put("location", locationEditText.getText().toString().trim());
        keyValueMap.put("price_from", priceFromEditText.getText().toString().trim());
        keyValueMap.put("price_to", priceToEditText.getText().toString().trim());
        keyValueMap.put("no_of_bedroom", bedroomEditText.getText().toString().trim());
        keyValueMap.put("no_of_bathroom", bathroomEditText.getText().toString().trim());
        keyValueMap.put("start_date", startDateTextview.getText().toString());
        keyValueMap.put("end_date", endDateTextView.getText().toString());
        // Checkbox states are sent as the strings 1 and 0.
        keyValueMap.put("notify_email", checkbox_sendMail.isChecked() ? "1" : "0");
        keyValueMap.put("notify_push", checkbox_notification.isChecked() ? "1" : "0");
        // Without a connection no task starts and only a toast shows; the form keeps its values
        // for another try.
        if (CheckConnection.isConnection(this)) {
            new postProspectSearchAsyncTask(this).execute("https://www.rental-service.example/backend/api/v2/properties/prospect/", AppUtil.createJson(keyValueMap));
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
        }
    }

    /**
     * Posts the alert. On status 200 the saved alerts open in place of this screen; other
     * statuses show the server message.
     */
    class postProspectSearchAsyncTask extends AsyncTask<String, Void, PostProperty> {

        public postProspectSearchAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PostProperty doInBackground(String... params) {
            // params[0] is the endpoint and params[1] the JSON body; the base activity's header
            // token goes with the request.
            return NetworkManager.requestDataFromServer(params[0], PostProperty.class, params[1], getHeaderToken());
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            hideProgressDialog();
            // A null reply is reported as a server error and the form stays open.
            if (result == null) {
                AppUtil.showToast(TenantAddProspectSearchActivity.this, getResources().getString(R.string.Server_Error), 0);
            } else {
                // The server message shows for every status; the empty-string prefix turns a null
                // message into the text null instead of failing.
                AppUtil.showToast(TenantAddProspectSearchActivity.this, "" + result.getMessage(), 0);
                // Only status 200 moves on: the saved-alert list starts and finish() removes this
                // form from the back stack, so Back does not return to it.
                if (result.getStatus_code() == 200) {
                    startActivity(new Intent(TenantAddProspectSearchActivity.this, TenantSavedProspectActivity.class));
                    finish();
                }
            }
        }
    }
}
