/*
 * Shows a two-column grid of categories fetched from one of two server endpoints, chosen by the
 * "TYPE" intent extra, under a header of navigation buttons and a place-search box. onCreate wires
 * the views and builds a Places GoogleApiClient, which onStart connects and onStop disconnects. If
 * CheckConnection reports a connection, onCreate also starts ServiceAsyncTask. The task fetches
 * the data in the background with the header token, and onPostExecute passes the category list to
 * displayResult or shows a toast. A keyboard search sends the typed location to a role-specific
 * tab-bar activity and closes this screen, and onClick routes the header buttons by role code.
 */
package com.TorroBex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.MarginDecoration;
import com.TorroBex.adapter.LandLordHomeServiceAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter.PlaceAutocomplete;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.CategoryModel;
import com.TorroBex.model.ServiceRootModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;

public class LandlordHomeServiceActivity extends BaseActivity implements
		OnClickListener {

	private Context context;
	private TextView headerTextView, headerTitle, noDataTextView;
	private LinearLayout profileBtn, msgBtn;
	private LinearLayout  favBtn;
	private TextView closeTxt;
	/**
	 * Read from the "TYPE" extra in onCreate. A case-insensitive match on "HOME_SERVICE" picks the
	 * services endpoint; any other value picks the business endpoint. It is also passed to each
	 * adapter that displayResult creates.
	 */
	private String serviceType;

	private RecyclerView recyclerView;
	/**
	 * Two columns, so categories fill the grid in rows of two.
	 */
	GridLayoutManager mLayoutManager;
	private ImageView profileImg;

	private AutoCompleteTextView searchView;

	private PlacesAutoCompleteAdapter mPlacesAdapter;

	/**
	 * Shared by the autocomplete adapter and the place lookup in mAutocompleteClickListener. Both
	 * need it connected, which holds only between onStart and onStop.
	 */
	protected GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though the search box can take
		// focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.landlord_home_service);
		AppUtil.StartActivityWithAnimationRight(this);
		context = LandlordHomeServiceActivity.this;

		headerTextView = (TextView) findViewById(R.id.header_textview);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("LOCAL BUSINESSES");

		headerTextView.setOnClickListener(this);

		profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
		msgBtn = (LinearLayout) findViewById(R.id.message_layout);
		favBtn = (LinearLayout) findViewById(R.id.fav_layout);
		searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
		closeTxt = (TextView) findViewById(R.id.close_txt);
		noDataTextView = (TextView) findViewById(R.id.no_data);
	
		profileImg = (ImageView) findViewById(R.id.profile_img);

		profileImg.setVisibility(View.GONE);
		closeTxt.setVisibility(View.VISIBLE);
		
		serviceType = getIntent().getStringExtra("TYPE");
		
		recyclerView = (RecyclerView) findViewById(R.id.recycle);
		recyclerView.addItemDecoration(new MarginDecoration(this));
		recyclerView.setHasFixedSize(true);

		mLayoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(mLayoutManager);
		
		mGoogleApiClient = new GoogleApiClient.Builder(context)
		.addApi(Places.GEO_DATA_API).build();

		profileBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		closeTxt.setOnClickListener(this);

		// The adapter fetches place predictions through mGoogleApiClient as the user types. The
		// last argument is passed as null.
		mPlacesAdapter = new PlacesAutoCompleteAdapter(this,
				android.R.layout.simple_list_item_1, mGoogleApiClient, null);

		searchView.setOnItemClickListener(mAutocompleteClickListener);
		searchView.setAdapter(mPlacesAdapter);
		searchView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});

		searchView.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;

				// Only the keyboard's search action is handled here. Other actions return false,
				// so the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					// hide keypad
					hideSoftKeyboard();
					String locationText = searchView.getText().toString()
							.trim();
					Intent in = null;
					Bundle bundle = new Bundle();
					// The text is trimmed first, so input that is empty or only spaces, e.g. "
					// ", sends "TORONTO" as the location.
					if (locationText.length() > 0) {
						bundle.putString("LOCATION", locationText);
					} else {
						bundle.putString("LOCATION", "TORONTO");
					}

					// The role code picks the target screen: "1" landlord, "2" tenant, "5"
					// realtor, and "3" or "4" contractor tab bar. The location bundle goes to
					// whichever is chosen.
					if (getRoleType().equals("1")) {
						in = new Intent(LandlordHomeServiceActivity.this,
								LandlordTabBarActivity.class);
					} else if (getRoleType().equals("2")) {

						in = new Intent(LandlordHomeServiceActivity.this,
								TenantTabBarActivity.class);
					} else if (getRoleType().equals("5")) {
						in = new Intent(LandlordHomeServiceActivity.this,
								RealtorTabbarActivity.class);
					}else if (getRoleType().equals("4") || getRoleType().equals("3")) {
						in = new Intent(LandlordHomeServiceActivity.this,
								ContractorTabBarActivity.class);
					}
					in.putExtras(bundle);
					// CLEAR_TOP reuses an existing instance of the target in the back stack and
					// clears the activities above it. finish() then removes this screen as well.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
					AppUtil.StartActivityWithAnimationRight(LandlordHomeServiceActivity.this);

					handled = true;
				}
				return handled;
			}
		});

		// The request runs only with a connection. Otherwise the user gets a toast and the grid
		// stays empty.
		if (CheckConnection.isConnection((Activity) context)) {
			if(serviceType.equalsIgnoreCase("HOME_SERVICE"))
			{
			new ServiceAsyncTask(context).execute(new String[] { "https://www.service-host.example/mobileapi/api/v2/services" });
			}
			else
			{
				new ServiceAsyncTask(context).execute(new String[] { "https://www.service-host.example/mobileapi/api/v2/business" }); 
			}
		} else {
			// No Internet Available
			AppUtil.showToast(
					(Activity) context,
					getResources().getString(
							R.string.Network_not_available), Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Looks up the selected prediction's placeId through the Geo Data API. The result arrives
	 * asynchronously in mUpdatePlaceDetailsCallback.
	 */
	private OnItemClickListener mAutocompleteClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			final PlaceAutocomplete item = mPlacesAdapter.getItem(position);
			final String placeId = String.valueOf(item.placeId);
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			// A failed place query is logged and processing stops before the buffer is read.
			if (!places.getStatus().isSuccess()) {

				Log.e("place", "Place query did not complete. Error: "
						+ places.getStatus().toString());
				return;
			}

			places.get(0);

		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Connecting here and disconnecting in onStop keeps the Places client active only while
		// the activity is visible.
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		mGoogleApiClient.disconnect();
		super.onStop();
	}
	
	/**
	 * The constructor does not store its context argument. The task uses the enclosing activity's
	 * context, dialogs and views instead.
	 */
	class ServiceAsyncTask extends AsyncTask<String, Void, ServiceRootModel> {

		public ServiceAsyncTask(Context ctx) {
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected ServiceRootModel doInBackground(String... param) {

			// The header token is fetched on the background thread and sent with the GET request
			// to the single URL passed to execute.
			String header = getHeaderToken();

			ServiceRootModel rootModel = null;
			// A null result is treated by onPostExecute as a server error.
			rootModel = (ServiceRootModel) NetworkManager.requestGetDataFromServer(param[0],
					ServiceRootModel.class, header);

			return rootModel;
		}

		@Override
		protected void onPostExecute(ServiceRootModel result) {
			super.onPostExecute(result);

			if (result != null) {

				// The check is on the status code in the response body. Any value other than 200
				// shows the server's message, and a null message shows as "null" through the
				// string concatenation.
				if (result.getStatus_code() == 200) {
					ArrayList<CategoryModel> category_list = result.getData()
							.getCategory_list();
					displayResult(category_list);

				} else {
					AppUtil.showToast((Activity) context, ""+ result.getMessage(), Toast.LENGTH_SHORT);
				}
			} else {
				AppUtil.showToast((Activity) context, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}

			// This runs after every branch, so the dialog opened in onPreExecute is closed on
			// success, on an error code and on a null result.
			hideProgressDialog();

		}
	}
	
	/**
	 * A non-empty list gets a fresh adapter each call and replaces the no-data text. An empty list
	 * hides the grid and shows the no-data text.
	 */
	private void displayResult(ArrayList<CategoryModel> category_list) {
		if (category_list.size() > 0) {
			recyclerView.setAdapter(new LandLordHomeServiceAdapter(this, category_list, serviceType));
			recyclerView.setVisibility(View.VISIBLE);
			noDataTextView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.GONE);
			noDataTextView.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation((Activity) context);
			break;
		case R.id.profile_layout:
			// Roles "1" and "5" both open the landlord profile view. Role "2" opens the tenant
			// profile with IS_EDIT set to "true". Every other code opens the contractor profile.
			if(getRoleType().equals("1"))
			{
			Intent in = new Intent((Activity) context, ActivityLandLordProfileView.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			}
			else if(getRoleType().equals("2"))
			{
				Intent in = new Intent((Activity) context, ActivityTenantProfileView.class);
				in.putExtra("IS_EDIT", "true");
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
			else if(getRoleType().equals("5"))
			{
				Intent in = new Intent((Activity) context, ActivityLandLordProfileView.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
			else
			{
				Intent in = new Intent((Activity) context, ContractorViewProfileActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
			// This screen finishes after the profile screen starts, whichever role branch ran.
			finish();
			break;
		case R.id.close_txt:
			AppUtil.finishActivityWithUpToDownAnimation((Activity) context);
			break;
		case R.id.message_layout:
			// Only roles "1" and "2" open a message screen. Any other role reaches finish()
			// without starting an activity.
			if(getRoleType().equals("1"))
			{
			Intent in2 = new Intent((Activity) context, LandlordMessageActivity.class);
			in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in2);
			}
			else if(getRoleType().equals("2"))
			{
				Intent in2 = new Intent((Activity) context, TenantMessageActivity.class);
				in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in2);
				
			}
			finish();
			break;
		case R.id.fav_layout:
			// The favourites screen opens for every role, with IS_EDIT set to "true".
			Intent in = new Intent((Activity) context, TenantFavouriteActivity.class);
			in.putExtra("IS_EDIT", "true");
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
			break;

		default:
			break;
		}

	}
}
