/*
 * Shows a property screen with two tabs, "Listed" and "Rented", paged by a ViewPager. It also has
 * a place-suggesting search box and profile, message and favourite buttons. onCreate resets two
 * edit flags in the default SharedPreferences. onActivityCreated then finds the views, links the
 * TabLayout and ViewPager so each follows the other, builds the Places GoogleApiClient and the
 * suggestion adapter, and attaches the click and search listeners. The client is connected in
 * onStart and disconnected in onStop, so place lookups only work between those calls. Every
 * navigation choice branches on the role string returned by getRoleType().
 */
package com.TorroBex.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ActivityLandLordProfileView;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.ContractorViewProfileActivity;
import com.TorroBex.activity.FavouriteWorkorderActivity;
import com.TorroBex.activity.LandlordAddPropertyActivity;
import com.TorroBex.activity.LandlordMessageActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorAddDetailActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.LandLordPagerAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class LandLordPropertyFragment extends SearchHeaderBarFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView addPropertyTextView;
    private AutoCompleteTextView searchView;
    private LinearLayout profileBtn, msgBtn, favBtn;
    private TabLayout tabLayout;
    RelativeLayout mainLytLandlord,mainLyt;
    View shadowView;
    private RelativeLayout flotingRelativeLayout;
    /**
     * Supplies place suggestions to searchView, and is read again by the item click listener to
     * turn a clicked position into its place id.
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    /**
     * Assigned in onCreate and reused by onClick, so onClick relies on onCreate having run first,
     * which the fragment lifecycle ensures.
     */
    SharedPreferences prefs;

    /**
     * Built in onActivityCreated and shared by the suggestion adapter and the getPlaceById
     * request; onStart and onStop use it, and onActivityCreated runs before onStart.
     */
    protected GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, so focus landing on the search box
        // does not pop it up.
        getActivity().getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN));

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each time the fragment is created, both edit keys are overwritten with "0", whatever
        // value an earlier screen left there.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EDIT_PROPERTY", "0");
        editor.putString("EDIT_LISTED_PROPERTY", "0");
        // commit() writes synchronously and returns only after the values are stored, unlike
        // apply().
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landlord_tab_layout, container, false);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view inflated in onCreateView; the child views are looked up here, once it exists.
        View view = getView();
        profileBtn = (LinearLayout) view.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) view.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) view.findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) view.findViewById(R.id.search_view);
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        shadowView = (View) view.findViewById(R.id.shadowView);
        // Exactly two tabs are added, so getTabCount() below returns 2 and the pager adapter is
        // built for two pages.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Listed)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Rented)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        addPropertyTextView=(TextView) view.findViewById(R.id.create_alert);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        final LandLordPagerAdapter adapter = new LandLordPagerAdapter(getFragmentManager(),tabLayout.getTabCount());
        flotingRelativeLayout= (RelativeLayout) view.findViewById(R.id.floating_button);
        viewPager.setAdapter(adapter);
        addPropertyTextView.setOnClickListener(this);

        // Together with the tab listener below, this keeps both widgets in step: swiping the pager
        // selects the matching tab, and tapping a tab moves the pager to the same position.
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

        // Both branches give the same result: the add-property text is shown with "ADD PROPERTY"
        // and the floating button layout is hidden, whatever the role.
        if(getRoleType().equals("5")){
            addPropertyTextView.setVisibility(View.VISIBLE);
            addPropertyTextView.setText("ADD PROPERTY");
            flotingRelativeLayout.setVisibility(View.GONE);
        }else {
            flotingRelativeLayout.setVisibility(View.GONE);
            addPropertyTextView.setVisibility(View.VISIBLE);
            addPropertyTextView.setText("ADD PROPERTY");
        }

        // Only the Places geo data API is added, and the client is built but not connected here;
        // onStart connects it.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(Places.GEO_DATA_API)
                .build();

        mPlacesAdapter = new PlacesAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, mGoogleApiClient, null);

        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Only the keyboard's search action is handled; for any other action this returns false,
        // so the TextView's default handling still runs.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    Intent intent = null;
                    String locationQueryArr = "";
                    // The query is trimmed. An empty query still puts "LOCATION" with an empty
                    // string, so the started activity always receives the key.
                    locationQueryArr = searchView.getText().toString().trim();
                    Bundle bundleData = new Bundle();
                    if (locationQueryArr.length() > 0) {
                        bundleData.putString("LOCATION", locationQueryArr);

                    } else {
                        bundleData.putString("LOCATION", "");
                    }
                    // Chooses the tab bar activity by role: "1", "2" and "5" each have their own,
                    // and "3" and "4" share the contractor one.
                    if(getRoleType().equals("1")){
                        intent = new Intent(getActivity(), LandlordTabBarActivity.class);
                    }else if(getRoleType().equals("2")){
                        intent = new Intent(getActivity(), TenantTabBarActivity.class);
                    }else if(getRoleType().equals("5")){
                        intent = new Intent(getActivity(), RealtorTabbarActivity.class);
                    }else if(getRoleType().equals("4") || getRoleType().equals("3")){
                        intent = new Intent(getActivity(), ContractorTabBarActivity.class);
                    }
                    intent.putExtras(bundleData);
                    // CLEAR_TOP, and then finish() on the current activity, means this screen is
                    // closed once the search activity has been started; the slide animation is
                    // applied after finish().
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    AppUtil.StartActivityWithAnimationRight(getActivity());
                    // Returning true tells the TextView the search action was consumed.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that displays
     * Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     *
     * @see com.google.android.gms.location.places.GeoDataApi#getPlaceById(com.google.android.gms.common.api.GoogleApiClient,
     * String...)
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

    /**
     * Callback for results from a Places Geo Data API query; logs an error if the query failed.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // On a failed query the status is logged and the callback returns without reading the
            // buffer.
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
        // Connects each time the fragment starts, paired with disconnect() in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    private boolean fabIsClicked=false;
    FloatingActionButton fabOne,fabTwo;

    @Override
    public void onClick(View v) {
        // Routes by the clicked view's id, then by role string; intent stays null until a branch
        // assigns it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.create_alert:
                // For role "1", ten edit keys are reset to "0" before the add-property screen
                // opens: the two reset in onCreate plus eight section keys (washroom, zipcode,
                // neighbourhood, amenities, information, pet policy, photo, price).
                if (getRoleType().equals("1")) {
                    final SharedPreferences.Editor editor = prefs.edit();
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
                    intent = new Intent(getActivity(), LandlordAddPropertyActivity.class);
                } else if (getRoleType().equals("5")) {
                    // Role "5" opens the realtor detail screen instead, with extra "type" set to
                    // "0".
                    intent = new Intent(getActivity(), RealtorAddDetailActivity.class);
                    intent.putExtra("type", "0");
                }
                // The flag and the start are shared by both role branches above.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.profile_layout:
                // Profile: roles "1" and "5" both open the landlord profile view, "2" the tenant
                // view, and "3" or "4" the contractor view; any other role opens nothing.
                if (getRoleType().equals("1")) {
                    intent = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    intent = new Intent(getActivity(), ActivityTenantProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    intent = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3") ) {
                intent = new Intent(getActivity(), ContractorViewProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
                break;
            case R.id.message_layout:
                // Messages: roles "1" and "5" open the landlord message screen, and "2", "3" and
                // "4" all open the tenant message screen.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    intent = new Intent(getActivity(), LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    intent = new Intent(getActivity(), TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3") ) {
                intent = new Intent(getActivity(), TenantMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
                break;

            case R.id.fav_layout:
                // Favourites: roles "3" and "4" open favourite work orders, and every other role,
                // including unrecognised ones, opens the tenant favourites screen.
                if(getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(getActivity(), FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    intent = new Intent(getActivity(), TenantFavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }

    }
}
