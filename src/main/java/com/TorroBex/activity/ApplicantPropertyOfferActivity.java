/*
 * Shows a paged, pull-to-refresh list of property offers loaded from the applicant endpoint.
 * onResume and swipe refresh both clear the shared list, reset isLoadMore and request page "1",
 * while the endless scroll listener sets isLoadMore and requests later pages. Each request runs in
 * ApplicantAsyncTask, which holds a non-cancelable progress dialog, fetches an ApplicantModel off
 * the UI thread and hands its data to displayResult on status 200. displayResult appends to
 * swipePropertyOfferLists and either builds a new adapter or notifies an inserted range, depending
 * on isLoadMore, so that flag must be set before the request it describes starts.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.TorroBex.adapter.ApplicantOfferAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantData;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.PropertyOfferList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplicantPropertyOfferActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ApplicantOfferAdapter adapter;
    private TextView status_title;
    private String pagination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isLoadMore = false;
    private CustomTextView noData;
    private TextView headerTextview;
    /**
     * Rows from every page loaded so far; the adapter is built over this same list, so clearing it
     * and calling notifyDataSetChanged empties the screen without replacing the adapter.
     */
    ArrayList<PropertyOfferList> swipePropertyOfferLists = new ArrayList<PropertyOfferList>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.applicant_recycler);
        if(swipePropertyOfferLists.size()>0){
            swipePropertyOfferLists.clear();
        }
        RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
        // The layout's own header is hidden; header_textview serves as the close button and
        // finishes the activity through onClick.
        headerLayout.setVisibility(View.GONE);
        status_title = (TextView)findViewById(R.id.status_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView)findViewById(R.id.no_data);
        headerTextview = (TextView)findViewById(R.id.header_textview);
        // The single character set below is drawn with this asset font, so what appears is that
        // font's glyph rather than the letter.
        Typeface font2 = Typeface.createFromAsset(getAssets(),"untitled-font-3.ttf");
        headerTextview.setTypeface(font2);
        headerTextview.setText("h");
        // The size is stored as a string resource and parsed here, so a non-numeric resource value
        // would throw NumberFormatException at startup.
        headerTextview.setTextSize(Float.parseFloat(getResources().getString(R.string.header_cross_button_text_size)));
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(this);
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
        // adapter is only dereferenced when the list already holds items, which displayResult adds
        // alongside creating the adapter.
        if(swipePropertyOfferLists.size()>0){
            swipePropertyOfferLists.clear();
            adapter.notifyDataSetChanged();
        }
        isLoadMore = false;
        // Every resume discards earlier pages and reloads from page "1", so returning to this
        // screen always shows fresh data from the top.
        pagination = "1";
        LoadDataAndRefreshAPIs(pagination);

        // Registered on every resume; setOnRefreshListener replaces the previous listener rather
        // than adding a second one.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(swipePropertyOfferLists.size()>0){
                    swipePropertyOfferLists.clear();
                    adapter.notifyDataSetChanged();
                }
                isLoadMore = false;
                LoadDataAndRefreshAPIs("1");
                // The spinner is stopped at once, before the task finishes; the progress dialog
                // covers the wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Turns the page number into a query string and starts one ApplicantAsyncTask for it. Without
     * a connection only a toast is shown and nothing is requested; an encoding failure is printed
     * and likewise sends nothing.
     */
    private void LoadDataAndRefreshAPIs(String page){
        HashMap<String, String> requestValues  = new HashMap<String, String>();
        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app-service.example/service/api/v2/applicant?" + senddata;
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
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }

    public class ApplicantAsyncTask extends AsyncTask<String, Void, ApplicantModel> {
        private CustomProgressDialog _progressDialog;
        public ApplicantAsyncTask(Context context){
            _progressDialog = new CustomProgressDialog(ApplicantPropertyOfferActivity.this,getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed with the back button, so it stays up until
            // onPostExecute dismisses it.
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
            // Runs on the background thread with the header token attached; a null result reaches
            // onPostExecute as a server error.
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

                // Only status 200 fills the list. Any other status shows the server's message and
                // the empty view, hiding rows loaded by earlier pages. A null result only shows a
                // toast and leaves the views as they were.
                if(result.getStatus_code()== 200){
                    ApplicantData applicantData = result.getData();
                    displayResult(applicantData);
                }else {

                    AppUtil.showToast(ApplicantPropertyOfferActivity.this, ""+result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }else{
                AppUtil.showToast(ApplicantPropertyOfferActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            // Reached on every path, so the non-cancelable dialog is always closed.
            _progressDialog.dismiss();

        }
    }

    private void displayResult(ApplicantData applicantData) {
        ArrayList<PropertyOfferList> propertyOfferLists = applicantData.getProperty_offers();
        if (propertyOfferLists.size() > 0) {

            System.out.println(":::::::before List size::::::::"+swipePropertyOfferLists.size());
            swipePropertyOfferLists.addAll(propertyOfferLists);
            System.out.println(":::::::after List size::::::::"+swipePropertyOfferLists.size());

            // A first page or refresh installs a fresh adapter over the accumulated list and shows
            // it in place of the empty view.
            if (!isLoadMore) {
                adapter = new ApplicantOfferAdapter(this, swipePropertyOfferLists);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                // The new rows sit at the end. For example, with 10 rows loaded and a page of 10
                // added, the size becomes 20, so curSize is 10 and positions 10 to 19 are
                // announced as inserted.
                int curSize = swipePropertyOfferLists.size() - propertyOfferLists.size();
                adapter.notifyItemRangeInserted(curSize, propertyOfferLists.size());
            }
        } else if(swipePropertyOfferLists.size()>0) {
            // An empty page after earlier rows notifies zero insertions, so the existing list
            // stays visible.
            int curSize = adapter.getItemCount();
            adapter.notifyItemRangeInserted(curSize, propertyOfferLists.size());
        }
        else{
            // Nothing has ever been loaded, so the list is replaced by the no-data view.
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }
}
