/*
 * Loads the signed-in user's notifications from the server after the host activity is created and
 * shows them in a vertical list. onActivityCreated binds the views and starts
 * NotificationAsyncTask only when a connection exists. The task fetches in the background with the
 * fragment's header token and hands the parsed list to displayResult on the main thread. As an
 * inner class it uses the fragment's progress dialog, views and token directly, so the views must
 * be bound before the task starts.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.LandlordWorkOrderNotificationAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class LandlordWorkOrderNotificationFragment extends BaseFragment {

    private RecyclerView recyclerView;
    LandlordWorkOrderNotificationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_search_recycler,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v=getView();

        recyclerView=(RecyclerView)v.findViewById(R.id.recycler_view);
        noData = (CustomTextView) v.findViewById(R.id.no_data);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without a connection no request is made and the list stays empty; only a toast appears.
        if(CheckConnection.isConnection(getActivity())){
            new NotificationAsyncTask(getActivity()).execute("https://www.rentalhub.example/rentalapi/api/v2/notification/"+ getuserId()+ "?type=2");
        }else{
            AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available), 0);
        }

    }

    public class NotificationAsyncTask extends AsyncTask<String, Void, NotificationModel> {

        /**
         * The context argument is not kept; the task reaches the fragment through its enclosing
         * instance.
         */
        public NotificationAsyncTask(Context applicationContext) {
            super();
        }

        @Override
        protected void onPreExecute()
        {
            showProgressDialog(R.string.please_wait);

        }
        @Override
        protected NotificationModel doInBackground(String... params)
        {
            // Runs off the main thread, so only the token read and the blocking call happen here;
            // view work waits for onPostExecute.
            String headerToken = getHeaderToken();
            NotificationModel rootModel = (NotificationModel) NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class, headerToken);

            return rootModel;
        }

        @Override
        protected void onPostExecute(NotificationModel result)
        {
            super.onPostExecute(result);
            // Once the fragment is detached, getActivity and getResources can no longer be used,
            // so the result is dropped before any view is touched.
            if (!isAdded()) {
                return;
            }

            if (result != null) {
                if (result.getStatus_code()==200) {

                    ArrayList<NotificationData> model=result.getData();
                    displayResult(model);

                } else {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of failing.
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                // A null model is reported as a server error and leaves both views as they were.
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }

            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<NotificationData> model) {

        // Each successful load builds a new adapter, replacing any list shown before.
        adapter = new LandlordWorkOrderNotificationAdapter(getActivity(),model);
        recyclerView.setAdapter(adapter);

    }


}
