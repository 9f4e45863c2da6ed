/*
 * Lists type 2 notifications for the current user, with pull-to-refresh. It follows the same flow
 * as the property notification list but leaves the host toolbar unchanged. onActivityCreated hides
 * the unused header row and divider and caches the views. onResume, which runs after it, starts
 * NotificationAsyncTask, whose result reaches displayResult on the main thread. The adapter from
 * the latest successful non-empty load is kept in a field.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.NotificationWorkOrderAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class NotificationWorkOrderFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView recyclerView;
    private CustomTextView noData;
    /**
     * Holds the adapter from the latest non-empty load; it keeps its old value when a later load
     * returns no rows.
     */
    NotificationWorkOrderAdapter adapter;

    LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = getView();
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.header_layout);
        // The layout's header row and divider line are not used by this list, so both are hidden.
        layout.setVisibility(View.GONE);

        View vw = v.findViewById(R.id.line_1);
        vw.setVisibility(View.GONE);

        // Initializing SwipeRefreshLayout
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noData = (CustomTextView) v.findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    @Override
    public void onResume() {
        super.onResume();

        if (CheckConnection.isConnection(getActivity())) {
            // The list is refetched on every resume; type=2 in the query selects these
            // notifications rather than the type=1 list.
            new NotificationAsyncTask(getActivity()).execute("https://api.rental-portal.example/api/v2/notification/" + getuserId() + "?type=2");

        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

        }

        /**
         * Implementing {@link SwipeRefreshLayout.OnRefreshListener} to listen for a
         * pull down gesture.
         */
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    // Re-registered on each resume, where the new listener replaces the previous
                    // one.
                    @Override
                    public void onRefresh() {

                        if (CheckConnection.isConnection(getActivity())) {
                            new NotificationAsyncTask(getActivity()).execute("https://api.rental-portal.example/api/v2/notification/" + getuserId() + "?type=2");

                        } else {
                            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

                        }
                        // Stops the swipe spinner right after the task starts; the progress dialog
                        // covers the actual load.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void displayResult(ArrayList<NotificationData> model) {

        // With no rows the RecyclerView is hidden and the no-data text shown; otherwise a new
        // adapter replaces the old one.
        if (model.size() > 0) {

            adapter = new NotificationWorkOrderAdapter(getActivity(), model, getRoleType());

            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

        } else {

            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);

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

            String token = getHeaderToken();

            NotificationModel rootModel;
            // Blocking GET on the worker thread with the header token; a null model is reported in
            // onPostExecute as a server error.
            rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class, token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }


        @Override
        protected void onPostExecute(NotificationModel result) {
            super.onPostExecute(result);
            // Skips all UI work if the fragment detached while the request ran, since
            // getResources() would then throw.
            if (!isAdded()) {
                return;
            }
            if (result != null) {

                if (result.getStatus_code() == 200) {

                    ArrayList<NotificationData> model = result.getData();

                    displayResult(model);

                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                    // A non-200 status shows the empty state, but a null result only shows a toast
                    // and leaves the current views as they were.
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);

                }
            } else {

                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);

            }

            // Reached on every outcome after the isAdded check, which closes the dialog opened in
            // onPreExecute.
            hideProgressDialog();
        }
    }
}
