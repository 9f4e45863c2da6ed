/*
 * Hosts the tenant-side home screen: a toolbar with a place-autocomplete search box and shortcut
 * buttons, a bottom tab bar that swaps fragments in the tenant container, and a navigation drawer
 * whose item positions open other activities or sign the user out. A search submitted from the
 * keyboard, or the LOCATION extra received at launch, is passed as arguments to a new
 * TenantSearchProperty fragment. Many branches depend on the string returned by getRoleType(), and
 * roles "3" and "4" get the job hint and their own favourites and filter screens. The Google API
 * client is connected in onStart and disconnected in onStop. Signing out runs a background
 * request, and only its success clears the stored login status.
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.NavigationDrawerAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.fragments.FragmentDrawer;
import com.TorroBex.fragments.MessagesFragment;
import com.TorroBex.fragments.TenantNotificationFragment;
import com.TorroBex.fragments.TenantSearchProperty;
import com.TorroBex.fragments.WorkOrderFragment;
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
import java.util.ArrayList;
import java.util.HashMap;

public class TenantTabBarActivity extends BaseActivity implements FragmentDrawer.FragmentDrawerListener,
        View.OnClickListener {
    private FragmentDrawer drawerFragment;
    private LinearLayout navigationView, messageView;
    private LinearLayout favrioteView, filterView;
    private NavigationDrawerAdapter adapter;
    private RecyclerView recyclerView;
    protected GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView searchView;
    private BottomBar bottomBar;
    private String searchValue;
    /**
     * Launch extras, kept so the search tab can rebuild its fragment with the same arguments
     * later.
     */
    private Bundle extras;
    private Animation animation;
    DrawerLayout drawer;

    private static ArrayList<String> titles = null;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long onRecentBackPressedTime;

    private static ArrayList<String> icons = null;


    private PlacesAutoCompleteAdapter mPlacesAdapter;
    /**
     * Resolves the tapped autocomplete suggestion to a place ID and asks the Places GeoData API
     * for its details, which arrive asynchronously in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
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
     * Receives the place details; when the status is not a success it only logs the status and
     * returns.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());

                return;
            }

            places.get(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tenant);
        AppUtil.StartActivityWithAnimationRight(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // Extras are null when the activity is started without arguments; in either case the
        // search fragment is placed in the container before the toolbar is wired.
        extras = getIntent().getExtras();
        if (extras != null) {
            searchValue = extras.getString("LOCATION");
            searchPropertyragment(extras);
        } else {
            searchPropertyragment(null);
        }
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


        // Roles "4" and "3" get the job search hint; every other role, including an unexpected
        // value, gets the default hint.
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        } else {
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
        }


        // Prefills the search box with the launch LOCATION so the visible text matches the search
        // the fragment was given.
        if (searchValue != null && searchValue != "") {
            searchView.setText(searchValue);
        } else {
            searchView.setText("");
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Each tab selection builds a new fragment and replaces whatever is in
        // container_body_tenant. The search tab reuses the launch extras, not the last keyboard
        // search, while the other tabs clear the search text.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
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
                    fragment = new WorkOrderFragment();
                } else if (tabId == R.id.msg_item) {
                    searchView.setText("");
                    fragment = new MessagesFragment();
                } else if (tabId == R.id.noti_item) {
                    searchView.setText("");
                    fragment = new TenantNotificationFragment();
                }
                // An unknown tab ID leaves fragment null, so nothing is committed and the filter
                // and favourite flags in ApplicationController keep their values.
                if (fragment != null) {
                    fragmentTransaction.replace(R.id.container_body_tenant, fragment, null);
                    fragmentTransaction.commit();
                    ApplicationController.getInstance().setIsFilterTenant(false);
                    ApplicationController.getInstance().setIsfav(false);
                }
            }
        });

        // The drawer fragment must exist in the layout; setUp binds it to the drawer layout, and
        // setDrawerListener routes item taps to onDrawerItemSelected.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        drawerFragment.setDrawerListener(this);
        // The client is only built here; it is connected in onStart, and both the autocomplete
        // adapter and the place lookups use it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Handles only the keyboard search action; returning false for any other action leaves it
        // to the default handling.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    // This local bundle shadows the extras field, so a keyboard search does not
                    // change what the search tab later passes to its fragment.
                    Bundle extras = new Bundle();
                    // Blank input is sent as an empty LOCATION rather than left out, so the
                    // fragment always receives the key.
                    if (location.length() > 0) {
                        extras.putString("LOCATION", location);
                    } else {
                        extras.putString("LOCATION", "");
                    }
                    // Pre-select the first tab
                    bottomBar.setDefaultTabPosition(0);
                    // Clearing the cached search list before the fragment is replaced makes the
                    // new fragment work from the new LOCATION instead of the old results.
                    ApplicationController.getInstance().setSearchListData(null);
                    searchPropertyragment(extras);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with disconnect in onStop, so the Places client is connected only while the
        // activity is visible.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_layout:
                navigationView.startAnimation(animation);
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.message_layout:
                // Routes the message shortcut by role: "1" and "5" open the landlord message
                // screen, "2", "3" and "4" open the tenant one, and any other role does nothing.
                if (getRoleType().equals("1") ||
                        getRoleType().equals("5")) {
                    final Intent intent = new Intent(this, LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    final Intent msgintent = new Intent(this, TenantMessageActivity.class);
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgintent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    final Intent msgintent = new Intent(this, TenantMessageActivity.class);
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgintent);
                }
                break;
            // Roles "4" and "3" open the work-order favourites; all other roles open the tenant
            // favourites.
            case R.id.fav_layout:
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    final Intent msgintent = new Intent(this, FavouriteWorkorderActivity.class);
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgintent);
                } else {
                    final Intent msgintent = new Intent(this, TenantFavouriteActivity.class);
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgintent);
                }
                break;
            case R.id.filter_layout:
                // The map-view flag is reset before either filter screen starts.
                ApplicationController.getInstance().setIsMapViewOpen(false);
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    final Intent msgintent = new Intent(this, ContractorSearchFilterActivity.class);
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgintent);
                } else {
                    final Intent msgintent = new Intent(this, NewTenantSearchFilterActivity.class);
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgintent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces container_body_tenant with a new TenantSearchProperty and attaches the bundle as
     * its arguments only when it is non-null; it is called at launch and after each keyboard
     * search.
     */
    private void searchPropertyragment(Bundle extras) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TenantSearchProperty editProfileFragment = new TenantSearchProperty();
        if (extras != null) {
            editProfileFragment.setArguments(extras);
        }
        fragmentTransaction.replace(R.id.container_body_tenant, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    private void displayView(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        // The tenant ID is set to "9999" on every drawer selection, before the switch, even for
        // positions that match no case.
        ApplicationController.getInstance().setTenantIDS("9999");
        // Maps drawer positions 1 to 6 to activities and position 7 to sign-out; position 0 and
        // anything above 7 fall to default and do nothing.
        switch (position) {
            case 1:
                final Intent intent2 = new Intent(this, ContractorProfileActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case 2:
                final Intent intent3 = new Intent(this, TenantMyPropertyActivity.class);
                startActivity(intent3);
                break;
            case 3:
                final Intent intent6 = new Intent(this, TenantFavouriteActivity.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                break;
            case 4:
                final Intent intent7 = new Intent(this, TenantAccountSettingActivity.class);
                startActivity(intent7);
                break;
            case 5:
                final Intent intent8 = new Intent(this, TenantAccountFaqActivity.class);
                startActivity(intent8);
                break;
            case 6:
                final Intent helpintent = new Intent(this, LandlordHelpAndFAQActivity.class);
                startActivity(helpintent);
                break;
            case 7:
                // An encoding failure while the sign-out is prepared only prints the stack trace,
                // and the user stays signed in.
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
        }

    }

    @Override
    public void onBackPressed() {
        // The filter URL is cleared on every back press, including the first one that only shows
        // the toast.
        ApplicationController.getInstance().setFilterURL(null);
        // Exiting needs two presses within 2000 ms. Example: a press at 10000 ms stores 10000 and
        // shows the toast. A press at 11500 ms gives 1500, which is not above 2000, so the home
        // screen is launched and this activity finishes. A press at 13000 ms instead would show
        // the toast again.
        if (System.currentTimeMillis() - onRecentBackPressedTime > 2000) {
            onRecentBackPressedTime = System.currentTimeMillis();
            AppUtil.showToast(this, getResources().getString(R.string.Please_press_BACK_again_to_exit), 0);
        } else {
            final Intent back = new Intent(Intent.ACTION_MAIN);
            back.addCategory(Intent.CATEGORY_HOME);
            back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(back);
            finish();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    private void LogOutUser() throws UnsupportedEncodingException {
        // The access token read from preferences, or an empty string if it is missing, is sent as
        // the device token in the sign-out body.
        String token = prefs.getString("ACCESS_TOKEN", "");
        String url = "https://www.service-host.example/appapi/api/v2/user/signout";
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getuserId());
        map.put("device_token", token);
        // The body is the JSON of user_id and device_token. The request starts only when there is
        // a connection and the JSON was built; with no connection, only a toast is shown.
        String senddata = AppUtil.createJson(map);
        System.out.println("::::::::data::::::" + map.keySet());
        if (CheckConnection.isConnection(this)) {
            if (senddata != null) {
                // The task reads the URL from params[0] and the JSON body from params[1], so this
                // argument order must be kept.
                new SignOutAsyncTask(this).execute(url, senddata);
            }
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
        }
    }

    /**
     * An inner, non-static class, so it calls the activity's progress-dialog, header-token,
     * preference and logout methods directly.
     */
    public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty> {
        public SignOutAsyncTask(final Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PostProperty doInBackground(String... params) {

            String data = params[1];
            // The request sends the header token from getHeaderToken() along with the JSON body,
            // and the response is parsed into PostProperty.
            final String tokenforcaswemanager = getHeaderToken();
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0],
                    PostProperty.class, data, tokenforcaswemanager);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            // A null result skips both toasts, but the progress dialog is still hidden below.
            if (result != null) {
                // Only status code 200 logs the user out and writes IS_LOGIN_STATUS as "0"; any
                // other code just shows the server message.
                if (result.getStatus_code() == 200) {
                    userLogout();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("IS_LOGIN_STATUS", "0");
                    // commit writes the preference synchronously, so the login status is stored
                    // before the toast appears.
                    edit.commit();
                    AppUtil.showToast(TenantTabBarActivity.this, "" + result.getMessage(), 0);
                } else {
                    AppUtil.showToast(TenantTabBarActivity.this, "" + result.getMessage(), 0);
                }
            }
            hideProgressDialog();
        }
    }
}
