/*
 * Shows notifications in three tabs (All, Property, Work Order) backed by a ViewPager, with a
 * place-search box and shortcut buttons in the header. The pager and tab bar are kept in step both
 * ways: swiping selects the matching tab, and tapping a tab moves the pager. The search box
 * suggests places through an autocomplete adapter that uses the GoogleApiClient, which is
 * connected in onStart and disconnected in onStop. The keyboard search action and each header
 * button open a screen picked by the user's role code, and most of them finish this one.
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
import com.TorroBex.adapter.NotificationTablayoutAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.storage.DBHandler;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout profileBtn, msgBtn, favBtn;
    private ImageView profileImg;
    private AutoCompleteTextView searchView;
    private TextView closeTxt;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView headerTextview;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    protected GoogleApiClient mGoogleApiClient;
    Context context;
    private DBHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.contractor_notification_layout);
        AppUtil.StartActivityWithAnimationRight(this);
        profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
        closeTxt = (TextView) findViewById(R.id.close_txt);

        profileImg = (ImageView) findViewById(R.id.profile_img);

        // On this screen the header shows the close text in place of the profile image.
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Places API client for the search autocomplete
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);

        // The adapter queries predictions through mGoogleApiClient, so suggestions depend on the
        // client being connected between onStart and onStop.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled here. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();

                    String locationText = searchView.getText().toString().trim();
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    // An empty or blank query falls back to "TORONTO", so the target screen always
                    // receives a LOCATION value.
                    if (locationText.length() > 0) {
                        bundle.putString("LOCATION", locationText);
                    } else {
                        bundle.putString("LOCATION", "TORONTO");
                    }

                    // Role codes map to tab bars: "1" landlord, "2" tenant, "5" realtor, and "3"
                    // or "4" contractor.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(NotificationActivity.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(NotificationActivity.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(NotificationActivity.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(NotificationActivity.this, ContractorTabBarActivity.class);
                    }

                    intent.putExtras(bundle);
                    // CLEAR_TOP reuses an instance of the tab bar already in this task by closing
                    // the activities above it, and finish() then removes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppUtil.StartActivityWithAnimationRight(NotificationActivity.this);
                    return true;
                }

                return false;
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.All)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.property_cap)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Work_Order)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter is built with the tab count, 3, so it has one page for each tab added above.
        final NotificationTablayoutAdapter adapter = new NotificationTablayoutAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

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
    }

    // Looks up the details of the place picked from the autocomplete list
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Turns the tapped prediction's place id into full place details. The request runs
            // asynchronously, and its result arrives in mUpdatePlaceDetailsCallback.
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
            // A failed lookup is logged with its status, and nothing else happens.
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }

            places.get(0);

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The Places client must be connected before autocomplete or place lookups can return
        // results.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnected before super.onStop, so the client is not left connected while the screen
        // is hidden.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_layout:
                // Landlords ("1") and realtors ("5") share the landlord profile view. Tenants get
                // their profile with IS_EDIT set, and any other role goes to the contractor
                // profile.
                if (getRoleType().equals("1")) {
                    Intent i = new Intent(this, ActivityLandLordProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (getRoleType().equals("2")) {
                    Intent in = new Intent(this, ActivityTenantProfileView.class);
                    in.putExtra("IS_EDIT", "true");
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else if (getRoleType().equals("5")) {
                    Intent in = new Intent(this, ActivityLandLordProfileView.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else {
                    Intent in = new Intent(this, ContractorViewProfileActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                finish();
                break;

            case R.id.message_layout:
                // Only landlords and tenants have a message screen. For any other role, the tap
                // just closes this screen.
                if (getRoleType().equals("1")) {
                    Intent ms = new Intent(this, LandlordMessageActivity.class);
                    ms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ms);
                } else if (getRoleType().equals("2")) {
                    Intent m = new Intent(this, TenantMessageActivity.class);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(m);
                }
                finish();
                break;
            case R.id.fav_layout:
                // Opens the tenant favourites screen whatever the role.
                Intent intent = new Intent(this, TenantFavouriteActivity.class);
                intent.putExtra("IS_EDIT", "true");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.close_txt:
                finish();
                break;
        }
    }

}
