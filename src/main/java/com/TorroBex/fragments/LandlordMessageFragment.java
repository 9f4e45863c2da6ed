/*
 * Shows the current user's message threads in a swipe-to-refresh list, under either a landlord or
 * a realtor host. onCreate clears the app-wide filter URL and gives the host toolbar a message
 * title. onActivityCreated binds the list views. onResume starts TenantMessageAsynctask for page 1
 * of the message headers every time the screen returns to the foreground, and registers a swipe
 * listener that starts the same request. The task fetches a MessageModel in the background, and
 * displayResult switches between the list and the empty view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.adapter.AdapterTenantMessage;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageData;
import com.TorroBex.model.MessageModel;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public class LandlordMessageFragment extends BaseFragment {

    private TextView closeTxt;
    private AutoCompleteTextView searchView;
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    private LinearLayout profileBtn, msgBtn, favBtn;
    private ImageView profileImg;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    AdapterTenantMessage adapterTenantMessage;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationController.getInstance();
        // Setting the filter URL to null clears any filter kept in ApplicationController before
        // this screen loads.
        ApplicationController.setFilterURL(null);

        Toolbar toolbar ;
        // Role "5" means the host is RealtorTabbarActivity, and every other role is cast to
        // LandlordTabBarActivity. A mismatched host throws ClassCastException.
        if (getRoleType().equals("5")) {
            RealtorTabbarActivity activity = (RealtorTabbarActivity) getActivity();
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);

        } else {
            LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
        }

        // header_ll, navi_icon, add_btn and title_textview must all exist in the host toolbar. A
        // missing id gives null, and the following setVisibility throws NullPointerException.
        RelativeLayout header_ll = (RelativeLayout) toolbar.findViewById(R.id.header_ll);
        header_ll.setVisibility(View.VISIBLE);
        LinearLayout navi_icon = (LinearLayout) toolbar.findViewById(R.id.navi_icon);
        navi_icon.setVisibility(View.GONE);
        TextView add_btn = (TextView) toolbar.findViewById(R.id.add_btn);
        add_btn.setVisibility(View.GONE);
        TextView title_textview = (TextView) toolbar.findViewById(R.id.title_textview);
        title_textview.setVisibility(View.VISIBLE);
        title_textview.setText(getResources().getString(R.string.message));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_recycler, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData=(CustomTextView)view.findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fetching in onResume rather than onActivityCreated reloads the list whenever the user comes
     * back from another activity. The cost is a new request and a progress dialog on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CheckConnection.isConnection(getActivity())) {
            String url = "https://www.rental-app.example/mainapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1";
            new TenantMessageAsynctask(getActivity()).execute(url);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

        // The listener is set again on each resume and replaces the previous one, so only one is
        // attached at a time.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (CheckConnection.isConnection(getActivity())) {
                    String url = "https://www.rental-app.example/mainapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1";
                    new TenantMessageAsynctask(getActivity()).execute(url);
                } else {
                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
                // setRefreshing(false) runs right after the task starts, not when it finishes. The
                // swipe spinner stops at once, and the progress dialog from onPreExecute shows the
                // wait instead.
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

    }


    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageModel> {

        public TenantMessageAsynctask(Context context) {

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
            // A null from the server call reaches onPostExecute unchanged and produces the
            // server-error toast.
            MessageModel rootModel = (MessageModel) NetworkManager.requestGetDataFromServer(params[0], MessageModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(MessageModel result) {
            super.onPostExecute(result);
            // getActivity() and getResources() below need an attached fragment. Returning early
            // avoids an exception when the screen was left before the response arrived.
            if (!isAdded()) {
                return;
            }

            if (null != result) {
                if (result.getStatus_code() == 200) {

                    ArrayList<MessageData> messageData = result.getData();
                    displayResult(messageData);
                } else {
                    // On a non-200 status the server message appears twice, as a toast and as the
                    // empty-view text, and the list is hidden.
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(result.getMessage());
                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();

        }
    }

    /**
     * The list must not be null, or size() throws. An empty list, for example size 0 after a
     * refresh, hides the list and shows noData with whatever text it already holds. A non-empty
     * list gets a new adapter and makes the list visible again, even if an earlier error had
     * hidden it.
     */
    private void displayResult(ArrayList<MessageData> messageData) {
        if (messageData.size() > 0) {
            adapterTenantMessage = new AdapterTenantMessage(getActivity(), messageData);
            recyclerView.setAdapter(adapterTenantMessage);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }
}
