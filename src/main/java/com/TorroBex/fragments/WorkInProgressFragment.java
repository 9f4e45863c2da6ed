/*
 * Shows the signed-in user's in-progress work orders as a paged list that reloads from the first
 * page on each resume and on pull-to-refresh, and fetches further pages as the user scrolls down.
 * LoadDataAndRefresh builds the request URL and starts GetWorkOrderListAsyncTask, which fetches
 * the data off the main thread and hands the list to displayResult. mPropertyListData, isLoadMore
 * and adapter are shared across these steps: isLoadMore must be set before each request so
 * displayResult knows whether to build a new adapter or announce appended rows. Views are looked
 * up in onActivityCreated, so onResume depends on it having run first.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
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

public class WorkInProgressFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True only for pages requested by the scroll listener; a false value tells displayResult to
     * wrap the shared list in a fresh adapter instead of announcing appended rows.
     */
    private boolean isLoadMore = false;
    /**
     * Rows from every loaded page are appended here, and every first-page load empties it first;
     * the adapter is built over this same list.
     */
    ArrayList<WorkOrderListModel> mPropertyListData = new ArrayList<>();
    /**
     * Kept as a string because it goes straight into the query map; it is reset to "1" on resume
     * and on refresh, while later page numbers come from the scroll listener.
     */
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomTextView noData;
    private String title;
    String publishedAs;
    private String workorderMode;
    private View view;


    public WorkInProgressFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dummy_fragment, container, false);


        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The shared list layout's header bar and its divider line are hidden on this tab.
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.header_layout);
        View vw = view.findViewById(R.id.line_1);
        layout.setVisibility(View.GONE);
        vw.setVisibility(View.GONE);
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();

        }

        // Precondition: the fragment must be created with an arguments bundle, or this call
        // throws.
        publishedAs = getArguments().getString("publishedAs");
        // Passed to the adapter and matches the WORKORDER_TYPE extra sent to the details screen.
        workorderMode = "PROGRESS";
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Old rows are removed and the current adapter is told before the new request, so rows
        // from an earlier load are never shown beside the reloaded first page.
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
        isLoadMore = false;
        pagination = "1";
        LoadDataAndRefresh(pagination, publishedAs);


        // onResume runs on every return to this page, so the old listener is removed first;
        // without this, each resume would add another endless listener and duplicate page
        // requests.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                // The listener's page value is raised by one before the request, so a callback
                // reporting page 1 asks the server for page 2.
                int newPage = page + 1;
                LoadDataAndRefresh(String.valueOf(newPage), publishedAs);

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
                pagination = "1";
                LoadDataAndRefresh(pagination, publishedAs);


                // The swipe spinner stops at once; while the reload runs, progress is shown by the
                // task's dialog instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }


    /**
     * Encodes page and type "inprogress" into a query string with AppUtil.getPostDataString and
     * adds the user id to the URL path. The task starts only when CheckConnection reports a
     * connection; otherwise a toast is shown and nothing is sent. An encoding failure is printed
     * and no request is made.
     */
    private void LoadDataAndRefresh(String Pagination_count, String publishedAs) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", Pagination_count);
        requestValues.put("type", "inprogress");
        try {
            String senddata = AppUtil.getPostDataString(requestValues);


            String myUrl = "https://www.app-backend.example/backend/api/v2/user/" + getuserId() + "/workorders/?" + senddata;

            if (CheckConnection.isConnection(getActivity())) {


                // The response reaches displayResult through the task's onPostExecute on the main
                // thread.
                new WorkInProgressFragment.GetWorkOrderListAsyncTask(getActivity()).execute(myUrl);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    WorkOrderItemsAdapter adapter;


    /**
     * Appends a fetched page to the shared list, then either builds a new adapter (first page) or
     * announces the inserted range (later pages); it falls back to the no-data view only when
     * nothing has been loaded at all.
     */
    private void displayResult(ArrayList<WorkOrderListModel> listModel) {

        if (listModel.size() > 0) {
            mPropertyListData.addAll(listModel); // add data to arraylist

            if (!isLoadMore) {
                // Clicking a row opens the details screen with that row's id and the PROGRESS
                // type.
                adapter = new WorkOrderItemsAdapter(getActivity(), mPropertyListData, getRoleType(), workorderMode, getHeaderToken(), new WorkOrderItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(WorkOrderListModel item) {

                        Intent intent = new Intent(getActivity(), WorkOrderDetailsActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                        intent.putExtra("WORKORDER_TYPE", "PROGRESS");
                        // CLEAR_TOP makes an already-open details activity in the task be reused,
                        // with the activities above it closed, instead of stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);


            } else {
                // The rows are already in the list, so the insert starts at the old size: with 10
                // rows and a page of 5, the count is 15 and the range starts at 10 with length 5.
                int curSize = adapter.getItemCount() - listModel.size();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }


        } else {
            // An empty page after earlier pages keeps the current rows visible, and the range
            // announced has length zero; only an empty first load shows the no-data view.
            if (mPropertyListData.size() > 0) {
                int curSize = adapter.getItemCount() - listModel.size();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            } else {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fetches the in-progress work order list from the server
     */

    class GetWorkOrderListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {
        /**
         * Built when the task is constructed on the main thread, so the fragment must still have
         * an activity at that point.
         */
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));

        public GetWorkOrderListAsyncTask(Context context) {


        }

        @Override
        protected void onPreExecute() {

            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the user cannot close the dialog by hand while the request runs.
            _progressDialog.setCancelable(false);


            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }

        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {

            WorkorderRootModel rootModel;
            String headerToken = getHeaderToken();
            // Runs off the main thread using the header token; a null from the network layer is
            // handed on as null and treated as a server error.
            rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // If the fragment was detached while the request ran, it returns before touching the
            // activity, resources or views.
            if (!isAdded()) {
                return;
            }

            if (result != null) {
                // Only status code 200 counts as success; any other code shows the server's
                // message as a toast and leaves the list as it was.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    displayResult(listModel);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed on every path while the page is attached, after the result
            // has been handled.
            _progressDialog.dismiss();
        }
    }


}
