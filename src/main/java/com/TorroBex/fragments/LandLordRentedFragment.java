/*
 * Lists the current user's rented properties in a RecyclerView, fetched page by page from a server
 * endpoint. onActivityCreated clears the list and loads page "1". Scrolling near the end loads
 * further pages, and pull-to-refresh clears the list and reloads page "1". Each load runs
 * LandLordPropertyAsyncTask, which fetches the model off the main thread and passes status-200
 * data to displayResult. displayResult appends rows to the shared mPropertyListData, then either
 * builds a new adapter or announces the inserted range, depending on isLoadMore.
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
import com.TorroBex.adapter.AdapterLandLordPropertyRented;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandLordPropertyData;
import com.TorroBex.model.LandLordPropertyDataList;
import com.TorroBex.model.LandLordPropertyModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class LandLordRentedFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomTextView noData;
    /**
     * Read by displayResult to choose between building a new adapter (false) and notifying
     * inserted rows on the existing one (true). Scroll loads set it to true; the first load and
     * refresh set it to false.
     */
    private boolean isLoadMore=false;
    private String pagination;
    private LinearLayoutManager linearLayoutManager;

    AdapterLandLordPropertyRented adapterLandLordPropertyRented;
    /**
     * The adapter is given this same list object, so rows appended here appear once the adapter is
     * notified.
     */
    ArrayList<LandLordPropertyDataList> mPropertyListData=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landlord_property_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        noData=(CustomTextView)view.findViewById(R.id.no_data);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_listed);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The list field outlives the view, so it is emptied before page "1" is fetched again.
        // Without this, recreating the view would show the rows twice. isLoadMore is cleared so
        // that page gives the new list its own adapter.
        if(mPropertyListData.size() >0){
            mPropertyListData.clear();
        }
        isLoadMore=false;
        pagination="1";
        LoadDataAndRefreshAPIs(pagination);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                isLoadMore=true;

                Log.d("data","load more called : "+page);

                // The listener's page number is shifted by one before the request, e.g. page 1
                // from the listener requests page "2", since page "1" was already loaded above.
                page=page+1;
                LoadDataAndRefreshAPIs(String.valueOf(page));


            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh clears the rows and notifies the adapter so old rows disappear before
                // page "1" is fetched again. The adapter then gets rebuilt because isLoadMore is
                // false.
                isLoadMore=false;
                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    adapterLandLordPropertyRented.notifyDataSetChanged();
                }
                LoadDataAndRefreshAPIs("1");
                // The swipe spinner is stopped at once; the task's progress dialog shows the load
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

    }


    private void LoadDataAndRefreshAPIs(String pagination) {



        // The request carries type "rented" and the page number, encoded into a query string. An
        // encoding failure is only printed, and no request is sent.
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("type","rented");
        requestValues.put("page", pagination);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);

            String url="https://www.propertyapp.example/propertyapi/api/v2/user/"+getuserId()+"/properties?"+senddata;

            // With no connection, a toast is shown, no request is made, and the list keeps its
            // current rows.
            if (CheckConnection.isConnection(getActivity())) {

                    new LandLordPropertyAsyncTask(getActivity()).execute(url);

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }




    /**
     * async task class
     */

    public class LandLordPropertyAsyncTask extends AsyncTask<String, Void, LandLordPropertyModel> {

        /**
         * The context argument is not stored; the task reaches the activity through the enclosing
         * fragment.
         */
        public LandLordPropertyAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // Each request shows the progress dialog. onPostExecute hides it on every path while
            // the page is attached, including a null result.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandLordPropertyModel doInBackground(String... params) {
            LandLordPropertyModel rootModel = null;
            // The header token is read from the enclosing fragment inside the background thread
            // and sent with the GET request.
            String headerToken = LandLordRentedFragment.this.getHeaderToken();
            rootModel =
                    (LandLordPropertyModel) NetworkManager.requestGetDataFromServer(params[0], LandLordPropertyModel.class,
                            headerToken);


            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(LandLordPropertyModel rootModel) {
            super.onPostExecute(rootModel);
            if (!isAdded()) {
                return;
            }

            if (rootModel != null) {
                // Only status 200 reaches displayResult; any other code leaves the list unchanged
                // and shows no toast.
                int status_code = rootModel.getStatus_code();
                if (status_code == 200) {

                    LandLordPropertyData model = rootModel.getData();
                    displayResult(model);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error),
                        Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }

    }


    private void displayResult(LandLordPropertyData landLordPropertyDataLists) {
        // The adapter receives the user's first and last name joined with no separator, along with
        // the profile image.
        String uId= getuserFirstName()+getuserLastName();
        String profile_pic=getuserProfileImage();


        ArrayList<LandLordPropertyDataList> landLordPropertyDataLists1 = landLordPropertyDataLists.getProperty_data();
        // A non-empty page is appended to the shared list before the adapter is chosen.
        if (landLordPropertyDataLists1.size() > 0) {
            System.out.println(":::::::before List size::::::::"+mPropertyListData.size());
            mPropertyListData.addAll(landLordPropertyDataLists1);
            System.out.println(":::::::after List size::::::::"+mPropertyListData.size());

            // On the first page or after refresh, a new adapter is built over the whole list, and
            // the list is shown in place of the no-data text.
            if(!isLoadMore) {

                adapterLandLordPropertyRented = new AdapterLandLordPropertyRented(getActivity(), landLordPropertyDataLists.getImagesPath(), mPropertyListData,uId,profile_pic,new AdapterLandLordPropertyRented.OnItemClickListener() {
                    @Override
                    public void onItemClick(LandLordPropertyDataList item) {

                        Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                        intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY", item.getId());
                        intent.putExtra("type", item.getProperty_status());
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            startActivity(intent);

                    }
                });
                mRecyclerView.setAdapter(adapterLandLordPropertyRented);
                mRecyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }
            else {
                // The new rows start where the list ended before appending: e.g. 10 rows held, a
                // page of 5 added gives size 15, so 5 insertions are notified from position 10.
                int curSize = mPropertyListData.size() - landLordPropertyDataLists1.size();
                adapterLandLordPropertyRented.notifyItemRangeInserted(curSize, landLordPropertyDataLists1.size());

            }

        }
        else {
            // An empty page after earlier pages notifies a zero-length insertion, so the rows
            // already shown stay as they are.
            if(mPropertyListData.size() > 0){
                int curSize = adapterLandLordPropertyRented.getItemCount();
                adapterLandLordPropertyRented.notifyItemRangeInserted(curSize, landLordPropertyDataLists1.size());
            }
            else {
                // An empty first page with no rows held hides the list and shows the no-data text.
                mRecyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);

            }
        }
    }
}
