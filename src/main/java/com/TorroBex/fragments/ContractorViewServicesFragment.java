/*
 * Lists the services offered by the user in a RecyclerView, fetched once when the fragment's
 * activity is created. onActivityCreated attaches a LinearLayoutManager, builds the URL from
 * getuserId() and starts GetRefrenceAsyncTask when online. The task requests a
 * ContractorServicesRootModel with the header token. On status 200, onPostExecute hands the
 * services list to displayResult, which attaches a ContractorUserServicesAdapter. A progress
 * dialog runs from onPreExecute to the end of onPostExecute, and failures are shown as toasts.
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
import com.TorroBex.adapter.ContractorUserServicesAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ContractorServicesList;
import com.TorroBex.model.ContractorServicesRootModel;

import java.util.ArrayList;
import java.util.HashSet;

public class ContractorViewServicesFragment extends BaseFragment {

    /**
     * Found in onActivityCreated; displayResult sets its adapter and makes it visible.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                             Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.contractor_view_services,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // For example, a user id of 7 yields a URL ending in /user/7/services.
        String url = "https://www.api.example/api/v2/user/" + getuserId() + "/services";
        // Without a connection only a toast appears, and the list stays empty.
        if (CheckConnection.isConnection(getActivity())) {
            new GetRefrenceAsyncTask(getActivity()).execute(url);
        }else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available),0);
        }
    }

    /*Async task for  list*/
    public class GetRefrenceAsyncTask extends AsyncTask<String, Void, ContractorServicesRootModel> {

        /**
         * The context argument is not kept; the outer fragment's getActivity() is used instead.
         */
        public GetRefrenceAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ContractorServicesRootModel doInBackground(String... params) {
            // Runs off the main thread. params[0] is the URL given to execute, and a null response
            // is passed straight on to onPostExecute.
            String header = getHeaderToken();
            ContractorServicesRootModel rootModel = (ContractorServicesRootModel) NetworkManager.requestGetDataFromServer(params[0],
                    ContractorServicesRootModel.class, header );
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ContractorServicesRootModel result) {
            super.onPostExecute(result);
            // A null result shows the generic server error, and a non-200 status shows the
            // server's message. Only a 200 reaches displayResult.
            if (result != null) {
                if (result.getStatus_code() == 200){
                    ArrayList<ContractorServicesList> modelList = result.getData().
                            getServices_list();
                    displayResult(modelList);

                }else {
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), 0);
                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error),0);
            }
            // Runs after every branch, closing the dialog opened in onPreExecute.
            hideProgressDialog();
        }
    }

    /*Display result in UI*/
    private void displayResult(ArrayList<ContractorServicesList> modelList) {
        // An empty list leaves the RecyclerView without an adapter and with its visibility
        // unchanged.
        if (modelList.size()>0){

            HashSet<ContractorServicesList> uniqueServices = new HashSet<>(modelList);
            ArrayList<ContractorServicesList> dataLines1 = new ArrayList<>((uniqueServices));

            // The adapter receives modelList, the full list in the order the server returned it.
            ContractorUserServicesAdapter contractorUserServicesAdapter =
                    new ContractorUserServicesAdapter(modelList, getActivity());
            recyclerView.setAdapter(contractorUserServicesAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }
}
