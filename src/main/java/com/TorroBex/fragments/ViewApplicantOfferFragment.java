/*
 * Shows a paged list of property offers loaded from the server, with pull-to-refresh and endless
 * scrolling. onCreate uses the role code to pick the hosting tab-bar activity, hides its toolbar
 * search bar and filter, and shows an "APPLICANTS" title. onResume and the refresh listener clear
 * the shared list and request page "1", while the scroll listener requests later pages with
 * isLoadMore set. Each request runs in ApplicantAsyncTask, whose onPostExecute passes the parsed
 * data to displayResult, which appends to swipePropertyOfferLists and either builds a new adapter
 * or notifies the existing one. isLoadMore must be set before a request starts, because
 * displayResult reads it only when the response arrives.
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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantTabBarActivity;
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

public class ViewApplicantOfferFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set to "1" on each resume and not changed anywhere else in this class; later pages come
     * straight from the scroll listener's page index.
     */
    private String pagination;
    /**
     * True means the next response is an extra page to append; false means it starts a fresh list
     * and a new adapter.
     */
    private boolean isLoadMore = false;
    ApplicantOfferAdapter adapter;
    private CustomTextView noData;
    /**
     * Collects every loaded page in order. The adapter is given this list, and each clear or
     * append is followed by a notify call on the adapter.
     */
    ArrayList<PropertyOfferList> swipePropertyOfferLists = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each branch casts getActivity() to the tab-bar class matching the role code; a code
        // other than "1" to "5" leaves the toolbar untouched.
        if(getRoleType().equals("1")){
            LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();

            Toolbar toolbar=(Toolbar)activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar=(AutoCompleteTextView)toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title=(CustomTextView)toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("APPLICANTS");
            activity.setSupportActionBar(toolbar);

        }else if(getRoleType().equals("2")){
            TenantTabBarActivity activity = (TenantTabBarActivity) getActivity();
            Toolbar toolbar=(Toolbar)activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar=(AutoCompleteTextView)toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title=(CustomTextView)toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("APPLICANTS");
            activity.setSupportActionBar(toolbar);
        }
        else if(getRoleType().equals("4")||getRoleType().equals("3")){
            ContractorTabBarActivity activity = (ContractorTabBarActivity) getActivity();
            Toolbar toolbar=(Toolbar)activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar=(AutoCompleteTextView)toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title=(CustomTextView)toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("APPLICANTS");
            activity.setSupportActionBar(toolbar);
        }else if(getRoleType().equals("5")){
            RealtorTabbarActivity activity = (RealtorTabbarActivity) getActivity();
            Toolbar toolbar=(Toolbar)activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar=(AutoCompleteTextView)toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title=(CustomTextView)toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("APPLICANTS");
            activity.setSupportActionBar(toolbar);
        }




    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the tenant_search_recycler layout; onActivityCreated hides its search header and
        // divider, which this screen does not use.
        View view = inflater.inflate(R.layout.tenant_search_recycler, container,false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        // Instance fields outlive the view, so rows from an earlier view are dropped before the
        // new RecyclerView is wired up.
        if (swipePropertyOfferLists.size() > 0)
            swipePropertyOfferLists.clear();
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
        // The listener is bound to the same layout manager the RecyclerView uses, so it can track
        // scroll position and call onLoadMore with its own page index.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener counts from page 0, so its first call asks for page "2".
                isLoadMore = true;
                // isLoadMore is set just above, so displayResult appends this page to the existing
                // rows instead of replacing the adapter.
                LoadDataAndRefreshAPIs(String.valueOf(page + 1));
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before page one is requested so the reload does not land after stale
        // rows; the null check covers a resume before any response has created an adapter.
        if (swipePropertyOfferLists.size() > 0) {
            swipePropertyOfferLists.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        isLoadMore = false;
        pagination = "1";
        LoadDataAndRefreshAPIs(pagination);
        // Registered on every resume; setOnRefreshListener replaces the previous listener, so only
        // one is active.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (swipePropertyOfferLists.size() > 0) {
                    swipePropertyOfferLists.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                isLoadMore = false;
                LoadDataAndRefreshAPIs("1");
                // The spinner is stopped at once; the task's progress dialog shows that loading is
                // in progress.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Encodes the page as a query parameter and starts one ApplicantAsyncTask per call. Without a
     * connection it shows a toast and requests nothing; an encoding failure is only logged.
     */
    private void LoadDataAndRefreshAPIs(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://api.example/service/api/v2/applicant?" + senddata;
            if (CheckConnection.isConnection(getActivity())) {
                new ApplicantAsyncTask(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Inner class, so it reads the fragment's activity, resources and views directly. The Context
     * argument is not stored; the dialog is built from getActivity() when the task is constructed.
     */
    public class ApplicantAsyncTask extends AsyncTask<String, Void, ApplicantModel> {
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));

        public ApplicantAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the user cannot dismiss the dialog while the request runs;
            // onPostExecute dismisses it.
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ApplicantModel doInBackground(String... params) {
            ApplicantModel rootModel = null;

            // Runs off the main thread. The header token from BaseFragment goes with the GET
            // request, and a null result from NetworkManager is passed on unchanged.
            String headerToken = getHeaderToken();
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

    /**
     * Case by case: with 10 rows shown and a 10-item page loaded with isLoadMore true, addAll
     * gives 20, curSize = 20 - 10 = 10, and items 10 to 19 are announced as inserted. An empty
     * page with rows already shown leaves those rows as they are; an empty page with no rows shows
     * the no-data view.
     */
    private void displayResult(ApplicantData applicantData) {
        ArrayList<PropertyOfferList> propertyOfferLists=applicantData.getProperty_offers();
        if (propertyOfferLists.size() > 0) {
            // Logs the list size before and after the append to standard output.
            System.out.println(":::::::before List size::::::::" + swipePropertyOfferLists.size());
            swipePropertyOfferLists.addAll(propertyOfferLists);
            System.out.println(":::::::after List size::::::::" + swipePropertyOfferLists.size());
            // On a fresh load the new adapter also makes the list visible again, undoing any
            // earlier no-data state.
            if (!isLoadMore) {
                adapter = new ApplicantOfferAdapter(getActivity(),swipePropertyOfferLists);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                int curSize = swipePropertyOfferLists.size() - propertyOfferLists.size();
                adapter.notifyItemRangeInserted(curSize, propertyOfferLists.size());
            }
        } else if (swipePropertyOfferLists.size() > 0) {
            int curSize = adapter.getItemCount();
            adapter.notifyItemRangeInserted(curSize, propertyOfferLists.size());
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

}
