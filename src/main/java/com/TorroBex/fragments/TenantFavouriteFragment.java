/*
 * A fragment that shows the user's favourite properties as a paged list with pull-to-refresh.
 * LoadDataAndRefresh turns a page number into a query URL and starts TenantSearchAsyncTask. The
 * task's result is appended to the shared mPropertyListData list. The isLoadMore flag decides
 * whether the first page creates a new adapter or later pages only signal an inserted range. The
 * scroll listener asks for the next page, and the refresh listener clears the list and starts
 * again from page "1". Tapping a row opens the property detail screen.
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
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.adapter.AdapterTenantFavorite;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class TenantFavouriteFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;
    private AdapterTenantFavorite adapterTenantSearch;
    /**
     * Holds every page fetched since the last reset. displayResult appends to it and works out
     * insert positions from its size before and after each page.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<TenantPropertyData>();
    /**
     * Only ever set to "1". Load-more pages are computed in the scroll listener and are not stored
     * here.
     */
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * When false, the next result builds a new adapter. When true, the next result only notifies
     * the existing adapter of appended rows.
     */
    private boolean isLoadMore=false;
    String result, locationAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The list field outlives the view, so it is emptied before page one is fetched again for
        // a recreated view.
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
      noData=(CustomTextView)view.findViewById(R.id.no_data);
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
        // The requested page is one more than the listener reports. For example, page 1 from the
        // listener leads to a request for page "2".
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                int count = page;
                ++count;
                LoadDataAndRefresh(String.valueOf(count));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The adapter is only notified when the list has items, and items only
                        // exist once an adapter has been created. The list is then cleared before
                        // page one is refetched, so old rows are not duplicated.
                        if (mPropertyListData.size() > 0) {
                            mPropertyListData.clear();
                            adapterTenantSearch.notifyDataSetChanged();
                        }
                        isLoadMore = false;
                        pagination = "1";
                        LoadDataAndRefresh(pagination);
                        // The refresh spinner is stopped at once. The progress dialog opened by
                        // the task shows the loading state instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void LoadDataAndRefresh(String page)
    {
        HashMap<String,String> requestValues=new HashMap<String, String>();
        // AppUtil.getPostDataString encodes page and user_id into the query string. If it throws
        // UnsupportedEncodingException, the trace is printed and no request is made.
        requestValues.put("page",page);
        requestValues.put("user_id",getuserId());
        String senddata;

        try {

            senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.rentals-host.example/rentapi/api/v2/favourites?"+senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new TenantSearchAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }

        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {

        public TenantSearchAsyncTask(Context activity) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected TenantSearchModel doInBackground(String... params) {
            String url = params[0];
            String headerToken = getHeaderToken();
            // This is a GET with the header token. A null model is passed on unchanged and
            // reported as a server error.
            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(url, TenantSearchModel.class,headerToken);
            if (rootModel == null) {

                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            // A detached fragment cannot show toasts or touch its views, so the result is ignored.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Any status other than 200 shows the server message and hides the whole list,
                // including pages that were already loaded. A null result only shows a toast and
                // leaves the list as it was.
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    displayResult(model);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }

        /**
         * The page is appended before the adapter is notified, so the insert position is the old
         * size. For example, 10 existing rows plus a page of 10 gives a size of 20, and curSize is
         * 20 - 10 = 10, so notifyItemRangeInserted(10, 10) is called.
         */
        private void displayResult(SearchData model) {

            ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();

            if (tenantPropertyData.size() > 0) {

                System.out.println(":::::::before List size::::::::" + mPropertyListData.size());
                mPropertyListData.addAll(tenantPropertyData);
                System.out.println(":::::::after List size::::::::" + mPropertyListData.size());


                if (!isLoadMore)
                {

                    // The adapter is created only on a first-page load. It receives the image path
                    // from this response, and later pages reuse that adapter with its original
                    // path.
                    adapterTenantSearch = new AdapterTenantFavorite(getActivity(), getHeaderToken(),mPropertyListData, model.getImagesPath(), new AdapterTenantFavorite.OnItemClickListener() {
                        @Override
                        public void onItemClick(TenantPropertyData Item) {
                            Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                            // The detail screen receives the property's unique reference number
                            // under UNIQUE_KEY and its id under IDS_KEY.
                            intent.putExtra("UNIQUE_KEY", Item.getProperty_unique_ref_no());
                            intent.putExtra("IDS_KEY",Item.getId());

                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    recyclerView.setAdapter(adapterTenantSearch);
                    recyclerView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    adapterTenantSearch.notifyDataSetChanged();
                }
                else
                {
                    int curSize = mPropertyListData.size() - tenantPropertyData.size();
                    adapterTenantSearch.notifyItemRangeInserted(curSize,tenantPropertyData.size());

                }

            } else {
                // An empty page after earlier pages notifies a zero-length insert at the end,
                // which leaves the rows unchanged. An empty first page shows the noData text
                // instead.
                if(mPropertyListData.size()>0) {
                    int curSize = adapterTenantSearch.getItemCount();
                    adapterTenantSearch.notifyItemRangeInserted(curSize,tenantPropertyData.size());
                }
                else {
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }


            }


        }

    }


}
