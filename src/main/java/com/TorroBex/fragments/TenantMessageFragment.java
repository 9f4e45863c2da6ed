/*
 * Shows the current user's message headers in a list, fetched from the server's messages endpoint
 * for page 1 only. On every resume and every swipe-to-refresh, a TenantMessageAsynctask starts if
 * a connection exists. The task shows a progress dialog and performs an authenticated GET on a
 * background thread. Back on the UI thread it either passes the returned list to displayResult or
 * shows a toast. Views are bound in onActivityCreated, which must run before onResume uses them.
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

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.adapter.AdapterTenantMessage;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageData;
import com.TorroBex.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TenantMessageFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;
    AdapterTenantMessage adapterTenantMessage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.getInstance();
        // Clears the filter URL held in ApplicationController's static state each time this
        // fragment is created.
        ApplicationController.setFilterURL(null);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_message_recycler,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData = (CustomTextView) view.findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the first page; with no
        // connection only a toast appears and the previously shown list stays.
        if (CheckConnection.isConnection(getActivity())) {
            new TenantMessageAsynctask(getActivity()).execute("https://www.app-backend.example/appapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }


        // The listener is set again on each resume, replacing the one set last time.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        if (CheckConnection.isConnection(getActivity())) {
                            new TenantMessageAsynctask(getActivity()).execute("https://www.app-backend.example/appapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
                        } else {
                            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

                        }
                        // The swipe spinner is stopped right after the task starts; the progress
                        // dialog from onPreExecute shows the load instead.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
    }

    /**
     * Inner, non-static task, so it can reach the fragment's progress dialog, token and view
     * helpers; the Context argument is not stored.
     */
    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageModel> {


        public TenantMessageAsynctask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected MessageModel doInBackground(String... params) {
            // The header token authorises the GET; the user id also travels in the query string of
            // params[0].
            String headerToken = getHeaderToken();

            //cretaing key value pair json for webservice
            HashMap<String, String> requestValues = new HashMap<String, String>();

            //getting current logged in user id
            String userId = getuserId();
            requestValues.put("user_id", userId);
            AppUtil.createJson(requestValues);
            // Yields null when no model comes back, which onPostExecute reports as a server error.
            MessageModel rootModel = (MessageModel) NetworkManager.requestGetDataFromServer(params[0], MessageModel.class, headerToken);
            if (rootModel == null) {
                return null;
            } else {
                return rootModel;
            }
        }

        @Override
        protected void onPostExecute(MessageModel result) {
            super.onPostExecute(result);
            // getActivity and getResources below need an attached fragment, so a detached fragment
            // returns here before hideProgressDialog is reached.
            if (!isAdded()) {
                return;
            }


            if (result != null) {
                // Only status 200 counts as success; e.g. status 404 toasts the server's message
                // and shows the empty-state text instead of the list.
                if (result.getStatus_code() == 200) {
                    ArrayList<MessageData> messageData = result.getData();
                    displayResult(messageData);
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

    /**
     * Builds a fresh adapter on each load, so a refresh fully replaces the list. Zero headers hide
     * the RecyclerView and show the no-data text.
     */
    private void displayResult(ArrayList<MessageData> messageData) {

        if (messageData.size() > 0) {
            adapterTenantMessage = new AdapterTenantMessage(getActivity(), messageData);
            recyclerView.setAdapter(adapterTenantMessage);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

        } else {

            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);

        }
    }
}
