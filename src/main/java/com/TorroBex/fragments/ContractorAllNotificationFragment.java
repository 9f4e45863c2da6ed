/*
 * Loads the user's notifications once the host activity is created and shows them in a list.
 * onActivityCreated sets up the RecyclerView and, when a connection is available, starts
 * NotificationAsyncTask with a URL built from the user id; the task fetches in the background, and
 * onPostExecute either fills a new adapter or shows the server message with the empty view.
 * Progress uses the base class's dialog, so showProgressDialog(int) in onPreExecute and
 * hideProgressDialog at the end bracket the request.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ContractorAllNotificationAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class ContractorAllNotificationFragment extends BaseFragment{
    ContractorAllNotificationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private CustomTextView noData;
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return view;
    }
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noData = (CustomTextView) v.findViewById(R.id.no_data);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (CheckConnection.isConnection(getActivity())) {
            // Fetched only here, not on resume, so the list reloads only when the view is created
            // again.
            new NotificationAsyncTask(getActivity()).execute("https://www.api-host.example/service/api/v2/notification/"+getuserId()+"?type=");
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }
    /**
     * Each call builds a new adapter over the list as the server returned it, replacing any
     * earlier one.
     */
    private void displayResult(ArrayList<NotificationData> model) {
        adapter = new ContractorAllNotificationAdapter(getActivity(), model);
        recyclerView.setAdapter(adapter);
    }

    public class NotificationAsyncTask extends AsyncTask<String, Void, NotificationModel> {
        public NotificationAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected NotificationModel doInBackground(String... params) {
            String headerToken= getHeaderToken();
            // Background GET with the saved header token; a null result is reported as a server
            // error.
            NotificationModel rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class,headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(NotificationModel result) {

            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Any code other than 200 hides the list and shows the no-data view along with the
                // server message.
                if (result.getStatus_code() == 200) {
                    ArrayList<NotificationData> model = result.getData();
                    displayResult(model);


                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            } else {
                // On a null result the list and empty view keep their current visibility.
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Reached on every attached path, errors included; skipped when the fragment is
            // detached.
            hideProgressDialog();

        }
    }
}
