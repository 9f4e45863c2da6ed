/*
 * Shows one work order's status, price, date, address and the other party's profile, all taken
 * from the launching Intent's string extras. Role type and work state decide whether the complete
 * button is shown. Pressing it posts a completion request through MMarkAsCompleteAsyncTask, and a
 * 200 reply opens a rating dialog. Submitting that dialog posts the star value through
 * RatingAsyncTask, which on a 200 reply opens a role-specific work order screen and finishes this
 * one. ID, the user fields and ratingBar are shared between onCreate, the dialog and the two
 * requests.
 */
package com.TorroBex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderDetailRootModel;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class WorkorderStatusActivity extends BaseActivity implements View.OnClickListener {
    TextView headerTextView;
    CustomButton markAsComplete;
    TextView workorderTextView;
    TextView nameTextView;
    TextView priceTextView;
    TextView dateTextView;
    TextView addressTextView;

    /**
     * Copied from the Intent in onCreate and read again later by the profile click and the rating
     * dialog.
     */
    String ADDRESS, USER_IMAGE, FIRST_NAME, USER_ID, SUIT_NO;
    private CircularImageView profileImage;
    CustomButton submitCustomButton;
    private Dialog dialog;
    /**
     * Assigned only inside AddRefrencePopup; markAsRating reads it, so a rating can only be sent
     * after the dialog has been built.
     */
    private RatingBar ratingBar;
    private TextView txtRatingValue;
    /**
     * Work order id, sent as workorder_id when completing and as entity_id when rating.
     */
    private String ID;
    LinearLayout profileLinearLayout;
    private TextView startDateText;
    private TextView woro_order_status_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_order_status);
        AppUtil.StartActivityWithAnimationRight(this);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        woro_order_status_title = (TextView) findViewById(R.id.woro_order_status_title);
        workorderTextView = (TextView) findViewById(R.id.work_order_status);
        addressTextView = (TextView) findViewById(R.id.addree);
        profileImage = (CircularImageView) findViewById(R.id.profile_image);
        nameTextView = (TextView) findViewById(R.id.profile_name);
        priceTextView = (TextView) findViewById(R.id.price);
        dateTextView = (TextView) findViewById(R.id.start_date);
        startDateText = (TextView) findViewById(R.id.start_date_textview);
        markAsComplete = (CustomButton) findViewById(R.id.back_to_edit);
        profileLinearLayout = (LinearLayout) findViewById(R.id.profile_layout);
        headerTextView.setOnClickListener(this);
        markAsComplete.setOnClickListener(this);
        profileLinearLayout.setOnClickListener(this);

        // STATUS, WORK_STATE and FIRST_NAME are dereferenced below, so the caller must supply
        // them; a missing one throws NullPointerException in onCreate.
        ID = getIntent().getStringExtra("WORKORDER_TYPE_ID");
        String STATUS = getIntent().getStringExtra("STATUS");
        String TITLE = getIntent().getStringExtra("TITLE");
        ADDRESS = getIntent().getStringExtra("ADDRESS");
        SUIT_NO = getIntent().getStringExtra("SUIT_NO");
        USER_IMAGE = getIntent().getStringExtra("USER_IMAGE");
        USER_ID = getIntent().getStringExtra("USER_ID");
        FIRST_NAME = getIntent().getStringExtra("FIRST_NAME");
        String PRICE = getIntent().getStringExtra("PRICE");
        String CREATE_ON_DATE = getIntent().getStringExtra("CREATE_ON_DATE");

        String WORKSTATE = getIntent().getStringExtra("WORK_STATE");

        // For role types "3" and "4", the three listed statuses relabel the date as "DATE QUOTED";
        // the button visibility set in this block is replaced by the next block.
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            if (STATUS.equalsIgnoreCase("IN PROGRESS")) {
                startDateText.setText("DATE QUOTED");
                markAsComplete.setVisibility(View.GONE);
            } else if (STATUS.equalsIgnoreCase("COMPLETED")) {
                startDateText.setText("DATE QUOTED");
                markAsComplete.setVisibility(View.GONE);
            } else if (STATUS.equalsIgnoreCase("OPEN")) {
                startDateText.setText("DATE QUOTED");
                markAsComplete.setVisibility(View.GONE);
            }
        } else {
            if (STATUS.equalsIgnoreCase("COMPLETED")) {
                markAsComplete.setVisibility(View.GONE);
            } else {
                markAsComplete.setVisibility(View.GONE);
            }
        }

        // Final button visibility: shown only for work state "3" with role "3" or "4", or work
        // state "6" with role "1" or "2"; for example role "2" with state "3" falls to the else
        // branch and stays hidden.
        if (WORKSTATE.equals("3") && (getRoleType().equals("4") || getRoleType().equals("3"))) {
            markAsComplete.setVisibility(View.VISIBLE);
        } else if (WORKSTATE.equals("6") && (getRoleType().equals("1") || getRoleType().equals("2"))) {
            markAsComplete.setVisibility(View.VISIBLE);
        } else {
            markAsComplete.setVisibility(View.GONE);
        }


        workorderTextView.setText(STATUS);
        woro_order_status_title.setText(TITLE);
        // For example SUIT_NO "12" and ADDRESS "Main St" display as "@ 12, Main St".
        addressTextView.setText("@" + " " + SUIT_NO + ", " + ADDRESS);

        // Only the first space-separated word is shown, so "Ana Lee" becomes "Ana"; an empty name
        // still yields one element, so index 0 exists.
        String[] tempData = FIRST_NAME.split(" ");
        String name = tempData[0];
        nameTextView.setText(name);
        // A PRICE of "40" displays as "$ 40 CAD".
        priceTextView.setText("$ " + PRICE + " CAD");
        dateTextView.setText(AppUtil.createDate(CREATE_ON_DATE));
        profileImage.setAlpha(254);

        // Skipped for a null or empty URL, leaving the layout's own image in place.
        if (USER_IMAGE != null && USER_IMAGE.length() > 0) {
            Picasso.with(this)
                    .load(USER_IMAGE)
                    .placeholder(R.drawable.docto)
                    .noFade()
                    .into(profileImage);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview: {
                AppUtil.finishActivityWithAnimation(this);

            }
            break;

            case R.id.profile_layout: {
                // The image URL is handed over through ApplicationController rather than as an
                // extra, and the profile screen is opened with ISEditable "false".
                ApplicationController.getInstance();
                ApplicationController.setProfileURL(USER_IMAGE);
                Intent intent = new Intent(this, ContractorEditProfileActivity.class);
                intent.putExtra("User_Id", USER_ID);
                intent.putExtra("IS_TYPE", "1");
                intent.putExtra("ISEditable", "false");
                startActivity(intent);
                AppUtil.StartActivityWithAnimationRight(this);
            }
            break;


            case R.id.back_to_edit: {
                // Only sends the request; the rating dialog appears later, and only if the server
                // answers with 200.
                markAsComplete(ID);
            }
            break;


        }

    }

    /**
     * Reassigns the nameTextView and addressTextView fields to the dialog's views, so any later
     * write through those fields changes the dialog instead of the screen.
     */
    private void AddRefrencePopup() {
        /****** Create Dialog Box*******/
        dialog = new Dialog(WorkorderStatusActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.work_order_popup);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogBoxTheme1;

        nameTextView = (TextView) dialog.findViewById(R.id.profile_name);
        CircularImageView profileImage = (CircularImageView) dialog.findViewById(R.id.profile_image);
        ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        addressTextView = (TextView) dialog.findViewById(R.id.address);


        submitCustomButton = (CustomButton) dialog.findViewById(R.id.submit);
        // Unlike the screen, this shows the full FIRST_NAME and no "@" prefix.
        addressTextView.setText(SUIT_NO + ", " + ADDRESS);
        nameTextView.setText(FIRST_NAME);

        if (USER_IMAGE != null && USER_IMAGE.length() > 0) {

            Picasso.with(WorkorderStatusActivity.this).load(USER_IMAGE).fit().centerCrop().placeholder(R.drawable.docto)
                    .noFade().into(profileImage);
        }
        dialog.show();
        // The dialog is dismissed as soon as the request starts, without waiting for the server
        // reply.
        submitCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsRating();
                dialog.dismiss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

            }
        });
    }


    /**
     * The star value goes as a float string, so 4 stars is sent as "4.0"; rating_type "2" and the
     * key "raing_one" are sent exactly as written.
     */
    private void markAsRating() {
        String value = String.valueOf(ratingBar.getRating());
        String url = "https://www.workorders.example/mobileapi/api/v2/rating";
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("rating_type", "2");
        requestValues.put("entity_id", ID);
        requestValues.put("raing_one", value);

        String senddata = AppUtil.createJson(requestValues);
        // With no connection, only a toast is shown and no request is sent.
        if (CheckConnection.isConnection(this)) {
            new RatingAsyncTask(WorkorderStatusActivity.this).execute(
                    url,
                    senddata);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

        }
    }

    private void markAsComplete(String workorderID) {
        String url = "https://www.workorders.example/mobileapi/api/v2/workorder/complete";
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("workorder_id", workorderID);
        // Always asks the server to mark the order "approved".
        requestValues.put("type", "approved");

        String senddata = AppUtil.createJson(requestValues);
        if (CheckConnection.isConnection(this)) {
            new MMarkAsCompleteAsyncTask(WorkorderStatusActivity.this).execute(
                    url,
                    senddata);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

        }

    }

    /**
     * Takes the URL in params[0] and the JSON body in params[1]; the constructor's Context is not
     * stored.
     */
    class RatingAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {

        public RatingAsyncTask(Context context) {

        }


        protected void onPreExecute() {
            // Runs on the UI thread before the request; onPostExecute hides the dialog on every
            // path.
            showProgressDialog(R.string.please_wait);
        }


        @SuppressWarnings("deprecation")
        @Override
        protected WorkOrderDetailRootModel doInBackground(String... params) {

            String sendtodata = params[1];
            String headerToken = getHeaderToken();
            // Sends the body with BaseActivity's header token; a null result means no usable
            // reply.
            WorkOrderDetailRootModel testRootModel = (WorkOrderDetailRootModel) NetworkManager.requestDataFromServer(params[0], WorkOrderDetailRootModel.class, sendtodata, headerToken);
            if (testRootModel == null) {
                testRootModel = null;
            }

            return testRootModel;

        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {

            super.onPostExecute(result);
            // A null result shows a server-error toast, while a non-200 reply shows nothing and
            // only hides the progress dialog.
            if (result != null) {
                if (result.getStatus_code() == 200) {

                    AppUtil.showToast(WorkorderStatusActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    // Role "1" returns to LanlordWorkOrderActivity and every other role to
                    // TenantTabBarActivity; CLEAR_TOP removes screens above an existing instance
                    // before this one finishes.
                    if (getRoleType().equals("1")) {
                        Intent intent = new Intent(WorkorderStatusActivity.this, LanlordWorkOrderActivity.class);
                        intent.putExtra("published_as", "0");
                        intent.putExtra("WORKORDER_MODE", "true");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppUtil.finishActivityWithUpToDownAnimation(WorkorderStatusActivity.this);
                    } else {
                        Intent intent = new Intent(WorkorderStatusActivity.this, TenantTabBarActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppUtil.finishActivityWithUpToDownAnimation(WorkorderStatusActivity.this);
                    }
                }
            } else {
                AppUtil.showToast(WorkorderStatusActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);

            }
            hideProgressDialog();

        }

    }

    /**
     * Same request flow as RatingAsyncTask; only onPostExecute differs.
     */
    class MMarkAsCompleteAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {

        public MMarkAsCompleteAsyncTask(Context context) {

        }


        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }


        @SuppressWarnings("deprecation")
        @Override
        protected WorkOrderDetailRootModel doInBackground(String... params) {

            String sendtodata = params[1];
            String headerToken = getHeaderToken();
            WorkOrderDetailRootModel testRootModel = (WorkOrderDetailRootModel) NetworkManager.requestDataFromServer(params[0], WorkOrderDetailRootModel.class, sendtodata, headerToken);
            if (testRootModel == null) {
                testRootModel = null;
            }

            return testRootModel;

        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {

            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // A successful completion opens the rating dialog, whose submit button starts
                    // the rating request.
                    AddRefrencePopup();
                }
            } else {
                AppUtil.showToast(WorkorderStatusActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);

            }
            hideProgressDialog();

        }

    }
}
