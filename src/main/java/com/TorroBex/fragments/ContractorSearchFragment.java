/*
 * Lists marketplace work orders for the contractor page by page, with no filters in the query.
 * onActivityCreated requests page 1. Scrolling to the end or pulling to refresh calls
 * LoadDataAndRefresh, which builds a query string and starts a MarketPlaceListAsyncTask. The task
 * fetches in the background, and back on the main thread it stores the response on the
 * ApplicationController singleton and passes the list to displayResult. mListData is the one list
 * the adapter shows, and isLoadMore decides whether displayResult rebuilds the adapter for a first
 * page or only announces appended rows.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.ContractorSearchFilterActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;
import com.TorroBex.adapter.ContractorSearchViewAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ContractorSearchFragment extends BaseFragment implements View.OnClickListener {

    private Context c;
    private RecyclerView recyclerView;
    private CustomTextView noData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private ContractorSearchViewAdapter adapter;

    /**
     * True while the awaited result is a follow-on page. It is set before each request so
     * displayResult can tell appending from starting over.
     */
    private boolean isLoadMore = false;
    private ApplicationController mAppController;
    /**
     * Holds every page received since the last reset. The adapter is built over this list, so
     * clearing or appending here changes what it shows.
     */
    ArrayList<WorkOrderListModel> mListData = new ArrayList<>();
    private String  locationStr=null,catIDStr=null,subCatIDStr=null;
    private String pagination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppController = ApplicationController.getInstance();
        // Clears the filter URL stored on the shared controller each time this fragment is
        // created.
        mAppController.setFilterURL(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout searchHeader = (RelativeLayout)view.findViewById(R.id.header_layout);
        searchHeader.setVisibility(View.GONE);
        View Vw = (View)view.findViewById(R.id.line_1);
        Vw.setVisibility(View.GONE);
        // The fragment object can outlive its view, so rows left from an earlier view are dropped
        // before reloading.
        if(mListData.size()>0){
            mListData.clear();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        noData = (CustomTextView)view.findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        isLoadMore = false;
        if(mListData.size()>0){
            mListData.clear();
        }
        // Loads the first page as a fresh list, because isLoadMore was just reset to false.
        LoadDataAndRefresh("1");


        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                Log.d("data","load more called : "+page);
                // The request asks for the page after the one the listener reports, so a reported
                // 1 requests page "2".
                page +=1;
                LoadDataAndRefresh(String.valueOf(page));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                if(mListData.size()>0){
                    mListData.clear();
                    // Notifying after the clear stops the RecyclerView from still drawing rows the
                    // list no longer holds.
                    adapter.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                // The pull spinner stops at once, and the task's progress dialog covers the wait
                // until the response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the search filter screen.
            case R.id.search_textview:
                Intent i1 = new Intent(getActivity(), ContractorSearchFilterActivity.class);
                startActivity(i1);
                break;
            case R.id.refresh_textview:
                if (mListData.size() > 0) {
                    mListData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Restarts from page 1 after the rows are cleared; the pagination field only ever
                // holds this value.
                pagination = "1";
                LoadDataAndRefresh(pagination);
                break;
        }
    }


    /**
     * Builds the query from the page number and the user id, then starts a fetch only when a
     * connection is present. Without a connection it shows a toast and requests nothing. If
     * encoding the query fails, the error is logged and no request is made.
     */
    private void LoadDataAndRefresh(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page",page);
        requestValues.put("user_id", getuserId());
        String senddata = null;
        try {
            senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://www.marketplace.example/api/v2/workorder/?"+senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new MarketPlaceListAsyncTask(getActivity()).execute(myUrl);

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * Handles one page of results. A non-empty page is appended to mListData. For a first page a
     * new adapter is created and the list is shown, while for a follow-on page only the new range
     * is announced. An empty page leaves existing rows in place, or shows the no-data text when
     * nothing has been loaded.
     */
    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        if (listModel.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mListData.size());
            mListData.addAll(listModel);
            System.out.println(":::::::after List size::::::::" + mListData.size());
            if (!isLoadMore) {
                adapter = new ContractorSearchViewAdapter(getActivity(),
                        mListData, getuserId(), getHeaderToken(),
                        new ContractorSearchViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(WorkOrderListModel item) {
                                Intent intent = new Intent(getActivity(),
                                        MarketPlaceDetailActivity.class);
                                intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // Start of the new rows: with 20 rows held and 10 arriving, the list holds 30
                // after addAll, so 10 rows are announced from index 20.
                int curSize = mListData.size() - listModel.size();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }

        }else{
            if(mListData.size()>0){
                int curSize = adapter.getItemCount();
                // An empty page with rows already shown reports zero insertions at the end, so the
                // visible list is kept and the no-data text stays hidden.
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches one page on a background thread and applies it on the main thread. Each call to
     * LoadDataAndRefresh starts a new instance.
     */
    class MarketPlaceListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {


        public MarketPlaceListAsyncTask(Context context) {


        }

        @Override
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            // Runs off the main thread. A null from the network call is passed through and handled
            // as a server error in onPostExecute.
            String headerToken = getHeaderToken();
            WorkorderRootModel rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0],
                    WorkorderRootModel.class, headerToken);
            if(rootModel==null){
                rootModel=null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // The response may arrive after the fragment is detached, when getActivity returns
            // null and getResources throws, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status 200 counts as success. The data model and list are then kept on the
                // shared controller before being shown, and any other code shows the server's
                // message instead.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    mAppController.setWorkorderSearchModel(model);
                    mAppController.setWorkorderList(listModel);
                    displayResult(listModel);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A failed request empties the list so stale rows are not shown next to the error
                // toast.
                if (mListData.size() > 0) {
                    mListData.clear();
                    adapter.notifyDataSetChanged();
                }
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Reached on every path while the page is attached, so the dialog from onPreExecute is
            // dismissed.
            hideProgressDialog();
        }
    }
}
