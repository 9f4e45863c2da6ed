/*
 * Runs the contractor main screen: a toolbar with a place-suggesting search box and shortcut
 * buttons, a bottom tab bar that swaps fragments into one container, and a navigation drawer whose
 * items open other screens or sign out. onCreate first puts the search fragment in place. It then
 * wires the toolbar, tab and drawer listeners and builds a GoogleApiClient for place suggestions,
 * which onStart connects and onStop disconnects. The hint text and the message, favourite and
 * filter targets depend on the role string from getRoleType(). Signing out posts the user id and
 * stored token as JSON on a background task, and a status 200 reply clears the stored login flag.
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

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.fragments.ContractorNotificationFragment;
import com.TorroBex.fragments.FragmentDrawer;
import com.TorroBex.fragments.MessagesFragment;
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
import java.util.HashMap;

/**
 * The type Contractor tab bar activity.
 */
public class ContractorTabBarActivity extends BaseActivity implements FragmentDrawer.FragmentDrawerListener, View.OnClickListener {

    /**
     * Read by displayView to decide whether container_body gets replaced; it starts as null.
     */
    Fragment fragment =null;
    private CustomTextView navBtn;
    private LinearLayout navigationView,messageView,favrioteView,filterView;
    private AutoCompleteTextView searchView;
    private Bundle extras;
    private Animation animation;
    TextView menuRight;
    private String searchValue;
    /**
     * Time in milliseconds of the last back press that showed the exit toast, compared against the
     * 2000 ms window in onBackPressed; it starts at 0.
     */
    private long onRecentBackPressedTime;
    private FragmentDrawer drawerFragment;
    DrawerLayout drawer;
    private BottomBar bottomBar;


    /**
     * Suggestion source for the search box, built in onCreate on the same GoogleApiClient, so
     * lookups depend on that client being connected between onStart and onStop.
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Turns a picked suggestion into an asynchronous place-by-id lookup on the shared client and
     * hands the resulting buffer to mUpdatePlaceDetailsCallback.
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
     * Receives the place-by-id result; on a failed status it logs the status text and returns
     * early.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }else{
                places.get(0);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contractor);

        AppUtil.StartActivityWithAnimationRight(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        animation = AnimationUtils.loadAnimation(ContractorTabBarActivity.this, R.anim.rotate);

        // Launch extras do two jobs: "LOCATION" seeds the search box text, and the whole bundle
        // becomes the first search fragment's arguments, so it opens on that query; the search tab
        // reuses the same bundle later.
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

        //display the item on search top bar
        filterView.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        navigationView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        favrioteView.setOnClickListener(this);
        filterView.setOnClickListener(this);

        // Roles "4" and "3" get the job search hint and every other role gets the property hint;
        // the same pair of roles is checked again in onClick.
        if (getRoleType().equals("4")||getRoleType().equals("3")) {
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
        bottomBar = (BottomBar) findViewById(R.id.fragmentbottomBar);
        // Each tab selection creates a new fragment and replaces container_body_tenant; every tab
        // but search also clears the search box, and an unmatched tab id leaves fragment null so
        // nothing is replaced.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                Fragment fragment = null;
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (tabId == R.id.search_item) {
                    fragment = new TenantSearchProperty();
                    // The search tab receives the launch extras, not the most recently typed
                    // query.
                    if (extras != null) {
                        fragment.setArguments(extras);
                    }

                } else if (tabId == R.id.wrkorder_item) {
                    searchView.setText("");
                    fragment = new WorkOrderFragment();
                } else if (tabId == R.id.noti__item) {
                    searchView.setText("");
                    fragment = new ContractorNotificationFragment();
                } else if (tabId == R.id.msg_item) {
                    searchView.setText("");
                    fragment = new MessagesFragment();
                }

                if (fragment != null) {

                    fragmentTransaction.replace(R.id.container_body_tenant, fragment, null);
                    fragmentTransaction.commit();
                    //reset the filter data on tab change
                    ApplicationController.getInstance().setIsFilterTenant(false);
                    ApplicationController.getInstance().setIsfav(false);

                }

            }
        });

        // The drawer fragment comes from the layout; setUp binds it to the DrawerLayout, and
        // setDrawerListener routes item clicks to onDrawerItemSelected.
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        drawerFragment.setDrawerListener(this);


        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API}; connect() and
        // disconnect() are called explicitly in onStart() and onStop().
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        // Set up the adapter that will retrieve suggestions from the Places Geo Data API that cover
        // the entire world.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

         /*Implement search functionality*/
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; for any other action handled stays
                // false, so the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ContractorTabBarActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    Bundle params = new Bundle();
                    // The "LOCATION" key is always present: for example, an input of "  " trims to
                    // "" and is sent as an empty string.
                    if (location.length() > 0) {
                        params.putString("LOCATION", location);
                    } else {
                        location = "";
                        params.putString("LOCATION", location);
                    }
                    // go to the tab with index
                    bottomBar.setDefaultTabPosition(0);

