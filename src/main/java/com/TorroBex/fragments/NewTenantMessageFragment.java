/*
 * Shows the current user's message headers as a list inside the tenant tab bar. onCreate turns the
 * host toolbar into a plain titled header. onActivityCreated sets up the RecyclerView and then, if
 * a connection exists, starts TenantMessageAsynctask for page 1 of the headers for getuserId().
 * The task fetches a MessageModel off the main thread using the header token and, back on the main
 * thread, passes its data to displayResult, which attaches an AdapterTenantMessage. The
 * RecyclerView is prepared before the task starts, so displayResult always finds it set.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.AdapterTenantMessage;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageData;
import com.TorroBex.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;

public class NewTenantMessageFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private EditText editText;
    private Button button;
    String url, headerPosition;
    private TextView headerTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.getInstance();
        ApplicationController.setFilterURL(null);
        // The host must be a TenantTabBarActivity; any other activity makes this cast throw.
        TenantTabBarActivity activity = ((TenantTabBarActivity) getActivity());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        activity.setSupportActionBar(toolbar);
        RelativeLayout header_ll= (RelativeLayout) toolbar.findViewById(R.id.header_ll);
        // Shows the header block and hides the navigation icon and add button, leaving only the
        // message title visible in the toolbar.
        header_ll.setVisibility(View.VISIBLE);
        LinearLayout navi_icon = (LinearLayout) toolbar.findViewById(R.id.navi_icon);
        navi_icon.setVisibility(View.GONE);
        TextView add_btn = (TextView) toolbar.findViewById(R.id.add_btn);
        add_btn.setVisibility(View.GONE);
        TextView title_textview = (TextView) toolbar.findViewById(R.id.title_textview);
        title_textview.setVisibility(View.VISIBLE);
        title_textview.setText(getResources().getString(R.string.message));
        activity.setSupportActionBar(toolbar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tenant_message_list_activity, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without a connection only a toast is shown; the list stays empty and this fragment
        // schedules no retry.
        if (CheckConnection.isConnection(getActivity())) {
            new TenantMessageAsynctask(getActivity()).execute("https://api.rental-portal.example/api/v2/messages/headers/?user_id="+getuserId()+"&page=1");
        } else {

            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

        }

    }


    /**
     * A non-static inner class, so it can use the fragment's progress dialog, token and user id
     * helpers; the Context argument is not kept.
     */
    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageModel> {

        public TenantMessageAsynctask(Context context) {

        }


        @Override
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);
        }


        @Override
        protected MessageModel doInBackground(String... params) {

            String token = getHeaderToken();

            HashMap<String, String> requestValues = new HashMap<>();
            String userId = getuserId();

            requestValues.put("user_id", userId);

            AppUtil.createJson(requestValues);

            MessageModel rootModel;
            // Blocking GET on the worker thread, where params[0] is the URL passed to execute(); a
            // null model is reported as a server error in onPostExecute.
            rootModel = (MessageModel) NetworkManager.requestGetDataFromServer(params[0], MessageModel.class, token);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }


        @Override
        protected void onPostExecute(MessageModel result) {
            super.onPostExecute(result);
            // The response can arrive after the fragment is detached, and getResources() would
            // then throw, so the UI is left alone.
            if (!isAdded()) {
                return;
            }
            if (result != null) {


                if (result.getStatus_code() == 200) {

                    ArrayList<MessageData> messageData = result.getData();

                    displayResult(messageData);

                } else {

                    // Any status other than 200 shows the server's message; the empty-string
                    // concatenation yields the text "null" when getMessage() returns null.
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                }
            } else {

                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);

            }

            // Success, error status and null result all reach this line, so the dialog from
            // onPreExecute is closed whenever the fragment is still attached.
            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<MessageData> messageData) {

        // An empty list leaves the RecyclerView without an adapter, so nothing is drawn and no
        // empty-state text appears.
        if (messageData.size() > 0) {

            AdapterTenantMessage adapterTenantMessage = new AdapterTenantMessage(getActivity(), messageData);

            recyclerView.setAdapter(adapterTenantMessage);


        }


    }


}
