/*
 * Shows the signed-in user's profile header and, below it, a two-column grid whose contents depend
 * on the role type. Role types "1", "2" and "5" get property cards, and "3" and "4" get completed
 * work orders. onCreate binds the views and starts one background fetch. Each AsyncTask inner
 * class downloads a JSON model with the header token, then on the UI thread hands its data to a
 * displayResult method that puts an adapter on the shared RecyclerView and switches between it and
 * the noData label. onResume refills the header from the local database, and taps on the header
 * open the matching edit-profile screen, either read-only or editable.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterTenantFavorite;
import com.TorroBex.adapter.MyPropertyAdapterForTenant;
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

public class ContractorProfileActivity extends BaseActivity implements View.OnClickListener {
    private DBHandler db;
    private TextView profileTextView, titleTextView;
    private ImageView profileImageView;
    private TextView profileNameTextView, profileEmailTextView, profilePhoneTextView;
    /**
     * Profile row read from DBHandler in onResume; when it is null the header views keep whatever
     * the layout gives them.
     */
    private ProfileData model;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CustomTextView noData;
    private LinearLayout profileviewLinearLayout;
    private TextView headerTextView;
    /**
     * Held as a field so the favourites adapter outlives TenantSearchAsyncTask; it is assigned
     * only in that task's displayResult.
     */
    private TenantFovouritesAdapter adapterTenantSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry transition; onClick ends the screen through AppUtil.finishActivityWithAnimation so
        // the exit is animated too.
        AppUtil.StartActivityWithAnimationRight(this);
        setContentView(R.layout.tenant_profile_fragment_view);
        profileTextView = (TextView) findViewById(R.id.edit_profile);
        profileImageView = (ImageView) findViewById(R.id.profile_imageview);
        profileNameTextView = (TextView) findViewById(R.id.user_name);
        profileEmailTextView = (TextView) findViewById(R.id.email);
        profilePhoneTextView = (TextView) findViewById(R.id.phone_no);
        titleTextView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);
        profileviewLinearLayout = (LinearLayout) findViewById(R.id.top_layout);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        // The font is loaded from assets on every onCreate, and the single character set next is
        // drawn with it; tapping this view finishes the activity.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-3.ttf");
        headerTextView.setTypeface(font2);
        headerTextView.setText("h");
        // The size is kept as a string resource and parsed here, so a non-numeric resource value
        // throws NumberFormatException during onCreate.
        headerTextView.setTextSize(Float.parseFloat(getResources().getString(R.string.header_cross_button_text_size)));
        // Span count 2, so cards are laid out two per row.
        layoutManager = new GridLayoutManager(this, 2);
        // Tells RecyclerView that adapter changes do not alter its own size, which lets it skip a
        // full relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        profileTextView.setOnClickListener(this);
        profileviewLinearLayout.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        db = new DBHandler(this);
        // Only page "1" is ever requested. A role type outside 1 to 5 starts no fetch and leaves
        // the title and list as laid out. Role "5" fetches the same "open" properties as "1", but
        // LandLordPropertyDetailsAsyncTask checks only for "1", so role "5" is drawn with
        // MyPropertyAdapterForTenant.
        if (getRoleType().equals("1") || getRoleType().equals("5")) {
            titleTextView.setText("MY PROPERTIES");
            LoadDataAndRefreshAPIs("1");
        } else if (getRoleType().equals("2")) {
            titleTextView.setText("MY PROPERTIES");
            LoadMyPropertyDataToTenantAndRefreshAPIs("1");
        } else if (getRoleType().equals("3") || getRoleType().equals("4")) {
            LoadWorkOrder("1");
            titleTextView.setText("MY WORK PROTFOLIO");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on return from the edit screens, so any profile
        // change they store in the database shows up without a new network call.
        model = db.getAllData();
        if (model != null) {
            profileNameTextView.setText(model.getFirst_name() + " " + model.getLast_name());
            // A null or empty image path skips Picasso, so the view keeps its current image.
            if (model.getUser_image_path() != null && model.getUser_image_path().length() > 0) {
                // Picasso loads off the main thread and shows the placeholder meanwhile; fit()
                // waits until the ImageView is measured, then centerCrop scales to fill and crops
                // the overflow.
                Picasso.with(this).load(model.getUser_image_path()).placeholder(R.drawable.docto).fit().centerCrop()
                        .into(profileImageView);
            }
            profilePhoneTextView.setText(AppUtil.phoneNumber(model.getPhone_number()));
            profileEmailTextView.setText(model.getEmail());
        }
    }

    /**
     * Asks for one page of completed work orders under the user's id in the path. Connectivity is
     * checked first; without it only a toast appears and no task starts. An encoding failure is
     * printed and the screen stays empty.
     */
    private void LoadWorkOrder(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        requestValues.put("type", "completed");
        try {
            // The query comes from a HashMap, so the order of page and type in the string is not
            // fixed; only the names carry meaning.
            String senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://www.app.example/appapi/api/v2/user/" + getuserId() + "/workorders/?" + senddata;
            if (CheckConnection.isConnection(this)) {
                new GetWorkOrderListAsyncTask(this).execute(myUrl);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as LoadWorkOrder but against the properties path with type "open"; the
     * response is routed through LandLordPropertyDetailsAsyncTask, which picks the adapter by
     * role.
     */
    private void LoadDataAndRefreshAPIs(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("type", "open");
        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app.example/appapi/api/v2/user/" + getuserId() + "/properties?" + senddata;
            if (CheckConnection.isConnection(this)) {
                new LandLordPropertyDetailsAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same properties path as LoadDataAndRefreshAPIs but with no type filter, so only the page
     * number is sent.
     */
    private void LoadMyPropertyDataToTenantAndRefreshAPIs(String page) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app.example/appapi/api/v2/user/" + getuserId() + "/properties?" + senddata;
            if (CheckConnection.isConnection(this)) {
                new LandLordPropertyDetailsAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void displayResult(ArrayList<WorkOrderListModel> listModel) { // recycler view for completed work orders
        // An empty list shows the noData label and hides the grid; a non-empty one shows the grid
        // and hides the label.
        if (listModel.size() > 0) {
            // Each tap opens WorkOrderDetailsActivity for the tapped item's id with the fixed
            // extras below.
            MyWorkOrderAdapter adapter = new MyWorkOrderAdapter(this, listModel, getRoleType(), new MyWorkOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WorkOrderListModel item) {
                    Intent intent = new Intent(ContractorProfileActivity.this, WorkOrderDetailsActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", item.getId());
                    intent.putExtra("WORKORDER_TYPE", "OPEN");
                    intent.putExtra("WORKORDER_MODE","true");
                    // CLEAR_TOP: if WorkOrderDetailsActivity is already in the task, the
                    // activities above it are closed and that instance gets this intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
            noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void displayResult(LandLordPropertyData landLordPropertyDataLists) {// recycler view for property profile
        // The adapter receives both the image base path and the property list. Unlike
        // displayResultForTenant, this path never changes the visibility of noData or the grid.
        ArrayList<LandLordPropertyDataList> landLordPropertyDataLists1 = landLordPropertyDataLists.getProperty_data();
        if (landLordPropertyDataLists1.size() >= 0) {
            MyPropertyImageAdapter adapter = new MyPropertyImageAdapter(this, landLordPropertyDataLists.getImagesPath(), landLordPropertyDataLists1);
            recyclerView.setAdapter(adapter);
        }
    }


    private void displayResultForTenant(LandLordPropertyData landLordPropertyDataLists) {// recycler view for tenant property profile
        ArrayList<LandLordPropertyDataList> landLordPropertyDataLists1 = landLordPropertyDataLists.getProperty_data();
        // Only a non-empty list installs MyPropertyAdapterForTenant; otherwise the noData label
        // replaces the grid.
        if (landLordPropertyDataLists1.size() > 0) {
            MyPropertyAdapterForTenant adapter = new MyPropertyAdapterForTenant(this, landLordPropertyDataLists.getImagesPath(), landLordPropertyDataLists1);
            recyclerView.setAdapter(adapter);
            noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The user id goes into the query string here rather than the path, and the reply is handled
     * by TenantSearchAsyncTask.
     */
    private void LoadDataAndFavourites(String page) {   //  This method load favourites
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", page);
        requestValues.put("user_id", getuserId());
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app.example/appapi/api/v2/favourites?" + senddata;
            if (CheckConnection.isConnection(this)) {
                new TenantSearchAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // edit_profile opens the editable screen (ISEditable "true") and top_layout the read-only
        // one ("false"). Role "4" appears only in the top_layout branch, so for that role a tap on
        // edit_profile matches no branch and starts nothing.
        switch (v.getId()) {
            case R.id.edit_profile:
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intent = new Intent(ContractorProfileActivity.this, LandlordEditProfileActivity.class);
                    intent.putExtra("ISEditable", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("3")) {
                    Intent intent = new Intent(ContractorProfileActivity.this, ContractorEditProfileActivity.class);
                    // The contractor screen receives IS_TYPE "3" from both click paths, for role
                    // "4" as well as "3", together with the user id.
                    intent.putExtra("IS_TYPE", "3");
                    intent.putExtra("ISEditable", "true");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(ContractorProfileActivity.this, TenantEditProfileActivity.class);
                    intent.putExtra("IS_TYPE", "2");
                    intent.putExtra("ISEditable", "true");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.top_layout:
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intentEdit = new Intent(ContractorProfileActivity.this, LandlordEditProfileActivity.class);
                    intentEdit.putExtra("ISEditable", "false");
                    intentEdit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentEdit);
                } else if (getRoleType().equals("3") || getRoleType().equals("4")) {
                    Intent intent = new Intent(ContractorProfileActivity.this, ContractorEditProfileActivity.class);
                    intent.putExtra("IS_TYPE", "3");
                    intent.putExtra("ISEditable", "false");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(ContractorProfileActivity.this, TenantEditProfileActivity.class);
                    intent.putExtra("IS_TYPE", "2");
                    intent.putExtra("ISEditable", "false");
                    intent.putExtra("User_Id", getuserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.header_textview:
                // Leaves with the animation that pairs with StartActivityWithAnimationRight in
                // onCreate.
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }


    // Fetch Favourites of user
    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {
        /**
         * The context argument is not stored; the task reaches the activity through its implicit
         * outer reference.
         */
        public TenantSearchAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // Shows BaseActivity's shared dialog; hideProgressDialog at the end of onPostExecute
            // closes it on every outcome.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected TenantSearchModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // Runs on the worker thread; a null model is reported as a server error in
            // onPostExecute.
            TenantSearchModel rootModel = NetworkManager.requestGetDataFromServer(params[0], TenantSearchModel.class, headerToken);

            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status 200 renders data. Any other code shows the server message, and a
                // null message becomes the text "null" through the string concatenation, before
                // the empty state is shown.
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    displayResult(model);
                } else {
                    AppUtil.showToast(ContractorProfileActivity.this, "" + result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtil.showToast(ContractorProfileActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }

        private void displayResult(SearchData model) {
            ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
            if (tenantPropertyData.size() > 0) {
                // Tapping a favourite opens PropertySearchDetailActivity with the property's
                // reference number and id; this intent sets no CLEAR_TOP flag.
                adapterTenantSearch = new TenantFovouritesAdapter(ContractorProfileActivity.this, getHeaderToken(), tenantPropertyData, model.getImagesPath(), new AdapterTenantFavorite.OnItemClickListener() {
                    @Override
                    public void onItemClick(TenantPropertyData item) {
                        Intent intent = new Intent(ContractorProfileActivity.this, PropertySearchDetailActivity.class);
                        intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY", item.getId());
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
     * Fetches property data for the calls from LoadDataAndRefreshAPIs and
     * LoadMyPropertyDataToTenantAndRefreshAPIs and draws it on the UI thread.
     */
    public class LandLordPropertyDetailsAsyncTask extends AsyncTask<String, Void, LandLordPropertyModel> {
        public LandLordPropertyDetailsAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected LandLordPropertyModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // Blocking network call on the worker thread, authorized by the header token from
            // BaseActivity.
            LandLordPropertyModel rootModel = NetworkManager.requestGetDataFromServer(params[0], LandLordPropertyModel.class, headerToken);

            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(LandLordPropertyModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // A non-200 status here shows no toast and leaves the list as it was; only the
                // dialog is hidden.
                if (result.getStatus_code() == 200) {
                    LandLordPropertyData model = result.getData();
                    // Example: role "1" goes to displayResult, the image adapter with no empty
                    // state. Roles "2" and "5" go to displayResultForTenant, which shows noData
                    // when the list is empty.
                    if (getRoleType().equals("1")) {
                        displayResult(model);
                    } else {
                        displayResultForTenant(model);
                    }
                }

            } else {
                AppUtil.showToast(ContractorProfileActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }

    class GetWorkOrderListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {
        /**
         * The field initializer runs when the task is built, which LoadWorkOrder does on the UI
         * thread. This task uses its own dialog instead of BaseActivity's showProgressDialog.
         */
        private CustomProgressDialog _progressDialog = new CustomProgressDialog(ContractorProfileActivity.this, getResources().getString(R.string.please_wait));

        public GetWorkOrderListAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // ColorDrawable(0) is fully transparent ARGB, so only the dialog's content is visible.
            // Making it non-cancelable keeps Back from dismissing it while the request runs.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // Same blocking fetch pattern as the other tasks, parsed into WorkorderRootModel.
            WorkorderRootModel rootModel = NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel model = result.getData();
                    // The ArrayList argument selects the work-order overload of displayResult, not
                    // the LandLordPropertyData one.
                    ArrayList<WorkOrderListModel> listModel = model.getWorkorder_list();
                    displayResult(listModel);
                } else {
                    AppUtil.showToast(ContractorProfileActivity.this, "" + result.getMessage(), 0);
                }

            } else {
                AppUtil.showToast(ContractorProfileActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            // Dismissed on success, on error status and on a null result alike, since every branch
            // falls through to this line.
            _progressDialog.dismiss();
        }
    }

}
