/*
 * Lists the current user's open properties page by page. Page 1 loads on every resume, later pages
 * are appended as the user scrolls, and swipe-to-refresh reloads from page 1. Each load goes
 * through LoadDataAndRefreshAPIs, which builds the query and runs LandLordPropertyAsyncTask; its
 * onPostExecute passes a status-200 result to displayResult. mPropertyListData is the one list
 * shared with the adapter, and the isLoadMore flag, set by the trigger that ran last, decides
 * whether displayResult builds a new adapter or notifies the existing one of appended rows.
 * Tapping a row opens PropertySearchDetailActivity for that property.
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
import android.widget.FrameLayout;
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.adapter.AdapterLandLordPropertyListed;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandLordPropertyData;
import com.TorroBex.model.LandLordPropertyDataList;
import com.TorroBex.model.LandLordPropertyModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class LandLordListedFragment extends BaseFragment implements View.OnClickListener {
    FrameLayout frameLayout;
    /**
     * Holds the first page as a string; later page numbers go straight to LoadDataAndRefreshAPIs
     * and are not stored here.
     */
    private String pagination;
    /**
     * True only after a scroll-triggered load; onResume and refresh reset it, so their response
     * builds a fresh adapter. It is read when a response is displayed, not when the request is
     * sent.
     */
    private boolean isLoadMore = false;
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; each page is appended to it, and it is cleared before
     * any reload from page one.
     */
    ArrayList<LandLordPropertyDataList> mPropertyListData = new ArrayList<>();
    AdapterLandLordPropertyListed adapterLandLordPropertyListed;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomTextView noData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.landlord_property_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        mRecyclerView = view.findViewById(R.id.recyclerView_listed);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the page-1 request means the response's addAll starts from an empty
        // list, so returning to the fragment does not duplicate rows.
        if (mPropertyListData.size() > 0)
            mPropertyListData.clear();
        pagination = "1";
        isLoadMore = false;
        LoadDataAndRefreshAPIs(pagination);
        mRecyclerView.clearOnScrollListeners();
        // The scroll listener is replaced on every resume, so only one listener triggers page
        // loads at a time.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                // The reported page is shifted by one, so a reported page of 2 requests page 3,
                // sent as a string in the query.
                int pageNo = page + 1;
                LoadDataAndRefreshAPIs(String.valueOf(pageNo));
            }

        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                // The list is emptied and the adapter notified at once, so the old rows disappear
                // before page one is requested again.
                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    adapterLandLordPropertyListed.notifyDataSetChanged();
                }
                LoadDataAndRefreshAPIs("1");
                // The swipe spinner stops right away, and the task's progress dialog covers the
                // wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void LoadDataAndRefreshAPIs(String page) {

        // These pairs are encoded by AppUtil.getPostDataString and appended after the question
        // mark. For page 2 the query asks for open properties, page 2, under the path for the id
        // from getuserId.
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("type", "open");
        requestValues.put("page", page);

        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String apiUrl = "https://www.api-host.example/circlapi/api/v2/user/"+getuserId()+"/properties?"+senddata;

            // Without a connection only a toast is shown, and the list keeps whatever it already
            // holds.
            if (CheckConnection.isConnection(getActivity())) {
                LandLordPropertyAsyncTask loginAsyncTask = new LandLordPropertyAsyncTask(getActivity());
                loginAsyncTask.execute(apiUrl);
            } else
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }  catch (UnsupportedEncodingException e) {
            // If encoding the pairs throws, the trace is printed and no request is sent.
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {

    }
    private void displayResult(LandLordPropertyData landLordPropertyDataLists) {
        ArrayList<LandLordPropertyDataList> propertyDataLists = landLordPropertyDataLists.getProperty_data();

        // Rows are added to the shared list before either branch runs, so both the new adapter and
        // the range notification see the appended data.
        if (propertyDataLists.size() > 0) {
            System.out.println(":::::::before List size::::::::"+mPropertyListData.size());
            mPropertyListData.addAll(propertyDataLists);
            System.out.println(":::::::after List size::::::::"+mPropertyListData.size());
            if(!isLoadMore) {
                // A new adapter is built for a page-one load from this response's image path and
                // the shared list; later pages only notify this adapter, so they keep using that
                // image path.
                adapterLandLordPropertyListed = new AdapterLandLordPropertyListed(getActivity(),getHeaderToken(),landLordPropertyDataLists.getImagesPath(),
                        getuserId(), mPropertyListData, new AdapterLandLordPropertyListed.OnItemClickListener() {
                    @Override
                    public void onItemClick(LandLordPropertyDataList item) {
                        // The detail screen receives the property's unique reference number under
                        // UNIQUE_KEY and its id under IDS_KEY.
                        Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                        intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY", item.getId());
                        startActivity(intent);
                    }
                });
                mRecyclerView.setAdapter(adapterLandLordPropertyListed);
                mRecyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }else {

                // Load more keeps the current adapter and signals an insertion of the new rows
                // after the earlier ones.
                int curSize = mPropertyListData.size() - propertyDataLists.size();
                // For example, with 10 rows held and 5 arrived, the size becomes 15, curSize is
                // 10, and rows 10 to 14 are announced.
                adapterLandLordPropertyListed.notifyItemRangeInserted(curSize, propertyDataLists.size());

            }
        }
        else{
            // An empty page after earlier rows leaves the visible list in place; the no_data view
            // appears only when the shared list holds nothing.
            if (mPropertyListData.size() > 0) {

                int curSize = adapterLandLordPropertyListed.getItemCount();
                adapterLandLordPropertyListed.notifyItemRangeInserted(curSize, propertyDataLists.size());
            }else {
                mRecyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }
    public class LandLordPropertyAsyncTask extends AsyncTask<String, Void,LandLordPropertyModel> {

        public LandLordPropertyAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandLordPropertyModel doInBackground(String... params) {
            // This runs on the background thread, and the token from the base fragment goes into
            // the request header.
            String headertokens = getHeaderToken();
            LandLordPropertyModel rootModel = NetworkManager.requestGetDataFromServer(params[0], LandLordPropertyModel.class,
                    headertokens);
            return rootModel == null ? null : rootModel;
        }

        @Override
        protected void onPostExecute(LandLordPropertyModel result) {
            super.onPostExecute(result);
            // A response for a detached fragment is ignored, because the steps below need
            // getActivity and getResources.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // A non-200 status leaves the list unchanged and shows no message; only a null
                // result shows the server-error toast.
                if (result.getStatus_code() == 200) {
                    LandLordPropertyData model = result.getData();
                    displayResult(model);

                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is hidden on every path while the page is attached, matching the show in
            // onPreExecute.
            hideProgressDialog();
        }
    }
}
