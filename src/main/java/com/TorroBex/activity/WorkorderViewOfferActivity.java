/*
 * Shows one applicant's offer on a work order and lets the user accept or reject it. onCreate
 * binds the views, reads the work order and offer ids from the launching intent's extras, and
 * starts ViewOfferAsyncTask, whose result fills the views through displayResult. Pressing accept
 * or reject opens a confirmation dialog; its positive button starts PatchAsyncTask with the offer
 * URL and a code. That response either opens the work order details screen or closes this screen.
 * Both tasks read the workorderID and offerID fields set in onCreate, so neither can run before
 * onCreate has filled them.
 */
package com.TorroBex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.OfferModel;
import com.TorroBex.model.ViewOfferApplicantModel;
import com.TorroBex.model.WorkorderOffersListData;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own View.OnClickListener, so a single onClick handles the header, accept and
 * reject views by their ids.
 */
public class WorkorderViewOfferActivity extends BaseActivity implements View.OnClickListener {
    private CustomButton accept_btn;
    private CustomButton reject_btn;
    /**
     * Both ids come from the intent extras "UNIQUE_KEY" and "OFFER_ID". Both go into the GET URL,
     * offerID alone goes into the PATCH URL, and workorderID is forwarded to the details screen
     * after an acceptance.
     */
    private String workorderID,offerID;
    private TextView start_date_textview;
    private TextView email_tv,headerTextView;
    private TextView phone_tv;
    private TextView address_tv;
    private TextView applicant_name_textview,complete_project__textview,offerprice_textview;
    private ImageView profile_imageview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_view_offer);
        AppUtil.StartActivityWithAnimationRight(this);
        profile_imageview=(ImageView)findViewById(R.id.profile_imageview);
        applicant_name_textview=(TextView)findViewById(R.id.applicant_name_textview);
        offerprice_textview=(TextView)findViewById(R.id.offerprice_textview);
        start_date_textview=(TextView)findViewById(R.id.start_date_textview);
        complete_project__textview=(TextView)findViewById(R.id.complete_project__textview);
        email_tv=(TextView)findViewById(R.id.email_tv);
        phone_tv=(TextView)findViewById(R.id.phone_tv);
        address_tv=(TextView)findViewById(R.id.address_tv);
        headerTextView=(TextView)findViewById(R.id.header_textview);
        reject_btn=(CustomButton)findViewById(R.id.reject_btn);
        accept_btn=(CustomButton)findViewById(R.id.accept_btn);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle. A missing key gives null, and a null workorderID makes getDataFromServer skip
        // the request.
        workorderID = getIntent().getExtras().getString("UNIQUE_KEY");
        offerID = getIntent().getExtras().getString("OFFER_ID");
        Log.v("workorderID",":::::::::::workorderID::::::"+workorderID);
        getDataFromServer();
        accept_btn.setOnClickListener(this);
        reject_btn.setOnClickListener(this);
        headerTextView.setOnClickListener(this);

    }

    /**
     * Method to build the offer request and call api
     */
    private void getDataFromServer() {
        // AppUtil.getPostDataString encodes this one-entry map into the query string that is
        // appended after "?" to the offer URL. An UnsupportedEncodingException from it is only
        // printed, and no request is made.
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", getuserId());
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            // When workorderID is null, nothing is requested and no message is shown, so the views
            // keep their layout defaults.
            if (workorderID != null) {
                String url = "https://www.app.example/api/v2/workorder/" + workorderID + "/offer/"+offerID+"?" + senddata;
                // The connection is checked before the task starts. When offline, only a toast is
                // shown and nothing retries later.
                if (CheckConnection.isConnection(this)) {
                    new ViewOfferAsyncTask(this).execute(url);
                } else {
                    AppUtil.showToast(WorkorderViewOfferActivity.this, getResources().getString(R.string.Network_not_available), 0);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Click Events
     */
    @Override
    public void onClick(View v) {
        // The header text acts as a back control. Each button passes its confirmation text and an
        // accept code to alertMessage: "2" from the reject button and "1" from the accept button.
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.reject_btn:
                alertMessage(getResources().getString(R.string.reject_offer),"2");
                break;
            case R.id.accept_btn:
                alertMessage(getResources().getString(R.string.accept_offer),"1");
                break;
        }
    }

    /**
     * Builds a Yes/No confirmation in which only the positive button does work. type is final
     * because the anonymous listener captures it and later hands it to PatchAsyncTask as the
     * second parameter, where it becomes the "accept" value of the request body. The negative
     * button shares the same listener but matches no case in the switch, so it only closes the
     * dialog.
     */
    public void alertMessage(String message,final String type) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (CheckConnection.isConnection(WorkorderViewOfferActivity.this)) {
                            // The PATCH URL identifies the offer by offerID alone; workorderID is
                            // not part of it.
                            String url = "https://www.app.example/api/v2/workorder/offer/"+offerID;
                            new PatchAsyncTask(WorkorderViewOfferActivity.this).execute(url,type);
                        } else {
                            AppUtil.showToast(WorkorderViewOfferActivity.this, getResources().getString(R.string.Network_not_available), 0);
                        }
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Confirm));
        builder.setMessage(message).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

    }

    /**
     * Method to set data to fields
     * @param modelList
     */
    private void displayResult(ArrayList<WorkorderOffersListData> modelList) {
        // Only the first entry is shown. An empty list leaves every field at its layout default.
        if (modelList.size()>0) {
            WorkorderOffersListData model = modelList.get(0);
            String imageTitle=model.getImage_title();
            // Picasso is only called for a non-empty image value, so a missing image leaves
            // profile_imageview as the layout set it.
            if (imageTitle != null && !imageTitle.isEmpty()) {
                Picasso.with(this).load(imageTitle).into(profile_imageview);
            }
            applicant_name_textview.setText(model.getFirst_name() + " " + model.getLast_name());
            // The price is framed by "$" and "CAD" with no spaces, so a value of 150 is shown as
            // "$150CAD".
            offerprice_textview.setText("$" + model.getOffer_price() + "CAD");
            if (model.getStart_date() != null) {
                // Only the text before the first space is kept, so "A B" is shown as "A". A value
                // with no space is shown whole.
                String[] part = model.getStart_date().split(" ");
                start_date_textview.setText(part[0]);
            }
            // The hour count and the HOURS string are joined with no separator added here.
            complete_project__textview.setText(model.getNo_of_hours() + getResources().getString(R.string.HOURS));
            email_tv.setText(model.getEmail());
            address_tv.setText(model.getStreet_address());
        }
    }



    /**
     * Async task to get offers details
     */
    class ViewOfferAsyncTask extends AsyncTask<String, Void, ViewOfferApplicantModel> {

        /**
         * The context argument is not stored; the task reaches the activity through its
         * outer-class reference.
         */
        public ViewOfferAsyncTask(Context context) {
        }

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            // Uses the BaseActivity progress dialog, which onPostExecute hides in every branch.
            WorkorderViewOfferActivity.this.showProgressDialog(R.string.please_wait);
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected ViewOfferApplicantModel doInBackground(String... params) {
            // Runs off the UI thread. A null return from NetworkManager is passed to onPostExecute
            // unchanged and reported there as a server error.
            String headerToken =getHeaderToken();
            ViewOfferApplicantModel rootModel = NetworkManager.requestGetDataFromServer(params[0], ViewOfferApplicantModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final ViewOfferApplicantModel result) {
            if (result != null) {
                // Only status 200 fills the screen. Any other code shows the server's message; the
                // "" prefix turns a null message into the text "null" instead of failing.
                if (result.getStatus_code() == 200) {
                    ArrayList<WorkorderOffersListData> modelList = result.getData().getWorkorder_offers();
                    displayResult(modelList);
                } else {
                    AppUtil.showToast(WorkorderViewOfferActivity.this, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(WorkorderViewOfferActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            // The dialog is hidden last, after the views or the toast, on every path.
            hideProgressDialog();
        }
    }

    /**
     * Async task to accept and reject offers
     */
    class PatchAsyncTask extends AsyncTask<String, Void, OfferModel> {
        /**
         * Unlike ViewOfferAsyncTask, this task owns its own ProgressDialog. It is built on the
         * context passed to the constructor and dropped in onPostExecute.
         */
        private ProgressDialog dialog;
        public PatchAsyncTask(Context context) {
            dialog = new ProgressDialog(context);
        }

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            // The dialog cannot be cancelled by back or by an outside touch while the accept or
            // reject request is pending.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // automatically done on worker thread (separate from UI thread)
        @Override
        protected OfferModel doInBackground(String... params) {
            String jsondata=null;
            HashMap<String, String> requestValues = new HashMap<String, String>();
            // params[1] is the code chosen in alertMessage. With the user id, it is turned into a
            // JSON body by AppUtil.createJson and sent as a PATCH to the URL in params[0].
            String offerCode= params[1];
            requestValues.put("user_id", getuserId());
            requestValues.put("accept", offerCode);
            jsondata = AppUtil.createJson(requestValues);
            String headerToken =getHeaderToken();
            OfferModel rootModel = NetworkManager.requestPatchDataFromServer(params[0], OfferModel.class,jsondata, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }
        // can use UI thread here
        @Override
        protected void onPostExecute(final OfferModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // On a 200 response the message is always toasted. It is then compared, ignoring
                // case, with "Offer Accepted": a match opens WorkOrderDetailsActivity for this
                // work order, and any other message closes this screen.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(WorkorderViewOfferActivity.this, "" + result.getMessage(), 0);
                    if ("Offer Accepted".equalsIgnoreCase(result.getMessage())){
                        Intent intent=new Intent(WorkorderViewOfferActivity.this,WorkOrderDetailsActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", workorderID);
                        intent.putExtra("WORKORDER_TYPE", "close");
                        intent.putExtra("WORKORDER_MODE", "false");
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // WorkOrderDetailsActivity in the back stack, including this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        AppUtil.finishActivityWithAnimation(WorkorderViewOfferActivity.this);
                    }

                } else {
                    AppUtil.showToast(WorkorderViewOfferActivity.this, "" + result.getMessage(), 0);
                }
            }
            else {
                AppUtil.showToast(WorkorderViewOfferActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            // Runs after every branch, so the dialog never outlives the request; the reference is
            // then cleared.
            dialog.dismiss();
            dialog.cancel();
            dialog=null;
        }
    }


}
