/*
 * Shows a paginated list of rental properties that match the filter criteria passed in through the
 * launching intent. onCreate reads those criteria into fields and requests page 1.
 * LoadDataAndRefresh turns every non-null criterion into a query parameter, and
 * TenantSearchAsyncTask performs the GET off the main thread. On success it hands the page to
 * displayResult. mPropertyListData gathers rows across pages, and isLoadMore tells displayResult
 * whether to build a fresh adapter (first page or refresh) or only announce the newly appended
 * range (later pages). Pull-to-refresh empties the list and reloads page 1, and scrolling near the
 * end asks for the next page.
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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterTenantSearch;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.location.AppLocationService;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TenantFilterResultActivity extends BaseActivity implements View.OnClickListener {
    private String maxPrice;
    private String minPrice;
    private CustomTextView noData;
    private TextView headerTextView;
    private CustomTextView typeOfProperty;
    private String locationStr;
    private String propertyStr;
    private String amentiesStr;
    private String bedRoomStr;
    private String washRoomStr;
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds every row fetched since the last reset. It is emptied before each page-1 load and
     * appended to by displayResult, which also hands it to the adapter.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<TenantPropertyData>();
    private RecyclerView recyclerView;
    private AdapterTenantSearch adapterTenantSearch;
    private String mMaxPrice;
    private String mMinPrice;
    private String mLocation;
    private String mProperty;
    private String mAmenties;
    private String mBedroom;
    private String mBathroom;
    private String mPetType;
    private LinearLayoutManager linearLayoutManager;
    String result;
    AppLocationService appLocationService;
    private ApplicationController mAppController;
    List<Address> addresses;
    String locationAddress;
    /**
     * False for page-1 loads (create and refresh), true once the scroll listener asks for a
     * further page. displayResult reads it to choose between rebuilding the adapter and notifying
     * an inserted range.
     */
    private boolean isLoadMore = false;
    private  boolean isFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenat_filter_result);
        AppUtil.StartActivityWithAnimationRight(this);

        headerTextView = (TextView) findViewById(R.id.header_textview);
        headerTextView.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);
        typeOfProperty = (CustomTextView) findViewById(R.id.typeOfProperty);
        typeOfProperty.setText("FILTER RESULTS");

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        mLocation = intent.getStringExtra("LOCATION");


        mMinPrice = intent.getStringExtra("MIN_PRICE");
        mMaxPrice = intent.getStringExtra("MAX_PRICE");

        mProperty = intent.getStringExtra("PROPERTY");
        mAmenties = intent.getStringExtra("AMENTIES");
        mBedroom = intent.getStringExtra("BEDROOM");
        mBathroom = intent.getStringExtra("BATHROOM");
        mPetType = intent.getStringExtra("PET_TYPE");

        // Both the flag and the list are reset before the first request, so the first result takes
        // the rebuild-adapter path.
        isLoadMore = false;
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }
        LoadDataAndRefresh("1");

        // The listener reports the last page it counted, and the request asks for the one after
        // it. For example, a reported page 1 fetches page "2".
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Further pages are requested only while more than 13 rows are shown. A first
                // result of 13 rows or fewer therefore never triggers a follow-up request.
                if (totalItemsCount > 13) {
                    isLoadMore = true;
                    Log.d("data", "load more called : " + page);
                    LoadDataAndRefresh(String.valueOf(page+1));
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.
                OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting isLoadMore makes the refreshed page 1 build a new adapter instead of
                // appending. The adapter is only notified when the list was non-empty, which means
                // displayResult has already created it.
                isLoadMore = false;
                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    adapterTenantSearch.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                // The swipe spinner is stopped at once, because the async task's progress dialog
                // covers the loading state.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Builds one GET request for the given page. Only the criteria that were present in the intent
     * become parameters, so absent filters are left out of the query entirely. If encoding fails,
     * the exception is only logged and no request is made. Without a connection, a toast is shown
     * and the list is left unchanged.
     */
    private void LoadDataAndRefresh(String page) {

        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("page", page);
        requestValues.put("user_id", getuserId());
        if (mMinPrice != null) {
            requestValues.put("minprice", mMinPrice);
        }
        if (mMaxPrice != null) {
            requestValues.put("maxprice", mMaxPrice);
        }
        if (mLocation != null) {
            requestValues.put("city", mLocation);
        }
        if (mProperty != null) {
            requestValues.put("propertytype", mProperty);
        }
        if (mAmenties != null) {
            requestValues.put("amenities", mAmenties);
        }
        if (mBedroom != null) {
            requestValues.put("bedrooms", mBedroom);
        }
        if (mBathroom != null) {
            requestValues.put("washrooms", mBathroom);
        }
        if (mPetType != null) {
            requestValues.put("allowed_pet_type", mPetType);
        }

        // The city is published through ApplicationController before the connectivity check, so it
        // is set even when no request is sent.
        ApplicationController.setSearchLocation(mLocation);

        try {
            // The map is encoded into a query string and appended to the properties endpoint.
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.rentals.example/rentapi/api/v2/properties?" + senddata;

            if (CheckConnection.isConnection(this))
                new TenantSearchAsyncTask(TenantFilterResultActivity.this).execute(url);
            else
                AppUtil.showToast(TenantFilterResultActivity.this, getResources().getString(R.string.Network_not_available), 0);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(TenantFilterResultActivity.this);
                break;
        }

    }

    /**
     * Runs the property search request for one URL. Being an inner class, it calls the activity's
     * progress, token and display methods directly.
     */
    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {

        public TenantSearchAsyncTask(Context applicationContext) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        /**
         * Runs on a background thread and sends the stored header token with the GET. A null
         * result from NetworkManager is passed through to onPostExecute unchanged.
         */
        @Override
        protected TenantSearchModel doInBackground(String... params) {

            String headerToken = getHeaderToken();

            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);

            // There are three outcomes. A null result shows a server-error toast. Status 200
            // stores and displays the data. Any other status shows the server message and the
            // empty view. The progress dialog is hidden in all three cases.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    // Only the most recently received page's SearchData is kept in
                    // ApplicationController, not the accumulated list.
                    ApplicationController.setTenantSearchModel(model);
                    displayResult(model);

                } else {
                    AppUtil.showToast(TenantFilterResultActivity.this, "" + result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            } else {
                AppUtil.showToast(TenantFilterResultActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();

        }
    }

    /**
     * Appends a page to mPropertyListData and updates the list view.
     */
    private void displayResult(SearchData model) {
        ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
        // For a non-empty page, consider a list holding 10 rows that receives 10 more. The size
        // goes from 10 to 20, and the later-page branch inserts the range starting at 20 − 10 = 10
        // with a count of 10.
        if (tenantPropertyData.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mPropertyListData.size());
            mPropertyListData.addAll(tenantPropertyData);
            System.out.println(":::::::after List size::::::::" + mPropertyListData.size());

            if (!isLoadMore) {
                // The adapter takes its image base path from whichever page built it. A tap opens
                // the property detail screen with the item's reference number and id, and both
                // role branches send the same extras.
                adapterTenantSearch = new AdapterTenantSearch(getHeaderToken(), mPropertyListData, model.getImagesPath(), new AdapterTenantSearch.OnItemClickListener() {
                    @Override
                    public void onItemClick(TenantPropertyData item) {

                        if (getRoleType().equals("2")) {
                            Intent intent = new Intent(TenantFilterResultActivity.this, PropertySearchDetailActivity.class);
                            intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                            intent.putExtra("IDS_KEY", item.getId());
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(TenantFilterResultActivity.this, PropertySearchDetailActivity.class);
                            intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                            intent.putExtra("IDS_KEY", item.getId());
                            startActivity(intent);
                        }

                    }
                }, Typeface.createFromAsset(getAssets(), "newfont.ttf"), getRoleType());

                recyclerView.setAdapter(adapterTenantSearch);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                int curSize = mPropertyListData.size() - tenantPropertyData.size();
                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());
            }
        } else {

            // An empty page after earlier rows notifies an insertion of zero items, so the rows
            // already shown stay visible. An empty first page shows the no-data view instead.
            if (mPropertyListData.size() > 0) {
                int curSize = adapterTenantSearch.getItemCount();
                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());
            } else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }
}
