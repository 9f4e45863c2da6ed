/*
 * Shows a grid of home-service categories that is fetched once, when the fragment's activity is
 * created. onActivityCreated wires the views and a twelve-column grid, then starts
 * ServiceAsyncTask if a connection exists, or shows a toast otherwise. The task fetches in the
 * background with the header token. Its onPostExecute passes a status-200 result's category list
 * to displayResult, which either installs the adapter or shows the empty-state text. onResume only
 * re-registers the scroll and refresh listeners, so it depends on recyclerView and
 * mSwipeRefreshLayout having been assigned in onActivityCreated.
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
import android.widget.Toast;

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

public class HomeServicesFragment extends SearchHeaderBarFragment {
    private RecyclerView recyclerView;
    private GridLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView noDataTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.tenant_search_recycler, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The view comes from getView, so this step needs the layout returned by onCreateView; the
        // line_1 view in that layout is hidden on this page.
        view.findViewById(R.id.line_1).setVisibility(View.GONE);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noDataTextView = (TextView) view.findViewById(R.id.no_data);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Twelve spans let rows split into thirds (4 each) and halves (6 each), as well as the
        // 8-plus-4 row below.
        mLayoutManager = new GridLayoutManager(getActivity(), 12);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 2 take 4 of 12 spans each and fill the first row. Position 3
                // takes 8 and position 4 takes 4, filling the second row. Every later position
                // takes 6, so each remaining row holds two items.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        return 4;
                    case 3:
                        return 8;
                    case 4:
                        return 4;

                    default:
                        return 6;
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);


        if (CheckConnection.isConnection(getActivity())) {
            ServiceAsyncTask rootModelAsyncTask = new ServiceAsyncTask(getActivity());
            rootModelAsyncTask.execute("https://www.api-host.example/circlapi/api/v2/services");
        } else
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps each resume from stacking a new scroll listener on top of the
        // earlier ones.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
            }

        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }
    /**
     * An adapter is built only when the list has items, and each call replaces any earlier
     * adapter; an empty list hides the grid and shows no_data instead.
     */
    private void displayResult(ArrayList<CategoryModel> categoryList) {
        if(categoryList.size()> 0) {
            recyclerView.setAdapter(new LandLordHomeServiceAdapter(getActivity(),categoryList,"HOME_SERVICE"));
            recyclerView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.VISIBLE);
        }
    }
    class ServiceAsyncTask extends AsyncTask<String, Void, ServiceRootModel> {

        public ServiceAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // The dialog shown here is hidden at the end of onPostExecute on every branch while the
            // page is attached.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ServiceRootModel doInBackground(String... params) {
            // This runs on the background thread, and the token from the base fragment goes into
            // the request header.
            String headertokens = getHeaderToken();
            ServiceRootModel ServiceRootModelStr = NetworkManager.requestGetDataFromServer(params[0], ServiceRootModel.class,
                    headertokens);
            return ServiceRootModelStr == null ? null : ServiceRootModelStr;
        }

        @Override
        protected void onPostExecute(ServiceRootModel result) {
            super.onPostExecute(result);
            // A result that arrives after the fragment is detached is dropped, because getActivity
            // and getResources need an attached fragment.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only status 200 reaches displayResult. Any other code shows the server's message
                // as a toast, and a null result shows the generic server-error text.
                if (result.getStatus_code() == 200) {
                    ArrayList<CategoryModel> categoryArrayList  = result.getData().getCategory_list();
                  displayResult(categoryArrayList );
                }

                else{
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
}