                    //reset the filter value
                    ApplicationController.getInstance().setSearchListData(null);

                    // load the search fragment with params
                    searchPropertyragment(params);
                    handled = true;
                }

                return handled;
            }


        });

    }
    @Override
    public void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop limits the Places client to the time the
        // activity is visible.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();

        super.onStop();
    }
    /*Set onclick event*/
    @Override
    public void onClick(View view) {



        // Dispatches clicks from the four toolbar views registered in onCreate; the profile view
        // plays the rotate animation and opens the drawer from the start edge.
        switch (view.getId()) {
            case R.id.profile_layout:
                navigationView.startAnimation(animation);

                drawer.openDrawer(Gravity.START);

                break;

            case R.id.message_layout:
                //starting message layout
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent myIntent = new Intent(ContractorTabBarActivity.this, LandlordMessageActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);

                } else if (getRoleType().equals("2")) {
                    Intent myIntent = new Intent(ContractorTabBarActivity.this, TenantMessageActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);

                } else if(getRoleType().equals("4")||getRoleType().equals("3")){

                    Intent myIntent = new Intent(ContractorTabBarActivity.this, TenantMessageActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                }
                break;

            case R.id.fav_layout:

                // Roles "4" and "3" open favourite work orders, and every other role opens the
                // tenant favourites screen.
                if(getRoleType().equals("4")||getRoleType().equals("3")){
                    Intent intent = new Intent(ContractorTabBarActivity.this, FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(ContractorTabBarActivity.this, TenantFavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

            case R.id.filter_layout:

                Intent fltr_intent;
                //starting search filter
                if(getRoleType().equals("4")||getRoleType().equals("3")){
                    fltr_intent = new Intent(ContractorTabBarActivity.this, ContractorSearchFilterActivity.class);
                }else{
                    fltr_intent = new Intent(ContractorTabBarActivity.this, NewTenantSearchFilterActivity.class);

                }
                fltr_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(fltr_intent);

                break;
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer clicks are passed through with their position unchanged, so positions 1 to 5 map
        // to the cases in displayView.
        displayView(position);
    }

    /*To show search fragment on initial*/
    private void searchPropertyragment(Bundle extras) {
        // Replaces container_body_tenant with a new TenantSearchProperty, attaching the bundle as
        // arguments only when it is non-null; used at startup and on each submitted search.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TenantSearchProperty editProfileFragment = new TenantSearchProperty();
        if (extras != null) {
            editProfileFragment.setArguments(extras);
        }
        fragmentTransaction.replace(R.id.container_body_tenant, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    /*Implement back functionlity*/
    @Override
    public void onBackPressed() {

        // The filter URL on the singleton is cleared on every back press, including the first one,
        // which only shows the toast.
        ApplicationController.getInstance().setFilterURL(null);

        // Double press to exit: because the stored time starts at 0, the first press always shows
        // the toast; with a press at t=10000, a second press at 11500 is 1500 ms later and exits,
        // while one at 12500 shows the toast again and resets the stored time.
        if (System.currentTimeMillis() - onRecentBackPressedTime > 2000) {
            onRecentBackPressedTime = System.currentTimeMillis();
            AppUtil.showToast(ContractorTabBarActivity.this, getResources().getString(R.string.Please_press_BACK_again_to_exit),0);
        } else { // actual exit code

            // Sends the user to the home screen in a new task and then finishes this activity.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();

        }

    }

    /****************
     * This method is used to display the view
     *******************/
    private void displayView(int position) {

        // Positions 1 to 4 start other screens and 5 signs out; the title and the container_body
        // swap are used only when fragment is non-null.
        String title = getString(R.string.app_name);
        switch (position) {

            case 1:
                Intent profile = new Intent(ContractorTabBarActivity.this, ContractorProfileActivity.class);
                profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profile);
                break;
            case 2:
                Intent accountSetting = new Intent(ContractorTabBarActivity.this, TenantAccountSettingActivity.class);
                startActivity(accountSetting);
                break;
            case 3:
                Intent accountHelp = new Intent(ContractorTabBarActivity.this, TenantAccountFaqActivity.class);
                startActivity(accountHelp);
                break;
            case 4:
                Intent help = new Intent(ContractorTabBarActivity.this, LandlordHelpAndFAQActivity.class);
                startActivity(help);
                break;


            case 5:
                // LogOutUser declares UnsupportedEncodingException; it is printed here and the
                // drawer action ends.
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

    /* Sign out the user */
    private void LogOutUser() throws UnsupportedEncodingException {

        // The token stored under "ACCESS_TOKEN" is sent as "device_token", defaulting to "" when
        // it is absent.
        String accessToken = prefs.getString("ACCESS_TOKEN","");

        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id",getuserId());
        requestValues.put("device_token",accessToken);


        // The map is turned into a JSON string, and the request is sent only if that string is
        // non-null.
        String senddata =  AppUtil.createJson(requestValues);

        // Without a connection no task starts and only the network toast appears.
        if (CheckConnection.isConnection(ContractorTabBarActivity.this)) {
            if (senddata!=null)
            {
                // Argument order matters: doInBackground reads the URL from index 0 and the JSON
                // body from index 1.
                new SignOutAsyncTask(this).execute("https://www.backend.example/api/v2/user/signout", senddata);

            }}else {
            AppUtil.showToast(ContractorTabBarActivity.this,getResources().getString(R.string.Network_not_available),0);

        }

    }


    /*Implement AsyncTask*/
    public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty> {

        public SignOutAsyncTask(Context context) {

        }


        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; onPostExecute hides the dialog whatever
            // the result.
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected PostProperty doInBackground(String... params) {

            String dataToSend = params[1];

            //This method call from BaseActivity
            String headerToken = getHeaderToken();
            // Sends the body along with the header token from BaseActivity and gets back a parsed
            // PostProperty, or null.
            PostProperty rootModel = NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToSend, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;

        }


        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);

            // A null result skips both toasts and only hides the dialog.
            if (result != null ) {

                // Only status 200 clears the session: userLogout from BaseActivity runs, then
                // IS_LOGIN_STATUS is set to "0" and committed synchronously.
                if (result.getStatus_code() == 200 ) {
                    //***reset the prefrence keys ***//
                    userLogout();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_LOGIN_STATUS", "0");
                    editor.commit();

                    // The empty-string concatenation turns a null message into the text "null"
                    // instead of passing null to the toast.
                    AppUtil.showToast(ContractorTabBarActivity.this,""+result.getMessage(),0);

                } else {
                    AppUtil.showToast(ContractorTabBarActivity.this,""+result.getMessage(),0);
                }
            }
            // Reached on every path, so the dialog from onPreExecute is always dismissed.
            hideProgressDialog();
        }
    }


}
