/*
 * Lets the signed-in user view and add the services they offer. On start, GetRefrenceAsyncTask
 * fetches the user's service list and displayResult puts it in the RecyclerView. The floating
 * button runs GetWorkOrderFormData, and a status 200 reply opens AddRefrencePopup with category
 * and sub-category spinners. The spinner listeners write catagoryID, subCatagoryID and
 * sub_category, which postWork reads to build the JSON that AddServiceAsyncTask sends; a status
 * 200 reply reloads the list. Each task shows the progress dialog in onPreExecute and hides it at
 * the end of onPostExecute, on every branch.
 */
package com.TorroBex.fragments;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ContractorEditServiceAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ContractorServicesList;
import com.TorroBex.model.ContractorServicesRootModel;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.TenantWorkRootModel;
import com.TorroBex.model.WorkorderSubCategory;
import com.TorroBex.model.WorkorderType;

import java.util.ArrayList;
import java.util.HashMap;

public class ContractorEditServicesFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private FloatingActionButton floatingBtn;
    /**
     * Set by the category spinner listener from the work-order type at the chosen position; stays
     * null until a category is selected, and postWork sends whatever it holds.
     */
    private String catagoryID;
    Spinner catSpinner,subCatSpinner;
    /**
     * Work-order types from the latest form-data reply; the same list is passed to
     * AddRefrencePopup.
     */
    ArrayList<WorkorderType> workorderTypeList;
    /**
     * Sub-categories of the selected category; the sub-category spinner uses its position as an
     * index here, so this list's order must match subCatagory_Type.
     */
    ArrayList<WorkorderSubCategory> sub_category;
    Spinner subCategorySpinner;
    Spinner categorySpinner;
    private ArrayList<String> category = new ArrayList<>();
    private ArrayList<String> subcategory = new ArrayList<>();
    /**
     * Names shown in the category spinner; cleared and rebuilt each time the popup opens.
     */
    ArrayList<String> catagory_Type = new ArrayList<>();
    /**
     * Names shown in the sub-category spinner; rebuilt each time a category is selected.
     */
    ArrayList<String> subCatagory_Type = new ArrayList<>();
    /**
     * "0" is the sub-category ID sent when none applies; it is reset to "0" when the chosen
     * category has no sub-categories.
     */
    private String subCatagoryID ="0";
    CustomButton addButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain recycler_view and floatingBtn, which onActivityCreated looks up
        // by ID.
        View rootView = inflater.inflate(R.layout.tenant_work_layout, container, false);

        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view returned by onCreateView, used as the root for the lookups below.
        View view = getView();


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        floatingBtn= (FloatingActionButton) view.findViewById(R.id.floatingBtn);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Same endpoint that AddServiceAsyncTask reloads after a successful add, so both must
        // change together.
        String url = "https://www.backend.example/restapi/api/v2/user/"+getuserId()+"/services";
        // Without a connection no request is made and the list stays empty until the screen is
        // created again.
        if (CheckConnection.isConnection(getActivity())) {
            new GetRefrenceAsyncTask(getActivity()).execute(url);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
        // The add popup only opens after the form data arrives with status 200, because its
        // spinners are filled from that reply.
        floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.isConnection(getActivity())) {
                    new GetWorkOrderFormData(getActivity()).execute("https://www.backend.example/restapi/api/v2/workorder/formdata/?user_id="+getuserId());

                } else {
                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Loads the user's services with the header token on a worker thread and passes the result to
     * displayResult on the UI thread; the Context argument is not stored.
     */
    public class GetRefrenceAsyncTask extends AsyncTask<String, Void, ContractorServicesRootModel> {

        public GetRefrenceAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }


        @Override
        protected ContractorServicesRootModel doInBackground(String... params) {

            // The only parameter is the full request URL.
            String url = params[0];
            String headerToken = getHeaderToken();
            // A null return reaches onPostExecute and is reported there as a server error.
            ContractorServicesRootModel rootModel = NetworkManager.requestGetDataFromServer( url, ContractorServicesRootModel.class,headerToken);

            if(rootModel==null)
            {
                rootModel= null;
            }


            return rootModel;
        }

        @Override
        protected void onPostExecute(ContractorServicesRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Success is judged by the status_code field in the parsed body; any other value
                // shows the message from the reply.
                if (result.getStatus_code() == 200) {
                    // The cast succeeds only when the model's list is an ArrayList at runtime.
                    ArrayList<ContractorServicesList> modelList = (ArrayList<ContractorServicesList>) result.getData().getServices_list();
                    displayResult(modelList);


                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs on every branch, matching the showProgressDialog call in onPreExecute.
            hideProgressDialog();
        }


    }


    /**
     * Builds a fresh adapter from the list; for an empty list nothing changes, so the previously
     * set adapter and visibility stay as they were.
     */
    private void displayResult(ArrayList<ContractorServicesList> modelList) {

        if (modelList.size() > 0) {
            // The adapter also receives the header token and user ID along with the list.
            ContractorEditServiceAdapter adapter = new ContractorEditServiceAdapter(modelList, getActivity(),getHeaderToken(),getuserId());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the add-service dialog from the given work-order types; the spinners exist only after
     * setContentView, so they are looked up after it.
     */
    private void AddRefrencePopup(final ArrayList<WorkorderType> listModel) {
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_contractor_service);
        dialog.show();
         categorySpinner = (Spinner) dialog.findViewById(R.id.categorySpinner);
        subCategorySpinner = (Spinner) dialog.findViewById(R.id.subCategorySpinner);
        CustomButton addByCont= (CustomButton) dialog.findViewById(R.id.addByCont);

        // spinner positions must match listModel indices
        catagory_Type.clear();
        for (int j = 0; j < listModel.size(); j++) {
            // Names are added in listModel order, so spinner position 2 maps to listModel.get(2).
            catagory_Type.add(listModel.get(j).getCategory_name());

        }

        ArrayAdapter<String> category = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items_landlord, catagory_Type);
        categorySpinner.setAdapter(category);

        // Each category selection stores that type's ID and swaps in a new sub-category adapter;
        // for example, a category with three sub-categories gives a spinner of three names whose
        // position 1 maps to sub_category.get(1).
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            catagoryID=listModel.get(position).getId();
            // Clearing first stops names from the previously chosen category piling up in the
            // list.
            if(subCatagory_Type.size()>0)
            subCatagory_Type.clear();
            sub_category = listModel.get(position).getSub_category();
            System.out.println("::::::::;catagoryID ::::::::::" + catagoryID);
            if (sub_category.size() > 0) {
                for (int j = 0; j < sub_category.size(); j++) {
                    subCatagory_Type.add(sub_category.get(j).getCategory_name());
                }
            } else {
                // A category with no sub-categories leaves an empty spinner and the "0" ID for
                // postWork.
                subCatagory_Type.clear();
                subCatagoryID = "0";
            }

            // A new adapter is set on every selection so the spinner shows the rebuilt list.
            ArrayAdapter<String> subCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items_landlord, subCatagory_Type);
            subCategorySpinner.setAdapter(subCategory);
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    });

        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // Valid because subCatagory_Type was built from this same
                                // sub_category list in the same order.
                                subCatagoryID = sub_category.get(position).getId();

                System.out.println("::::::::;sub id::::::::::" + subCatagoryID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sends the current selection and closes the dialog at once; the outcome is shown later by
        // AddServiceAsyncTask.
        addByCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postWork();
                dialog.dismiss();
            }
        });

    }
    /**
     * Collects user_id, category_id and sub_category_id into a map, turns it into JSON with
     * AppUtil.createJson and sends it to the services endpoint only when connected.
     */
    private void postWork() {

        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("category_id", catagoryID);
        requestValues.put("sub_category_id", subCatagoryID);

        String jsondata = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(getActivity())) {
            new AddServiceAsyncTask(getActivity()).execute("https://www.backend.example/restapi/api/v2/user/services", jsondata);
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }


    /**
     * Sends the JSON from postWork; params[0] is the URL and params[1] is the request body.
     */
    public class AddServiceAsyncTask extends AsyncTask<String, Void, TenantWorkRootModel> {

        public AddServiceAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }


        @Override
        protected TenantWorkRootModel doInBackground(String... params) {

            String url = params[0];
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            TenantWorkRootModel rootModel = NetworkManager.requestDataFromServer( url, TenantWorkRootModel.class,dataToSend,headerToken);

            if(rootModel==null)
            {
                rootModel= null;
            }


            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantWorkRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success it starts GetRefrenceAsyncTask again so the list shows the new
                // service.
                if (result.getStatus_code() == 200) {
                    String url = "https://www.backend.example/restapi/api/v2/user/"+getuserId()+"/services";
                    if (CheckConnection.isConnection(getActivity())) {
                        new GetRefrenceAsyncTask(getActivity()).execute(url);
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }

                }
                else {
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }


    }
    /**
     * Fetches the work-order form data for the user and, on status 200, opens the add popup with
     * its work-order types.
     */
    class GetWorkOrderFormData extends AsyncTask<String, Void, FormDataModel> {

        public GetWorkOrderFormData(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected FormDataModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            FormDataModel rootModel= NetworkManager.requestGetDataFromServer(params[0],FormDataModel.class,headerToken);
            if(rootModel==null)
            {
                rootModel= null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(FormDataModel result) {

            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Kept in a field as well as passed on, so the popup's spinner positions index
                    // into this list.
                    workorderTypeList = result.getData().getWorkorder_type();
                    AddRefrencePopup(workorderTypeList);

                } else {
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();

        }
    }
}
