/*
 * Shows the home services or local businesses for one service id passed in the launching intent's
 * extras. onCreate reads SERVICE_ID and SERVICE_TYPE, picks an endpoint and starts
 * ServiceDetailsAsyncTask. Its onPostExecute passes the matching list to displayServicesResult or
 * displayBusinessResult, which switch between the RecyclerView and the no-data label. The search
 * box offers place autocomplete through a GoogleApiClient connected in onStart and disconnected in
 * onStop. Submitting a search forwards the text as LOCATION to a role-specific tab bar activity,
 * and the header buttons route to profile, message or favourite screens.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.LandLordHomeBusinessDetailsAdapter;
import com.TorroBex.adapter.LandLordHomeServiceDetailsAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.BusinessModel;
import com.TorroBex.model.ServiceModel;
import com.TorroBex.model.ServiceRootModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;

public class LandlordHomeServicesActivity1 extends BaseActivity implements View.OnClickListener
{
	private TextView headerTextView, headerTitle, closeTxt;
	private LinearLayout favBtn, msgBtn, profileBtn;
	private AutoCompleteTextView searchView;
	private CustomTextView backBtn;
	private ImageView profileImg;
	private CustomTextView noData;
	private TextView home_service;
	/**
	 * serviceType is set once in onCreate and read again in onPostExecute to choose which list of
	 * the response to show, so the endpoint and the list read always follow the same value.
	 */
	private String serviceId, serviceType;
	
	private PlacesAutoCompleteAdapter mPlacesAdapter;
	/**
	 * The one client is shared by the autocomplete adapter and the place-details lookup, and is
	 * only usable between onStart's connect and onStop's disconnect.
	 */
	protected GoogleApiClient mGoogleApiClient;

	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;

	/**
	 * Turns a tapped suggestion into a place-details request by its id; the answer arrives later
	 * in mUpdatePlaceDetailsCallback, not on this call.
	 */
	private AdapterView.OnItemClickListener mAutocompleteClickListener= new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
			final String placeId = String.valueOf(item.placeId);

			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);

			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>()
	{
		@Override
		public void onResult(PlaceBuffer places)
		{
			// A failed status is logged and the method returns before the buffer is read.
			if (!places.getStatus().isSuccess())
			{

				Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
				return;
			}

			places.get(0);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen opens, even if the search field takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.landlord_home_service);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		headerTextView = (TextView) findViewById(R.id.header_textview);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("LOCAL BUSINESSES");

		headerTextView.setOnClickListener(this);
		profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
		msgBtn = (LinearLayout) findViewById(R.id.message_layout);
		favBtn = (LinearLayout) findViewById(R.id.fav_layout);
		searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
		// Roles "4" and "3" get the job-oriented search hint; every other role gets the default
		// hint.
		if (getRoleType().equals("4") || getRoleType().equals("3"))
		{
			searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
		}
		else
		{
			searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
		}

		closeTxt = (TextView) findViewById(R.id.close_txt);
		backBtn = (CustomTextView) findViewById(R.id.back_btn);
		profileImg = (ImageView) findViewById(R.id.profile_img);
		noData = (CustomTextView) findViewById(R.id.no_data);
		noData.setText("No Record Found");
		profileImg.setVisibility(View.GONE);
		closeTxt.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		home_service = (TextView) findViewById(R.id.home_service);
		
		home_service.setVisibility(View.GONE);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycle);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		// getExtras() returns null when the intent has no extras, so this screen must be started
		// with a bundle.
		serviceId = getIntent().getExtras().getString("SERVICE_ID");
		serviceType = getIntent().getExtras().getString("SERVICE_TYPE");
		
		String url;
		
		// Without SERVICE_ID no request is made and the list keeps its layout's initial state;
		// when it is present, serviceType must be non-null because equalsIgnoreCase is called on
		// it, e.g. "home_service" matches and selects the services endpoint.
		if(serviceId != null)
		{
			// Home services and local businesses are served by different endpoints
			if (serviceType.equalsIgnoreCase("HOME_SERVICE"))
				url = "https://www.app-host.example/appapi/api/v2/services/" + serviceId;
			else
				url = "https://www.app-host.example/appapi/api/v2/business/" + serviceId;
			
			// Offline, only a toast is shown and no progress dialog is opened.
			if (CheckConnection.isConnection(this))
			{
				new ServiceDetailsAsyncTask(this).execute(url);
			}
			else
			{
				AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
			}
			
		}

		// The client is only built here; it is connected later in onStart.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API)
				.build();
		profileBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		closeTxt.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
		searchView.setOnItemClickListener(mAutocompleteClickListener);
		searchView.setAdapter(mPlacesAdapter);
		searchView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{

			}

		});

		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{

				boolean handled = false;

				// Other editor actions return false so the system keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					hideSoftKeyboard();
					Intent intent = null;

					String searchtext = searchView.getText().toString().trim();
					Bundle Dontation_bundle = new Bundle();
					// The text is trimmed first, so input of only spaces becomes "" and shows the
					// blank-field toast while the user stays on this screen.
					if (searchtext.length() > 0)
					{

						// Role "1" goes to the landlord tab bar, "2" to tenant, "5" to realtor,
						// and "3" or "4" to contractor.
						if (getRoleType().equals("1"))
						{
							intent = new Intent(LandlordHomeServicesActivity1.this, LandlordTabBarActivity.class);

						}
						else if (getRoleType().equals("2"))
						{
							intent = new Intent(LandlordHomeServicesActivity1.this, TenantTabBarActivity.class);
						}
						else if (getRoleType().equals("5"))
						{
							intent = new Intent(LandlordHomeServicesActivity1.this, RealtorTabbarActivity.class);
						}
						else if (getRoleType().equals("4") || getRoleType().equals("3"))
						{
							intent = new Intent(LandlordHomeServicesActivity1.this, ContractorTabBarActivity.class);
						}

						Dontation_bundle.putString("LOCATION", searchtext);
						intent.putExtras(Dontation_bundle);
						// CLEAR_TOP together with finish() keeps this screen from staying under
						// the tab bar activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						AppUtil.StartActivityWithAnimationRight(LandlordHomeServicesActivity1.this);

					}
					else
					{
						AppUtil.showToast(LandlordHomeServicesActivity1.this, getResources().getString(R.string.Field_canot_be_blanked), 0);
					}
					// The search action is consumed even when the text was blank.
					handled = true;
				}
				return handled;
			}
		});

	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with disconnect in onStop, so autocomplete and place lookups only work while the
		// activity is visible.
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop()
	{
		mGoogleApiClient.disconnect();
		super.onStop();
	}

	/**
	 * Runs as an inner class so it can read the activity's serviceType, views and progress dialog;
	 * the request runs on a worker thread and the result is applied on the UI thread.
	 */
	public class ServiceDetailsAsyncTask extends AsyncTask<String, Void, ServiceRootModel>
	{
		public ServiceDetailsAsyncTask(Context context)
		{
		}

		@Override
		protected void onPreExecute()
		{
			// Shown on the UI thread before the request; onPostExecute hides it on every path.
			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected ServiceRootModel doInBackground(String... params)
		{
			// The header token is read on the worker thread and sent with the GET request for the
			// chosen URL.
			String headerToken = getHeaderToken();
			ServiceRootModel rootModel = (ServiceRootModel) NetworkManager.requestGetDataFromServer(params[0], ServiceRootModel.class, headerToken);
			if (rootModel == null)
				return null;
			return rootModel;
		}

		@Override
		protected void onPostExecute(ServiceRootModel result)
		{
			super.onPostExecute(result);

			// A null result gets the server-error toast; the list views are only updated when the
			// status code is 200.
			if (result != null)
			{
				if (result.getStatus_code() == 200)
				{	
					// Same case-insensitive test used to build the URL, so a services response is
					// read as a service list and anything else as a business list.
					if (serviceType.equalsIgnoreCase("HOME_SERVICE"))
					{	
						ArrayList<ServiceModel> serviceList =  result.getData().getService_list();
						displayServicesResult(serviceList);
					}
					else
					{
						ArrayList<BusinessModel> businessList =  result.getData().getBusiness_list();
						displayBusinessResult(businessList);
					}
					
				}
			}
			else
			{
				AppUtil.showToast(LandlordHomeServicesActivity1.this, getResources().getString(R.string.Server_Error), 0);
			}
			hideProgressDialog();
		}

	}

	/**
	 * A non-empty list gets a new adapter and hides the no-data label; an empty list hides the
	 * RecyclerView and shows the label.
	 */
	private void displayServicesResult(ArrayList<ServiceModel> serviceList)
	{
		if (serviceList.size() > 0)
		{
			recyclerView.setAdapter(new LandLordHomeServiceDetailsAdapter(this, serviceList));
			recyclerView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
		else
		{
			recyclerView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Mirrors displayServicesResult for business entries, using the business adapter.
	 */
	private void displayBusinessResult(ArrayList<BusinessModel> businessList)
	{
		if (businessList.size() > 0)
		{
			recyclerView.setAdapter(new LandLordHomeBusinessDetailsAdapter(this, businessList));
			recyclerView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
		else
		{
			recyclerView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// The header text and the back button both close this screen with the shared finishing
		// animation.
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(this);

			break;

		case R.id.profile_layout:
			Intent intent;
			// Roles "1" and "5" share the landlord profile view, role "2" opens the tenant profile
			// with IS_EDIT "true", and any other role opens the contractor profile; this screen is
			// then finished.
			if (getRoleType().equals("1"))
			{
				intent = new Intent(this, ActivityLandLordProfileView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			else if (getRoleType().equals("2"))
			{
				intent = new Intent(this, ActivityTenantProfileView.class);
				intent.putExtra("IS_EDIT", "true");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			else if (getRoleType().equals("5"))
			{
				intent = new Intent(this, ActivityLandLordProfileView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			else
			{
				intent = new Intent(this, ContractorViewProfileActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			break;

		case R.id.back_btn:
			AppUtil.finishActivityWithAnimation(this);
			break;
		case R.id.message_layout:
			// Only roles "1" and "2" open a message screen, but finish() runs for every role.
			if (getRoleType().equals("1"))
			{
				Intent intentl = new Intent(this, LandlordMessageActivity.class);
				intentl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentl);
			}
			else if (getRoleType().equals("2"))
			{
				Intent intentl = new Intent(this, TenantMessageActivity.class);
				intentl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentl);
			}
			finish();
			break;

		case R.id.fav_layout:
			// Favourites always opens the tenant favourites screen, whatever the role, with
			// IS_EDIT "true".
			Intent intentfav = new Intent(this, TenantFavouriteActivity.class);
			intentfav.putExtra("IS_EDIT", "true");
			intentfav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentfav);
			finish();
			break;
		}
	}

}
