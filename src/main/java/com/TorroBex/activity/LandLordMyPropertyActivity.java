/*
 * Shows the user's own properties in two tabs, Listed and Rented, under a header with a close
 * control, beside profile, message and favourite buttons, an add-property button and a place
 * search box. onCreate wires the views, resets two edit flags in the default shared preferences,
 * links the TabLayout and ViewPager in both directions, and builds a Google Places autocomplete
 * adapter over a GoogleApiClient that onStart connects and onStop disconnects. onClick routes taps
 * by view id, and most destinations are chosen from the role string returned by getRoleType().
 * Submitting the search box hands the typed text to a role-specific tab-bar activity and finishes
 * this one.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.LandLordPagerAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class LandLordMyPropertyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView profileImg;
    private TabLayout tabLayout;
    private AutoCompleteTextView searchView;
    private TextView headerTextView;
    private ViewPager viewPager;
    private TextView addPropertyTextView;
    private TextView headerTitle, closeTxt;
    private LinearLayout profileBtn, msgBtn, favBtn;
    private RelativeLayout flotingRelativeLayout;
    private boolean fabIsClicked = false;
    FloatingActionButton fabOne, fabTwo;
    View shadowView;
    SharedPreferences prefs;
    RelativeLayout mainLyt, mainLytLandlord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout holds an
        // editable search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.my_property_layout);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        // The header control draws its glyph from a font asset, and its size comes from a string
        // resource parsed as a float, so that resource must hold a plain number or parseFloat
        // throws.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-3.ttf");
        headerTextView.setTypeface(font2);
        headerTextView.setText("h");
        headerTextView.setTextSize(Float.parseFloat(getResources().getString(R.string.header_cross_button_text_size)));
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("MY PROPERTIES");
        profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
        closeTxt = (TextView) findViewById(R.id.close_txt);
        profileImg = (ImageView) findViewById(R.id.profile_img);

        // Both edit flags are set back to "0" on every creation, so any screen that reads these
        // keys starts from "0" rather than from a value left by an earlier edit; commit() writes
        // synchronously before the screen continues.
        prefs = PreferenceManager.getDefaultSharedPreferences(LandLordMyPropertyActivity.this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EDIT_PROPERTY", "0");
        editor.putString("EDIT_LISTED_PROPERTY", "0");
        editor.commit();


        // In this header the close text takes the place of the profile image, and both header
        // controls share the activity's onClick.
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);
        headerTextView.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        shadowView = findViewById(R.id.shadowView);

        // Tab order matters: the pager adapter is built from the tab count (2), and tabs and pages
        // are matched only by position, so Listed is page 0 and Rented is page 1.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Listed)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Rented)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addPropertyTextView = (TextView) findViewById(R.id.create_alert);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        final LandLordPagerAdapter adapter = new LandLordPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        flotingRelativeLayout = (RelativeLayout) findViewById(R.id.floating_button);

        viewPager.setAdapter(adapter);
        addPropertyTextView.setOnClickListener(this);
        // Swiping the pager moves the tab indicator through this listener, while the tab listener
        // below moves the pager when a tab is tapped; together they keep both in step.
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
        // For every role the add-property text is shown with the label "ADD PROPERTY" and the
        // floating-button layout is hidden.
        if (getRoleType().equals("5")) {
            addPropertyTextView.setVisibility(View.VISIBLE);
            addPropertyTextView.setText("ADD PROPERTY");
            flotingRelativeLayout.setVisibility(View.GONE);
        } else {
            flotingRelativeLayout.setVisibility(View.GONE);
            addPropertyTextView.setVisibility(View.VISIBLE);
            addPropertyTextView.setText("ADD PROPERTY");
        }

        // The client is built with only the Places geo-data API; it is not connected here, but in
        // onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        // The autocomplete adapter queries suggestions through the client, so suggestions depend
        // on the connection made in onStart.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);

        searchView.setOnItemClickListener(mAutocompleteClickListener);
        // now pass the adapter to the AutoCompleteTextView
        searchView.setAdapter(mPlacesAdapter);
        // Selecting a suggestion does nothing here; leaving the screen happens only through the
        // search action handled below.
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });


        searchView.setOnEditorActionListener(new TextView.
                OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();

                    // The typed text is trimmed and sent under "LOCATION", for example "  12 Main
                    // St " becomes "12 Main St", and blank input is sent as "".
                    String address = searchView.getText().toString().trim();
                    Bundle bundle = null;
                    Intent intent = null;
                    bundle = new Bundle();
                    if (address.length() > 0) {
                        bundle.putString("LOCATION", address);
                    } else {
                        bundle.putString("LOCATION", "");
                    }
                    // The target tab-bar screen depends on the role: "1" landlord, "2" tenant, "5"
                    // realtor, "3" or "4" contractor.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(LandLordMyPropertyActivity.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(LandLordMyPropertyActivity.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(LandLordMyPropertyActivity.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(LandLordMyPropertyActivity.this, ContractorTabBarActivity.class);
                    }
                    intent.putExtras(bundle);
                    // CLEAR_TOP makes an existing instance of the target in the task come forward,
                    // with the activities above it removed, instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // This screen is finished after the new one starts, so Back from the tab-bar
                    // screen does not return here, and the right-slide animation is then applied.
                    finish();
                    AppUtil.StartActivityWithAnimationRight(LandLordMyPropertyActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // The header glyph works as Back and closes this screen with the side animation.
            case R.id.header_textview: { // Back Button
                AppUtil.finishActivityWithAnimation(this);
                break;
            }
            case R.id.create_alert: { // Add property
                // Role "1" sets every property edit flag to "0" before opening the landlord add
                // screen; role "5" opens the realtor detail screen with type "0"; other roles
                // leave intent null and nothing starts.
                if (getRoleType().equals("1")) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("EDIT_PROPERTY", "0");
                    editor.putString("EDIT_LISTED_PROPERTY", "0");
                    editor.putString("EDIT_PROPERTY_WASHROOM", "0");
                    editor.putString("EDIT_PROPERTY_ZIPCODE", "0");
                    editor.putString("EDIT_PROPERTY_NEIBOURHOOD", "0");
                    editor.putString("EDIT_PROPERTY_AMENTIES", "0");
                    editor.putString("EDIT_PROPERTY_INFORMATION", "0");
                    editor.putString("EDIT_PROPERTY_PET_POLICY", "0");
                    editor.putString("EDIT_PROPERTY_ADD_PHOTO", "0");
                    editor.putString("EDIT_PROPERTY_PRICE", "0");
                    editor.commit();
                    intent = new Intent(this, LandlordAddPropertyActivity.class);
                } else if (getRoleType().equals("5")) {
                    intent = new Intent(this, RealtorAddDetailActivity.class);
                    intent.putExtra("type", "0");
                }
                // other roles have no add-property screen
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            } case R.id.profile_layout: { // Profile
                // Roles "1" and "5" share the landlord profile view, role "2" gets the tenant
                // view, and "3" or "4" the contractor view; any other role opens nothing.
                if (getRoleType().equals("1")) {
                    intent = new Intent(this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    intent = new Intent(this, ActivityTenantProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    intent = new Intent(this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(this, ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            }
            case R.id.close_txt: { // Close Button
                // The close text leaves with a top-to-bottom animation, unlike the side slide used
                // by the header glyph.
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
            } case R.id.message_layout: { // message Button
                // Roles "2", "3" and "4" all land on the tenant message screen; only "1" and "5"
                // use the landlord one.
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
                break;
            } case R.id.fav_layout: { // favourite Button
                // Only roles "3" and "4" get the work-order favourites; every other role,
                // including unknown ones, falls through to the tenant favourites screen.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(this, FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, TenantFavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Built in onCreate, so it exists before onStart connects it; onStop disconnects it on each
     * stop.
     */
    protected GoogleApiClient mGoogleApiClient;

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // The client is disconnected before the superclass stop runs, pairing each connect in
        // onStart with one disconnect.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Looks up the tapped suggestion's place id and asks the Places API for its details; the
     * result arrives asynchronously in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

        }

    };
    private PlacesAutoCompleteAdapter mPlacesAdapter;

    /**
     * Handles the place-details reply: a failed status is logged with its status text and the
     * handler returns early, and on success the first place in the buffer is read.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                return;
            }
            // Get the Place object from the buffer.
            final Place place = places.get(0);

        }
    };
}
