/*
 * Hosts the landlord home screen: a toolbar with a place-autocomplete search box and shortcut
 * icons, a bottom tab bar that swaps fragments into container_body_tenant, and a side drawer whose
 * items start other activities or sign the user out. onCreate first shows TenantSearchProperty
 * with any launch extras, then wires the toolbar clicks, tab selection, the drawer and the Places
 * client, whose connection follows onStart and onStop. Submitting a search rebuilds the search
 * fragment with a LOCATION argument. The drawer's sign-out item posts the user id and stored token
 * on a background task and, on a 200 reply, sets the login flag in shared preferences to "0".
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.TorroBex.fragments.LandLordWorkOrder;
import com.TorroBex.fragments.LandlordMoreOptionFragment;
import com.TorroBex.fragments.MessagesFragment;
import com.TorroBex.fragments.TenantNotificationFragment;
import com.TorroBex.fragments.TenantSearchProperty;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class LandlordTabBarActivity extends BaseActivity implements FragmentDrawer.FragmentDrawerListener, View.OnClickListener {

    private BottomBar bottomBar;
    DrawerLayout drawer;
    Fragment fragment = null;
    private LinearLayout navigationView;
    private Animation animation;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at zero,
     * so the first press only shows the warning.
     */
    private long onRecentBackPressedTime;
    private FragmentDrawer drawerFragment;
    private LinearLayout messageView, favrioteView, filterView;
    /**
     * Launch intent extras, kept so the search tab can give the same arguments to each new
     * TenantSearchProperty it creates; null when the activity was started without extras.
     */
    private Bundle extras;


    private AutoCompleteTextView searchView;
    /**
     * Built in onCreate and shared by the autocomplete adapter and the place-details lookup; it is
     * connected in onStart and disconnected in onStop.
     */
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    private String searchValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        AppUtil.StartActivityWithAnimationRight(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // When the activity is launched with extras, LOCATION prefills the search box below and
        // the whole bundle becomes the first search fragment's arguments; without extras that
        // fragment gets no arguments.
        extras = getIntent().getExtras();
        if (extras != null) {
            searchValue = extras.getString("LOCATION");
            searchPropertyragment(extras);
        } else {
            searchPropertyragment(null);
        }
        // The shortcut views live inside the toolbar layout, so they are looked up from the
        // toolbar rather than from the activity.
        navigationView = (LinearLayout) toolbar.findViewById(R.id.profile_layout);
        searchView = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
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
        // Role types "4" and "3" get the job search hint; every other role, including an
        // unrecognised one, gets the default search hint.
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        } else {
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
        }
        if (searchValue != null && searchValue != "") {
            searchView.setText(searchValue);
        } else {
            searchView.setText("");
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Each tab selection builds a fresh fragment and replaces whatever is in
        // container_body_tenant. Only the search tab receives the launch extras, and the work
        // order, notification and message tabs clear the search box first. An unrecognised tab id
        // leaves fragment null, so nothing is replaced and the shared flags below are left as they
        // were.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                Fragment fragment = null;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (tabId == R.id.search_item) {
                    fragment = new TenantSearchProperty();
                    if (extras != null) {
                        fragment.setArguments(extras);
                    }
                } else if (tabId == R.id.wrkorder_item) {
                    searchView.setText("");
                    fragment = new LandLordWorkOrder();
                } else if (tabId == R.id.noti_item) {
                    searchView.setText("");
                    fragment = new TenantNotificationFragment();
                } else if (tabId == R.id.msg_item) {
                    searchView.setText("");
                    fragment = new MessagesFragment();
                } else if (tabId == R.id.more_item) {
                    fragment = new LandlordMoreOptionFragment();
                }
                if (fragment != null) {
                    fragmentTransaction.replace(R.id.container_body_tenant, fragment, null);
                    fragmentTransaction.commit();
                    // On every tab change that replaces the fragment, the shared filter and
                    // favourite flags are reset to false.
                    ApplicationController.getInstance().setIsFilterTenant(false);
                    ApplicationController.getInstance().setIsfav(false);

                }

            }
        });

        // The drawer fragment is declared in the layout, so it is found by id and bound to the
        // DrawerLayout; its item clicks come back through onDrawerItemSelected.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(
                R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        drawerFragment.setDrawerListener(LandlordTabBarActivity.this);
        // Only the Places geo data API is added, and the client is not connected here; that
        // happens in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The keyboard's search action hides the keyboard, wraps the trimmed text as LOCATION (an
        // empty string when the box is blank), clears the cached search list and shows a new
        // search fragment. For example, "  Leeds " is sent as "Leeds". Any other editor action
        // returns false so the default handling runs.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    /* Keyboard hiding code here */
                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    Bundle b = new Bundle();
                    if (location.length() > 0) {
                        b.putString("LOCATION", location);
                    } else {
                        String location1 = "";
                        b.putString("LOCATION", location1);
                    }
                    bottomBar.setDefaultTabPosition(0);
                    // The shared cached search results are cleared before the new search fragment
                    // is created.
                    ApplicationController.getInstance().setSearchListData(null);
                    searchPropertyragment(b);
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Looks up the tapped suggestion's placeId and requests full place details asynchronously; the
     * reply is delivered to mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * A failed place query is only logged and returns early; on success the first place is read
     * from the buffer.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
            final Place place = places.get(0);

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the disconnect in onStop, so the client is only connected while the activity
        // is started.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {


        // The client is released before the superclass stop handling runs.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Handles the toolbar shortcuts: the profile icon spins and opens the drawer from the start
     * edge, while the message, favourite and filter icons each pick a target activity by role type
     * and start it with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.profile_layout:
                navigationView.startAnimation(animation);
                drawer.openDrawer(Gravity.START);
                break;

            case R.id.message_layout:
                // Roles "1" and "5" open LandlordMessageActivity, while role "2" and roles "3" and
                // "4" open TenantMessageActivity. Any other role starts nothing.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    intent = new Intent(LandlordTabBarActivity.this, LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    intent = new Intent(LandlordTabBarActivity.this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(LandlordTabBarActivity.this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                break;
            case R.id.fav_layout:
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(LandlordTabBarActivity.this, FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    intent = new Intent(LandlordTabBarActivity.this, TenantFavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                break;
            case R.id.filter_layout:
                // The map-view flag is reset to false before either filter screen opens.
                ApplicationController.getInstance().setIsMapViewOpen(false);
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    intent = new Intent(LandlordTabBarActivity.this, ContractorSearchFilterActivity.class);
                } else {
                    intent = new Intent(LandlordTabBarActivity.this, NewTenantSearchFilterActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a drawer position to an action. Positions 1 to 3 start activities with
     * FLAG_ACTIVITY_CLEAR_TOP, positions 4 to 6 start them without it, and 7 signs out. Any other
     * position does nothing.
     */
    private void displayView(int position) {
        String title = getString(R.string.app_name);
        Intent intent;
        switch (position) {

            case 1:
                intent = new Intent(LandlordTabBarActivity.this, ContractorProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                break;
            case 2:
                intent = new Intent(LandlordTabBarActivity.this, LandLordMyPropertyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(LandlordTabBarActivity.this, ApplicantPropertyOfferActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;


            case 4:
                intent = new Intent(LandlordTabBarActivity.this, TenantAccountSettingActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(LandlordTabBarActivity.this, TenantAccountFaqActivity.class);
                startActivity(intent);
                break;
            case 6:

                intent = new Intent(LandlordTabBarActivity.this, LandlordHelpAndFAQActivity.class);
                startActivity(intent);

                break;
            case 7:
                // A failure while building the sign-out request is only printed, so the user stays
                // on this screen.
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
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Shows the search property fragment with the given arguments.
     *
     * @param bundle
     */
    private void searchPropertyragment(Bundle bundle) {
        // Always creates a new TenantSearchProperty and replaces the current content of
        // container_body_tenant; with a null bundle the fragment gets no arguments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TenantSearchProperty editProfileFragment = new TenantSearchProperty();
        if (bundle != null) {
            editProfileFragment.setArguments(bundle);
        }

        fragmentTransaction.replace(R.id.container_body_tenant, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The shared filter URL is cleared on every back press, whether or not the app exits.
        ApplicationController.getInstance().setFilterURL(null);
        // Handles double-press to exit. A press more than 2000 ms after the last recorded one only
        // stores the time and shows a toast, while a second press within 2000 ms opens the home
        // screen and finishes. For example, presses at 10000 and 11500 exit, but presses at 10000
        // and 12500 only warn again.
        if (System.currentTimeMillis() - onRecentBackPressedTime > 2000) {
            onRecentBackPressedTime = System.currentTimeMillis();
            AppUtil.showToast(this, getResources().getString(R.string.Please_press_BACK_again_to_exit), Toast.LENGTH_SHORT);
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Builds a JSON body from the user id and the stored ACCESS_TOKEN (an empty string if it is
     * absent) and posts it on SignOutAsyncTask when a connection exists. When offline it only
     * shows a toast, and when the JSON is null it sends nothing.
     */
    private void LogOutUser() throws UnsupportedEncodingException {
        String device_token = prefs.getString("ACCESS_TOKEN", "");
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", getuserId());
        requestValues.put("device_token", device_token);
        String senddata = AppUtil.createJson(requestValues);
        System.out.println("::::::::data::::::" + requestValues.keySet());
        if (CheckConnection.isConnection(this)) {
            if (senddata != null)
                new SignOutAsyncTask(this).execute("https://service.example/api/v2/user/signout", senddata);

        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            return;
        }
    }


    /**
     * Runs the sign-out request off the main thread. The progress dialog opens in onPreExecute and
     * is hidden in onPostExecute whatever the result.
     */
    public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty> {
        public SignOutAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PostProperty doInBackground(String... params) {
            // params[0] is the endpoint and params[1] the JSON body, matching the order of the
            // execute call in LogOutUser.
            String urls = params[0];
            String data = params[1];
            PostProperty rootModel = null;
            String headerToken = getHeaderToken();
            rootModel = (PostProperty) NetworkManager.requestDataFromServer(urls, PostProperty.class, data, headerToken);
            return rootModel;

        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            // A null result skips both toasts and only hides the dialog. Status 200 runs
            // userLogout and stores IS_LOGIN_STATUS as "0"; any other status only shows the server
            // message.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    userLogout();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_LOGIN_STATUS", "0");
                    editor.commit();
                    // Prefixing "" makes a null message show as the text "null" instead of
                    // throwing.
                    AppUtil.showToast(LandlordTabBarActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    AppUtil.showToast(LandlordTabBarActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            hideProgressDialog();
        }
    }

}
