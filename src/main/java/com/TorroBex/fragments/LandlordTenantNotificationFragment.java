/*
 * Shows the current user's notifications in a vertical list. Unlike the fragments that reload in
 * onResume, it starts the fetch once, in onActivityCreated, so a list only reloads when the
 * fragment's activity-created step runs again. NotificationAsyncTask fetches the response off the
 * UI thread with the header token. On a 200 status, its onPostExecute casts the payload to a list
 * and its displayResult installs a new adapter on recyclerView.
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
import com.TorroBex.adapter.LandlordTenantNotificationAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class LandlordTenantNotificationFragment extends BaseFragment {

    private RecyclerView recyclerView;
   LinearLayoutManager linearLayoutManager;
    LandlordTenantNotificationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = getView();
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
       recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (CheckConnection.isConnection(getActivity())) {
            // The user id goes in the path, and a fixed type=1 query parameter is always sent.
            String url = "https://www.landlord-app.example/api/v2/notification/" + getuserId() + "?type=1";
            new NotificationAsyncTask(getActivity()).execute(url);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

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
            String headerToken = getHeaderToken();
            NotificationModel rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class, headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(NotificationModel result) {
            super.onPostExecute(result);
            // A detached fragment has no activity or resources, so the task stops here without
            // touching the views or the dialog.
            if (!isAdded()) {
                return;
            }
            // A null result shows no message and only hides the dialog. A non-200 code shows the
            // generic server error, not the server's own message.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Because of erasure, this cast only checks that the data is an ArrayList. A
                    // wrong element type surfaces later, when the adapter reads an item.
                    ArrayList<NotificationData> model = (ArrayList<NotificationData>) result.getData();

                        displayResult(model);

                }else{

                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
                }
            }
            hideProgressDialog();
        }
        /**
         * Replaces the outer fragment's adapter on every call. An empty list yields an empty
         * RecyclerView with no placeholder text.
         */
        private void displayResult(ArrayList<NotificationData> model){

            adapter = new LandlordTenantNotificationAdapter(getActivity(),model);
            recyclerView.setAdapter(adapter);

        }

    }
}
