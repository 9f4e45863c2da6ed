/*
 * Shows the user's open work orders in a paged list that can be refreshed by swiping. Each page is
 * requested through LoadDataAndRefresh, which builds a query URL and starts
 * GetWorkOrderListAsyncTask. The task's result goes to displayResult, which appends the items to
 * mPropertyListData and then either builds a new adapter or notifies the existing one. The
 * isLoadMore flag picks between those two paths: the scroll listener sets it, and onResume and
 * swipe refresh clear it. onActivityCreated must run before onResume, because it binds the views
 * and the layout manager that the later steps use.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.TorroBex.activity.WorkOrderDetailsActivity;
import com.TorroBex.adapter.WorkOrderItemsAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class OpenOrderFragment extends BaseFragment {

    private String title;
    private View view;

    private CustomTextView noData;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    WorkOrderItemsAdapter adapter;
    /**
     * Holds every page fetched since the last reset. onResume and swipe refresh both clear it, so
     * each reset starts from an empty list.
     */
    ArrayList<WorkOrderListModel> mPropertyListData = new ArrayList<>();
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String pagination;
    String publishedAs;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String workorderMode;
    /**
     * When true, displayResult treats the incoming items as a further page and notifies the
     * current adapter instead of replacing it.
     */
    private boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = prefs.edit();
        if (mPropertyListData.size() > 0)
            mPropertyListData.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dummy_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.header_layout);
        View vw = view.findViewById(R.id.line_1);
        // The header and its divider line in the shared layout are hidden for this list.
        layout.setVisibility(View.GONE);
        vw.setVisibility(View.GONE);
        if (mPropertyListData.size() > 0)
            mPropertyListData.clear();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // publishedAs is read from the fragment arguments and later compared with "2" on every
        // request, so the argument is expected to be set.
        publishedAs = getArguments().getString("publishedAs");
        // The mode is fixed to "OPEN" here and is passed both to the adapter and to the details
        // screen.
        workorderMode = "OPEN";
        Log.v("workorderMode","workorderMode"+workorderMode);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        isLoadMore = false;
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        pagination = "1";
        LoadDataAndRefresh(pagination, publishedAs);
        // Clearing first keeps listeners from piling up, because onResume runs each time the
        // fragment returns to the foreground and would otherwise add another one.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                // The listener's page number is raised by one before the request is made, so a
                // callback with page 1 asks the server for page "2".
                page = page + 1;
                LoadDataAndRefresh(String.valueOf(page), publishedAs);

            }
        });

        /**
         * Swipe layout refresh listener
         */
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                if (mPropertyListData.size() > 0) {
                    mPropertyListData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pagination = "1";
                LoadDataAndRefresh(pagination, publishedAs);
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });


    }

    private void LoadDataAndRefresh(String page, String publishedAs) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        requestValues.put("type", "open");
        // published_as is sent only when publishedAs is "2"; any other value leaves the parameter
        // out of the request.
        if (publishedAs.equals("2"))
            requestValues.put("published_as", publishedAs);
        String senddata = null;
        try {
            senddata = AppUtil.getPostDataString(requestValues);
            // AppUtil encodes the map into the query string. If encoding throws, no request is
            // made and only the stack trace is printed.
            final String myUrl = "https://www.service.example/orderapi/api/v2/user/" + getuserId() + "/workorders/?" + senddata;
            // Without a connection, no task is started and a toast is shown, so the list keeps
            // whatever it already held.
            if (CheckConnection.isConnection(getActivity())) {
                new GetWorkOrderListAsyncTask(getActivity()).execute(myUrl);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        if (listModel.size() > 0) {
            mPropertyListData.addAll(listModel);

            // On a first page after a resume or refresh, a fresh adapter is built over
            // mPropertyListData. Its click handler opens WorkOrderDetailsActivity with the tapped
            // order's id, and the empty-state view is swapped for the list.
            if (!isLoadMore) {
                adapter = new WorkOrderItemsAdapter(getActivity(), mPropertyListData, getRoleType(),workorderMode,getHeaderToken(),new WorkOrderItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(WorkOrderListModel item) {
                        Intent intent = new Intent(getActivity(), WorkOrderDetailsActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                        intent.putExtra("WORKORDER_TYPE", "OPEN");
                        intent.putExtra("WORKORDER_MODE", workorderMode);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                // The new items are already appended, so their start index is the old size. For
                // example, with 10 items shown and 10 arriving, the list grows to 20, curSize is
                // 10, and positions 10 to 19 are announced.
                int curSize = mPropertyListData.size() - listModel.size();
                adapter.notifyItemRangeInserted(curSize, listModel.size());


            }

        } else {
            // An empty page that arrives after earlier items keeps the list visible. The
            // empty-state view appears only when nothing has been loaded at all.
            if (mPropertyListData.size() > 0) {
                int curSize = adapter.getItemCount();
                adapter.notifyItemRangeInserted(curSize, listModel.size());
            } else {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }

    }

    class GetWorkOrderListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {
        /**
         * The dialog is created along with the task, so the fragment must be attached at that
         * moment for getActivity and getResources to work.
         */
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));

        public GetWorkOrderListAsyncTask(Context context) {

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
        protected WorkorderRootModel doInBackground(String... params) {
            WorkorderRootModel result = null;
            String headerToken = getHeaderToken();
            // NetworkManager performs the GET with the header token on the background thread. A
            // null result reaches onPostExecute, which reports it as a server error.
            result = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, headerToken);
            if (result == null)
                return null;
            return result;
        }


        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // If the fragment has been detached by the time the response arrives, the method
            // returns before touching views or resources, and the dialog dismissal below is
            // skipped.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                // Only a status code of 200 leads to the list being displayed. Any other code
                // shows the server's message as a toast and leaves the list unchanged.
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    displayResult(listModel);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed on every branch, including errors, while the page is
            // attached.
            _progressDialog.dismiss();
        }
    }


}
