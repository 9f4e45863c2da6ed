/*
 * Shows the current user's rejected work orders in a list. Each load builds a page-1 GET request
 * from a query map and runs it on a GetWorkOrderListAsyncTask behind a blocking progress dialog.
 * The task hands the parsed list to displayResult, which fills the RecyclerView or shows the
 * no-data text. Loads start from onActivityCreated, from onResume and from swipe-to-refresh, and
 * tapping a row opens WorkOrderDetailsActivity for that order.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.WorkOrderDetailsActivity;
import com.TorroBex.adapter.WorkOrderItemsAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class RejectedOrderFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private String title, publishedAs;
    /**
     * Page number sent as the page query value. Every path in this class sets it to "1" before
     * loading.
     */
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomTextView noData;
    /**
     * Set to REJECTED in onActivityCreated and passed to the adapter in displayResult.
     */
    private String workorderMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dummy_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        // The shared dummy_fragment layout carries a header and a divider line, and this list
        // hides both.
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.header_layout);
        View vw = (View) view.findViewById(R.id.line_1);
        layout.setVisibility(View.GONE);
        vw.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle. The value is kept so that each reload passes the same one.
        publishedAs = getArguments().getString("publishedAs");
        workorderMode = "REJECTED";
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, which lets it skip a layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pagination = "1";
        LoadDataAndRefresh(pagination, publishedAs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onActivityCreated, so the list reloads on first
        // display and each time the user returns, such as after closing the details screen.
        pagination = "1";
        LoadDataAndRefresh(pagination, publishedAs);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagination = "1";
                LoadDataAndRefresh(pagination, publishedAs);
                // The swipe spinner stops at once, and the task's own progress dialog shows
                // progress instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void LoadDataAndRefresh(String pagination, String publishedAs) {
        // For the first page the map holds page "1" and type "rejected". A HashMap has no fixed
        // order, so the two pairs may appear in either order in the query string.
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("page", pagination);
        requestValues.put("type", "rejected");
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://www.workorder-service.example/api/v2/user/" + getuserId() + "/workorders/?" + senddata;
            // Without a connection no task starts and only a toast appears, so the list keeps
            // whatever it showed before.
            if (CheckConnection.isConnection(getActivity())) {
                new GetWorkOrderListAsyncTask(getActivity()).execute(myUrl);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    class GetWorkOrderListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {

        /**
         * The dialog is created with the fragment's activity when the task object is built, so the
         * fragment must be attached at construction.
         */
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(
                getActivity(), getResources().getString(R.string.please_wait));

        public GetWorkOrderListAsyncTask(Context context) {
        }

        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // The user cannot dismiss the dialog. It closes only at the end of onPostExecute,
            // which runs for every outcome while the page is attached.
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog
                        .setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        protected WorkorderRootModel doInBackground(String... params) {

            // The header token is read on the worker thread and sent with the GET for the URL in
            // params[0].
            String headerToken = getHeaderToken();
            WorkorderRootModel userObject = (WorkorderRootModel) NetworkManager
                    .requestGetDataFromServer(params[0],
                            WorkorderRootModel.class, headerToken);
            // A null response reaches onPostExecute as null, which is reported with the
            // network-not-available toast.
            if (userObject == null) {
                return null;
            }
            return userObject;
        }

        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // If the fragment is no longer attached, this returns before touching resources or
            // views that need an attached fragment.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status code 200 reads the data. Any other code shows the server's message
                // as a toast.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel workorderDataModel = result.getData();
                    ArrayList<WorkOrderListModel> listModel = workorderDataModel.getWorkorder_list();

                    displayResult(listModel);

                } else {
                    AppUtil.showToast(getActivity(), result.getMessage() + "", Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
            _progressDialog.dismiss();
        }
    }

    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        // An empty list hides the RecyclerView and shows the noData text. A non-empty list gets a
        // new adapter, which replaces any previous one.
        if (listModel.size() > 0) {
            WorkOrderItemsAdapter itemsAdapter = new WorkOrderItemsAdapter(getActivity(), listModel, getRoleType(), workorderMode, getHeaderToken(), new WorkOrderItemsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WorkOrderListModel item) {
                    Intent intent = new Intent(getActivity(), WorkOrderDetailsActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                    // The details screen receives the order id and the fixed REJECTED type.
                    // CLEAR_TOP closes any activities above an existing instance of that screen in
                    // the task.
                    intent.putExtra("WORKORDER_TYPE", "REJECTED");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            });
            recyclerView.setAdapter(itemsAdapter);
            noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
