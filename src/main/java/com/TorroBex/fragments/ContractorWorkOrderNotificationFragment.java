/*
 * Shows work-order notifications for the user in a RecyclerView, with a separate text view shown
 * when the server reports a failure. onActivityCreated sets up the list and, when online, starts
 * NotificationAsyncTask on a notification URL built from getuserId() with a type query parameter.
 * onPostExecute first checks that the fragment is still added. It then either hands the data to
 * displayResult, which builds a fresh ContractorWorkOrderNotificationAdapter, or swaps the list
 * for the no-data view. A progress dialog is shown from onPreExecute until the end of
 * onPostExecute.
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

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ContractorWorkOrderNotificationAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class ContractorWorkOrderNotificationFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * View shown in place of the list when the server answers with a status other than 200.
     */
    private CustomTextView noData;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by a new instance on each displayResult call.
     */
    ContractorWorkOrderNotificationAdapter adapter;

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
        // Lets RecyclerView skip re-measuring itself when the adapter's content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (CheckConnection.isConnection(getActivity())) {
            // For example, user id 5 gives a URL ending in /notification/5?type=2. The query
            // parameter is sent exactly as written.
            new NotificationAsyncTask(getActivity()).execute("https://www.api.example/api/v2/notification/" + getuserId() +
                    "?type=2");
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

        }
    }


    /*AsyncTask for Retrieving Notification List*/
    public class NotificationAsyncTask extends AsyncTask<String, Void, NotificationModel> {
        /**
         * The context argument is not stored; the outer fragment's getActivity() is used instead.
         */
        public NotificationAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected NotificationModel doInBackground(String... params) {
            // Runs off the main thread. A null from NetworkManager reaches onPostExecute
            // unchanged.
            String header = getHeaderToken();
            NotificationModel rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0],
                    NotificationModel.class, header);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(NotificationModel result) {
            super.onPostExecute(result);
            // Every step below uses the fragment's activity, resources or views. getResources()
            // throws once the fragment is detached. So when the fragment is no longer added, the
            // method returns before any of those steps, hideProgressDialog included.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only a non-200 status swaps the list for noData. A null result shows a toast and
                // leaves visibility as it was.
                if (result.getStatus_code() == 200) {
                    ArrayList<NotificationData> model = result.getData();
                    displayResult(model);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<NotificationData> model) {
        // Whatever list getData returned is passed on, an empty one included, and noData's
        // visibility is not changed here.
        adapter = new ContractorWorkOrderNotificationAdapter(getActivity(), model);
        recyclerView.setAdapter(adapter);
    }
}
