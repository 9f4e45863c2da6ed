/*
 * Shows the current user's message headers in a pull-to-refresh list and adapts the host toolbar
 * to this screen. onCreate picks the host tab-bar activity from the role string and turns its
 * toolbar into a plain "MESSAGE" title bar. onActivityCreated binds the fragment's own views, sets
 * a role-dependent search hint and starts TenantMessageAsynctask for the first page when a
 * connection exists. The task's result flows to displayResult, or to the no-data view on a non-200
 * status. A swipe refresh repeats the same first-page request, and each response replaces the list
 * rather than appending to it.
 */
package com.TorroBex.fragments;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.AdapterTenantMessage;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageData;
import com.TorroBex.model.MessageModel;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public class MessagesFragment extends SearchHeaderBarFragment implements View.OnClickListener {

    private LinearLayout profileBtn;
    private LinearLayout msgBtn;
    private LinearLayout favBtn;
    private AutoCompleteTextView searchView;
    private RecyclerView recyclerView;
    private ImageView messageImg;
    private ImageView profileImg;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomTextView noData;
    private LinearLayoutManager linearLayoutManager;
    private EditText editText;
    private Button button;
    private TextView closeTxt;
    private TextView headerTextView;
    String headerPosition;
    String url;
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The role string decides which tab-bar activity hosts this fragment, and the cast in each
        // branch throws ClassCastException if the host is a different activity. Every branch hides
        // the toolbar's search bar and filter layout and shows the header title. Roles other than
        // "1" to "5" leave the toolbar untouched.
        if (getRoleType().equals("1")) {

            final LandlordTabBarActivity landLordTabBarActivity = (LandlordTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) landLordTabBarActivity.findViewById(R.id.toolbar);
            // The toolbar is installed as the support action bar both before and after its
            // children are changed; every branch follows the same order.
            landLordTabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("MESSAGE");
            landLordTabBarActivity.setSupportActionBar(toolbar);
        } else if (getRoleType().equals("2")) {
            final TenantTabBarActivity tenantTabBarActivity = (TenantTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) tenantTabBarActivity.findViewById(R.id.toolbar);
            tenantTabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("MESSAGE");
            tenantTabBarActivity.setSupportActionBar(toolbar);
        } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
            ContractorTabBarActivity contractorTabBarActivity = (ContractorTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) contractorTabBarActivity.findViewById(R.id.toolbar);
            contractorTabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("MESSAGE");
            contractorTabBarActivity.setSupportActionBar(toolbar);

        } else if (getRoleType().equals("5")) {
            RealtorTabbarActivity realtorTabbarActivity = (RealtorTabbarActivity) getActivity();
            Toolbar toolbar = (Toolbar) realtorTabbarActivity.findViewById(R.id.toolbar);
            realtorTabbarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("MESSAGE");
            realtorTabbarActivity.setSupportActionBar(toolbar);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        profileBtn = (LinearLayout) view.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) view.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) view.findViewById(R.id.fav_layout);
        // This search view comes from the fragment's own layout, separate from the toolbar search
        // bar hidden in onCreate.
        searchView = (AutoCompleteTextView) view.findViewById(R.id.search_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Uses the same role split as onCreate: roles "3" and "4" get the job search hint and
        // every other role gets the general one.
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        } else {
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
        }


        if (CheckConnection.isConnection(getActivity())) {
            // Always asks for page 1 for the current user; the user id travels in the query
            // string.
            new TenantMessageAsynctask(getActivity()).execute("https://www.rentalhub.example/rentalapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }
        // A pull to refresh repeats the first-page request, and its result replaces the current
        // adapter. Without a connection it only shows a toast.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckConnection.isConnection(getActivity())) {
                    new TenantMessageAsynctask(getActivity()).execute("https://www.rentalhub.example/rentalapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
                } else {
                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
                }
                // Runs right after the task is started, not when it finishes, so the swipe spinner
                // stops at once while the progress dialog from onPreExecute covers the load.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * An inner class, so it calls the fragment's token, progress dialog and views directly; the
     * views must already be bound by onActivityCreated.
     */
    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageModel> {

        /**
         * The context argument is not kept; the enclosing fragment supplies everything the task
         * needs.
         */
        public TenantMessageAsynctask(Context applicationContext) {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected MessageModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            HashMap<String, String> requestValues = new HashMap<String, String>();


            String userId = getuserId();
            requestValues.put("user_id", userId);

            AppUtil.createJson(requestValues);
            // The request is a GET, and the server receives the user id through the query string
            // already built into params[0].
            MessageModel rootModel = (MessageModel) NetworkManager.requestGetDataFromServer(params[0], MessageModel.class, headerToken);

            return rootModel;
        }

        @Override
        protected void onPostExecute(MessageModel result) {
            super.onPostExecute(result);
            // Once the fragment is detached, getActivity and getResources can no longer be used,
            // so the result is dropped before any view is touched.
            if (!isAdded()) {
                return;
            }

            if (result != null) {
                // On a non-200 status, the server's message is shown both as a toast and as the
                // no-data text. That text stays on the view, so a later empty 200 response
                // displays it again instead of the layout's default.
                if (result.getStatus_code() == 200) {

                    ArrayList<MessageData> messageData = result.getData();
                    displayResult(messageData);
                } else {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of failing.
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(result.getMessage());
                }
            } else {
                // A null model is reported as a server error, and the list and no-data view keep
                // their current state.
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }

            // Reached on every path except a detached fragment, closing the dialog opened in
            // onPreExecute.
            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<MessageData> messageData) {

        // An empty list hides the recycler and shows the no-data view with whatever text it last
        // held. A non-empty list gets a fresh adapter, so a refresh replaces the old headers
        // instead of adding to them.
        if (messageData.size() > 0) {
            AdapterTenantMessage adapterTenantMessage = new AdapterTenantMessage(getActivity(), messageData);
            recyclerView.setAdapter(adapterTenantMessage);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }


}
