/*
 * Hosts the main screen for a signed-in user: a toolbar with a place-search field and shortcut
 * icons, a navigation drawer, and a bottom bar whose tabs swap fragments into the tenant
 * container. Search text comes either from the launching intent's LOCATION extra or from the
 * keyboard's search action. In both cases it reaches a new TenantSearchProperty fragment as its
 * arguments. The role code from getRoleType decides the search hint and which message, favourite
 * and filter screens the toolbar opens. The drawer reports positions back through
 * onDrawerItemSelected, and position 6 starts a sign-out request on a background task. The Places
 * client behind the suggestions is connected in onStart and disconnected in onStop.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.fragments.FragmentDrawer;
import com.TorroBex.fragments.MessagesFragment;
import com.TorroBex.fragments.NotificationPropertyFragment;
import com.TorroBex.fragments.TenantSearchProperty;
import com.TorroBex.fragments.ViewApplicantOfferFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RealtorTabbarActivity extends BaseActivity implements
		FragmentDrawer.FragmentDrawerListener, View.OnClickListener {

	Fragment fragment = null;
	private LinearLayout navigationView, favrioteView, filterView,
			messageView;
	/**
	 * Intent extras captured at launch. They seed the first search fragment and are passed again
	 * whenever the search tab is selected, so re-selecting that tab repeats the launch search
	 * rather than a later typed one.
	 */
	private Bundle extras;
	private FragmentDrawer drawerFragment;
	private AutoCompleteTextView searchView;
	private BottomBar bottomBar;
	private String searchValue;

	// Animation
	private Animation animation;

	TextView menuRight;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	private long onRecentBackPressedTime;
	DrawerLayout drawer;

	/**
	 * GoogleApiClient that provides access to the Places Geo Data API.
	 */
	protected GoogleApiClient mGoogleApiClient;

	/**
	 * The adapter that provides place suggestions for the search view.
	 */
	private PlacesAutoCompleteAdapter mPlacesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_realtor_main);
		AppUtil.StartActivityWithAnimationRight(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		animation = AnimationUtils.loadAnimation(RealtorTabbarActivity.this,
				R.anim.rotate);

		extras = getIntent().getExtras();
		if (extras != null) {
			searchValue = extras.getString("LOCATION");
			// The whole extras bundle, not just LOCATION, becomes the fragment's arguments.
			searchPropertyragment(extras);
		} else {
			searchPropertyragment(null);
		}
		navigationView = (LinearLayout) toolbar
				.findViewById(R.id.profile_layout);
		searchView = (AutoCompleteTextView) toolbar
				.findViewById(R.id.search_view);
		messageView = (LinearLayout) toolbar.findViewById(R.id.message_layout);
		favrioteView = (LinearLayout) toolbar.findViewById(R.id.fav_layout);
		filterView = (LinearLayout) toolbar.findViewById(R.id.filter_layout);

		filterView.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

		navigationView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		favrioteView.setOnClickListener(this);
		filterView.setOnClickListener(this);

		// Role codes "4" and "3" get the job-search hint; every other code, including unrecognised
		// ones, gets the property-search hint.
		if (getRoleType().equals("4") || getRoleType().equals("3")) {
			searchView.setHint(getResources().getString(
					R.string.searchbar_job_hint_text));
		} else {
			searchView.setHint(getResources().getString(
					R.string.searchbar_hint_text));
		}
		if (searchValue != null && searchValue != "") {
			searchView.setText(searchValue);
		} else {
			searchView.setText("");
		}

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		bottomBar = (BottomBar) findViewById(R.id.bottomBar);
		bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelected(int tabId) {

				android.support.v4.app.Fragment fragment = null;
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();

				// Each tab builds a fresh fragment instance, and the non-search tabs clear the
				// search text first.
				if (tabId == R.id.search_item) {
					fragment = new TenantSearchProperty();
					if (extras != null) {
						fragment.setArguments(extras);
					}
				} else if (tabId == R.id.applicant_item) {
					searchView.setText("");
					fragment = new ViewApplicantOfferFragment();
				} else if (tabId == R.id.msg_item) {
					searchView.setText("");
					fragment = new MessagesFragment();
				} else if (tabId == R.id.noti_item) {
					searchView.setText("");
					fragment = new NotificationPropertyFragment();
				}
				// An unknown tab id leaves fragment null, so nothing is replaced and the shared
				// filter and favourite flags keep their values.
				if (fragment != null) {
					fragmentTransaction.replace(R.id.container_body_tenant,
							fragment, null);
					fragmentTransaction.commit();

					// A successful tab switch resets the app-wide filter and favourite flags kept
					// in the ApplicationController singleton.
					ApplicationController.getInstance().setIsFilterTenant(false);
					ApplicationController.getInstance().setIsfav(false);
				}
			}
		});

		drawerFragment = (FragmentDrawer) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navigation_drawer);
		// setUp attaches the drawer fragment to the DrawerLayout, and setDrawerListener routes
		// item clicks to onDrawerItemSelected in this activity.
		drawerFragment.setUp(R.id.fragment_navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		drawerFragment.setDrawerListener(this);

		// Construct a GoogleApiClient for the Places GEO_DATA_API; it is
		// connected and disconnected explicitly in onStart() and onStop().
		mGoogleApiClient = new GoogleApiClient.Builder(RealtorTabbarActivity.this)
				.addApi(Places.GEO_DATA_API).build();

		// Register a listener that receives callbacks when a suggestion has
		// been selected
		searchView.setOnItemClickListener(mAutocompleteClickListener);

		// Set up the adapter that will retrieve suggestions from the Places
		// Geo Data API.
		mPlacesAdapter = new PlacesAutoCompleteAdapter(RealtorTabbarActivity.this,
				android.R.layout.simple_list_item_1, mGoogleApiClient, null);
		// The adapter is given mGoogleApiClient, which is connected only between onStart and
		// onStop.
		searchView.setAdapter(mPlacesAdapter);
		searchView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Selecting a suggestion only fills the search view.
					}
				});

		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is consumed; other actions return false so
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					hideSoftKeyboard();
					String location = searchView.getText().toString().trim();
					Bundle bundle = new Bundle();
					// Blank input still replaces the search fragment: for example, "   " trims to
					// "" and is sent as an empty LOCATION.
					if (location.length() > 0) {
						bundle.putString("LOCATION", location);
					} else {
						location = "";
						bundle.putString("LOCATION", location);
					}
					// The bottom bar's default tab is set back to position 0 and the cached search
					// list is cleared before the new search fragment is created.
					bottomBar.setDefaultTabPosition(0);
					ApplicationController.getInstance().setSearchListData(null);
					searchPropertyragment(bundle);
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connect the client.
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		// Disconnect the client.
		mGoogleApiClient.disconnect();

		super.onStop();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each toolbar icon is matched by view id. The profile icon plays the rotate animation and
		// opens the drawer from the start edge.
		switch (v.getId()) {
		case R.id.profile_layout:
			navigationView.startAnimation(animation);
			drawer.openDrawer(Gravity.START);
			break;

		case R.id.message_layout:

			// Role codes "1" and "5" open the landlord inbox, while "2", "3" and "4" open the
			// tenant inbox; any other code does nothing on tap.
			if (getRoleType().equals("1") || getRoleType().equals("5")) {
				intent = new Intent(RealtorTabbarActivity.this,
						LandlordMessageActivity.class);
				// With CLEAR_TOP, if the target is already in the task, the activities above it
				// are closed instead of a second copy being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (getRoleType().equals("2")) {
				intent = new Intent(RealtorTabbarActivity.this,
						TenantMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else if (getRoleType().equals("4") || getRoleType().equals("3")) {
				intent = new Intent(RealtorTabbarActivity.this,
						TenantMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}

			break;

		case R.id.fav_layout:
			// Favourites and filter both split on roles "4"/"3" versus every other code, unlike
			// the three-way message branch.
			if (getRoleType().equals("4") || getRoleType().equals("3")) {
				intent = new Intent(RealtorTabbarActivity.this,
						FavouriteWorkorderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else {
				intent = new Intent(RealtorTabbarActivity.this,
						TenantFavouriteActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;

		case R.id.filter_layout:
			if (getRoleType().equals("4") || getRoleType().equals("3")) {
				intent = new Intent(RealtorTabbarActivity.this,
						ContractorSearchFilterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				intent = new Intent(RealtorTabbarActivity.this,
						NewTenantSearchFilterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Maps drawer positions 1 to 6 to screens. Positions 1 and 2 also play a down-to-up
	 * transition, 6 starts sign-out, and any other position falls to the default case and opens
	 * nothing.
	 */
	private void displayView(int position) {
		String title = getString(R.string.app_name);
		Intent intent;
		switch (position) {
		case 1:
			intent = new Intent(RealtorTabbarActivity.this,
					ContractorProfileActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			AppUtil.StartActivityWithDownToUpAnimation(this);
			break;

		case 2:

			intent = new Intent(RealtorTabbarActivity.this,
					LandLordMyPropertyActivity.class);
			startActivity(intent);
			AppUtil.StartActivityWithDownToUpAnimation(this);
			break;

		case 3:
			intent = new Intent(RealtorTabbarActivity.this,
					TenantAccountSettingActivity.class);
			startActivity(intent);
			break;

		case 4:
			intent = new Intent(RealtorTabbarActivity.this,
					TenantAccountFaqActivity.class);
			startActivity(intent);
			break;

		case 5:
			intent = new Intent(RealtorTabbarActivity.this,
					LandlordHelpAndFAQActivity.class);
			startActivity(intent);
			break;

		case 6:
			// An encoding failure while preparing the request is only printed; the user stays
			// signed in and sees no message.
			try {
				LogOutUser();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.commit();
			// set the toolbar title
			getSupportActionBar().setTitle(title);
		}
	}

	// Fragment for Search Property
	private void searchPropertyragment(Bundle searchValue) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		TenantSearchProperty editProfileFragment = new TenantSearchProperty();
		if (searchValue != null) {
			editProfileFragment.setArguments(searchValue);
		}
		fragmentTransaction.replace(R.id.container_body_tenant,
				editProfileFragment, null);
		fragmentTransaction.commit();
	}

	// double back button
	@Override
	public void onBackPressed() {

		// The stored filter URL is cleared on every back press, including the first one that only
		// shows the toast.
		ApplicationController.getInstance().setFilterURL(null);
		// Two presses within 2000 ms exit. For example, a press at 10000 ms (previous 0) shows the
		// toast and records 10000. A press at 11500 differs by 1500, so the else branch runs,
		// while one at 12500 would start a new window.
		if (System.currentTimeMillis() - onRecentBackPressedTime > 2000) {
			onRecentBackPressedTime = System.currentTimeMillis();
			AppUtil.showToast(RealtorTabbarActivity.this, getResources()
					.getString(R.string.Please_press_BACK_again_to_exit),
					Toast.LENGTH_SHORT);
		} else {

			// Launching the home screen in a new task and finishing this activity sends the app to
			// the background instead of returning to an earlier activity.
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.HOME");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();

		}
	}

	@Override
	public void onDrawerItemSelected(View view, int position) {

		displayView(position);
	}

	/**
	 * Builds a JSON body from the user id and the stored ACCESS_TOKEN, which is sent as
	 * device_token and is empty if none is saved. It then posts the body on SignOutAsyncTask;
	 * without a connection only a toast is shown.
	 */
	private void LogOutUser() throws UnsupportedEncodingException {

		String accessToken = prefs.getString("ACCESS_TOKEN", "");

		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("user_id", getuserId());
		requestValues.put("device_token", accessToken);
		final String senddata = AppUtil.createJson(requestValues);

		// Only the key names are printed, not their values.
		System.out.println("::::::::data::::::" + requestValues.keySet());

		if (CheckConnection.isConnection(RealtorTabbarActivity.this)) {
			// A null result from createJson skips the request without any message.
			if (senddata != null)
				new SignOutAsyncTask(RealtorTabbarActivity.this).execute(
						"https://www.app-backend.example/backendapi/api/v2/user/signout", senddata);
		} else {
			AppUtil.showToast(RealtorTabbarActivity.this, getResources().getString(R.string.Network_not_available),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Runs the sign-out call off the main thread and applies the result on the main thread. The
	 * progress dialog shown in onPreExecute is hidden after every outcome, including a null
	 * result.
	 */
	public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty> {

		public SignOutAsyncTask(Context applicationContext) {

		}

		@Override
		protected void onPreExecute() {

			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected PostProperty doInBackground(String... params) {

			// Expects execute(url, body): params[0] is the endpoint and params[1] the JSON body.
			final String dataToSend = params[1];
			String headerToken = getHeaderToken();
			PostProperty rootModel = null;
			// The header token from getHeaderToken is sent with the request; a null return means
			// no parsed response.
			rootModel = NetworkManager.requestDataFromServer(params[0],
					PostProperty.class, dataToSend, headerToken);
			if (rootModel == null) {
				rootModel = null;
			}

			return rootModel;

		}

		@Override
		protected void onPostExecute(PostProperty result) {
			super.onPostExecute(result);

			// A null result shows no message but still falls through to hideProgressDialog.
			if (result != null) {

				// Only status code 200 ends the session: userLogout runs, then IS_LOGIN_STATUS is
				// set to "0" with a synchronous commit.
				if (result.getStatus_code() == 200) {

					userLogout();

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("IS_LOGIN_STATUS", "0");
					editor.commit();

					// Concatenating with "" turns a null message into the text "null" rather than
					// throwing.
					AppUtil.showToast(RealtorTabbarActivity.this, "" + result.getMessage(),
							Toast.LENGTH_SHORT);

				} else {
					AppUtil.showToast(RealtorTabbarActivity.this, "" + result.getMessage(),
							Toast.LENGTH_SHORT);
				}
			}
			hideProgressDialog();
		}
	}

	/**
	 * Listener that handles selections from suggestions from the
	 * AutoCompleteTextView that displays Place suggestions. Gets the place id
	 * of the selected item and issues a request to the Places Geo Data API to
	 * retrieve more details about the place.
	 */
	private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			/*
			 * Retrieve the place ID of the selected item from the Adapter. The
			 * adapter stores each Place suggestion in a PlaceAutocomplete
			 * object from which we read the place ID.
			 */
			final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
			// String.valueOf accepts any placeId type, and a null id becomes the string "null".
			final String placeId = String.valueOf(item.placeId);

			/*
			 * Issue a request to the Places Geo Data API to retrieve a Place
			 * object with additional details about the place.
			 */
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			// The place details arrive asynchronously in mUpdatePlaceDetailsCallback.
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	/**
	 * Callback for results from a Places Geo Data API query that reads the
	 * first place result.
	 */
	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			// On a failed status the error is logged and the buffer is not read.
			if (!places.getStatus().isSuccess()) {
				// Request did not complete successfully
				Log.e("place", "Place query did not complete. Error: "
						+ places.getStatus().toString());
				return;
			}
			// Get the Place object from the buffer.
			places.get(0);

		}
	};

}
