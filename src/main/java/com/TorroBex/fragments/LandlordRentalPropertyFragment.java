/*
 * Lists the current landlord's rented properties, with an empty-state text when there are none.
 * onActivityCreated binds the list, gives it a vertical LinearLayoutManager, and hides the
 * layout's floating button. Each onResume, when connected, starts GetWorkOrderFormData with the
 * user id as a query parameter. On a 200 status, onPostExecute passes the data model to
 * displayResult, which shows either the list or the no-data text.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.LandlordRentalPropertyAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandlordRentedPropertiesDataModel;
import com.TorroBex.model.LandlordRentedPropertiesListModel;
import com.TorroBex.model.LandlordRentedPropertiesRootModel;

import java.util.ArrayList;

public class LandlordRentalPropertyFragment extends SearchHeaderBarFragment {
    private View view;
    private String title, pagination;
    /**
     * Holds the list from the latest successful response. Each load replaces it; nothing is
     * appended.
     */
    private ArrayList<LandlordRentedPropertiesListModel> listDate;
    private RecyclerView recyclerView;
    private LandlordRentalPropertyAdapter mAdapter;
    private FloatingActionButton addWorkOrder;
    private CustomTextView noData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dummy_fragment layout must contain addWorkOrder, no_data and recyclerView, because
        // onActivityCreated looks all three up and uses them.
        View view = inflater.inflate(R.layout.dummy_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        addWorkOrder = (FloatingActionButton) view.findViewById(R.id.addWorkOrder);
        // The floating button in the shared layout is hidden, and nothing on this screen wires it
        // up.
        addWorkOrder.setVisibility(View.GONE);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip re-measuring itself when its adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CheckConnection.isConnection(getActivity())) {
            // Loading in onResume refreshes the list each time the fragment comes back to the
            // foreground.
            String url = "https://www.landlord-app.example/api/v2/rental?user_id=" + getuserId();
            new GetWorkOrderFormData(getActivity()).execute(url);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    class GetWorkOrderFormData extends AsyncTask<String, Void, LandlordRentedPropertiesRootModel> {

        public GetWorkOrderFormData(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandlordRentedPropertiesRootModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            LandlordRentedPropertiesRootModel rootModelAddToFav = (LandlordRentedPropertiesRootModel) NetworkManager.requestGetDataFromServer(params[0], LandlordRentedPropertiesRootModel.class, headerToken);
            if (rootModelAddToFav == null) {
                return null;
            }
            return rootModelAddToFav;
        }

        @Override
        protected void onPostExecute(LandlordRentedPropertiesRootModel result) {
            super.onPostExecute(result);
            // A null result means the request or parsing failed, and a generic server error is
            // shown. A non-200 code shows the server's own message instead.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    LandlordRentedPropertiesDataModel formData = (LandlordRentedPropertiesDataModel) result.getData();
                        displayResult(formData);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
    /**
     * getRented_properties() must return a non-null list, or size() throws. An empty list hides
     * the RecyclerView and shows no_data. A non-empty list gets a new adapter on every load rather
     * than an update to the old one.
     */
    private void displayResult(LandlordRentedPropertiesDataModel formData) {
            listDate = formData.getRented_properties();
            if (listDate.size()>0)
            {
                mAdapter = new LandlordRentalPropertyAdapter(getContext(), listDate);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

    }
}
