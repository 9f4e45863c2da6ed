/*
 * Shows a profile screen with two tabs backed by ProfileViewAdapter, a place search box, and
 * buttons for profile, messages, favourites and close. Tab taps and pager swipes are linked both
 * ways, so each one moves the other. A GoogleApiClient with the Places geo data API serves
 * PlacesAutoCompleteAdapter and the place lookup, and it is connected only between onStart and
 * onStop. Submitting a search or tapping a button opens the screen that matches the code returned
 * by getRoleType.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.adapter.ProfileViewAdapter;
import com.TorroBex.adapter.WorkOrderPagerAdapter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class ActivityTenantProfileView extends BaseActivity implements View.OnClickListener{

	/**
	 * These three layouts act as buttons, and onClick tells them apart by view id.
	 */
	private LinearLayout profileBtn,msgBtn,favBtn;
	private TextView closeTxt;
	private ImageView profileImg;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	WorkOrderPagerAdapter adapter;
	Context context;

	private AutoCompleteTextView searchView;
	private PlacesAutoCompleteAdapter mPlacesAdapter;
	/**
	 * The search adapter and mAutocompleteClickListener both use this client, so it must be built
	 * in onCreate before onStart connects it.
	 */
	protected GoogleApiClient mGoogleApiClient;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setup ui
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.tenant_profile_view);
		// The screen enters with a down-to-up animation, and close_txt leaves with the matching
		// up-to-down one.
		AppUtil.StartActivityWithDownToUpAnimation(this);

		
		tabLayout = (TabLayout)findViewById(R.id.tabLayout);
		
		profileBtn = (LinearLayout)findViewById(R.id.profile_layout);
		msgBtn = (LinearLayout)findViewById(R.id.message_layout);
		favBtn = (LinearLayout)findViewById(R.id.fav_layout);
		
		searchView = (AutoCompleteTextView)findViewById(R.id.search_view);
		closeTxt = (TextView)findViewById(R.id.close_txt);
		
		profileImg = (ImageView)findViewById(R.id.profile_img);
		// The profile image is hidden and the close text shown in its place, so close_txt is the
		// visible way off this screen.
		profileImg.setVisibility(View.GONE);
		closeTxt.setVisibility(View.VISIBLE);
		
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.profile_view)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.account)));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The page count is read from tabLayout after both tabs are added, so it is 2. Adding the
		// tabs after this line would leave the pager with fewer pages.
		final ProfileViewAdapter adapter = new ProfileViewAdapter
				(getSupportFragmentManager(), tabLayout.getTabCount(),"0","true");
		viewPager.setAdapter(adapter);

		// Swiping the pager selects the matching tab.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting a tab moves the pager to the page at the same position.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		// The client is only built here. onStart connects it and onStop disconnects it, so it is
		// live only while the screen is visible.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API)
				.build();

		profileBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		closeTxt.setOnClickListener(this);
		
		mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
				mGoogleApiClient, null);

		searchView.setOnItemClickListener(mAutocompleteClickListener);
		searchView.setAdapter(mPlacesAdapter);
		searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

			}
		});
		// Only the keyboard's search action is handled. It hides the keyboard and passes the typed
		// location to the tab bar screen for the current role.
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					hideSoftKeyboard();
					String search_Location = searchView.getText().toString().trim();
					Intent intent = null;
					Bundle args = new Bundle();
					// Trimmed input is used when it is not empty. Blank or whitespace-only input,
					// for example "   ", sends "TORONTO" as the LOCATION extra instead.
					if (search_Location.length()>0){
						args.putString("LOCATION", search_Location);
					}else {
						String defaultRegion = "TORONTO";
						args.putString("LOCATION", defaultRegion);
					}
					// Role "1" goes to LandlordTabBarActivity, "2" to TenantTabBarActivity, "5" to
					// RealtorTabbarActivity, and "3" or "4" to ContractorTabBarActivity.
					if(getRoleType().equals("1")) {
						intent = new Intent(ActivityTenantProfileView.this, LandlordTabBarActivity.class);
					} else if(getRoleType().equals("2")) {
						intent = new Intent(ActivityTenantProfileView.this, TenantTabBarActivity.class);
					}else if(getRoleType().equals("5")) {
						intent = new Intent(ActivityTenantProfileView.this, RealtorTabbarActivity.class);
					}else if(getRoleType().equals("4")||getRoleType().equals("3")) {
						intent = new Intent(ActivityTenantProfileView.this, ContractorTabBarActivity.class);
					}
					intent.putExtras(args);
					// FLAG_ACTIVITY_CLEAR_TOP brings back an existing tab bar screen and drops the
					// screens above it. This screen is then finished so that Back does not return
					// to it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					AppUtil.StartActivityWithAnimationRight(ActivityTenantProfileView.this);
					handled = true;
				}
				// Returning false for any other action leaves that key event to the default
				// handling.
				return handled;
			}
		});
	}

	/**
	 * Reads the tapped suggestion from mPlacesAdapter, asks GeoDataApi for that place id, and
	 * sends the pending result to mUpdatePlaceDetailsCallback.
	 */
	private AdapterView.OnItemClickListener mAutocompleteClickListener
			= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
			final String placeId = String.valueOf(item.placeId);
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
			= new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			// A failed place query logs its status and stops before reading the buffer.
			if (!places.getStatus().isSuccess()) {
				Log.e("place", "Place query did not complete. Error: " +
						places.getStatus().toString());
				return;
			}
			places.get(0);
		}
	};

	public void onStart() {
		super.onStart();
		// The client connects each time the screen becomes visible. It is the counterpart of the
		// disconnect in onStop.
		mGoogleApiClient.connect();
	}

	public void onStop() {
		// The client disconnects before super.onStop, so it is released while the screen stops.
		mGoogleApiClient.disconnect();
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Roles "1" and "5" open ActivityLandLordProfileView, and "2" reopens this same screen
			// with CLEAR_TOP. Any other role code opens ContractorViewProfileActivity.
			case R.id.profile_layout:
				if(getRoleType().equals("1")) {
					Intent intent = new Intent(ActivityTenantProfileView.this, ActivityLandLordProfileView.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else if(getRoleType().equals("2")){
					Intent intent = new Intent(ActivityTenantProfileView.this, ActivityTenantProfileView.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else if(getRoleType().equals("5")) {
					Intent intent = new Intent(ActivityTenantProfileView.this, ActivityLandLordProfileView.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else{
					Intent intent = new Intent(ActivityTenantProfileView.this, ContractorViewProfileActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}


				break;
			case R.id.message_layout:
				// Roles "1" and "5" open LandlordMessageActivity, and "2", "3" and "4" open
				// TenantMessageActivity. Any other role code does nothing.
				if(getRoleType().equals("1")||getRoleType().equals("5")) {
					Intent intent = new Intent(ActivityTenantProfileView.this, LandlordMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else if(getRoleType().equals("2")){
					Intent intent = new Intent(ActivityTenantProfileView.this, TenantMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else if(getRoleType().equals("4")||getRoleType().equals("3")){
					Intent intent = new Intent(ActivityTenantProfileView.this, TenantMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				break;
			case R.id.fav_layout:
				// Roles "3" and "4" open FavouriteWorkorderActivity, and every other role opens
				// TenantFavouriteActivity.
				if(getRoleType().equals("4")||getRoleType().equals("3")) {
					Intent intent = new Intent(ActivityTenantProfileView.this, FavouriteWorkorderActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else{
					Intent intent = new Intent(ActivityTenantProfileView.this, TenantFavouriteActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				break;
			case R.id.close_txt:
				// Finishes with the up-to-down animation, which mirrors the entry animation set in
				// onCreate.
				AppUtil.finishActivityWithUpToDownAnimation(this);
				break;
			default:
				break;
		}
	}

}
