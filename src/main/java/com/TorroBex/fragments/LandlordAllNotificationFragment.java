/*
 * Lists the landlord's notifications in a RecyclerView. Once the activity exists,
 * onActivityCreated sets up a vertical list and, if CheckConnection reports a network, starts
 * NotificationAsyncTask with a notification URL built from the current user id. Without a network
 * it only shows a toast. The task fetches and parses a NotificationModel off the main thread using
 * the header token, then hands the data list to displayResult on the main thread, which builds a
 * new adapter.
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
import com.TorroBex.adapter.LandlordAllNotificationAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class LandlordAllNotificationFragment extends BaseFragment {

    private RecyclerView recyclerView;
    LandlordAllNotificationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;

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
        noData = (CustomTextView) v.findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size, so it can skip requesting a layout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (CheckConnection.isConnection(getActivity())) {
            String url = "https://www.rental-app.example/mainapi/api/v2/notification/" + getuserId() + "?type=";
            new NotificationAsyncTask(getActivity()).execute(url);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }


    }

    /**
     * Non-static inner class, so it can call the fragment's progress-dialog, token and view
     * helpers, and it holds a reference to the fragment while the request runs.
     */
    public class NotificationAsyncTask extends AsyncTask<String, Void, NotificationModel> {

        public NotificationAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected NotificationModel doInBackground(String... params) {
            // Runs on a background thread. A null returned by NetworkManager is passed on
            // unchanged and handled in onPostExecute.
            String headerToken = getHeaderToken();
            NotificationModel rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(NotificationModel result) {
            super.onPostExecute(result);
            // getActivity() and getResources() below need an attached fragment. Returning early
            // avoids an IllegalStateException when the user has left the screen before the
            // response arrives.
            if (!isAdded()) {
                return;
            }

            // A null result gives a server-error toast. A non-200 status shows the message and the
            // empty view. The progress dialog is hidden in every branch while the page is attached.
            if (null != result) {
                if (result.getStatus_code() == 200) {
                    ArrayList<NotificationData> model = result.getData();
                    displayResult(model);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();

        }
    }

    /**
     * Shows whatever list arrives, even an empty one, and does not toggle noData. The empty view
     * is shown only on a non-200 status.
     */
    private void displayResult(ArrayList<NotificationData> model) {
        adapter = new LandlordAllNotificationAdapter(getActivity(), model);
        recyclerView.setAdapter(adapter);
    }
}
