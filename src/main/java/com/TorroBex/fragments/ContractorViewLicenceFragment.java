/*
 * Lists the user's certificates in a RecyclerView and loads them once, when the fragment's
 * activity is created. onActivityCreated sets up a vertical LinearLayoutManager, builds a URL from
 * getuserId() and starts GetRefrenceAsyncTask when a connection exists. The task fetches a
 * ContractorLicenceRootModel with the header token. Its onPostExecute passes the certificate list
 * to displayResult, which attaches a ContractorUserLicenceAdapter.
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
import com.TorroBex.adapter.ContractorUserLicenceAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ContractorLicenceList;
import com.TorroBex.model.ContractorLicenceRootModel;

import java.util.ArrayList;

public class ContractorViewLicenceFragment extends BaseFragment {

    /**
     * Assigned in onActivityCreated; displayResult later gives it its adapter.
     */
    private RecyclerView recyclerView1;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_view_work_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView1 = (RecyclerView) getView().findViewById(R.id.recycle_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size, so it can skip re-measuring itself on updates.
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setLayoutManager(linearLayoutManager);

        // For example, a user id of 42 gives a URL ending in /user/42/certificates.
        String url = "https://www.api.example/api/v2/user/" + getuserId() + "/certificates";

        // The request is made only from onActivityCreated, so the list is not refreshed when the
        // fragment resumes.
        if (CheckConnection.isConnection(getActivity())) {
            new GetRefrenceAsyncTask(getActivity()).execute(url);
        }else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available),0);
        }

    }

    /*Async Task for  list.*/
    public class GetRefrenceAsyncTask extends AsyncTask<String, Void, ContractorLicenceRootModel> {

        /**
         * The context argument is not stored; the outer fragment's getActivity() is used instead.
         */
        public GetRefrenceAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ContractorLicenceRootModel doInBackground(String... params) {
            // Runs off the main thread. A null from NetworkManager flows unchanged to
            // onPostExecute, which reports it as a server error.
            String header = getHeaderToken();
            ContractorLicenceRootModel rootModel = (ContractorLicenceRootModel) NetworkManager.requestGetDataFromServer(params[0],
                    ContractorLicenceRootModel.class, header);
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ContractorLicenceRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only a 200 status reads the data. Any other code shows the server's message as a
                // toast and leaves the list as it was.
                if (result.getStatus_code() == 200){
                    ArrayList<ContractorLicenceList> modelList = result.getData().
                            getCertificates_list();

                    displayResult(modelList);

                }else {
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), 0);
                }

            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error),0);
            }
            // Reached on all three branches, so the dialog from onPreExecute is always dismissed
            // here.
            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<ContractorLicenceList> modelList) {
        // An empty list sets no adapter and does not change visibility, so the RecyclerView keeps
        // whatever it showed before.
        if (modelList.size()>0){
            ContractorUserLicenceAdapter adapter = new ContractorUserLicenceAdapter(modelList, getActivity());
            recyclerView1.setAdapter(adapter);
            recyclerView1.setVisibility(View.VISIBLE);
        }
    }
}
