/*
 * Shows work orders that match a location, category and subcategory passed in the fragment's
 * arguments, loading them page by page. onCreateView reads the three filter values, and
 * onActivityCreated requests page 1. The scroll and pull-to-refresh listeners then request further
 * or fresh pages through LoadDataAndRefresh. That method adds each filter that is set to the query
 * and starts a MarketPlaceListAsyncTask, whose result is stored on the ApplicationController
 * singleton and handed to displayResult. mListData is shared by the fragment and its adapter, and
 * isLoadMore tells displayResult whether to rebuild the adapter or announce appended rows.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.ContractorSearchFilterActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;
import com.TorroBex.adapter.ContractorSearchViewAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ContractorSearchResultFragment extends BaseFragment implements View.OnClickListener {

    private Context c;
    private RecyclerView recyclerView;
    private CustomTextView noData;
    private CustomTextView typeOfProperty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private ContractorSearchViewAdapter adapter;
    /**
     * Set to true by the scroll listener and to false for first-page loads, so displayResult knows
     * whether rows are appended or the list starts over.
     */
    private boolean isLoadMore = false;
    private String pagination;
    /**
     * Filter values read from the arguments. A null value keeps that filter out of the query.
     */
    private String mLocation,mCatID,mSubCatID;
    private String mProperty,mAmenties,mPetType,mBathroom,mBedroom;
    ArrayList<WorkOrderListModel> mListData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController mAppController = ApplicationController.getInstance();
        // Resets the filter URL held by the shared controller whenever this fragment is created.
        mAppController.setFilterURL(null);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown, or getArguments returns null and
        // this line throws. A missing key gives null, which drops that filter from the query.
        mLocation = this.getArguments().getString("LOCATION");
        mCatID = this.getArguments().getString("CAT_ID");
        mSubCatID = this.getArguments().getString("SUB_CAT_ID");
        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout searchHeader = (RelativeLayout)view.findViewById(R.id.header_layout);
        searchHeader.setVisibility(View.GONE);
        View Vw = (View)view.findViewById(R.id.line_1);
        Vw.setVisibility(View.GONE);
        // A fragment instance that outlives its view may still hold rows from it, so the list is
        // emptied before the first request.
        if(mListData.size()>0){
            mListData.clear();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        noData = (CustomTextView)view.findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        isLoadMore = false;
        if(mListData.size()>0){
            mListData.clear();
        }
        LoadDataAndRefresh("1");

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                Log.d("data","load more called : "+page);
                // Asks for the page after the reported one, so a reported page 1 requests "2".
                page +=1;
                LoadDataAndRefresh(String.valueOf(page));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                if(mListData.size()>0){
                    mListData.clear();
                    // The adapter is told the list is now empty, so no stale rows stay drawn while
                    // page 1 loads.
                    adapter.notifyDataSetChanged();
                }
                LoadDataAndRefresh("1");
                // The pull spinner stops immediately, and the task's progress dialog covers the
                // wait.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_textview:
                Intent i1 = new Intent(getActivity(), ContractorSearchFilterActivity.class);
                startActivity(i1);
                break;
            // Clears the rows and starts again from page 1 without opening the filter screen.
            case R.id.refresh_textview:
                if (mListData.size() > 0) {
                    mListData.clear();
                    adapter.notifyDataSetChanged();
                }
                pagination = "1";
                LoadDataAndRefresh(pagination);
                break;
        }
    }

    /**
     * Builds the query and starts one fetch when a connection exists, or shows a toast otherwise.
     * Location is added only when it is non-null and non-empty, while category and subcategory are
     * added whenever they are non-null, even if empty. For example, location "" with category "5"
     * sends page, user_id and category_id. If encoding fails, the error is logged and nothing is
     * requested.
     */
    private void LoadDataAndRefresh(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page",page);
        requestValues.put("user_id", getuserId());
        if(mLocation!=null && !mLocation.equals("")){
            requestValues.put("location", mLocation);
        }
        if(mCatID!=null){
            requestValues.put("category_id", mCatID);
        }
        if(mSubCatID!=null){
            requestValues.put("subcategory_id", mSubCatID);
        }

        String senddata = null;
        try {
            senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://www.marketplace.example/api/v2/workorder/?"+senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new MarketPlaceListAsyncTask(getActivity()).execute(myUrl);

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }


    /**
     * Applies one page of results. A non-empty page is appended, then either shown through a new
     * adapter on a first load or announced as an inserted range on a follow-on load. An empty page
     * keeps existing rows, or swaps the list for the no-data text when nothing is loaded.
     */
    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        if (listModel.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mListData.size());
            mListData.addAll(listModel);
            System.out.println(":::::::after List size::::::::" + mListData.size());
            if (!isLoadMore) {
                adapter = new ContractorSearchViewAdapter(getActivity(),
                        mListData, getuserId(), getHeaderToken(),
                        new ContractorSearchViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(WorkOrderListModel item) {
                                Intent intent = new Intent(getActivity(),
                                        MarketPlaceDetailActivity.class);
                                intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Sets the slide-in-right and slide-out-left animation pair on the
                                // host activity just before the detail screen is started.
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                startActivity(intent);
                            }
                        });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // Index of the first new row: 30 rows after adding 10 gives a start of 20 and a
                // count of 10.
                int curSize = mListData.size() - listModel.size();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }

        }else{
            if(mListData.size()>0){
                int curSize = adapter.getItemCount();
                // With no new rows this reports zero insertions, so the current rows remain and
                // the no-data text is not shown.
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            }else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each instance runs one fetch. The URL arrives as the single execute argument, the request
     * runs in doInBackground, and the result is applied in onPostExecute on the main thread.
     */
    class MarketPlaceListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {


        public MarketPlaceListAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            // The header token is read on the background thread and sent with the GET request. A
            // null response falls through to the server-error branch.
            String headerToken = getHeaderToken();
            WorkorderRootModel rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0],
                    WorkorderRootModel.class, headerToken);
            if(rootModel==null){
                rootModel=null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // A late response for a detached fragment is ignored, since getActivity would return
            // null and getResources would throw.
            if (!isAdded()) {
                return;
            }
            if (result != null) {

                // Any status other than 200 shows the server's message and leaves the current rows
                // as they are.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    ApplicationController mAppController = ApplicationController.getInstance();
                    mAppController.setWorkorderSearchModel(model);
                    mAppController.setWorkorderList(listModel);
                    displayResult(listModel);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {
                // A null response clears any rows on screen before the server-error toast.
                if (mListData.size() > 0) {
                    mListData.clear();
                    adapter.notifyDataSetChanged();
                }
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs on every path while the page is attached, so the dialog shown in onPreExecute is
            // dismissed.
            hideProgressDialog();
        }
    }
}
