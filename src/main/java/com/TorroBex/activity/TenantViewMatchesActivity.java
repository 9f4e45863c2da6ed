/*
 * Shows the matches for the prospect ID passed in the launching intent, choosing between two feeds
 * by the user's role type. onCreate, and later each pull-to-refresh, clears both backing lists and
 * then starts either MarketPlaceListAsyncTask for role "3" or TenantViewMatchesAsyncTask for any
 * other role. Each task fetches the response on a background thread through NetworkManager with
 * the header token. On the main thread it caches the parsed data in ApplicationController and
 * hands it to the matching displayResult overload, which appends rows and either builds an adapter
 * or shows the empty view. The isLoadMore flag decides whether a fresh adapter is built, and the
 * shown code only ever sets it to false.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterTenantSearch;
import com.TorroBex.adapter.ContractorSearchViewAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.location.AppLocationService;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for tenant view matches display
 */

public class TenantViewMatchesActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView header_textview;
    private String prospectID;
    /**
     * Backing list handed to AdapterTenantSearch by reference; displayResult appends to it, so it
     * must be cleared before a fresh load or the rows would repeat.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<TenantPropertyData>();
    private AdapterTenantSearch adapterTenantSearch;
    private CustomTextView noData;
    private ApplicationController mAppController;
    private String pagination;
    /**
     * When false, displayResult builds a new adapter over the whole list; when true it only
     * notifies the existing adapter about the rows that were appended.
     */
    private boolean isLoadMore = false;
    /**
     * Backing list for the work order feed, shared with ContractorSearchViewAdapter in the same
     * way that mPropertyListData is shared with AdapterTenantSearch.
     */
    ArrayList<WorkOrderListModel> mListData = new ArrayList<WorkOrderListModel>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ContractorSearchViewAdapter adapter;


    AppLocationService appLocationService;
    String result, locationAddress;
    List<Address> addresses;
    private String locationStr = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prospect_recycler_view);
        AppUtil.StartActivityWithAnimationRight(TenantViewMatchesActivity.this);
        header_textview = (TextView) findViewById(R.id.header_textview);
        // The prospect ID becomes a path segment in both match URLs built below.
        prospectID = getIntent().getStringExtra("PROSPECT_ID");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(this);
        header_textview.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        header_textview.setOnClickListener(this);
        pagination = "1";
        // Emptying both lists before the first request lets displayResult treat whatever it
        // appends as the complete result.
        if (mPropertyListData.size() > 0)
            mPropertyListData.clear();

        if (mListData.size() > 0)
            mListData.clear();

        isLoadMore = false;
        // A role type of "3" selects the work order endpoint, and every other role gets property
        // matches.
        if (getRoleType().equals("3") || getRoleType().equals("3")) {
            getWorkorderRequest(prospectID);
        } else {
            getRequest(prospectID);
        }
        // Pull to refresh reloads the matches from the start
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clearing the lists and notifying the adapters before the new request
                        // keeps the RecyclerView from drawing positions that no longer exist while
                        // the reload is in flight.
                        if (mPropertyListData.size() > 0)
                            mPropertyListData.clear();

                        if (mListData.size() > 0)
                            mListData.clear();

                        if (adapterTenantSearch != null)
                            adapterTenantSearch.notifyDataSetChanged();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        isLoadMore = false;
                        if (getRoleType().equals("3") || getRoleType().equals("3")) {
                            getWorkorderRequest(prospectID);
                        } else {
                            getRequest(prospectID);
                        }
                        // The swipe spinner is stopped at once because the request runs
                        // asynchronously; the progress dialog from onPreExecute covers the loading
                        // time instead.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
        );

    }

    /* get list of tenant view matches */
    private void getRequest(String prospectID) {
        // Appends the prospect ID and the current user ID to the property matches URL, and starts
        // the task only when CheckConnection reports a connection; otherwise a toast is shown and
        // the list stays as it is.
        String url = "https://www.rental-host.example/matchapi/api/v2/properties/prospectMatches/" + prospectID + "?user_id=" + getuserId();
        if (CheckConnection.isConnection(TenantViewMatchesActivity.this)) {
            new TenantViewMatchesAsyncTask(TenantViewMatchesActivity.this).execute(url);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    /* get list of workorder matches (role "3") */
    private void getWorkorderRequest(String prospectID) {
        // Works like getRequest but calls the work order endpoint, whose response
        // MarketPlaceListAsyncTask parses into WorkorderRootModel.
        String url = "https://www.rental-host.example/matchapi/api/v2/workorder/prospectMatches/" + prospectID + "?user_id=" + getuserId();
        if (CheckConnection.isConnection(TenantViewMatchesActivity.this)) {
            new MarketPlaceListAsyncTask(TenantViewMatchesActivity.this).execute(url);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    /* display Tenant match Result */
    private void displayResult(SearchData model) {

        ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
        int proSize = 0;
        // On a non-empty page the rows are appended first, and then either a new adapter is
        // created (first load) or the existing one is told about the inserted range.
        if (tenantPropertyData.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mPropertyListData.size());
            mPropertyListData.addAll(tenantPropertyData);
            System.out.println(":::::::after List size::::::::" + mPropertyListData.size());

            if (!isLoadMore) {
                // The adapter receives the same list object, so later addAll calls become visible
                // to it once it is notified. Tapping a row opens PropertySearchDetailActivity with
                // the property's unique reference and ID.
                adapterTenantSearch = new AdapterTenantSearch(getHeaderToken(), mPropertyListData, model.getImagesPath(), new AdapterTenantSearch.OnItemClickListener() {
                    @Override
                    public void onItemClick(TenantPropertyData item) {
                        Intent intent = new Intent(TenantViewMatchesActivity.this, PropertySearchDetailActivity.class);
                        intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY", item.getId());
                        startActivity(intent);
                    }
                }, Typeface.createFromAsset(getAssets(), "newfont.ttf"), getRoleType());


                recyclerView.setAdapter(adapterTenantSearch);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                // The existing adapter's count is the start position, and the item count is the
                // list size minus one; with 10 rows in the list, proSize is 9.
                int curSize = adapterTenantSearch.getItemCount();
                proSize = mPropertyListData.size() - 1;
                adapterTenantSearch.notifyItemRangeInserted(curSize, proSize);
            }
        } else {
            // On an empty page, rows that were loaded earlier stay on screen; the no-data view
            // replaces the list only when nothing has been loaded at all.
            if (mPropertyListData.size() > 0) {
                int curSize = adapterTenantSearch.getItemCount();
                proSize = mPropertyListData.size() - 1;
                adapterTenantSearch.notifyItemRangeInserted(curSize, proSize);
            } else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /* display Workorder match Result */
    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        int proSize = 0;
        // Follows the same append, then build-or-notify flow as the property overload, but uses
        // mListData and ContractorSearchViewAdapter.
        if (listModel.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mListData.size());
            mListData.addAll(listModel);
            System.out.println(":::::::after List size::::::::" + mListData.size());

            if (!isLoadMore) {
                // Tapping a row opens MarketPlaceDetailActivity with the work order ID.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that activity from the
                // back stack and finishes the activities above it.
                adapter = new ContractorSearchViewAdapter(TenantViewMatchesActivity.this, mListData, getuserId(), getHeaderToken(), new ContractorSearchViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(WorkOrderListModel item) {
                        Intent intent = new Intent(TenantViewMatchesActivity.this, MarketPlaceDetailActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);


            } else {
                int curSize = adapter.getItemCount();
                proSize = mListData.size() - 1;
                adapter.notifyItemRangeInserted(curSize, proSize);
            }
        } else {
            // As in the property overload, an empty page leaves earlier rows visible and shows the
            // no-data view only when mListData is empty.
            if (mListData.size() > 0) {
                int curSize = adapter.getItemCount();
                proSize = mListData.size() - 1;
                adapter.notifyItemRangeInserted(curSize, proSize);
            } else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The header text view is the only view wired to this listener; tapping it finishes the
        // screen with the exit animation.
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(TenantViewMatchesActivity.this);
                break;

        }
    }

    /* tenant view matches async task */
    public class TenantViewMatchesAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {
        public TenantViewMatchesAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Shows the progress dialog on the main thread before the request; onPostExecute hides
            // it on every path.
            showProgressDialog(R.string.please_wait);
        }


        @Override
        protected TenantSearchModel doInBackground(String... params) {
            // Runs off the main thread: the header token is sent with the GET request, and the
            // response is parsed into TenantSearchModel, where null stands for a failed request.
            String headerToken = getHeaderToken();
            TenantSearchModel rootModel = NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(final TenantSearchModel result) {
            super.onPostExecute(result);
            // The result has three outcomes. Status 200 shows the data; any other status shows the
            // server message and the empty view; a null result shows a generic server error and
            // leaves the current list as it is.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    // The search data is cached in ApplicationController before displayResult
                    // appends it to the list.
                    ApplicationController.setTenantSearchModel(model);
                    displayResult(model);

                } else {
                    AppUtil.showToast(TenantViewMatchesActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtil.showToast(TenantViewMatchesActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // hideProgressDialog runs last, after every branch, so the dialog from onPreExecute is
            // dismissed whether the request succeeds or fails.
            hideProgressDialog();
        }
    }

    /* sp view matches asynctask */
    class MarketPlaceListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {
        public MarketPlaceListAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }


        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // Same fetch as the property task, but the response is parsed into WorkorderRootModel,
            // whose data wraps the work order list.
            WorkorderRootModel rootModel = NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Status 200 caches the work order data and passes its list to displayResult. For
                // any other status only the server message is toasted, and unlike the property
                // task the list and empty view are left unchanged.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    ApplicationController.setWorkorderSearchModel(model);
                    displayResult(listModel);


                } else {
                    AppUtil.showToast(TenantViewMatchesActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null response empties the work order list before the generic server error
                // toast is shown.
                if (mListData.size() > 0)
                    mListData.clear();
                AppUtil.showToast(TenantViewMatchesActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
}
