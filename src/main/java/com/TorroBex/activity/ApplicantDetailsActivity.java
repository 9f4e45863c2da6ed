/*
 * Shows one applicant's offer on a property or quote on a work order, and lets the user accept or
 * reject it. onCreate reads the "QUOTES" and "OFFER_ID" extras; "QUOTES" equal to "0" selects the
 * property endpoints and any other value the work-order endpoints. ApplicantDetailAsyncTask
 * fetches the details, stores them in applicantData and hands them to displayResult. Accept and
 * reject first ask for confirmation in alertMessage, then OfferAsyncTask sends a PATCH with the
 * chosen code. Both tasks show a progress dialog before running and hide it once they finish.
 */
package com.TorroBex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantData;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.OfferModel;

import java.util.HashMap;

public class ApplicantDetailsActivity extends BaseActivity implements View.OnClickListener
{
    private EditText firstNameEditText,lastNameEditText,addDateEditText,offerPriceEditText,mobileEditText,
    streetAddressEditText,moveDateEditText,desicriptionEditText;
    private Button viewProfileButton,acceptButton,rejectButton;
    /**
     * title holds the "QUOTES" extra, which picks the endpoint family, the profile screen and the
     * header text; offerId is appended to every request URL.
     */
    private String offerId,title;
    private String firstName,lastName,phoneNo,streetAddress,
			   moveInDate,addedAtDate,emailId,imageUrl,offerPrice,description,userId;
    private LinearLayout noDataLinearLayout,containerLinearLayout;
    private TextView headerTitleTextView,headerTextView;

