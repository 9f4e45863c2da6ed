/*
 * Shows a paged, scrollable list of property search results for a tenant and keeps the last first
 * page in the shared ApplicationController so it can be redrawn without a request.
 * LoadDataAndRefresh builds the query from the saved filter, the fragment arguments or a stored
 * location, and starts TenantSearchAsyncTask; the task's result goes to displayResult, which
 * either builds a fresh adapter or appends to the current one. The isLoadMore flag picks between
 * those two paths and is set by the scroll listener, the swipe refresh and the refresh button.
 * mPropertyListData collects every page loaded, in order, and must be cleared before page 1 is
 * requested again.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.TorroBex.model.FilterModelData;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TenantListViewFragment extends SearchHeaderBarFragment implements View.OnClickListener {

    /**
     * Filled in by GeocoderHandler.handleMessage, which stores an address string here or null.
     */
    List<Address> addresses;
    String result, locationAddress;
    AppLocationService appLocationService;
    private RecyclerView recyclerView;
    private CustomTextView noData;
    private String pagination;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Bundle bundle;
    private ApplicationController mAppController;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerRefreshLayout mSwipeRefreshLayout;
    private AutoCompleteTextView searchView;
    private AdapterTenantSearch adapterTenantSearch;
    /**
     * Read by displayResult: true appends the new page to the existing adapter, false builds a new
     * adapter over the whole list.
     */
    private boolean isLoadMore=false;
    private String strtext;
    /**
     * Accumulates all loaded pages in request order; the adapter is built over this list and is
     * told about each appended range.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAppController = ApplicationController.getInstance();
        // The field outlives the view, so a reused instance could still hold the rows it loaded
        // earlier.
        if (mPropertyListData.size()>0)
            mPropertyListData.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_search_recycler_lib, container, false);
        bundle = getArguments();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        RelativeLayout searchHeader = (RelativeLayout) view.findViewById(R.id.header_layout);
        // The search header and its divider line are hidden in this list view.
        searchHeader.setVisibility(View.GONE);
        View Vw=(View)view.findViewById(R.id.line_1);
        Vw.setVisibility(View.GONE);
        // Cleared again here so that page 1 is not appended after rows kept from an earlier view
        // of this same instance.
        if(mPropertyListData.size()>0)
            mPropertyListData.clear();

        searchView = (AutoCompleteTextView) view.findViewById(R.id.search_view);
        mSwipeRefreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);
        noData=(CustomTextView)view.findViewById(R.id.no_data);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        isLoadMore=false;
        if(mPropertyListData.size()>0)
            mPropertyListData.clear();

        // A cached first page is drawn at once with no request; only when nothing is cached is
        // page 1 fetched, with the spinner shown until onPostExecute stops it.
        if(ApplicationController.getSearchListData()!=null)
        {
            displayResult(ApplicationController.getSearchListData());
        }else {
            LoadDataAndRefresh("1");
            mSwipeRefreshLayout.setRefreshing(true);
        }


        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Paging only starts once more than 13 items are loaded, so a short first page
                // sends no further requests.
                if (totalItemsCount>13){
                    isLoadMore=true;
                    Log.d("data","load more called : "+page);
                    // The server is asked for the listener's page value plus one, e.g. page 1 from
                    // the listener requests page 2.
                    int newPage = page + 1;
                    LoadDataAndRefresh(String.valueOf(newPage));
                    // The adapter's "has more" footer marks the load, so the pull-to-refresh
                    // spinner is turned off.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if( adapterTenantSearch!=null){
                        adapterTenantSearch.showHasMore();
                        adapterTenantSearch.notifyDataSetChanged();
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore=true;
                searchView.setText("");
                if(mPropertyListData.size()>0) {
                    mPropertyListData.clear();
                    adapterTenantSearch.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_textview:
                ApplicationController.getInstance().setIsFilterTenant(false);
                Intent intent = new Intent(getActivity(), NewTenantSearchFilterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.map_textview:
                ApplicationController.getInstance().setIsFilterTenant(false);
                Intent mapIntent = new Intent(getActivity(),TenantSearchMapActivity.class);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mapIntent);
                break;
            case  R.id.refresh_textview:
                ApplicationController.getInstance().setIsFilterTenant(false);
                // With isLoadMore false, the reloaded page 1 gets a new adapter in displayResult.
                isLoadMore=false;
                if(mPropertyListData.size()>0) {
                    mPropertyListData.clear();
                    adapterTenantSearch.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                break;
            default:

        }

    }


    /**
     * Builds the request URL for one page and starts the background task, or shows a toast when
     * there is no connection.
     */
    private void LoadDataAndRefresh(String page){
        HashMap<String,String> requestValues = new HashMap<>();
        requestValues.put("page",page);
        requestValues.put("user_id",getuserId());
        Log.d(TenantListViewFragment.class.getName(), "LoadDataAndRefresh:1111111111 ");
        // The sources for the query are tried in order: saved filter model, then the LOCATION
        // argument, then the stored search location; with none of them no city is sent.
        if (ApplicationController.getSaveFilterModel()!= null) {
            FilterModelData searchModel=  ApplicationController.getSaveFilterModel();
            if (searchModel.getMAX_PRICE()!=null){
                requestValues.put("maxprice",searchModel.getMAX_PRICE());
            }
            if (searchModel.getMIN_PRICE()!=null){
                requestValues.put("minprice",searchModel.getMIN_PRICE());
            }
            if (searchModel.getLOCATION()!=null){
                requestValues.put("city",searchModel.getLOCATION());
            }else {
                // Under a saved filter with no location, the city falls back to "toronto".
                requestValues.put("city","toronto");
            }
            if (searchModel.getAMENTIES()!=null&&searchModel.getAMENTIES().size()>0){
                // List values are sent as one comma-joined string, e.g. amenities ["pool","gym"]
                // become "pool,gym".
                requestValues.put("amenities",TextUtils.join(",", searchModel.getAMENTIES()));
            }
            if (searchModel.getBATHROOM()!=null){
                requestValues.put("washrooms", String.valueOf(searchModel.getBATHROOM()));
            }
            if (searchModel.getBEDROOM()!=null){
                requestValues.put("bedrooms", String.valueOf(searchModel.getBEDROOM()));
            }
            if (searchModel.getPET_TYPE()!=null){
                requestValues.put("allowedpet",searchModel.getPET_TYPE());
            }
            if (searchModel.getPROPERTY()!=null&&searchModel.getPROPERTY().size()>0){
                requestValues.put("propertytype",TextUtils.join(",", searchModel.getPROPERTY()));
            }

        } else if (bundle!=null) {
            String location=bundle.getString("LOCATION");
            Log.d(TenantListViewFragment.class.getName(), "LoadDataAndRefresh: "+location);

            if (location!=null) {
                requestValues.put("city", location);
                // The argument's location is also stored in the controller for other screens to
                // read.
                ApplicationController.getInstance().setSearchLocation(location);
            }
        } else if (ApplicationController.getSearchLocation()!=null){
            requestValues.put("city",ApplicationController.getSearchLocation());

        }else {
            ApplicationController.setSearchLocation(null);
        }

        String senddata = null;
        try {
            // If encoding the parameters throws, the stack trace is printed and no request is
            // sent.
            senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.rentals.example/api/v2/properties?"+senddata;
            if(CheckConnection.isConnection(getActivity())) {
                new TenantSearchAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), "Network not available",Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs one GET request off the main thread and hands the parsed model to the fragment on the
     * main thread.
     */
    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {
        public TenantSearchAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected TenantSearchModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // Sends the request with the user's header token and parses the response as
            // TenantSearchModel; a null result is handled in onPostExecute.
            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class,headerToken);
            if (rootModel != null) {
            } else {
                rootModel = null;
            }
            return rootModel;
        }
        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            // Once the fragment is detached, getActivity() returns null and the views may be gone,
            // so the result is dropped.
            if (!isAdded()) {
                return;
            }
           if (result!=null){
               // Only status 200 draws results; any other status shows the server message and
               // replaces the list with the empty-state text.
               if (result.getStatus_code()==200){
                   SearchData model=result.getData();
                   displayResult(model);
               }else {
                   AppUtil.showToast(getActivity(), ""+result.getMessage(), Toast.LENGTH_SHORT);
                   recyclerView.setVisibility(View.GONE);
                   noData.setVisibility(View.VISIBLE);

               }
           }else {
               // On a null model the toast is shown but the list keeps whatever it already showed.
               AppUtil.showToast(getActivity(),"Server Error", Toast.LENGTH_SHORT);
           }
            // The spinner is stopped on every outcome while the page is attached.
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Adds one page of results to the list and updates the view, building the adapter when this is
     * a fresh load.
     */
    private void displayResult(SearchData model) {
        ArrayList<TenantPropertyData> tenantPropertyData=model.getProperty_data();
        if (tenantPropertyData.size() > 0) {
            // The cache holds the list's first page only, so that a later restore through
            // onActivityCreated shows page 1 and paging goes on from page 2.
            if (mPropertyListData.isEmpty()) {
                ApplicationController.getInstance().setSearchListData(model);
            }
            System.out.println(":::::::before List size::::::::"+mPropertyListData.size());
            // New rows go after the existing ones, e.g. 15 rows plus a page of 10 gives 25.
            mPropertyListData.addAll(tenantPropertyData);
            System.out.println(":::::::after List size::::::::"+mPropertyListData.size());
            if (isLoadMore&&adapterTenantSearch!=null) {
                // The start of the inserted range is the size before appending, e.g. 25 - 10 = 15,
                // so rows 15 to 24 are reported as inserted.
                int curSize = mPropertyListData.size() - tenantPropertyData.size();
                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());
                adapterTenantSearch.hideHasMore();
                adapterTenantSearch.notifyDataSetChanged();
            } else {
                // The new adapter receives the header token, the accumulated list, the image path,
                // a click handler, a typeface loaded from "newfont.ttf" in assets, and the role
                // type.
                adapterTenantSearch = new AdapterTenantSearch(getHeaderToken(), mPropertyListData, model.getImagesPath(), new AdapterTenantSearch.OnItemClickListener() {
                    @Override
                    public void onItemClick(TenantPropertyData item) {
                        Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                        // The detail screen gets the reference number and id of the clicked
                        // property as UNIQUE_KEY and IDS_KEY.
                        intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY", item.getId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Clears the controller's map-view flag, since the detail screen is opened
                        // from the list.
                        ApplicationController.getInstance().setIsMapViewOpen(false);
                    }
                }, Typeface.createFromAsset(getContext().getAssets(), "newfont.ttf"),getRoleType());
                recyclerView.setAdapter(adapterTenantSearch);
                recyclerView.setVisibility(View.VISIBLE);

                    recyclerView.setHasFixedSize(true);
                    // Keeps up to 20 off-screen rows without rebinding them.
                    recyclerView.setItemViewCacheSize(20);
                    recyclerView.setDrawingCacheEnabled(true);
                    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    mSwipeRefreshLayout.setNestedScrollingEnabled(true);
                    noData.setVisibility(View.GONE);
            }
        }else {
            // An empty page after earlier results means paging has reached the end: the rows stay
            // and only the "has more" footer is hidden.
            if (mPropertyListData.size()>0){
                SearchData searchData=new SearchData();
                searchData.setProperty_data(mPropertyListData);
                int curSize = adapterTenantSearch.getItemCount();
                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());
                adapterTenantSearch.hideHasMore();
                adapterTenantSearch.notifyDataSetChanged();
            }else {
                // With no results at all, the cache is cleared so that a later onActivityCreated
                // fetches again instead of redrawing an empty result.
                ApplicationController.getInstance().setSearchListData(null);
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Takes messages on the thread whose looper it is bound to; what == 1 carries the address
     * under the "address" key in the message data.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    // Any other message code clears the stored address.
                    locationAddress = null;
            }
            Log.v("locationAddress", "locationAddress" + locationAddress);
        }
    }



    /**
     * Offers to open the system location settings and shows the dialog at once.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Title
        alertDialog.setTitle("SETTINGS");

        // Setting Dialog Message
        alertDialog.setMessage("Enable Location Provider! Go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The action string opens the device's location source settings screen.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                getActivity().startActivity(intent);
            }
        });

        // On pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; the location settings are left as they are.
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

}
