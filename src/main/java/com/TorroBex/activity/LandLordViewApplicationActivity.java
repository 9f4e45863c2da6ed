/*
 * Lists the offers made on one work order, whose id arrives in the "UNIQUE_KEY" extra. onResume
 * fetches the offers again each time the screen comes back into view, provided the id is set and a
 * connection exists. ViewOfferAsyncTask shows a progress dialog, runs the GET with the header
 * token off the main thread, then on the main thread shows the list, the server's message or a
 * server-error toast before hiding the dialog. displayResult switches between the recycler and a
 * no-data label.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ViewOfferApplicantAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ViewApplicantModel;
import com.TorroBex.model.WorkorderOfferList;

import java.util.ArrayList;

public class LandLordViewApplicationActivity extends BaseActivity implements View.OnClickListener {
    private TextView headerTextView,noData;
    private RecyclerView recyclerView;
    private String workorderID;
    private LinearLayoutManager linearLayoutManager;
    Context conntext;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicant_recyclerview);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        noData = (TextView) findViewById(R.id.no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycle1);


        headerTextView.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // The id is stored once per creation and reused by every refetch and by the adapter built
        // in displayResult.
        workorderID = bundle.getString("UNIQUE_KEY");
        Log.v("workorderID", ":::::::::::workorderID::::::" + workorderID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromServer();
    }

    private void getDataFromServer() {
        // With no work order id no request is made, and the screen stays as laid out.
        if(workorderID != null) {
            // The id goes into the path and the user id into the query, for example id "42" and
            // user "7" give ".../workorder/42/offer/?user_id=7".
            String url = "https://www.app-host.example/appapi/api/v2/workorder/" + workorderID + "/offer/?user_id=" + getuserId();
            // Offline, a toast is shown and no task starts, so the list from an earlier load, if
            // any, remains on screen.
            if (CheckConnection.isConnection(this)) {
                new ViewOfferAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview: {
                AppUtil.finishActivityWithAnimation(this);
                break;
            }
        }

    }

    class ViewOfferAsyncTask extends AsyncTask<String, Void, ViewApplicantModel> {

        public ViewOfferAsyncTask(Context context) {
        }


        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ViewApplicantModel doInBackground(String... params) {
            ViewApplicantModel rootModel;
            String token = getHeaderToken();
            // Runs on the background thread; the token is passed with the request, and a null
            // model is handed on to onPostExecute.
            rootModel = (ViewApplicantModel) NetworkManager.requestGetDataFromServer(params[0],ViewApplicantModel.class,token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ViewApplicantModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status_code 200 counts as success; any other code shows the server's
                // message, and a null model shows the generic server error.
                if (result.getStatus_code() == 200) {
                    ArrayList< WorkorderOfferList> modelList = result.getData().getWorkorder_offers();
                    displayResult(modelList);
                } else {
                    AppUtil.showToast(LandLordViewApplicationActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(LandLordViewApplicationActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is hidden on all three paths, matching the single show in onPreExecute.
            hideProgressDialog();
        }

    }

    private void displayResult(ArrayList< WorkorderOfferList> modelList) {
            // A new layout manager is set on every result, replacing any from an earlier load.
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        // An empty offer list hides the recycler and shows the no-data label; otherwise a new
        // adapter gets the offers and the work order id.
        if (modelList.size()>0) {
             ViewOfferApplicantAdapter adapter = new ViewOfferApplicantAdapter( modelList, this,workorderID);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }
}
