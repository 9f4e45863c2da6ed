/*
 * Shows a two-tab profile screen (profile view and account) in a ViewPager, with a bottom bar of
 * profile, message and favourite buttons and a places-autocomplete search box. Every navigation
 * choice branches on getRoleType(), a string code from BaseActivity, to pick which activity to
 * open. The GoogleApiClient built in onCreate feeds the PlacesAutoCompleteAdapter and the
 * place-by-id lookup; it is connected in onStart and disconnected in onStop, so suggestions and
 * lookups work only between those calls. A search submitted from the keyboard passes the typed
 * location to a role-specific tab-bar activity and finishes this screen.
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

public class ContractorViewProfileActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shared by the autocomplete adapter and the place lookup; it is connected only while the
	 * activity is started.
	 */
	protected GoogleApiClient mGoogleApiClient;

	private LinearLayout profileBtn;
	private LinearLayout msgBtn;
	private LinearLayout favBtn;
	private TextView closeTxt;
	private ImageView profileImg;

	private ViewPager viewPager;
	private TabLayout tabLayout;
	Context context;
	WorkOrderPagerAdapter adapter;
	private AutoCompleteTextView searchView;
	private PlacesAutoCompleteAdapter mPlacesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.tenant_profile_view);
		AppUtil.StartActivityWithDownToUpAnimation(ContractorViewProfileActivity.this);

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
		msgBtn = (LinearLayout) findViewById(R.id.message_layout);
		favBtn = (LinearLayout) findViewById(R.id.fav_layout);
		searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
		 // Role codes "4" and "3" get the job search hint; every other code, including unknown
		 // ones, gets the general hint.
		 if (getRoleType().equals("4")||getRoleType().equals("3")) {
			 searchView.setHint(getResources().getString(
						R.string.searchbar_job_hint_text));
		}else {
			searchView.setHint(getResources().getString(
					R.string.searchbar_hint_text));
		}
		closeTxt = (TextView) findViewById(R.id.close_txt);
		profileImg = (ImageView) findViewById(R.id.profile_img);
		// The close text takes the profile image's place in the header, and its click is handled
		// in onClick to dismiss this screen.
		profileImg.setVisibility(View.GONE);
		closeTxt.setVisibility(View.VISIBLE);

		tabLayout.addTab(tabLayout.newTab().setText(
				getResources().getString(R.string.profile_view)));
		tabLayout.addTab(tabLayout.newTab().setText(
				getResources().getString(R.string.account)));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The tab count passed in is 2, from the two tabs added just above, so the adapter is told
		// of two pages; the two string arguments are passed to it unchanged.
		final ProfileViewAdapter adapter = new ProfileViewAdapter(
				getSupportFragmentManager(), tabLayout.getTabCount(),"0","true");
		viewPager.setAdapter(adapter);
		// Syncing goes both ways: this listener moves the tab indicator when the user swipes
		// pages, and the tab listener below moves the page when a tab is tapped.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// Built here but not connected; onStart connects it before the screen is shown.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API).build();
		profileBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		closeTxt.setOnClickListener(this);
		mPlacesAdapter = new PlacesAutoCompleteAdapter(this,
				android.R.layout.simple_list_item_1, mGoogleApiClient, null);
		searchView.setOnItemClickListener(mAutocompleteClickListener);
		searchView.setAdapter(mPlacesAdapter);
		searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {

			}

		});
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is consumed; returning false for any other
				// action leaves it to the text view's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					hideSoftKeyboard();
					 String location = searchView.getText()
					 .toString().trim();
					 Intent intent = null;
					 Bundle extras = new Bundle();
					 // An empty or whitespace-only entry falls back to the fixed location
					 // "TORONTO", so LOCATION is always present. For example, typing "  " trims to
					 // length 0 and sends TORONTO.
					 if (location.length() > 0) {
					 extras.putString("LOCATION", location);
					 }else {
					 location = "TORONTO";
					 extras.putString("LOCATION", location);
					 }
					 // Codes "1", "2" and "5" each get their own tab-bar activity, while "4" and
					 // "3" share the contractor one.
					 if (getRoleType().equals("1")) {
					 intent = new Intent(ContractorViewProfileActivity.this,
					 LandlordTabBarActivity.class);
					 } else if (getRoleType().equals("2")) {
					 intent = new Intent(ContractorViewProfileActivity.this,
					 TenantTabBarActivity.class);
					 } else if (getRoleType().equals("5")) {
						 intent = new Intent(ContractorViewProfileActivity.this,
								 RealtorTabbarActivity.class);
					 } else if (getRoleType().equals("4")||getRoleType().equals("3")) {
					 intent = new Intent(ContractorViewProfileActivity.this,
					 ContractorTabBarActivity.class);
					 }

					 intent.putExtras(extras);
					 // CLEAR_TOP removes activities above an existing instance of the target in
					 // the back stack, and finish() removes this screen as well.
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intent);
					 finish();

					// The transition animation is applied after startActivity and finish so it
					// covers the switch just requested.
					AppUtil.StartActivityWithAnimationRight(ContractorViewProfileActivity.this);

					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * Receives the result of a place-by-id lookup; on a failed status it logs the status and
	 * returns before reading the buffer.
	 */
	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			if (!places.getStatus().isSuccess()) {
				Log.e("place",
						"Place query did not complete. Error: "
								+ places.getStatus().toString());
				return;
			}
			places.get(0);
		}
	};
	/**
	 * Looks up the tapped suggestion in the adapter by list position and asks the Places geo-data
	 * API for that placeId asynchronously, with mUpdatePlaceDetailsCallback receiving the answer.
	 */
	private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
			final String placeId = String.valueOf(item.placeId);
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Connecting here and disconnecting in onStop ties the client's connection to the time the
		// activity is started.
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		// The client is disconnected before the superclass stop runs.
		mGoogleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_layout:
			// Codes "1" and "5" both open the landlord profile view; any code other than "1", "2"
			// or "5" opens this same activity again.
			if (getRoleType().equals("1")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						ActivityLandLordProfileView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (getRoleType().equals("2")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						ActivityTenantProfileView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (getRoleType().equals("5")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						ActivityLandLordProfileView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						ContractorViewProfileActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			break;
		case R.id.message_layout:
			// Codes "2", "4" and "3" all open the tenant message screen; a code outside these and
			// "1" or "5" opens nothing.
			if (getRoleType().equals("1") || getRoleType().equals("5")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						LandlordMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (getRoleType().equals("2")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						TenantMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if (getRoleType().equals("4")||getRoleType().equals("3")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						TenantMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			break;
		case R.id.fav_layout:
			// Codes "4" and "3" open the work-order favourites; every other code opens the tenant
			// favourites.
			if (getRoleType().equals("4")||getRoleType().equals("3")) {
				Intent intent = new Intent(ContractorViewProfileActivity.this,
						FavouriteWorkorderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
			Intent intent = new Intent(ContractorViewProfileActivity.this,
					TenantFavouriteActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}
			break;
		case R.id.close_txt:
			// Closes with the up-to-down animation, matching the down-to-up one used when this
			// screen opened.
			AppUtil.finishActivityWithUpToDownAnimation(ContractorViewProfileActivity.this);
			break;
		}
	}
}
