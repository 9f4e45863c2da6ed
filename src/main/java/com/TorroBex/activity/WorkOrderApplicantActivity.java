/*
 * Lists the offers from applicants for one work order in a paged RecyclerView, with
 * pull-to-refresh and endless scrolling. Each load builds a GET URL from a page number and the
 * work order id taken from the intent. ApplicantAsyncTask fetches that URL with the header token
 * and hands the data to displayResult, which appends it to swipeQuotesOfferLists. The isLoadMore
 * flag, shared by the scroll listener, refresh and onResume, decides whether displayResult builds
 * a new adapter or only reports inserted rows. onResume restarts from page 1, so the list reloads
 * every time the screen becomes visible.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterWorkOrderApplicant;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantData;
import com.TorroBex.model.ApplicantModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class WorkOrderApplicantActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView headerTextview;
    private RecyclerView recyclerView;
    /**
     * Set to true only by the scroll listener. onResume and refresh reset it to false so the next
     * result rebuilds the adapter.
     */
    private boolean isLoadMore=false;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows from every loaded page accumulate here. The adapter is built over this same list, so
     * appending to it and then notifying is what makes new rows appear.
     */
    ArrayList<QuotesList> swipeQuotesOfferLists = new ArrayList<QuotesList>();
    AdapterWorkOrderApplicant adapter;
    String getId;
    private CustomTextView noData;
    private TextView status_title;
    private String workorderID,pagination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicant_recycler);
        if (swipeQuotesOfferLists.size() > 0) {
            swipeQuotesOfferLists.clear();
        }

        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        // The shared applicant_recycler layout has a header block that this screen hides.
        headerLayout.setVisibility(View.GONE);

        status_title = (TextView) findViewById(R.id.status_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);
        headerTextview = (TextView) findViewById(R.id.header_textview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(WorkOrderApplicantActivity.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener counts from page 0, so its first call asks for page "2".
                isLoadMore=true;
                LoadDataAndRefreshAPIs(String.valueOf(page + 1));
            }
        });

        // This id becomes the work_order_id query parameter of every page request.
        workorderID=getIntent().getStringExtra("WORKORDER_TYPE_ID");

        headerTextview.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Old rows are cleared before page 1 is fetched again, and the adapter is told at once so
        // it does not keep drawing removed items.
        if (swipeQuotesOfferLists.size() > 0) {
            swipeQuotesOfferLists.clear();
            adapter.notifyDataSetChanged();
        }

        isLoadMore=false;
        pagination="1";
        LoadDataAndRefreshAPIs(pagination);

        // A new refresh listener is attached on each resume, replacing the previous one.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        isLoadMore=false;
                        if (swipeQuotesOfferLists.size() > 0) {
                            swipeQuotesOfferLists.clear();
                            adapter.notifyDataSetChanged();
                        }

                        LoadDataAndRefreshAPIs("1");
                        // The swipe spinner stops as soon as the task starts; the task's progress
                        // dialog covers the actual wait.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(WorkOrderApplicantActivity.this);
                break;
        }
    }

    /**
     * The page map is turned into query text by AppUtil.getPostDataString, and the work order id
     * is appended after it. A request is sent only when a connection is available.
     */
    private void LoadDataAndRefreshAPIs(String pagination) {

        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("page", pagination);

        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app-backend.example/backendapi/api/v2/applicant/workorderoffers/?"+ senddata +"&work_order_id="+workorderID;
            if (CheckConnection.isConnection(WorkOrderApplicantActivity.this)) {
                new ApplicantAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(WorkOrderApplicantActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void displayResult(ApplicantData applicantData) {
        ArrayList<QuotesList> quotesLists = applicantData.getWorkorder_offers();
        if(quotesLists.size()>0){
            System.out.println(":::::::before List size::::::::"+ swipeQuotesOfferLists.size());
            swipeQuotesOfferLists.addAll(quotesLists);
            System.out.println(":::::::after List size::::::::"+ swipeQuotesOfferLists.size());
            // Page 1, whether from a resume or a refresh, gets a fresh adapter carrying the header
            // token and shows the list instead of the empty-state text.
            if (!isLoadMore) {
                adapter = new AdapterWorkOrderApplicant(WorkOrderApplicantActivity.this,swipeQuotesOfferLists,getHeaderToken());
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                // The insert starts where the old rows ended. For example, 10 rows followed by a
                // page of 10 give a size of 20, so rows 10 to 19 are reported as inserted.
                int curSize = swipeQuotesOfferLists.size() - quotesLists.size();
                adapter.notifyItemRangeInserted(curSize,   quotesLists.size());
            }
        }
        else {
            // An empty page after earlier rows reports a zero-length insert, so the rows already
            // shown stay as they are. An empty first result shows the no-data text.
            if(swipeQuotesOfferLists.size()>0){
                int curSize = adapter.getItemCount();
                adapter.notifyItemRangeInserted(curSize,   quotesLists.size());
            }else{
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

        }
    }


    public class ApplicantAsyncTask extends AsyncTask<String, Void, ApplicantModel> {
        /**
         * Each task builds its own "please wait" dialog when it is constructed on the UI thread.
         */
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(WorkOrderApplicantActivity.this,getResources().getString(R.string.please_wait));

        public ApplicantAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // A transparent window background leaves only the dialog's content drawn. The dialog
            // cannot be cancelled, so it stays up until onPostExecute.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ApplicantModel doInBackground(String... params) {

            String headerToken = getHeaderToken();

            // A null model is how a failed request reaches onPostExecute; there it shows a toast
            // and leaves the current rows untouched.
            ApplicantModel rootModel = (ApplicantModel) NetworkManager.requestGetDataFromServer(params[0], ApplicantModel.class,headerToken);

            if (rootModel == null) {
                rootModel = null;
                return rootModel;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ApplicantModel result) {
            super.onPostExecute(result);

            if (result != null) {
                if (result.getStatus_code() == 200) {
                    ApplicantData applicantData=result.getData();
                    displayResult(applicantData);
                } else {
                    AppUtil.showToast(WorkOrderApplicantActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    // A non-200 reply hides the whole list, even rows from earlier pages, and
                    // shows the no-data text along with the server's message.
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtil.showToast(WorkOrderApplicantActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Dismissed on every path, so the non-cancellable dialog never stays on screen after a
            // response.
            _progressDialog.dismiss();
        }

    }

}