	/**
	 * Set only after a fetch answers with status 200; the view-profile button reads its user id
	 * from here.
	 */
	ApplicantData applicantData;
  
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.applicant_offer_details);
	AppUtil.StartActivityWithAnimationRight(this);
	firstNameEditText = (EditText) findViewById(R.id.first_name);
	lastNameEditText = (EditText)findViewById(R.id.last_name);
	headerTitleTextView= (TextView)findViewById(R.id.header_title);
	addDateEditText = (EditText)findViewById(R.id.add_date);
	offerPriceEditText = (EditText)findViewById(R.id.offer_price);
	mobileEditText = (EditText)findViewById(R.id.phone_no);
	streetAddressEditText = (EditText)findViewById(R.id.street_address);
	moveDateEditText=(EditText)findViewById(R.id.move_in_date);
	desicriptionEditText=(EditText)findViewById(R.id.message);
	viewProfileButton = (Button)findViewById(R.id.view_profile);
	noDataLinearLayout = (LinearLayout)findViewById(R.id.container_no_data);
	containerLinearLayout = (LinearLayout)findViewById(R.id.container);
	acceptButton = (Button)findViewById(R.id.accept_offer);
	rejectButton = (Button)findViewById(R.id.reject_offfer);
	headerTextView = (TextView)findViewById(R.id.header_textview);

	viewProfileButton.setOnClickListener(this);
	rejectButton.setOnClickListener(this);
	acceptButton.setOnClickListener(this);
	headerTextView.setOnClickListener(this);

	
	title = getIntent().getExtras().getString("QUOTES");
	offerId = getIntent().getExtras().getString("OFFER_ID");
	
	// With no offer id, no request is made and the fields stay empty.
	if(offerId!=null)
	{
	    // "0" means a property offer, anything else a work order quote
	    String url = null;
	    // Example: title "0" with offerId "42" requests .../properties/propertyoffer/42, while
	    // title "1" requests .../workorder/workorderoffer/42.
	    if (title.equals("0")) {
		url = "https://www.app-backend.example/mobileapi/api/v2/properties/propertyoffer/" + offerId;
	    } else {
		url = "https://www.app-backend.example/mobileapi/api/v2/workorder/workorderoffer/" + offerId;
	    }

	    if (CheckConnection.isConnection(this)) {
		new ApplicantDetailAsyncTask(this).execute(url);
	    } else {
		AppUtil.showToast(this, getResources().getString(
			R.string.Network_not_available),
			0);
	    }
	}

    }
    @Override
    public void onClick (View view)
    {
	switch (view.getId ())
	{
	    case R.id.header_textview :
		AppUtil.finishActivityWithAnimation(ApplicantDetailsActivity.this);
		break;
	    case R.id.view_profile:
		Intent intent = null;	
		// The applicant is opened read-only: tenant profiles for property offers and contractor
		// profiles for work-order quotes. Both get IS_TYPE "1" and ISEditable "false".
		if(title.equals("0"))
		{
			intent = new Intent(this,TenantEditProfileActivity.class);
			intent.putExtra("User_Id", applicantData.getUser_id());					
			intent.putExtra("IS_TYPE", "1");		
			intent.putExtra("ISEditable", "false");
		}
		else
		{
			intent = new Intent(this,ContractorEditProfileActivity.class);
			intent.putExtra("User_Id", applicantData.getUser_id());					
			intent.putExtra("IS_TYPE", "1");
			intent.putExtra("ISEditable", "false");
		}
				
		startActivity(intent);
		AppUtil.StartActivityWithAnimationRight(this);
		break;
	    case R.id.accept_offer:
		
		// "1" marks acceptance and "2" rejection; the code is passed through alertMessage to
		// OfferAsyncTask.
		alertMessage(getResources().getString(R.string.accept_offer),"1");
		break;
		
	    case  R.id.reject_offfer :
		
		alertMessage(getResources().getString(R.string.reject_offer),"2");
		
		break;
	    default:
		break;

	}
    }



    
    /**
     * Shows a Yes/No dialog with the given message. Only Yes sends the request; No just closes the
     * dialog. The decision URL reuses the same title rule as onCreate, so with offerId 42 a
     * property offer is sent to .../properties/offer/42.
     */
    public void alertMessage (final String message,final String type)
    {
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
	{
	    @Override
	    public void onClick (DialogInterface dialog, int which)
	    {
		switch (which)
		{
		    case DialogInterface.BUTTON_POSITIVE :
			String url=null;
			
			if(title.equals("0"))
			{
				url = "https://www.app-backend.example/mobileapi/api/v2/properties/offer/" + offerId;
			}
			else
			{
				url = "https://www.app-backend.example/mobileapi/api/v2/workorder/offer/" + offerId;
			}
			if (CheckConnection.isConnection(ApplicantDetailsActivity.this)) {
			    new OfferAsyncTask(ApplicantDetailsActivity.this).execute(url,type);
			    } else {
			    AppUtil.showToast(
			    	ApplicantDetailsActivity.this,
				    getResources().getString(R.string.Network_not_available),
				    0);
			    }
			break;
		    case DialogInterface.BUTTON_NEGATIVE :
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
     * Loads the offer details with a GET carrying the header token, and returns the parsed
     * ApplicantModel or null.
     */
    class ApplicantDetailAsyncTask extends AsyncTask<String, Void, ApplicantModel> {

	public ApplicantDetailAsyncTask (Context context)
	{

	}

	@Override
	protected void onPreExecute ()
	{
		showProgressDialog(R.string.please_wait);

	}

	@Override
	protected ApplicantModel doInBackground (String... params)
	{

	    ApplicantModel result = null;
	    String headerToken = getHeaderToken();
	    result = (ApplicantModel) NetworkManager.requestGetDataFromServer(params[0],ApplicantModel.class,headerToken);

	    return result == null ? null : result;
	}

	@Override
	protected void onPostExecute (ApplicantModel result)
	{
	    super.onPostExecute(result);
	    if (result != null)
	    {
		// On 200 the data is kept for the view-profile button and shown. Any other status shows
		// the server message and closes the screen, so no accept or reject can follow.
		if (result.getStatus_code() == 200)
		{
			 applicantData = result.getData();
			 displayResult(applicantData);
		}
		else
		{
		    AppUtil.showToast(ApplicantDetailsActivity.this,result.getMessage() + "", 0);
		    AppUtil.finishActivityWithAnimation(ApplicantDetailsActivity.this);

		}			
	    } else
	    {
		// A null result, with no parsed response, shows a generic server error but leaves the
		// screen open with empty fields.
		AppUtil.showToast(ApplicantDetailsActivity.this, getResources().getString(R.string.Server_Error),0);
	    }
		hideProgressDialog();
	}
    }
    
    

    /**
     * Copies the applicant fields into members and then into the views; the creation date and
     * phone number are reformatted through AppUtil. A null applicant closes the screen.
     */
    private void displayResult (ApplicantData applicantData)
    {	

	if (applicantData != null) {
	    // The three action buttons are enabled only here, once the data has loaded.
	    rejectButton.setEnabled(true);
	    acceptButton.setEnabled(true);
	    viewProfileButton.setEnabled(true);

	    firstName = applicantData.getFirst_name();
	    lastName = applicantData.getLast_name();
	    phoneNo = applicantData.getPhone_number();
	    streetAddress = applicantData.getStreet_address_line_1();
	    moveInDate = applicantData.getMove_in_date();
	    addedAtDate = applicantData.getAdded_at();
	    offerPrice=applicantData.getOffer_price();
	    description=applicantData.getDescription();
	    userId=applicantData.getUser_id();

	    firstNameEditText.setText(firstName);
	    lastNameEditText.setText(lastName);
	    addDateEditText.setText(AppUtil.createDate(addedAtDate));
	    offerPriceEditText.setText(offerPrice);
	    mobileEditText.setText(AppUtil.phoneNumber(phoneNo));
	    streetAddressEditText.setText(streetAddress);
	    moveDateEditText.setText(moveInDate);
	    // The header compares title with "1" rather than "0", so a title that is neither "0" nor
	    // "1" loads from work-order URLs but gets the offer header.
	    if(title.equals("1")){
	    	headerTitleTextView.setText(getResources().getString(R.string.quotes_applicant)+" @ "+streetAddress);
	    }else{
	    	headerTitleTextView.setText(getResources().getString(R.string.offer_applicant)+" @ "+streetAddress);
	    }

	    // A null or empty description shows the not_avail string instead.
	    if(description!=null && !description.equals("")){
	    	desicriptionEditText.setText(description);
	    }else{
	    	desicriptionEditText.setText( R.string.not_avail);
	    }

	}
	else
	{
		AppUtil.finishActivityWithAnimation(ApplicantDetailsActivity.this);
		
	}
    }
    
    class OfferAsyncTask extends AsyncTask<String, Void, OfferModel> {

	public OfferAsyncTask (Context context)
	{

	}

	@Override
	protected void onPreExecute ()
	{
		showProgressDialog(R.string.please_wait);

	}

	/**
	 * params[0] is the decision URL and params[1] the code from alertMessage, sent as the "accept"
	 * field. For accept, the map {accept="1"} is turned into the JSON body and sent with PATCH.
	 */
	@Override
	protected OfferModel doInBackground (String... params)
	{
	    HashMap<String, String> requestValues = new HashMap<String, String>();
	    String offerCode=params[1];
	    requestValues.put("accept",offerCode);
	    String senddata =AppUtil.createJson(requestValues);
	    OfferModel result = null;
	    String headerToken = getHeaderToken();
	    result = (OfferModel) NetworkManager.requestPatchDataFromServer(params[0],OfferModel.class, senddata,headerToken);
	    return result == null ? null : result;
	}

	@Override
	protected void onPostExecute (OfferModel result)
	{
	    super.onPostExecute(result);
	    if (result != null)
	    {
		// Only a 200 closes the screen after the message. Other statuses show the message and keep
		// it open, so the user can try again.
		if (result.getStatus_code() == 200)
		{
		    AppUtil.showToast(ApplicantDetailsActivity.this, result.getMessage() + "", 0);
		    AppUtil.finishActivityWithAnimation(ApplicantDetailsActivity.this);
		}
		else
		{
		    AppUtil.showToast(ApplicantDetailsActivity.this, result.getMessage() + "", 0);

		}
	    } else
	    {
		AppUtil.showToast(ApplicantDetailsActivity.this, getResources().getString(R.string.Server_Error),0);
	    }
		hideProgressDialog();
	}
    }
    

}
