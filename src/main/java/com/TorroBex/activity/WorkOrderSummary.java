/*
 * Shows a read-only summary of a work order whose fields were saved to default shared preferences
 * by an earlier screen, and publishes it to the server. onCreate binds the views and loads the
 * image path list held by ApplicationController, then init fills each text field, using the
 * not-available string when a stored value is empty. All clicks go through one onClick: back to
 * edit flags edit mode and returns to CreateWorkOrderActivity, the direction icon geocodes the
 * stored address and opens a maps view through GeocoderHandler, and submit posts a JSON body built
 * from the same preferences on PostWorkorderAsyncTask, whose result picks the next screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.GeocodingLocation;
import com.TorroBex.adapter.GalleryPagerAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.storage.DBHandler;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WorkOrderSummary extends BaseActivity implements View.OnClickListener{
	
	private TextView userNameTextView, listedDateTextView, titleTextView, descriptionTextView,
	addressTextView, typeTextView, addressTextView1, addressTextView2;
	private TextView direction_icon,headerTextview;
	private CustomTextView backLinearLayout,priority_txt,priorityTextView;
	private LinearLayout submitLinearLayout;
	private Button publishWorkorder, backtoEdit;
	private DBHandler db;
	private ProfileData model;
	private Gson gson;
	private ViewPager viewPager;
	private ImageView buttonPrev, buttonNext;
	/**
	 * Image paths shown in the pager, taken from ApplicationController in onCreate and replaced by
	 * an empty list when none are held, so init can read its size.
	 */
	ArrayList<String> mFilePath = null;
	private ApplicationController mAppController;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
    private ScrollView mScrollView;
    /**
     * Kept as fields, not locals in init, because the direction click later joins suitNo,
     * streetAddress, cityName and postalCode into the address to geocode.
     */
    String streetAddress, latitude, longitude, suitNo, postalCode, cityName;
    private Button publishButton;
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		Typeface font1;
		super.onCreate(savedInstanceState);
		AppUtil.StartActivityWithAnimationRight(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.work_order_summary);
		db = new DBHandler(WorkOrderSummary.this);
		prefs = PreferenceManager.getDefaultSharedPreferences(WorkOrderSummary.this);
		editor = prefs.edit();
		font1 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
		listedDateTextView = (TextView) this.findViewById(R.id.listed_date);
		typeTextView = (TextView) this.findViewById(R.id.type);
		descriptionTextView = (TextView) this.findViewById(R.id.description);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		mScrollView = (ScrollView)findViewById(R.id.sv_container);
		buttonPrev = (ImageView) findViewById(R.id.prev);
		buttonNext = (ImageView) findViewById(R.id.next);
		direction_icon = (TextView) findViewById(R.id.direction_icon);
		// Both this and headerTextview bind the same header view; the click handler reacts to it
		// through its id.
		backLinearLayout = (CustomTextView) findViewById(R.id.header_textview);
        direction_icon.setTypeface(font1);
        // The single character renders as an icon glyph because the view uses the font loaded from
        // assets just above.
        direction_icon.setText("d");
		titleTextView = (TextView) this.findViewById(R.id.title);
		addressTextView = (TextView) this.findViewById(R.id.address);
		addressTextView1 = (TextView) this.findViewById(R.id.text_add_line_2);
		addressTextView2 = (TextView) this.findViewById(R.id.text_add_line_3);
		userNameTextView = (TextView) this.findViewById(R.id.user_name);
		priority_txt = (CustomTextView) this.findViewById(R.id.priority_txt);
		headerTextview = (TextView)findViewById(R.id.header_textview);
		priorityTextView = (CustomTextView) this.findViewById(R.id.priority);
		submitLinearLayout = (LinearLayout)findViewById(R.id.bottom_layout);
		submitLinearLayout.setVisibility(View.VISIBLE);
		backtoEdit = (Button) findViewById(R.id.back_to_edit);
		publishWorkorder = (Button)findViewById(R.id.submit);
		publishWorkorder.setText(R.string.publish1);
		backtoEdit.setText(R.string.back_to_edit);
		direction_icon.setOnClickListener(this);
		backtoEdit.setOnClickListener(this);
		publishWorkorder.setOnClickListener(this);
		headerTextview.setOnClickListener(this);
		// Holds the stored profile; init shows the user name only when this is not null.
		model = db.getAllData();
		gson = new Gson();
		mAppController = ApplicationController.getInstance();
		
		
		
		try{
			mFilePath = ApplicationController.getmFilePath();
			if(mFilePath == null){
				mFilePath = new ArrayList<String>();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		init();
	}
	
	private void init() {
		// Each lookup defaults to an empty string, so a missing key is treated the same as an
		// empty value and shows the not-available text.
		String workorderType = prefs.getString("workorder_type", "");
		String title = prefs.getString("workorder_title", "");
		String workorder_id = prefs.getString("work_order_id", "");
		String workorderID = prefs.getString("workorder_id", "");
		String priority = prefs.getString("priority", "");
		latitude = prefs.getString("latitude", "");
		longitude = prefs.getString("longitude", "");
		String discription = prefs.getString("workorder_discription", "");
		streetAddress = prefs.getString("work_order_address", "");
		String address = prefs.getString("address", "");
		String city = prefs.getString("city", "");
		 postalCode = prefs.getString("postal_code", "");
		 suitNo = prefs.getString("suit", "");
		 cityName = prefs.getString("cityname", "");
		// The listed date is always today's date in the device's default date style, not a stored
		// value.
		DateFormat DATEFORMAT = DateFormat.getDateInstance();
		String date = DATEFORMAT.format(new Date());
		listedDateTextView.setText(date);
		if(model != null){
			userNameTextView.setText(AppUtil.splitNameByDot(model.getFirst_name()));
		}
		
		if (mFilePath.size() > 0 && mFilePath != null) {
			displayViewPager(mFilePath);
		}
		// Arrows appear only when there are at least two images; with zero or one image there is
		// nothing to page to.
		if(mFilePath.size() > 1){
			buttonPrev.setVisibility(View.VISIBLE);
			buttonNext.setVisibility(View.VISIBLE);
		}else{
			buttonPrev.setVisibility(View.GONE);
			buttonNext.setVisibility(View.GONE);
		}
		
		if(title != null && !title.equals("")){
			titleTextView.setText(title);
		}else{
			titleTextView.setText(getResources().getString(R.string.not_avail));
		}
		// Stored priority codes map as 1 to LOW, 2 to MEDIUM and 3 to HIGH, and each match also
		// reveals the priority label; any other non-empty code leaves both views as the layout set
		// them.
		if(priority != null && !priority.equals("")){
			if(priority.equals("1")){
				priorityTextView.setText("LOW");
				priority_txt.setVisibility(View.VISIBLE);
			}else if(priority.equals("2")){
				priorityTextView.setText("MEDIUM");
				priority_txt.setVisibility(View.VISIBLE);
			}else if(priority.equals("3")){
				priorityTextView.setText("HIGH");
				priority_txt.setVisibility(View.VISIBLE);
			}
			}else{
				priorityTextView.setText(getResources().getString(R.string.not_avail));
			}
		if(address != null && !address.equals("")){
			addressTextView.setText(address);
		}else{
			addressTextView.setText(getResources().getString(R.string.not_avail));
		}
		if(city != null && !city.equals("")){
			addressTextView1.setText(city);
		}else{
			addressTextView1.setText(getResources().getString(R.string.not_avail));
		}
		if(postalCode != null && !postalCode.equals("")){
			addressTextView2.setText(postalCode);
		}else{
			addressTextView2.setText(getResources().getString(R.string.not_avail));
		}
		if(workorderType != null && !workorderType.equals("")){
			typeTextView.setText(workorderType);
		}else{
			typeTextView.setText(getResources().getString(R.string.not_avail));
		}
		if(discription != null && !discription.equals("")){
			descriptionTextView.setText(discription);
		}else{
			descriptionTextView.setText(getResources().getString(R.string.not_avail));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(WorkOrderSummary.this);
		break;
		case R.id.back_to_edit:
			// Committed synchronously before the activity starts so the edit screen sees the flag
			// when it reads preferences on launch.
			editor.putString("IS_EDIT_WORKORDER", "1");
			editor.commit();
			Intent intent = new Intent(WorkOrderSummary.this,CreateWorkOrderActivity.class);
			// With CLEAR_TOP, an existing CreateWorkOrderActivity in the task is brought forward
			// and the activities above it, this one included, are closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		break;
		case R.id.direction_icon:
				// Joins the non-empty parts with comma separators; for example suite 12, street
				// Main St, city Springfield and postal A1B give "12, Main St, Springfield, A1B",
				// while an empty postal code leaves the text ending in ", ".
				StringBuilder sb = new StringBuilder();
				if (suitNo != null && suitNo.length() > 0) {
					sb.append(suitNo+", ");
				}
				if (streetAddress != null && streetAddress.length() > 0) {
					sb.append(streetAddress+", ");
				}
				if (cityName != null && cityName.length() > 0) {
					sb.append(cityName+", ");
				}
				if (postalCode != null && postalCode.length() > 0) {
					sb.append(postalCode);
				}
				System.out.println(":::::::;;;address::::::::::::::"+sb.toString());
				GeocodingLocation locationAddress = new GeocodingLocation();
				// The lookup reports back through GeocoderHandler, which opens the maps view or
				// shows a toast.
				locationAddress.getAddressFromLocation(sb.toString(), getApplicationContext(), new GeocoderHandler());
		   break;
		case R.id.submit:
			postDataToServer();
			
		break;
		default:
			break;
		}	
	}
	
	private void displayViewPager(ArrayList<String> filePath) {
		if(filePath.size() > 1){
			buttonPrev.setVisibility(View.VISIBLE);
			buttonNext.setVisibility(View.VISIBLE);
		}else{
			buttonPrev.setVisibility(View.GONE);
			buttonNext.setVisibility(View.GONE);
		}
		
		// Also hands the list to the application controller so it is held outside this screen.
		ApplicationController applicationController = ApplicationController.getInstance();
		applicationController.setSimpleImagesModelList(filePath);
		
		GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(this,
				filePath);
		viewPager.setAdapter(galleryPagerAdapter);
		
		
		
		buttonPrev.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // ViewPager clamps out-of-range indexes, so pressing previous on the first
	                // page or next on the last leaves the page unchanged.
	                viewPager.setCurrentItem(viewPager
	                        .getCurrentItem() - 1);
	            }
	        });
	     buttonNext.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                viewPager.setCurrentItem(viewPager
	                        .getCurrentItem() + 1);
	            }
	     });
	     
	   
	
	}
	/**
	 * Builds the publish request from the values the create screen stored, so it sends the same
	 * data this screen displays.
	 */
	private void postDataToServer() {
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("user_id", getuserId());
		requestValues.put("title", prefs.getString("workorder_title", ""));
		requestValues.put("description", prefs.getString("workorder_discription", ""));
		// The stored key work_order_id carries the property id, and workorder_id carries the type
		// id, so the request keys differ from the preference keys.
		requestValues.put("property_id", prefs.getString("work_order_id", ""));
		requestValues.put("workorder_type", prefs.getString("workorder_id", ""));
		requestValues.put("priority", prefs.getString("priority", ""));
		requestValues.put("workorder_images_id", prefs.getString("work_order_image_ids", ""));
		// Role 2 publishes with its stored requestType; every other role always sends 3.
		if(getRoleType().equals("2")){
			requestValues.put("published_as", prefs.getString("requestType", ""));
		}else{
			requestValues.put("published_as", "3");
		}
		String isEditOpenWOrkorder = prefs.getString("IS_EDIT_OPEN_WORKORDER", "");
		String workorderID = prefs.getString("WORKORDER_ID", "");
		// The workorder id is sent only when an open work order is being edited, so a fresh
		// publish carries no such key.
		if (isEditOpenWOrkorder.equals("1")) {
			requestValues.put("workorder_id", workorderID);
		}
		String senddata = AppUtil.createJson(requestValues);
		// Without a connection only a toast is shown and no task starts, so the progress dialog
		// never opens.
		if(CheckConnection.isConnection(WorkOrderSummary.this)){
			PostWorkorderAsyncTask asynctask = new PostWorkorderAsyncTask(WorkOrderSummary.this);
			asynctask.execute(new String[]{ "https://service.example/api/v2/workorder/"
					  , senddata});
		}else{
			AppUtil.showToast(WorkOrderSummary.this, getResources().getString(R.string.Network_not_available), 0);
		}
	}


	/**
	 * Runs the network post off the main thread; it shows the progress dialog before starting and
	 * hides it once the result is handled.
	 */
	class PostWorkorderAsyncTask extends AsyncTask<String, Void, FormDataModel> {
	    
	    public PostWorkorderAsyncTask(Context context) {
	    }
	            @Override
	            protected void onPreExecute() {
	                    showProgressDialog(R.string.please_wait);
	                    
	            }


	            @Override
	            protected FormDataModel doInBackground(String... params) {
	                // Expects the URL at index 0 and the JSON body at index 1, in the order
	                // postDataToServer passes them.
	                String url = params[0];
	                FormDataModel rootModel = null;
	                String dataToSend = params[1];
	                String token = getHeaderToken();
	                // The header token from the base activity is sent with the body; a null result
	                // means no usable response and becomes the server error toast in
	                // onPostExecute.
	                rootModel = (FormDataModel) NetworkManager.requestDataFromServer(url, FormDataModel.class, dataToSend, token);
	                if (rootModel == null)
	                return null;
	                 return rootModel;
	            }

	            @Override
	            protected void onPostExecute(FormDataModel result) {
	            super.onPostExecute(result);
	            if(result != null){
	            	// Only status 200 counts as success; any other code shows the server's message
	            	// and keeps the user on this screen to retry.
	            	if(result.getStatus_code() == 200){
	        			AppUtil.showToast(WorkOrderSummary.this, ""+result.getMessage(), 0);
	        			// Role 2 goes to the tenant tab screen and every other role to the
	        			// landlord tab screen; CLEAR_TOP drops the activities above an existing
	        			// instance of that screen.
	        			if(getRoleType().equalsIgnoreCase("2")){
	        				Intent i = new Intent(WorkOrderSummary.this,TenantTabBarActivity.class);
	        			    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        				startActivity(i);
	        				AppUtil.finishActivityWithAnimation(WorkOrderSummary.this);
	        			}else{
	        				Intent intent = new Intent(WorkOrderSummary.this,LandlordTabBarActivity.class);
	        			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        			    startActivity(intent);
	        			    finish();   
	        			}
	        		}
	        		else{
	        			AppUtil.showToast(WorkOrderSummary.this,""+result.getMessage(), 0);
	        		}

	             }else{
	            	 AppUtil.showToast(WorkOrderSummary.this,getResources().getString(R.string.Server_Error), 0);
	             }
	            // Runs on every path, success or failure, so the dialog opened in onPreExecute is
	            // always closed.
	            hideProgressDialog();
	        }
	}

	/**
	 * Receives the geocoding result on the main thread, so it can start the maps activity
	 * directly.
	 */
	private class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			String locationAddress;
			double destlatitude;
			double  destlongitude;
			switch (message.what) {
			// Code 1 means the geocoder found coordinates, stored as strings in the bundle and
			// parsed to doubles; any other code shows the not-available toast and returns before
			// any intent is built.
			case 1:
				Bundle bundle = message.getData();
				locationAddress = bundle.getString("address");
				destlatitude = Double.valueOf(bundle.getString("latitude"));
				destlongitude = Double.valueOf(bundle.getString("longitude"));
				break;
			default:
				locationAddress = null;
				AppUtil.showToast(WorkOrderSummary.this, getResources().getString(R.string.not_avail), 0);
				return;
			}
			double destLat = destlatitude;
			double destLng = destlongitude;
			// Locale.ENGLISH keeps a dot as the decimal separator, so the coordinates are
			// formatted correctly whatever the device locale.
			String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", destLat, destLng, "Destination");
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			// Targets the maps app's activity explicitly rather than letting the system choose a
			// handler for the view intent.
			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(intent);
		}
	}
}
