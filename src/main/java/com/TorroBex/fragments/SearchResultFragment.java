/*
 * Shows a paged list of rental properties for a tenant search whose filters arrive as fragment
 * arguments. onCreateView reads the filters, onActivityCreated wires the list and starts page 1,
 * and LoadDataAndRefresh turns the filters into a query string that TenantSearchAsyncTask fetches
 * off the main thread. On success onPostExecute stores the result in ApplicationController and
 * hands it to displayResult, which appends it to mPropertyListData. The isLoadMore flag is set by
 * the endless-scroll listener and cleared by each refresh path. It decides whether displayResult
 * builds a new adapter or only announces inserted rows.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.NewTenantSearchFilterActivity;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.TenantSearchMapActivity;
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

/**
 * Relies on inherited helpers (getuserId, getHeaderToken, getRoleType and the progress dialog
 * methods); onClick handles the filter, map and refresh controls by view id.
 */
public class SearchResultFragment extends SearchHeaderBarFragment implements View.OnClickListener {
    private ApplicationController mAppController;
    private String mLocation, mMinPrice, mMaxPrice, mProperty, mAmenties, mBedroom, mBathroom, mPetType;
    /**
     * Accumulates every page fetched since the last reset; displayResult appends to it and the
     * refresh paths clear it.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private AdapterTenantSearch adapterTenantSearch;
    /**
     * True only while the current request came from the scroll listener; displayResult reads it to
     * choose between building a fresh adapter and notifying inserted rows.
     */
    private boolean isLoadMore = false;
    private CustomTextView noData;
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AutoCompleteTextView searchView;
    private CustomTextView typeOfProperty;
    String result, locationAddress;
    List<Address> addresses;
    AppLocationService appLocationService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gets focus, so the search field does not
        // open it on arrival.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAppController = ApplicationController.getInstance();

