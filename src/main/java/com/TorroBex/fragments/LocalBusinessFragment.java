/*
 * Fetches the business category list once the host activity is created and lays it out in a
 * twelve-column grid whose rows mix tile widths. onActivityCreated binds the views, installs the
 * span rules and, when a connection exists, starts ServiceAsyncTask. The task's result goes to
 * displayResult, which shows either the grid or the no-data text. onResume re-registers the scroll
 * and swipe listeners each time the fragment returns to the foreground.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.MarginDecoration;
import com.TorroBex.adapter.LandLordHomeServiceAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.CategoryModel;
import com.TorroBex.model.ServiceRootModel;

import java.util.ArrayList;

public class LocalBusinessFragment extends SearchHeaderBarFragment{

    private RecyclerView recyclerView;
    private GridLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView noDataTextView;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        view.findViewById(R.id.line_1).setVisibility(View.GONE);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noDataTextView = (TextView) view.findViewById(R.id.no_data);

        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Twelve spans let a row split evenly into thirds or halves, or into a 2:1 pair, as chosen
        // by getSpanSize below.
        mLayoutManager = new GridLayoutManager(getActivity(), 12);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items 0 to 2 take 4 spans each and fill the first row (4+4+4=12). Item 3 takes 8
                // and item 4 takes 4, filling the second row (8+4=12). Every later item takes 6,
                // so from item 5 on two tiles share a row. With fewer than five items, the opening
                // rows stay partly empty.
                if (position == 0 || position == 1 || position == 2) {
                    return 4;
                } else if (position == 3) {
                    return 8;
                } else if (position == 4) {
                    return 4;
                }

                return 6;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);


        if(CheckConnection.isConnection(getActivity())){
            new ServiceAsyncTask(getActivity()).execute("https://www.rentalhub.example/rentalapi/api/v2/business");
        }else{
            AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available), 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the previous listener first keeps repeated onResume calls from stacking scroll
        // listeners on the same RecyclerView.
        recyclerView.removeOnScrollListener(scrollListener);
        // A fresh listener is bound to the current grid layout manager so it measures position
        // against the twelve-span layout.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount)
            {

            }
        };
        recyclerView.addOnScrollListener(scrollListener);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    class ServiceAsyncTask extends AsyncTask<String, Void, ServiceRootModel>
    {
        /**
         * The context argument is not kept; the task reaches the fragment through its enclosing
         * instance.
         */
        public ServiceAsyncTask(Context applicationContext) {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected ServiceRootModel doInBackground(String... params) {
            // Runs on a background thread. It reads the token and performs the blocking GET, and
            // the parsed model or null is handed to onPostExecute.
            String headerToken = getHeaderToken();

            ServiceRootModel rootModel = (ServiceRootModel) NetworkManager.requestGetDataFromServer(params[0], ServiceRootModel.class, headerToken);

            return rootModel;
        }

        @Override
        protected void onPostExecute(ServiceRootModel result) {
            super.onPostExecute(result);

            if (result != null)
            {
                // Only status 200 leads to the category list. Any other code shows the server's
                // message as a toast and leaves the grid and the no-data view unchanged.
                if (result.getStatus_code() == 200)
                {

                    // For a 200 response the categories come from the nested data object and go to
                    // displayResult unchanged.
                    ArrayList<CategoryModel> categoryList = result.getData().getCategory_list();
                    displayResult(categoryList);
                }
                else
                {
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), 0);
                }
            } else
            {
                // A null model is reported as a server error, with the views left as they were.
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }

            // Sits after every branch, so the dialog opened in onPreExecute closes whatever the
            // outcome.
            hideProgressDialog();
        }

    }

    private void displayResult(ArrayList<CategoryModel> categoryList) {
        // An empty list hides the grid and shows the no-data text. Otherwise a new adapter tagged
        // "LOCAL_BUSINESS" replaces the previous one, and the grid is made visible again in case
        // an earlier empty result hid it.
        if(categoryList.size()>0){
            LandLordHomeServiceAdapter landLordHomeServiceAdapter=new LandLordHomeServiceAdapter(getActivity(),categoryList,"LOCAL_BUSINESS");
            recyclerView.setAdapter(landLordHomeServiceAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.VISIBLE);
        }


    }


}
