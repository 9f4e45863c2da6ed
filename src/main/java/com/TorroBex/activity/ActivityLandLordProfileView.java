/*
 * A profile screen with two tabs in a ViewPager, a bottom bar of buttons and a place-search box.
 * The tabs and the pager are linked both ways: a page listener moves the selected tab, and a tab
 * listener moves the page. The search box gets Google Places suggestions through
 * PlacesAutoCompleteAdapter, whose GoogleApiClient is connected in onStart and disconnected in
 * onStop. The keyboard's search action opens a tab-bar activity chosen by getRoleType(), passing
 * the typed text or a default as LOCATION. The bottom-bar buttons also branch on getRoleType() to
 * profile, message or favourite screens and finish this one.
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

public class ActivityLandLordProfileView extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    WorkOrderPagerAdapter adapter;
    private LinearLayout profileBtn, msgBtn, favBtn;
    private AutoCompleteTextView searchView;

    Context context;

    protected GoogleApiClient mGoogleApiClient;

    private PlacesAutoCompleteAdapter mPlacesAdapter;
    private TextView closeTxt;
    private ImageView profileImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the layout contains an editable search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.tenant_profile_view);
        AppUtil.StartActivityWithDownToUpAnimation(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
        closeTxt = (TextView) findViewById(R.id.close_txt);
        profileImg = (ImageView) findViewById(R.id.profile_img);
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);

        // Adding the tab titles
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.profile_view)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.account)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Find the view pager that will allow the user to swipe between
        // fragments
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Create an adapter that knows which fragment should be shown on each
        // page
        ProfileViewAdapter adapter = new ProfileViewAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), "0", "true");

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);
        // Swiping updates the selected tab, and the tab listener below does the reverse, so both
        // controls stay on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Switch pages when a tab is selected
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

        // The client is built with only GEO_DATA_API and is not connected here; onStart connects
        // it, so place lookups can run only between onStart and onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();

        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);

        // Suggestions are fetched through mGoogleApiClient; the null final argument is handed to
        // the adapter as it is.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);

        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed; any other action returns false so the
                // default handling still runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    Intent intent = null;
                    Bundle args = new Bundle();
                    // An empty or whitespace-only query falls back to "TORONTO", so the next
                    // screen always receives a LOCATION extra from this branch.
                    if (location.length() > 0) {
                        args.putString("LOCATION", location);
                    } else {
                        String location1 = "TORONTO";
                        args.putString("LOCATION", location1);
                    }
                    // Role "1" opens LandlordTabBarActivity, "2" opens TenantTabBarActivity, "5"
                    // opens RealtorTabbarActivity, and "3" or "4" opens ContractorTabBarActivity.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(ActivityLandLordProfileView.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(ActivityLandLordProfileView.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(ActivityLandLordProfileView.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(ActivityLandLordProfileView.this, ContractorTabBarActivity.class);
                    }
                    intent.putExtras(args);
                    // CLEAR_TOP plus finish() replaces this screen with the tab-bar activity, and
                    // the slide animation is applied after startActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppUtil.StartActivityWithAnimationRight(ActivityLandLordProfileView.this);
                    handled = true;
                }
                return handled;
            }
        });
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Takes the suggestion at the clicked position from the adapter and turns its placeId
            // into a String for the asynchronous getPlaceById request answered by
            // mUpdatePlaceDetailsCallback.
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed status is logged with its text under the tag "place".
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
            } else {
                places.get(0);
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Connects the Places client each time the screen becomes visible; onStop disconnects it,
        // so the two calls stay paired.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop(), the reverse of onStart's order.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.profile_layout:
                // Roles "1" and "5" reopen this activity with CLEAR_TOP, role "2" opens
                // TenantViewProfileActivity with IS_EDIT set to "true", and every other role,
                // including "3" and "4", opens ContractorViewProfileActivity; finish() then closes
                // the current instance.
                if (getRoleType().equals("1")) {
                    intent = new Intent(this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    intent = new Intent(this, TenantViewProfileActivity.class);
                    intent.putExtra("IS_EDIT", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    intent = new Intent(this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    intent = new Intent(this, ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();

                break;
            case R.id.message_layout:
                // Roles "1" and "5" go to LandlordMessageActivity, and roles "2", "3" and "4" go
                // to TenantMessageActivity. For any other role nothing starts, but finish() still
                // closes this screen.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    intent = new Intent(this, LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    intent = new Intent(this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                finish();

                break;
            case R.id.fav_layout:
                // Roles "3" and "4" open FavouriteWorkorderActivity, and every other role opens
                // TenantFavouriteActivity.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(this, FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, TenantFavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                finish();
                break;
            case R.id.close_txt:
                  // Finishes with the up-to-down animation, the reverse of the down-to-up entry
                  // animation used in onCreate.
                  AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
            default:
                break;
        }
    }

}
