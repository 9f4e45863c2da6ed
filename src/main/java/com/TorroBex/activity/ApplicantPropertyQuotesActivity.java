/*
 * Shows a paged, pull-to-refresh list of work-order offers from the applicant workorderoffers
 * endpoint, with the same flow as the property offer screen. onResume and swipe refresh clear
 * swipeQuotesOfferLists and request page "1", and the endless scroll listener marks isLoadMore and
 * asks for later pages. ApplicantAsyncTask fetches an ApplicantModel in the background behind a
 * progress dialog. On status 200 it passes the model's work-order offers to displayResult, which
 * either builds a new ApplicantQuotesAdapter or notifies the appended range.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ApplicantQuotesAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantData;
import com.TorroBex.model.ApplicantModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplicantPropertyQuotesActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ApplicantQuotesAdapter adapter;
    private TextView status_title;
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isLoadMore = false;
    private CustomTextView noData;
    /**
     * Accumulates the quote rows of every loaded page and backs the adapter directly, so adding or
     * clearing items here changes what the list shows.
     */
    ArrayList<QuotesList> swipeQuotesOfferLists = new ArrayList<QuotesList>();
    private TextView headerTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.applicant_recycler);
        if(swipeQuotesOfferLists.size()>0){
            swipeQuotesOfferLists.clear();
        }
        RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
        // The stock header is hidden, and header_textview acts as the close control through
        // onClick.
        headerLayout.setVisibility(View.GONE);
        status_title = (TextView)findViewById(R.id.status_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView)findViewById(R.id.no_data);
        headerTextview = (TextView)findViewById(R.id.header_textview);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(this);
        // Fixed size lets the RecyclerView skip re-measuring itself when rows are inserted by
        // later pages.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener counts from page 0, so its first call asks for page "2".
                isLoadMore = true;
                LoadDataAndRefreshAPIs(String.valueOf(page + 1));
            }
        });
        status_title.setText(getResources().getString(R.string.applicant_title));
        headerTextview.setOnClickListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // adapter is only touched when rows exist, and rows enter the list only through
        // displayResult, which also sets the adapter.
        if(swipeQuotesOfferLists.size()>0){
            swipeQuotesOfferLists.clear();
            adapter.notifyDataSetChanged();
        }
        isLoadMore = false;
        // Resuming always restarts from page "1", so rows from earlier pages are dropped and
        // reloaded.
        pagination = "1";
        LoadDataAndRefreshAPIs(pagination);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is reset before clearing so the reply to page "1" creates a new adapter
                // instead of notifying an insertion.
                isLoadMore = false;
                if(swipeQuotesOfferLists.size()>0){
                    swipeQuotesOfferLists.clear();
                    adapter.notifyDataSetChanged();
                }
                LoadDataAndRefreshAPIs("1");
                // Turned off immediately, since the progress dialog already shows that the request
                // is running.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the query from the page number and starts one task for it. Offline, it only shows a
     * toast. If encoding fails, the stack trace is printed and no request is sent.
     */
    private void LoadDataAndRefreshAPIs(String page){
        HashMap<String, String> requestValues  = new HashMap<String, String>();
        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app-service.example/service/api/v2/applicant/workorderoffers/?" + senddata;
            if( CheckConnection.isConnection(this))
            {
                new ApplicantAsyncTask(this).execute(url);
            }
            else
            {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public class ApplicantAsyncTask extends AsyncTask<String, Void, ApplicantModel> {
        private CustomProgressDialog _progressDialog;
        public ApplicantAsyncTask(Context context){
            _progressDialog = new CustomProgressDialog(ApplicantPropertyQuotesActivity.this,getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // A transparent window and no cancel option keep the dialog up until onPostExecute
            // dismisses it.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if(_progressDialog!=null){
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ApplicantModel doInBackground(String... params) {

            ApplicantModel rootModel= null;
            String headerToken = getHeaderToken();
            // Performs the GET on the background thread with the header token; null means the
            // request or parsing did not give a model.
            rootModel = (ApplicantModel) NetworkManager.requestGetDataFromServer(params[0], ApplicantModel.class, headerToken);
            if(rootModel== null){
                rootModel= null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ApplicantModel result) {
            super.onPostExecute(result);
            if(result != null){

                // Any status other than 200 shows the server's message and swaps the list for the
                // empty view, even if earlier pages were shown.
                if(result.getStatus_code()== 200){
                    ApplicantData applicantData = result.getData();
                    displayResult(applicantData);
                }else {

                    AppUtil.showToast(ApplicantPropertyQuotesActivity.this, ""+result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }else{
                AppUtil.showToast(ApplicantPropertyQuotesActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            // Dismissed on every outcome, including a null result.
            _progressDialog.dismiss();

        }
    }

    private void displayResult(ApplicantData applicantData) {
        // Only the work-order offers are read from the shared ApplicantData model.
        ArrayList<QuotesList> counterLists = applicantData.getWorkorder_offers();
        if(counterLists.size()>0){
            System.out.println(":::::::before List size::::::::"+swipeQuotesOfferLists.size());
            swipeQuotesOfferLists.addAll(counterLists);
            System.out.println(":::::::after List size::::::::"+swipeQuotesOfferLists.size());

            // Without load-more, a new adapter is created over the full accumulated list.
            if (!isLoadMore) {
                adapter = new ApplicantQuotesAdapter(this, swipeQuotesOfferLists);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                // The start of the new block equals the old size. For example, 15 rows plus a page
                // of 5 gives size 20, curSize 15, and five insertions at positions 15 to 19.
                int curSize = swipeQuotesOfferLists.size() - counterLists.size();
                adapter.notifyItemRangeInserted(curSize, counterLists.size());
            }
        }else if(swipeQuotesOfferLists.size()>0) {
            // An empty later page inserts zero rows and keeps the current list on screen.
            int curSize = adapter.getItemCount();
            adapter.notifyItemRangeInserted(curSize, counterLists.size());
        }
        else{
            // An empty first page switches to the no-data view.
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Tapping the header text closes the screen using AppUtil's finish animation.
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
}
