/*
 * Shows the signed-in user's profile header and, below it, one list that depends on the user's
 * role, fetched from the server. onActivityCreated binds the views and, based on getRoleType(),
 * starts at most one of three GET requests: owned properties, favourites or open work orders. Each
 * request runs in its own AsyncTask, which shows a progress dialog, fetches in the background
 * through NetworkManager with the header token, and then passes the parsed data on the UI thread
 * to a displayResult method. That method installs an adapter in the shared two-column
 * RecyclerView. onResume refills name, email, phone and picture from the local DBHandler record,
 * and clicks on the header or the edit link open a role-specific profile activity, either
 * read-only or editable.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ContractorEditProfileActivity;
import com.TorroBex.activity.LandlordEditProfileActivity;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.TenantEditProfileActivity;
import com.TorroBex.activity.WorkOrderDetailsActivity;
import com.TorroBex.adapter.AdapterTenantFavorite;
import com.TorroBex.adapter.MyPropertyImageAdapter;
import com.TorroBex.adapter.MyWorkOrderAdapter;
import com.TorroBex.adapter.TenantFovouritesAdapter;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LandLordPropertyData;
import com.TorroBex.model.LandLordPropertyDataList;
import com.TorroBex.model.LandLordPropertyModel;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;
import com.TorroBex.storage.DBHandler;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ProfileFragmentView extends BaseFragment implements View.OnClickListener{
    private TextView profileTextView, profileNameTextView, profileEmailTextView, profilePhoneTextView, titleTextView;
    private ImageView profileImageView;
    private RecyclerView recyclerView;
    private LinearLayout profileviewLinearLayout;
    private GridLayoutManager layoutManager;
    /**
     * Created in onCreate, before any view exists, so onResume can always read from it.
     */
    private DBHandler db;
    /**
     * Holds the last record read from the database and is replaced on every resume; when it is
     * null the header keeps whatever text it already shows.
     */
    private ProfileData model;
    /**
     * Work order adapter, replaced each time a non-empty work order list arrives.
     */
    MyWorkOrderAdapter adapter;
    /**
     * Favourites adapter, replaced each time a non-empty favourites list arrives.
     */
    private TenantFovouritesAdapter adapterTenantSearch;
    /**
     * Shown in place of the RecyclerView when a favourites or work order list is empty, or when
     * the favourites request returns a non-200 status.
     */
    private CustomTextView noData;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            db = new DBHandler(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.tenant_profile_fragment_view, container, false);
            return view;
        }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view inflated in onCreateView, so every id looked up below must
        // exist in tenant_profile_fragment_view.
        View view = getView();
        profileTextView = (TextView) view.findViewById(R.id.edit_profile);
        profileImageView = (ImageView) view.findViewById(R.id.profile_imageview);
        profileNameTextView = (TextView) view.findViewById(R.id.user_name);
        profileEmailTextView = (TextView) view.findViewById(R.id.email);
        profilePhoneTextView = (TextView) view.findViewById(R.id.phone_no);
        titleTextView = (TextView) view.findViewById(R.id.title);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        noData = (CustomTextView)view.findViewById(R.id.no_data);
        profileviewLinearLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        // All three lists share this two-column grid; setHasFixedSize tells the RecyclerView that
        // adapter changes do not alter its own size.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        profileTextView.setOnClickListener(this);
        profileviewLinearLayout.setOnClickListener(this);
        // Roles are compared as strings. A role outside "1" to "5" leaves the title as the layout
        // sets it and loads no list, and only page "1" is ever requested.
        if (getRoleType().equals("1") || getRoleType().equals("5")) {
            titleTextView.setText("MY PROPERTIES");
            LoadDataAndRefreshAPIs("1");
        }else if (getRoleType().equals("2")){
            titleTextView.setText("MY FAVOURITES");
            LoadDataAndFavourites("1");
        }else if (getRoleType().equals("3") || getRoleType().equals("4")){
            // Role "4" shares the work order list with "3", as it shares the profile links below.
            LoadWorkOrder("1");
            titleTextView.setText("MY WORK PROTFOLIO");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so changes saved in the edit-profile activities appear when the
        // user returns. For example, first name "Ann" and last name "Lee" show as "Ann Lee".
        model = db.getAllData();
        if (model != null) {
            profileNameTextView.setText(model.getFirst_name() + " " + model.getLast_name());
            // The picture is loaded only for a non-empty path. Otherwise the image view keeps its
            // current drawable, either the one from the layout or one from an earlier load.
            if (model.getUser_image_path() != null && model.getUser_image_path().length() > 0) {
                Picasso.with(getActivity())
                        .load(model.getUser_image_path())
                        .placeholder(R.drawable.docto)
                        .fit()
                        .centerCrop()
                        .into(profileImageView);
            }
            profilePhoneTextView.setText(AppUtil.phoneNumber(model.getPhone_number()));
            profileEmailTextView.setText(model.getEmail());
        }

   }

    @Override
    public void onClick(View v) {
        // Both clickable views lead to the same role-specific activity. The header passes
        // ISEditable "false" and the edit link passes "true", as strings. The landlord screen gets
        // no User_Id or IS_TYPE, and role "4" is sent as IS_TYPE "3".
        switch (v.getId()){
            case R.id.top_layout:
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intent = new Intent(getActivity(), LandlordEditProfileActivity.class);
                    intent.putExtra("ISEditable", "false");
                    // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task,
                    // the activities above it are finished and that instance is reused rather than
                    // a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("3") || getRoleType().equals("4")) {
                    Intent intent = new Intent(getActivity(), ContractorEditProfileActivity.class);
                    intent.putExtra("IS_TYPE", "3");
                    intent.putExtra("ISEditable", "false");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(getActivity(), TenantEditProfileActivity.class);
                    intent.putExtra("ISEditable", "false");
                    intent.putExtra("IS_TYPE", "2");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

            case R.id.edit_profile:
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intent = new Intent(getActivity(), LandlordEditProfileActivity.class);
                    intent.putExtra("ISEditable", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("3") || getRoleType().equals("4")) {
                    Intent intent = new Intent(getActivity(), ContractorEditProfileActivity.class);
                    intent.putExtra("IS_TYPE", "3");
                    intent.putExtra("ISEditable", "true");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(getActivity(), TenantEditProfileActivity.class);
                    intent.putExtra("IS_TYPE", "2");
                    intent.putExtra("ISEditable", "true");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;


        }

    }
        /*Load Data and refersh  APis
        *
        * */
private void LoadDataAndRefreshAPIs(String page){
    // Requests one page of properties of type "open" for the current user, whose id goes into the
    // path. AppUtil.getPostDataString turns the map into the query string, with keys in HashMap
    // iteration order.
    HashMap<String ,String> requestValues = new HashMap<String, String>();
    requestValues.put("type","open");
    requestValues.put("page",page);
    String senddata = null;
    try {
        senddata = AppUtil.getPostDataString(requestValues);
        String url = "https://www.housingapp.example/housingapi/api/v2/user/"+getuserId()+"/properties?"+senddata;
        // When offline, only a toast appears, no task starts and the grid stays as it was.
        if (CheckConnection.isConnection(getActivity())){
            new LandLordPropertyDetailsAsyncTask(getActivity()).execute(url);
        }else {
            AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available),0);
        }


    } catch (UnsupportedEncodingException e) {
        // If encoding fails the exception is only printed, so no request runs and the user sees no
        // message.
        e.printStackTrace();
    }


}

 /**
  * As an inner class it reaches the fragment's showProgressDialog, getHeaderToken and isAdded; the
  * Context argument is not stored.
  */
 public class LandLordPropertyDetailsAsyncTask extends AsyncTask<String,Void,LandLordPropertyModel>{
        public LandLordPropertyDetailsAsyncTask(Context context){
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }
     @Override
     protected LandLordPropertyModel doInBackground(String... params) {
         // The token is read on the background thread and passed to NetworkManager together with
         // the URL.
         String headerToken = getHeaderToken();
         LandLordPropertyModel rootModel = (LandLordPropertyModel) NetworkManager.requestGetDataFromServer(params[0], LandLordPropertyModel.class,headerToken);
         // A null result means NetworkManager returned nothing, and onPostExecute reports that as
         // a server error.
         return (rootModel == null) ? null : rootModel;
     }
     @Override
     protected void onPostExecute(LandLordPropertyModel result) {
         super.onPostExecute(result);
         // Returns early once the fragment is detached, because getActivity() would then be null
         // and getResources() throws IllegalStateException. In that case the dialog is not hidden
         // here.
         if (!isAdded()) {
             return;
         }
            if (null!= result){
                // A non-200 status gives no toast and leaves the grid unchanged; only the dialog
                // is hidden.
                if (result.getStatus_code() == 200){
                    LandLordPropertyData model = result.getData();
                    displayResult(model);
                }
            }else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Server_Error),0);
            }
            // Hidden on every path while the page is attached, so the dialog never outlives the
            // response.
            hideProgressDialog();
     }
 }


    /**
     * Builds the property grid from the response's image base path and its property list. An empty
     * list still gets an adapter, and unlike the other two lists, noData is not toggled here.
     */
    private void displayResult(LandLordPropertyData landLordPropertyDataLists){
         ArrayList<LandLordPropertyDataList> landLordPropertyDataLists1 = landLordPropertyDataLists.getProperty_data();
        if (landLordPropertyDataLists1.size() >= 0){
           MyPropertyImageAdapter adapter = new  MyPropertyImageAdapter(getActivity(),landLordPropertyDataLists.getImagesPath(),landLordPropertyDataLists1);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Unlike the other two requests, the user id is passed as a query parameter here, next to the
     * page number.
     */
    private void LoadDataAndFavourites(String page){
        HashMap<String ,String> requestValues = new HashMap<String, String>();
        requestValues.put("page",page);
        requestValues.put("user_id", getuserId());
        String senddata = null;
        try {
            senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.housingapp.example/housingapi/api/v2/favourites?"+senddata;
            if (CheckConnection.isConnection(getActivity())){
                new TenantSearchAsyncTask(getActivity()).execute(url);
            }else {
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available),0);
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }
    public class TenantSearchAsyncTask extends AsyncTask<String,Void,TenantSearchModel>{
        public TenantSearchAsyncTask(Context context){
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }
        @Override
        protected TenantSearchModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class,headerToken);
            return (rootModel == null) ? null : rootModel;
        }
        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }
            if (null!= result){
                if (result.getStatus_code() == 200){
                    SearchData model = result.getData();
                    displayResult(model);
                }else{
                    AppUtil.showToast(getActivity(),""+result.getMessage(),0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);

                }
            }else {
                // With no response at all, only a toast is shown; the list and the empty-state
                // view keep their current visibility.
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Server_Error),0);
            }
            hideProgressDialog();
        }

        /**
         * Declared inside the task, so it shadows the fragment's displayResult overloads. A
         * non-empty list gets an adapter built with the header token and a click listener that
         * opens the property detail screen with the item's reference number and id.
         */
        private void displayResult(SearchData model){
            final ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
            if (tenantPropertyData.size() > 0) {
                adapterTenantSearch = new TenantFovouritesAdapter(getActivity(),  getHeaderToken(),tenantPropertyData,model.getImagesPath(), new AdapterTenantFavorite.OnItemClickListener() {
                    @Override public void onItemClick(TenantPropertyData item) {
                        Intent intent = new Intent(getActivity(), PropertySearchDetailActivity.class);
                        intent.putExtra("UNIQUE_KEY",item.getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY",item.getId());
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapterTenantSearch);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                adapterTenantSearch.notifyDataSetChanged();

            } else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests page "1" of the user's open work orders. The user id goes into the path, and page
     * and type go into the query string.
     */
    private void LoadWorkOrder(String page){
    HashMap<String , String> requestValues = new HashMap<String, String>();
    requestValues.put("page",page);
    requestValues.put("type","open");
    String senddata = null;
    try {
        senddata = AppUtil.getPostDataString(requestValues);
        String myUrl = "https://www.housingapp.example/housingapi/api/v2/user/"+getuserId() + "/workorders/?"+senddata;
        if (CheckConnection.isConnection(getActivity())){
            new GetWorkOrderListAsyncTask(getActivity()).execute(myUrl);
        }else {
            AppUtil.showToast(getActivity(),getResources().getString(R.string.Network_not_available),0);
        }

    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }
}

    /**
     * Unlike the other two tasks, this one owns its dialog, created as the task object is built.
     * The task must therefore be constructed while the fragment is attached, because the field
     * initializer calls getActivity() and getResources().
     */
    class GetWorkOrderListAsyncTask  extends AsyncTask<String,Void,WorkorderRootModel> {
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        public GetWorkOrderListAsyncTask(Context context){
        }
        @Override
        protected void onPreExecute() {
            // The dialog window gets a transparent background, and setCancelable(false) stops the
            // back key from dismissing it while the request runs.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null ) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }
        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            WorkorderRootModel rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, headerToken);
            return (rootModel == null) ? null : rootModel;
        }
        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }
            if (null != result){
                if (result.getStatus_code() == 200){
                    WorkorderDataModel model = result.getData();
                    // With status 200, getData() is expected to be non-null; the list it carries
                    // is passed on without further checks.
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    displayResult(listModel);
                }else {
                    AppUtil.showToast(getActivity(),""+result.getMessage(),0);
                }
            }else{
                AppUtil.showToast(getActivity(),getResources().getString(R.string.Server_Error),0);
            }
            // Dismissed on every path while the page is attached, including failures.
            _progressDialog.dismiss();
        }
    }

    /**
     * A non-empty list gets an adapter that also receives the role type. Each item opens its
     * details with the fixed type "OPEN", which matches the type=open filter used in the request.
     */
    private void displayResult(ArrayList<WorkOrderListModel> listModel) {
        if (listModel.size() > 0){
            adapter = new MyWorkOrderAdapter(getActivity(), listModel, getRoleType(), new MyWorkOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WorkOrderListModel item) {
                    Intent intent = new Intent(getActivity(), WorkOrderDetailsActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                    intent.putExtra("WORKORDER_TYPE", "OPEN");
                    intent.putExtra("WORKORDER_MODE","true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            });
            recyclerView.setAdapter(adapter);
            noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }else{
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
