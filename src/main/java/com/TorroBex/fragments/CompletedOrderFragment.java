/*
 * Shows the user's completed work orders in a paged list. onActivityCreated wires the views and
 * reads "publishedAs" from the arguments; onResume then resets to page 1, starts a fetch and
 * installs the scroll and pull-to-refresh listeners, which either restart at page 1 or request the
 * next page. Each fetch builds a query URL from the user id, runs GetWorkOrderListAsyncTask off
 * the main thread and hands the returned list to displayResult. The isLoadMore flag, set by
 * whichever path started the fetch, decides there whether a new adapter is built or new rows are
 * appended to mPropertyListData, the list the adapter was created with.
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

public class CompletedOrderFragment  extends BaseFragment {
    private RecyclerView recyclerView;
    private CustomTextView noData;
    String publishedAs;
    private String title;
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    WorkOrderItemsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String workorderMode;
    private String pagination;
    /**
     * false for a first page (resume or refresh), true for pages requested by the scroll listener;
     * read in displayResult to choose between building and appending.
     */
    private boolean isLoadMore=false;
    /**
     * Passed to the adapter when it is created; later pages are appended here and reported with
     * notifyItemRangeInserted.
     */
    ArrayList<WorkOrderListModel> mPropertyListData = new ArrayList<WorkOrderListModel>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPropertyListData.size()>0){
            mPropertyListData.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.dummy_fragment, container, false);
        return view;

    }
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view=getView();
        RelativeLayout add_addressLayout=(RelativeLayout)view.findViewById(R.id.header_layout);
        View line_1=(View)view.findViewById(R.id.line_1);
        add_addressLayout.setVisibility(View.GONE);
        line_1.setVisibility(View.GONE);
        if (mPropertyListData.size()>0){
            mPropertyListData.clear();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        publishedAs = getArguments().getString("publishedAs");
        // Fixed mode passed to the adapter for every row on this page.
        workorderMode = "COMPLETE";
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards loaded rows and fetches page 1 again, so the list is rebuilt from
        // the server whenever the page comes back.
        isLoadMore = false;
        if (mPropertyListData.size()>0){
            mPropertyListData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        pagination="1";
        LoadDataAndRefresh(pagination,publishedAs);
        // Drops the listener added by an earlier resume so only one scroll listener triggers
        // loads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                // The request uses one past the listener's page value, e.g. page 1 from the
                // listener fetches page 2.
                int newPage = page + 1;
                LoadDataAndRefresh(String.valueOf(newPage),publishedAs);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isLoadMore=false;
                        if(mPropertyListData.size()>0) {
                            mPropertyListData.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        pagination="1";
                        LoadDataAndRefresh(pagination,publishedAs);
                        // Stops the swipe spinner at once; the task's own progress dialog covers
                        // the wait.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void LoadDataAndRefresh(String pagination, String publishedAs) {
        String myUrl;
        HashMap<String, String> requestValues = new HashMap<String, String>();
        // page and type are encoded by AppUtil.getPostDataString into the query string appended
        // after workorders/?.
        requestValues.put("page", pagination);
        requestValues.put("type","completed");
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            myUrl=  "https://www.api-host.example/service/api/v2/user/"+getuserId()+"/workorders/?"+senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new GetWorkOrderListAsyncTask(getActivity()).execute(myUrl);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the error is only printed; no request is sent and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * Holds its own progress dialog, separate from the base class's, created in the constructor on
     * the main thread and shown in onPreExecute.
     */
    class GetWorkOrderListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {
        private CustomProgressDialog _progressDialog = null;
        public GetWorkOrderListAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(getActivity(),getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if(_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            // Runs on a background thread; the saved token is sent with the GET request.
            String headerToken= getHeaderToken();
            WorkorderRootModel rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class,headerToken);
            // A null result from the network call reaches onPostExecute, which shows the server
            // error toast for it.
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {

            super.onPostExecute(result);
            // Stops before touching views or resources once the fragment is no longer attached.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status 200 counts as success; any other code shows the server's message
                // instead.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> listModel=model.getWorkorder_list();
                    displayResult(listModel);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed on every path while the page is attached.
            _progressDialog.dismiss();

        }
    }
    /**
     * Three cases: rows on a first page build a new adapter; rows on a later page are reported as
     * an inserted range; an empty result shows the no-data view only when nothing is loaded yet.
     */
    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        // listModel comes straight from model.getWorkorder_list() and must not be null here.
        if(listModel.size()>0){
            mPropertyListData.addAll(listModel);
            // A first-page load creates the adapter over mPropertyListData, sets its item click to
            // open details as COMPLETED, and reveals the list.
            if(!isLoadMore) {
                adapter = new WorkOrderItemsAdapter(getActivity(), mPropertyListData,getRoleType(),workorderMode,getHeaderToken(),new WorkOrderItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(WorkOrderListModel item) {
                        Intent intent = new Intent(getActivity(), WorkOrderDetailsActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                        intent.putExtra("WORKORDER_TYPE","COMPLETED");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            else {
                // Rows were already appended, so the range starts at the old size; e.g. 20 rows
                // held plus 10 new gives curSize 30 - 10 = 20 and inserts 10 at position 20.
                int curSize = mPropertyListData.size() - listModel.size();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }
        }
        else {
            if (mPropertyListData.size()>0){
                // An empty later page inserts a range of zero rows, leaving the list as it was.
                int curSize = adapter.getItemCount();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }
            else {
                // The empty message is shown only when no rows have been loaded at all.
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

    }
}
