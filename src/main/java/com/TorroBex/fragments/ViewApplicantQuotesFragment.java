/*
 * Shows a paged list of work-order offers (QuotesList items) loaded from the server, with
 * pull-to-refresh and endless scrolling. Unlike the offers screen, it does not set up the toolbar.
 * onResume and the refresh listener clear swipeQuotesOfferLists and request page "1", while the
 * scroll listener requests later pages with isLoadMore set. ApplicantAsyncTask fetches an
 * ApplicantModel, and its onPostExecute passes the data to displayResult, which either builds a
 * new adapter or appends and notifies the current one based on isLoadMore.
 */
package com.TorroBex.fragments;

import android.content.Context;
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
import com.TorroBex.activity.QuotesList;
import com.TorroBex.adapter.ApplicantQuotesAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantData;
import com.TorroBex.model.ApplicantModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewApplicantQuotesFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private String pagination;
    /**
     * False for first-page loads and refreshes; true while a scroll-triggered page is pending, so
     * displayResult appends instead of building a new adapter.
     */
    private boolean isLoadMore = false;
    ApplicantQuotesAdapter adapter;
    private CustomTextView noData;
    /**
     * Holds every loaded page in order; each clear or append is followed by a notify call on the
     * adapter.
     */
    ArrayList<QuotesList> swipeQuotesOfferLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the offers screen; onActivityCreated hides its search header and divider.
        View view = inflater.inflate(R.layout.tenant_search_recycler, container,false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        // Rows kept in the field from an earlier view are dropped before the new view is wired up.
        if (swipeQuotesOfferLists.size() > 0)
            swipeQuotesOfferLists.clear();
        RelativeLayout searchHeader=(RelativeLayout)v.findViewById(R.id.header_layout);
        searchHeader.setVisibility(View.GONE);
        View Vw=(View)v.findViewById(R.id.line_1);
        Vw.setVisibility(View.GONE);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noData = (CustomTextView) v.findViewById(R.id.no_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener counts from page 0, so its first call asks for page "2".
                isLoadMore = true;
                // isLoadMore is set just above, so the response is appended rather than starting a
                // new adapter.
                LoadDataAndRefreshAPIs(String.valueOf(page + 1));
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page one into a new adapter.
        if (swipeQuotesOfferLists.size() > 0) {
            // Clearing first keeps the reloaded page one from being added after old rows; the
            // adapter is told before the new request starts.
            swipeQuotesOfferLists.clear();
            adapter.notifyDataSetChanged();
        }
        isLoadMore = false;
        pagination = "1";
        LoadDataAndRefreshAPIs(pagination);
        // Set again on each resume, replacing the earlier listener.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                if (swipeQuotesOfferLists.size() > 0) {
                    swipeQuotesOfferLists.clear();
                    adapter.notifyDataSetChanged();
                }
                LoadDataAndRefreshAPIs("1");
                // The swipe spinner stops at once while the task's progress dialog covers the
                // load.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Puts the page into a query string and starts a task only when a connection is available;
     * otherwise it shows a toast. Encoding errors are only logged.
     */
    private void LoadDataAndRefreshAPIs(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://api.example/service/api/v2/applicant/workorderoffers/?" + senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new ApplicantAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    public class ApplicantAsyncTask extends AsyncTask<String, Void, ApplicantModel> {
        /**
         * Created when the task is constructed, using the fragment's activity rather than the
         * constructor's context.
         */
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));

        public ApplicantAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ApplicantModel doInBackground(String... params) {
            ApplicantModel rootModel = null;

            String headerToken = getHeaderToken();
            // The header token is sent with the GET request; a null from NetworkManager reaches
            // onPostExecute as a server error.
            rootModel = (ApplicantModel) NetworkManager.requestGetDataFromServer(params[0], ApplicantModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ApplicantModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    ApplicantData applicantData = result.getData();
                    displayResult(applicantData);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            _progressDialog.dismiss();
        }
    }
    private void displayResult(ApplicantData applicantData) {
        // For example, with 5 rows shown and a 5-item page loaded with isLoadMore true, the list
        // grows to 10 and curSize = 10 - 5 = 5, so positions 5 to 9 are announced as inserted.
        ArrayList<QuotesList> quotesLists=applicantData.getWorkorder_offers();
        if (quotesLists.size() > 0) {
            System.out.println(":::::::before List size::::::::" + swipeQuotesOfferLists.size());
            swipeQuotesOfferLists.addAll(quotesLists);
            System.out.println(":::::::after List size::::::::" + swipeQuotesOfferLists.size());
            if (!isLoadMore) {
                adapter = new ApplicantQuotesAdapter(getActivity(),swipeQuotesOfferLists);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                int curSize = swipeQuotesOfferLists.size() - quotesLists.size();
                adapter.notifyItemRangeInserted(curSize, quotesLists.size());
            }
        } else if (swipeQuotesOfferLists.size() > 0) {
            // An empty page after earlier rows leaves those rows on screen and does not switch to
            // the no-data view.
            int curSize = adapter.getItemCount();
            adapter.notifyItemRangeInserted(curSize, quotesLists.size());
        } else {
            // Reached only when both the new page and the stored list are empty.
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

}
