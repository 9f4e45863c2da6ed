/*
 * Lists type 1 notifications for the current user, with pull-to-refresh. onCreate restyles the
 * host toolbar only when getRoleType() is "5". onActivityCreated hides the layout's header row and
 * divider and caches the list, the no-data text and the SwipeRefreshLayout. onResume runs after
 * these, so the views exist before the first request. Each load runs NotificationAsyncTask, which
 * fetches a NotificationModel off the main thread and hands its data to displayResult; that method
 * switches between the list and the no-data text.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.adapter.NotificationPropertyAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class NotificationPropertyFragment extends BaseFragment {
    /**
     * Field storing the SwipeRefreshLayout instance.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView recyclerView;
    private CustomTextView noData;

    LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only for role "5" is the host cast to RealtorTabbarActivity and its toolbar changed; for
        // other roles the toolbar stays as the host left it.
        if (getRoleType().equals("5")) {
            RealtorTabbarActivity activity = ((RealtorTabbarActivity) getActivity());

            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);

            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            // The search box and filter controls are hidden and a fixed title is shown, so the
            // toolbar acts as a plain header on this screen.
            searchBar.setVisibility(View.GONE);

            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);



            CustomTextView title =  (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("NOTIFICATION");

            // Setting toolbar as the ActionBar with setSupportActionBar() call
            activity.setSupportActionBar(toolbar);
        }



    }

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
        // The inflated layout has a header row and a divider line that this list does not use, so
        // both are hidden.
        layout.setVisibility(View.GONE);

        View vw = v.findViewById(R.id.line_1);
        vw.setVisibility(View.GONE);


        // Initializing SwipeRefreshLayout
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noData = (CustomTextView) v.findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size,
        // which lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back to the screen fetches the list again; the
        // type=1 query value separates this list from the work-order list, which uses type=2.
        if (CheckConnection.isConnection(getActivity())) {
            new NotificationAsyncTask(getActivity()).execute("https://api.rental-portal.example/api/v2/notification/" + getuserId() + "?type=1");
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

        }

        /**
         * Implementing {@link SwipeRefreshLayout.OnRefreshListener} to listen for a
         * pull down gesture.
         */
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    // Each resume registers a new listener, which replaces the previous one, so
                    // only one refresh handler is active at a time.
                    @Override
                    public void onRefresh() {
                        if (CheckConnection.isConnection(getActivity())) {
                            new NotificationAsyncTask(getActivity()).execute("https://api.rental-portal.example/api/v2/notification/" + getuserId() + "?type=1");
                        } else {
                            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

                        }
                        // The swipe spinner is cleared as soon as the task starts, not when it
                        // finishes; the task's progress dialog shows the load instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }


    /**
     * A non-static inner class, so it can reach the fragment's dialog helpers, token and views;
     * the Context argument is not kept.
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

            String token = getHeaderToken();

            NotificationModel rootModel;
            // Blocking GET on the worker thread using the URL passed to execute(); a null model
            // falls through to the server-error toast.
            rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class, token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }


        @Override
        protected void onPostExecute(NotificationModel result) {
            super.onPostExecute(result);
            // A late response after detach would fail on getActivity() or getResources(), so it is
            // dropped.
            if (!isAdded()) {
                return;
            }
            if (result != null) {

                if (result.getStatus_code() == 200) {

                    ArrayList<NotificationData> model = result.getData();

                    displayResult(model);

                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                    // A non-200 status hides the list and shows the no-data text, while a null
                    // result below only shows a toast and keeps the previous list visible.
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);

                }
            } else {

                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);

            }

            // Closes the dialog on all three outcomes, as long as the fragment is still attached.
            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<NotificationData> model) {

        // A fresh adapter, which also receives the role type, is built on every non-empty load; an
        // empty list swaps the RecyclerView for the no-data text.
        if (model.size() > 0) {

            NotificationPropertyAdapter adapter = new NotificationPropertyAdapter(getActivity(), model, getRoleType());

            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

        } else {

            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);

        }


    }

}
