/*
 * Shows one offer made by an applicant and lets the user accept or reject it after a confirmation
 * dialog. onCreate reads the offer details from the intent extras, fills in the photo, name, price
 * and move-in date, and routes the header and both buttons to onClick. Accept and reject call
 * alertMessage with the codes "1" and "2". Its Yes button starts OfferAsyncTask with the offer URL
 * and that code. The task sends the code as a PATCH with the header token, and on a 200 response
 * either opens AcceptedOfferActivity or closes this screen.
 */
package com.TorroBex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.OfferModel;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ViewOfferActivity  extends BaseActivity implements View.OnClickListener{



    private CircularImageView imageView;
    private String imageUrl;
    private String moveIndate;
    private String offerPrice;
    private String firstName;
    private String lastName;
    private String offerID;
    private String uniqueRefNo;

    private CustomButton accept_btn,reject_btn;

    private ImageView profile_imageview;
    private TextView applicant_name_textview;
    private TextView price_textview;
    private TextView date_textview,movingdate_textview,offerprice_textview,headerTextView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.view_offer_layout);
        AppUtil.StartActivityWithAnimationRight(this);

        // The launching intent must carry extras, because getExtras is dereferenced right away. A
        // key that is absent leaves its field null.
        Bundle extras3 = getIntent().getExtras();
        moveIndate = extras3.getString("MOVE_IN_DATE");
        imageUrl = extras3.getString("IMAGE_URL");
        offerPrice= extras3.getString("OFFER_PRICE");
        firstName= extras3.getString("FIRST_NAME");
        lastName= extras3.getString("LAST_NAME");
        offerID= extras3.getString("OFFER_ID");
        uniqueRefNo= extras3.getString("UNIQUE_REF_NO");
        imageView=(CircularImageView) findViewById(R.id.profile_imageview);
        applicant_name_textview=(TextView) findViewById(R.id.applicant_name_textview);
        price_textview=(TextView) findViewById(R.id.price_textview);
        date_textview=(TextView) findViewById(R.id.date_textview);
        headerTextView=(TextView) findViewById(R.id.header_textview);



        profile_imageview = (ImageView) findViewById(R.id.profile_imageview);
        accept_btn =(CustomButton) findViewById(R.id.accept_btn);
        reject_btn =(CustomButton) findViewById(R.id.reject_btn);

        headerTextView.setOnClickListener(this);
        accept_btn.setOnClickListener(this);
        reject_btn.setOnClickListener(this);



        // The photo is requested only for a non-empty URL; otherwise the view keeps whatever the
        // layout gives it. fit and centerCrop scale the image to the view's measured size.
        if (imageUrl != null && imageUrl.length() > 0) {
            Picasso.with(this).load(imageUrl)
                    .placeholder(R.drawable.docto).fit().centerCrop()
                    .into(imageView);
        }
        applicant_name_textview.setText(firstName+" "+lastName);
        if (offerPrice != null){
            price_textview.setText(offerPrice);
        }
        // The raw move-in date extra is shown only after AppUtil.createDate has formatted it. The
        // price line, by contrast, is skipped when its extra is null.
        date_textview.setText(AppUtil.createDate(moveIndate));


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.reject_btn:
                // The second argument travels through the dialog into the request body: "2" for
                // reject and "1" for accept.
                alertMessage(getResources().getString(R.string.reject_offer),"2");
                break;
            case R.id.accept_btn:
                alertMessage(getResources().getString(R.string.accept_offer),"1");
                break;
        }
    }




    /**
     * Both dialog buttons share one listener that switches on which button was pressed. type is
     * final so the anonymous listener can capture it and pass it on to the task.
     */
    public void alertMessage(String message, final String type) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The connection is checked only after Yes is pressed. When offline, a
                        // toast is shown, no request is made, and the screen stays open.
                        if (CheckConnection.isConnection(ViewOfferActivity.this)) {

                            // The endpoint path ends with the offerID taken from the extras, so
                            // each offer is patched at its own URL.
                            String url = "https://www.app-backend.example/backendapi/api/v2/properties/offer/" + offerID;

                                new OfferAsyncTask(ViewOfferActivity.this).execute(url,type);


                        } else {
                            AppUtil.showToast(ViewOfferActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                        }

                        break;
                    // No only closes the dialog, with no request and no change to the screen.
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Confirm);

        builder.setMessage(message).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }


    /**
     * Expects params[0] to be the URL and params[1] to be the accept code. It reads the activity's
     * fields and progress dialog directly, so it works only as an inner class of this activity.
     */
    class OfferAsyncTask extends AsyncTask<String, Void, OfferModel> {


        public OfferAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // The progress dialog appears on the UI thread before the request. onPostExecute hides
            // it on every outcome.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected OfferModel doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<String, String>();
            // The code, for example "1" on accept, is placed under the key "accept", and
            // AppUtil.createJson serialises the map into the PATCH body.
            String offerCode=params[1];
            requestValues.put("accept", offerCode);
            String senddata = AppUtil.createJson(requestValues);
            String headerToken = getHeaderToken();

            // A null model is how a failed request reaches onPostExecute, which then shows the
            // server-error toast.
            OfferModel rootModel = (OfferModel) NetworkManager.requestPatchDataFromServer(params[0], OfferModel.class,senddata,headerToken);

            if (rootModel == null) {
                rootModel = null;
                return rootModel;
            } else {
               return rootModel;
            }
        }

        @Override
        protected void onPostExecute(OfferModel result) {
            super.onPostExecute(result);


            if (result != null) {
                if (result.getStatus_code() == 200) {

                    AppUtil.showToast(ViewOfferActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);


                    // Only a 200 response whose message equals "Offer Accepted", ignoring case,
                    // opens the accepted screen; this screen stays underneath it. Any other 200
                    // message, such as one for a rejection, finishes this activity instead.
                    if(result.getMessage().equalsIgnoreCase("Offer Accepted")){
                        Intent myIntent2 = new Intent(ViewOfferActivity.this, AcceptedOfferActivity.class);
                        // The move-in date is forwarded under the key START_DATE rather than
                        // MOVE_IN_DATE. VIEW_OFFER "1" tells the next screen it was reached from
                        // here.
                        myIntent2.putExtra("START_DATE", moveIndate);
                        myIntent2.putExtra("IMAGE_URL", imageUrl);
                        myIntent2.putExtra("OFFER_PRICE", offerPrice);
                        myIntent2.putExtra("FIRST_NAME", firstName);
                        myIntent2.putExtra("LAST_NAME", lastName);
                        myIntent2.putExtra("VIEW_OFFER", "1");
                        myIntent2.putExtra("UNIQUE_REF_NO", uniqueRefNo);
                        startActivity(myIntent2);
                    }else{
                        AppUtil.finishActivityWithAnimation(ViewOfferActivity.this);
                    }


                } else {
                    // A non-200 reply shows the server's message and leaves the screen open so the
                    // user can try again.
                    AppUtil.showToast(ViewOfferActivity.this, ""+result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(ViewOfferActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
}
