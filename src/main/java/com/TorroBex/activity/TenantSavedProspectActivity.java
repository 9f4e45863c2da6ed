/*
 * Loads the current user's saved prospects from the backend and lists them in a vertical
 * RecyclerView. onCreate checks connectivity and either starts savedProspectAsyncTask with a URL
 * ending in the user id or only shows a toast. The task shows a progress dialog and performs the
 * GET with the header token off the main thread. Back on the main thread, it either passes the
 * prospect list to displayResult or shows the empty view and the server's message. displayResult
 * switches between the list and the "no data" view depending on whether any prospects came back.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterProspectSearch;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProspectListData;
import com.TorroBex.model.ProspectModel;

import java.util.ArrayList;

public class TenantSavedProspectActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    AdapterProspectSearch adapterProspectSearch;
    private LinearLayoutManager linearLayoutManager;
    private TextView headerTextView, no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prospect_recycler_view);
        // Applies the right-slide entry transition to this screen.
        AppUtil.StartActivityWithAnimationRight(this);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        no_data = (TextView) findViewById(R.id.no_data);
        headerTextView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Without a connection no task is started, so the screen stays on its initial layout and
        // only the toast appears.
        if (CheckConnection.isConnection(this))
            new savedProspectAsyncTask(this).execute("https://www.rental-service.example/backend/api/v2/properties/prospect/" + getuserId());
        else
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

        }
    }

    /**
     * Expects a non-null list; an empty one shows only the "no data" text. A fresh adapter is
     * built on each call, with the header token, user id and role type it is given.
     */
    private void displayResult(ArrayList<ProspectListData> model) {

        if (model.size() > 0) {

            adapterProspectSearch = new AdapterProspectSearch(this, getHeaderToken(), model, getuserId(), getRoleType());
            recyclerView.setAdapter(adapterProspectSearch);


            no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    public class savedProspectAsyncTask extends AsyncTask<String, Void, ProspectModel> {
        public savedProspectAsyncTask(Context mContext) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProspectModel doInBackground(String... params) {


            ProspectModel rootModel = null;
            String headerToken = getHeaderToken();
            // The header token is read on the background thread and sent with the request. A null
            // reply is passed straight through, and onPostExecute treats it as nothing to show.
            rootModel = (ProspectModel) NetworkManager.requestGetDataFromServer(params[0], ProspectModel.class, headerToken);

            if (rootModel == null) {
                return null;
            } else {
                return rootModel;
            }


        }

        @Override
        protected void onPostExecute(ProspectModel result) {
            super.onPostExecute(result);

            // A null result changes neither view; only the progress dialog is dismissed below.
            if (result != null) {

                if (result.getStatus_code() == 200) {

                    ArrayList<ProspectListData> model = result.getProspect_list();
                    displayResult(model);

                } else {
                    // Any status other than 200 hides the list and shows the server's message as a
                    // toast.
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    AppUtil.showToast(TenantSavedProspectActivity.this, result.getMessage(), 0);
                }
            }

            // Runs on every path, so the dialog opened in onPreExecute is always closed.
            hideProgressDialog();
        }
    }
}
