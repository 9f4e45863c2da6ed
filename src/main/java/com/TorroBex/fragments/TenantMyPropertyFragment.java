/*
 * Lists the current user's properties page by page, with endless scrolling, swipe-to-refresh, and
 * toolbar icons that open the profile, message and favourites screens. LoadDataAndRefresh builds
 * the paged URL and starts a TenantSearchAsyncTask. The task GETs the data with the header token,
 * stores the SearchData in ApplicationController and hands it to displayResult. The shared
 * mPropertyListData accumulates every loaded page. isLoadMore tells displayResult whether to build
 * a new adapter over that list for the first page or only announce the appended range for later
 * pages. A refresh clears the list and resets both pagination and isLoadMore before loading again.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.EditText;
import android.widget.ImageView;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;
import com.TorroBex.adapter.AdapterTenantSearch;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class TenantMyPropertyFragment extends SearchHeaderBarFragment implements View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;
    private AdapterTenantSearch adapterTenantSearch;
    private ImageView profileBtn, msgBtn, favBtn;
    String locationAddress;
    /**
     * Kept as a string because it goes straight into the request parameters; only ever set to "1",
     * since load-more pages are passed directly.
     */
    private String pagination;
    String result;
    /**
     * The adapter reads this same list instance, so appending here and then calling a notify
     * method is how later pages appear.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<>();
    /**
     * False while loading a first page and true once the scroll listener asks for more;
     * displayResult branches on it.
     */
    private boolean isLoadMore = false;
    private EditText searchView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        profileBtn = (ImageView) view.findViewById(R.id.profile_img);
        msgBtn = (ImageView) view.findViewById(R.id.message_img);
        favBtn = (ImageView) view.findViewById(R.id.fav_img);
        searchView = (EditText) view.findViewById(R.id.search_view);
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        // Clears items left from an earlier load of this fragment instance when its view is
        // recreated.
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }

        pagination = "1";
        isLoadMore = false;
        LoadDataAndRefresh(pagination);

        // The listener calls onLoadMore as the user nears the end of the list; the request is for
        // the page after the one it reports, e.g. a reported page 1 requests "2".
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Set before the request so that displayResult appends to the existing adapter
                // instead of replacing it.
                isLoadMore = true;
                Log.d("data", "load more called : " + page);

                int newPage = page + 1;
                LoadDataAndRefresh(String.valueOf(newPage));

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // The adapter is only created once items have loaded, so it is touched
                        // only when the list is non-empty; clearing and notifying removes the old
                        // rows before the reload.
                        if (mPropertyListData.size() > 0) {
                            mPropertyListData.clear();
                            adapterTenantSearch.notifyDataSetChanged();
                        }
                        pagination = "1";
                        // Resetting this makes the next result build a fresh adapter over the
                        // emptied list.
                        isLoadMore = false;
                        LoadDataAndRefresh(pagination);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });


    }

    @Override
    public void onClick(View v) {
        // Each icon opens its screen with FLAG_ACTIVITY_CLEAR_TOP, which brings forward an
        // existing instance of that activity in the task and clears the activities above it.
        switch (v.getId()) {

            case R.id.profile_img:
                Intent profileIntent = new Intent(getActivity(), ActivityTenantProfileView.class);
                profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profileIntent);
                break;
            case R.id.message_img:
                Intent msgIntent = new Intent(getActivity(), TenantMessageActivity.class);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(msgIntent);
                break;
            case R.id.fav_img:
                Intent intent = new Intent(getActivity(), TenantFavouriteActivity.class);
                // The favourites screen receives IS_EDIT as the string "true", not a boolean.
                intent.putExtra("IS_EDIT", "true");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Encodes the page into a query string with AppUtil.getPostDataString and appends it to the
     * user's properties URL. An encoding failure is only printed, and no request starts.
     */
    private void LoadDataAndRefresh(String page) {
        //cretaing key value pair json for webservice
        HashMap<String, String> requestValues = new HashMap<String, String>();

        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app-backend.example/appapi/api/v2/user/" + getuserId() + "/properties?" + senddata;
            //checking internet connection
            if (CheckConnection.isConnection(getActivity())) {
                new TenantSearchAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {


        public TenantSearchAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected TenantSearchModel doInBackground(String... params) {
            String headerToken = getHeaderToken();

            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class, headerToken);
            if (rootModel == null) {
                return null;
            } else {
                return rootModel;
            }
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            // Returns when the fragment is detached, because the view and resource calls below
            // need an attached fragment.
            if (!isAdded()) {
                return;
            }


            if (result != null) {
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    // Stores each page's SearchData in shared state, so ApplicationController
                    // holds whichever page arrived last.
                    ApplicationController.setTenantSearchModel(model);
                    displayResult(model);
                } else {

                    // Any status other than 200 toasts the server's message and swaps the list for
                    // the no-data text, even if earlier pages were shown.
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

    private void displayResult(SearchData model) {

        ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
        if (tenantPropertyData.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mPropertyListData.size());
            mPropertyListData.addAll(tenantPropertyData);
            System.out.println(":::::::after List size::::::::" + mPropertyListData.size());
            // First page: builds the adapter over the shared list, using this response's image
            // path, the font newfont.ttf loaded from assets, and the user's role type.
            if (!isLoadMore) {
                adapterTenantSearch = new AdapterTenantSearch(getHeaderToken(), mPropertyListData, model.getImagesPath(), new AdapterTenantSearch.OnItemClickListener() {
                    @Override
                    public void onItemClick(TenantPropertyData item) {
                        Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                        //sending property unique key
                        intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        // The detail screen receives the property's unique reference number and
                        // id.
                        intent.putExtra("IDS_KEY", item.getId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                }, Typeface.createFromAsset(getContext().getAssets(), "newfont.ttf"), getRoleType());
                recyclerView.setAdapter(adapterTenantSearch);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                // Index where the new page starts: e.g. 10 rows shown plus a 5-row page gives a
                // list size of 15, so rows 10 to 14 are announced as inserted.
                int curSize = mPropertyListData.size() - tenantPropertyData.size();

                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());

            }
        } else {
            // An empty later page announces a range of zero items, so the rows already shown stay
            // as they are.
            if (mPropertyListData.size() > 0) {

                int curSize = adapterTenantSearch.getItemCount();

                adapterTenantSearch.notifyItemRangeInserted(curSize, tenantPropertyData.size());

            } else {
                // An empty first page hides the list and shows the no-data text.
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }


    }


}