        // The list field lives as long as the fragment instance, not the view, so it is emptied
        // here and again in onActivityCreated so that page 1 starts from nothing.
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null or this throws; a missing key yields null, and
        // LoadDataAndRefresh then leaves that filter out of the query.
        mLocation = getArguments().getString("LOCATION");
        mMinPrice = getArguments().getString("MIN_PRICE");
        mMaxPrice = getArguments().getString("MAX_PRICE");
        mProperty = getArguments().getString("PROPERTY");
        mAmenties = getArguments().getString("AMENTIES");
        mBedroom = getArguments().getString("BEDROOM");
        mBathroom = getArguments().getString("BATHROOM");
        mPetType = getArguments().getString("PET_TYPE");
        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
         // Hides the inherited header bar and its divider line; filters on this screen come only
         // from the arguments read in onCreateView.
         RelativeLayout searchHeader = (RelativeLayout)view.findViewById(R.id.header_layout);
         searchHeader.setVisibility(View.GONE);
         View Vw = view.findViewById(R.id.line_1);
         Vw.setVisibility(View.GONE);
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }
        searchView = (AutoCompleteTextView) view.findViewById(R.id.search_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Fixed size lets RecyclerView skip re-measuring itself when items change; nested
        // scrolling is turned off so the list handles its own scroll gestures.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        isLoadMore = false;
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }
        // The initial load requests page "1" with isLoadMore false, so its response builds the
        // adapter.
        LoadDataAndRefresh("1");

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Marks the request as an append so displayResult notifies inserted rows instead
                // of replacing the adapter.
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                // The listener's page is advanced by one before the request; for example, a
                // reported page of 1 requests "2".
                page = page + 1;
                LoadDataAndRefresh(String.valueOf(page));
            }
        });

        //Refresh Layout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to a first-page load: clears the search text and the rows, telling the
                // adapter first so stale rows are not left bound while page 1 loads.
                isLoadMore = false;
                searchView.setText("");
                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    adapterTenantSearch.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                // The swipe spinner stops at once; the progress dialog from onPreExecute stands
                // for the ongoing request.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_textview:
                // Each navigation case clears the tenant filter flag in ApplicationController
                // before starting the next screen.
                ApplicationController.getInstance().setIsFilterTenant(false);
                Intent inFilter = new Intent(getActivity(), NewTenantSearchFilterActivity.class);
                // If the target activity is already in the task, CLEAR_TOP finishes the activities
                // above it instead of stacking a new copy on top.
                inFilter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inFilter);
                break;

            case R.id.map_textview:
                ApplicationController.getInstance().setIsFilterTenant(false);
                Intent mapIntent = new Intent(getActivity(), TenantSearchMapActivity.class);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mapIntent);
                break;

            case R.id.refresh_textview:
                ApplicationController.getInstance().setIsFilterTenant(false);
                // Besides resetting the list like a swipe refresh, this clears the saved search
                // location; the search text is left as is.
                ApplicationController.setSearchLocation(null);
                isLoadMore = false;

                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    adapterTenantSearch.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                break;
        }
    }

    //#_____________________CALL API Tenant Search API_____________________#//
    private void LoadDataAndRefresh(String page) {

        // Builds the query from page, user id and each filter that is non-null; the city is also
        // skipped when empty. Example: page "2" with only MIN_PRICE set sends page, user_id and
        // minprice.
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        requestValues.put("user_id", getuserId());

        //Set Min-Price and Max-Price
        if (mMinPrice != null) {
            requestValues.put("minprice", mMinPrice);
        }
        if (mMaxPrice != null) {
            requestValues.put("maxprice", mMaxPrice);
        }

        //Set City (location ) ;
        if (mLocation != null && !mLocation.equals("")) {
            requestValues.put("city", mLocation);
        }

        //Set Type of Property for Search
        if (mProperty != null) {
            requestValues.put("propertytype", mProperty);
        }

        //Set Aminites  for Search
        if (mAmenties != null) {
            requestValues.put("amenities", mAmenties);
        }

        //Set Bedroom Count
        if (mBedroom != null) {
            requestValues.put("bedrooms", mBedroom);
        }

        //Set Bathroom Count
        if (mBathroom != null) {
            requestValues.put("washrooms", mBathroom);
        }

        //Set Pet Type
        if (mPetType != null) {
            requestValues.put("allowed_pet_type", mPetType);
        }

        try {
            // getPostDataString may throw UnsupportedEncodingException; the stack trace is then
            // printed and no request starts, so the list stays unchanged.
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.rental-app.example/rentalapi/api/v2/properties?" + senddata;

            // Without a connection only a toast is shown and no task runs.
            if (CheckConnection.isConnection(getActivity())) {
                new TenantSearchAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available),
                        Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only for a status 200 response; model.getProperty_data() must be non-null because its
     * size is read at once.
     */
    private void displayResult(SearchData model) {
        ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
        if (tenantPropertyData.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mPropertyListData.size());
            mPropertyListData.addAll(tenantPropertyData);
            System.out.println(":::::::after List size::::::::" + mPropertyListData.size());
            // A first page or refresh (isLoadMore false) builds a new adapter over the whole list
            // and shows the list in place of the empty message.
            if (!isLoadMore) {
                // The adapter receives the header token, the images path from this response, the
                // click handler, a typeface loaded from assets and the user's role type.
                adapterTenantSearch = new AdapterTenantSearch(getHeaderToken(), mPropertyListData, model.getImagesPath(), new AdapterTenantSearch.OnItemClickListener() {
                    @Override
                    public void onItemClick(TenantPropertyData item) {
                        // Opens the detail screen keyed by the property's reference number and id,
                        // slides it in from the right, and marks the map view as not open.
                        Intent detailIntent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                        detailIntent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        detailIntent.putExtra("IDS_KEY", item.getId());
                        startActivity(detailIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        ApplicationController.getInstance().setIsMapViewOpen(false);
                    }
                }, Typeface.createFromAsset(getContext().getAssets(), "newfont.ttf"),getRoleType());
                recyclerView.setAdapter(adapterTenantSearch);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                // Appended rows start where the old list ended: with 10 rows held and 5 arriving,
                // the total is 15, so curSize is 15 - 5 = 10 and positions 10 to 14 are announced.
                int curSize = mPropertyListData.size() - tenantPropertyData.size();
                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());
            }
        } else {
            // An empty page on an empty list shows the no-data message; an empty page after
            // earlier rows leaves those rows visible.
            if (mPropertyListData.size() > 0) {
                int curSize = adapterTenantSearch.getItemCount();
                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());
            } else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    //##-------------------------------AsyncTask TENAT SEARCH--------------------------------##//
    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {

        public TenantSearchAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch; the dialog stays up until onPostExecute.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected TenantSearchModel doInBackground(String... params) {
            // Runs on a background thread; whatever NetworkManager returns for the URL and token,
            // including null, is passed to onPostExecute.
            String headerToken = getHeaderToken();
            TenantSearchModel rootModel;
            rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class, headerToken);

            if (rootModel != null) {

            } else {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            // If the fragment is no longer attached, the result is dropped before any view or
            // activity is touched.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status 200 counts as success; the data and the current location are stored
                // in ApplicationController before the rows are shown.
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    ApplicationController.setSearchListData(model);
                    ApplicationController.getInstance().setSearchLocation(mLocation);
                    Log.d("Search header", "onEditorAction: "+mLocation);

                 displayResult(model);
                } else {
                    // Any other status shows the server message (appending "" turns a null message
                    // into the text null) and replaces the list with the no-data message.
                    AppUtil.showToast(getActivity(), result.getMessage() + "", Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                // A null model shows a generic error and leaves the list as it was.
                AppUtil.showToast(getActivity(), "Server Error", Toast.LENGTH_SHORT);
            }
            // Closes the dialog opened in onPreExecute on every path while the page is attached.
            hideProgressDialog();
        }
    }

}
