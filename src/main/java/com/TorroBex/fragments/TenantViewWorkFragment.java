/*
 * Lists a person's work experience in a RecyclerView, fetched once each time the fragment's
 * activity is created. onActivityCreated sets up the list and builds the workinfo URL from
 * ApplicationController's tenant ID, or from getuserId() as the fallback. It then starts
 * ProfileWorkAsyncTask, whose onPostExecute passes the returned work list to displayResult to
 * attach a TenantWorkExpAdapter. It shares its layout and its TenantWorkRootModel response type
 * with the references page, and reads only the work list.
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
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.adapter.TenantWorkExpAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.TenantWorkRootModel;
import com.TorroBex.model.WorkExperinceModel;

import java.util.ArrayList;

public class TenantViewWorkFragment extends BaseFragment {
    private String tenantIDs;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenant_view_work_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        recyclerView = (RecyclerView)view.findViewById(R.id.recycle_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Tells RecyclerView that adapter content changes don't change its own size, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        ApplicationController.getInstance();
        // Read once per view creation, so a tenant chosen later appears only after this view is
        // built again.
        tenantIDs = ApplicationController.getTenantIDS();
        String url = null;
        // "9999" means no tenant is selected, so the logged-in user's work info is shown
        if (tenantIDs != null && !tenantIDs.equals("9999")) {
            url = "https://api.rentalhub.example/api/v2/user/" + tenantIDs + "/workinfo";

        } else {
            url = "https://api.rentalhub.example/api/v2/user/" + getuserId() + "/workinfo";

        }
        // Offline, only a toast is shown and the list is left with no adapter.
        if (CheckConnection.isConnection(getActivity())) {
            new ProfileWorkAsyncTask(getActivity()).execute(url);

        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }
    }

    /**
     * Async class for getting user profile work data
     */
    public class ProfileWorkAsyncTask extends AsyncTask<String, Void, TenantWorkRootModel> {
        public ProfileWorkAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected TenantWorkRootModel doInBackground(String... param) {
            String headerToken = getHeaderToken();
            TenantWorkRootModel rootModel;
            // param[0] is the URL built in onActivityCreated; a null response goes through to
            // onPostExecute unchanged.
            rootModel = (TenantWorkRootModel) NetworkManager.requestGetDataFromServer(param[0], TenantWorkRootModel.class, headerToken);

            if (rootModel != null) {

                return rootModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(TenantWorkRootModel result) {
            super.onPostExecute(result);
            // After detachment getResources() would throw IllegalStateException, so a late result
            // is dropped before any UI work.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                if (result.getStatus_code() == 200) {

                    // Only the work experience list is taken from the root model's data.
                    ArrayList<WorkExperinceModel> modelList = result.getData().getWork_experience_list();

                    displayResult(modelList);
                } else {
                    // Non-200 codes show the server's message; the "" prefix turns null into the
                    // text "null".
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);

            }

            // Hidden after every outcome while the page is attached, matching the dialog shown in
            // onPreExecute.
            hideProgressDialog();
        }
    }

    private void displayResult(ArrayList<WorkExperinceModel> modelList) {

        // An empty list attaches no adapter, so the RecyclerView keeps its earlier state and
        // nothing marks the list as empty.
        if (modelList.size() > 0) {
            TenantWorkExpAdapter adapter = new TenantWorkExpAdapter(modelList, getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


}
