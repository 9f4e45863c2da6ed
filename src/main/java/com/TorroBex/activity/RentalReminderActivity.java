/*
 * onCreate checks the network and starts RentalAsyncTask with the user's id. The task shows a
 * progress dialog and fetches the rented properties on a worker thread with the header token. Its
 * onPostExecute then either fills the list through displayResult or shows the server's message.
 * Without a network only a toast appears and the list stays empty.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandlordRentedPropertiesListModel;
import com.TorroBex.model.LandlordRentedPropertiesRootModel;

import java.util.ArrayList;

/**
 * Rent reminders: for each rented unit, its address, tenant, rent and rent date.
 */
public class RentalReminderActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * Shown when there is nothing to list, after an empty result or a non-200 status.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_reminder);
        AppUtil.StartActivityWithAnimationRight(this);
        listView = (ListView) findViewById(R.id.reminder_list);
        noData = findViewById(R.id.no_data);
        // The header text is the only view given this listener, so onClick treats every click as
        // back and does not check the id.
        findViewById(R.id.header_textview).setOnClickListener(this);
        if (CheckConnection.isConnection(this)) {
            new RentalAsyncTask(this).execute("https://www.rentals.example/mobileapi/api/v2/rental?user_id=" + getuserId());
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
        }
    }

    @Override
    public void onClick(View v) {
        AppUtil.finishActivityWithAnimation(this);
    }

    /**
     * Builds one two-line text row per property and swaps in a new adapter each time it is called.
     */
    private void displayResult(ArrayList<LandlordRentedPropertiesListModel> list) {
        ArrayList<String> rows = new ArrayList<String>();
        for (LandlordRentedPropertiesListModel p : list) {
            // Street S, city C, tenant T and rent 950 give "S C", then a newline, then "T - $950 -
            // " and the accepted date as createDate formats it. A null rent shows the
            // not-available string instead of "$null".
            rows.add(p.getStreet_address_line_1() + " " + p.getCity() + "\n" + p.getTenant_name() + " - "
                    + (p.getRent_amount() != null ? "$" + p.getRent_amount() : getResources().getString(R.string.not_avail))
                    + " - " + AppUtil.createDate(p.getAccepted_at()));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // An empty list brings the placeholder back; any row hides it.
        noData.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
    }

    class RentalAsyncTask extends AsyncTask<String, Void, LandlordRentedPropertiesRootModel> {

        public RentalAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandlordRentedPropertiesRootModel doInBackground(String... params) {
            // Runs on a worker thread; onPostExecute treats a null return as a server error.
            return NetworkManager.requestGetDataFromServer(params[0], LandlordRentedPropertiesRootModel.class, getHeaderToken());
        }

        @Override
        protected void onPostExecute(LandlordRentedPropertiesRootModel result) {
            super.onPostExecute(result);
            // A null result gets the generic server-error toast and leaves the no-data view as it
            // was.
            if (result == null) {
                AppUtil.showToast(RentalReminderActivity.this, getResources().getString(R.string.Server_Error), 0);
            } else if (result.getStatus_code() == 200) {
                // Only a 200 status reads the data, and its rented_properties list is handed over
                // as it is.
                displayResult(result.getData().getRented_properties());
            } else {
                // The "" + turns a null message into the text "null" rather than failing.
                AppUtil.showToast(RentalReminderActivity.this, "" + result.getMessage(), 0);
                noData.setVisibility(View.VISIBLE);
            }
            // Hidden last on every path, so the dialog stays up until the list or the toast is in
            // place.
            hideProgressDialog();
        }
    }
}
