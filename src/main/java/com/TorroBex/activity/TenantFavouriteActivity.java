/*
 * Shows the user's favourites as a paged list loaded from a server, and adds a place-search box
 * and navigation buttons that choose their target by role type. onCreate sets up the views and
 * requests page "1" through LoadDataAndRefresh. That method builds a query URL and runs
 * TenantSearchAsyncTask, whose displayResult appends each page to mPropertyListData. The shared
 * flag isLoadMore decides whether displayResult builds a new adapter or only reports the inserted
 * rows. Endless scrolling sets it to true, while the first load and swipe-to-refresh reset it to
 * false and start again at page 1. The GoogleApiClient behind the autocomplete is connected in
 * onStart and disconnected in onStop.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Listeners.EndlessRecyclerViewScrollListener;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterTenantFavorite;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.model.TenantSearchModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks itself through onClick, so each view registered with setOnClickListener(this) is
 * routed by its id.
 */
public class TenantFavouriteActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout profileBtn;
    private LinearLayout msgBtn;
    private LinearLayout favBtn;
    private TextView headerTextView;
    private TextView headerTitle;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private TextView closeTxt;
    private ImageView profileImg;
    private ImageView favImg;
    private ImageView messageImg;
    private AutoCompleteTextView searchView;
    /**
     * Holds every row loaded so far across pages; it is cleared only when loading restarts from
     * page 1.
     */
    ArrayList<TenantPropertyData> mPropertyListData = new ArrayList<TenantPropertyData>();
    private CustomTextView noData;
    private AdapterTenantFavorite adapterTenantSearch;
    /**
     * Page number kept as a string because it goes straight into the request query.
     */
    private String pagination;
    /**
     * False means the next result is a first page that replaces the adapter, and true means it is
     * an appended page.
     */
    private boolean isLoadMore = false;
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    String result;
    String locationAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though it has a search field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.list_layout);
        AppUtil.StartActivityWithAnimationRight(this);

        headerTextView = (TextView) findViewById(R.id.header_textview);
        // The header uses an icon font loaded from assets, so the one-character text on the next
        // lines draws as a glyph.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-3.ttf");
        headerTextView.setTypeface(font2);
        headerTextView.setText("h");
        headerTextView.setTextSize(Float.parseFloat(getResources().getString(R.string.header_cross_button_text_size)));
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("FAVOURITE");
        headerTextView.setOnClickListener(this);

        profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
        closeTxt = (TextView) findViewById(R.id.close_txt);
        profileImg = (ImageView) findViewById(R.id.profile_img);
        favImg = (ImageView) findViewById(R.id.fav_img);
        favImg.setImageDrawable(getResources().getDrawable(R.drawable.like_new_sel));
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);

        // The list is a fresh field at this point, so this guard only makes sure loading starts
        // from an empty list.
        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The client is built here with only the Places geo data API, but it is connected later in
        // onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);

        // The autocomplete adapter queries place predictions through mGoogleApiClient, so
        // suggestions depend on that client being connected.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null);

        searchView.setOnItemClickListener(mAutocompleteClickListener);

        searchView.setAdapter(mPlacesAdapter);

        // setOnItemClickListener keeps one listener, so this handler is the one in effect for
        // suggestion taps.
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Handles the keyboard's search action by leaving this screen for the role's tab bar
        // screen and passing the search text along.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    TenantFavouriteActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    Intent intent = null;
                    Bundle args = new Bundle();
                    // An empty or blank entry falls back to the fixed default city, so the
                    // LOCATION extra is always set.
                    if (location.length() > 0) {
                        args.putString("LOCATION", location);
                    } else {
                        String location1 = "TORONTO";
                        args.putString("LOCATION", location1);
                    }
                    // Role codes choose the target: "1" goes to the landlord screen, "2" to the
                    // tenant screen, "5" to the realtor screen, and "3" or "4" to the contractor
                    // screen.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(TenantFavouriteActivity.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(TenantFavouriteActivity.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(TenantFavouriteActivity.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(TenantFavouriteActivity.this, ContractorTabBarActivity.class);
                    }
                    intent.putExtras(args);
                    // CLEAR_TOP plus finish() means the tab bar screen comes back to the top of
                    // the task and this screen closes, instead of both staying on the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppUtil.StartActivityWithAnimationRight(TenantFavouriteActivity.this);
                    // Returning true reports the search action as consumed; any other action
                    // returns false so the default editor handling still runs.
                    handled = true;
                }
                return handled;
            }
        });

        if (mPropertyListData.size() > 0) {
            mPropertyListData.clear();
        }

        // Starts the first request at page "1" with isLoadMore false, so displayResult builds the
        // adapter from scratch.
        pagination = "1";
        isLoadMore = false;
        LoadDataAndRefresh(pagination);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Must be set before the request so that displayResult appends rows to the
                // existing adapter instead of replacing it.
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                // The request uses one more than the page the listener reports; for example, a
                // reported 1 fetches page "2".
                page = page + 1;
                LoadDataAndRefresh(String.valueOf(page));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clears the old rows and notifies the adapter before reloading, so the
                        // list does not briefly show stale items next to the page-1 results.
                        if (mPropertyListData.size() > 0) {
                            mPropertyListData.clear();
                            if (adapterTenantSearch != null) {
                                adapterTenantSearch.notifyDataSetChanged();
                            }
                        }
                        isLoadMore = false;
                        pagination = "1";
                        LoadDataAndRefresh(pagination);
                        // Turns the pull spinner off at once; the progress dialog from the async
                        // task shows that loading is still going on.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Looks up full place details for a tapped suggestion, using the placeId carried by the
     * adapter's item at that position.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(i);
            String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };


    /**
     * Logs the status and returns if the lookup failed; on success it takes the first place in the
     * buffer.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                return;
            } else {
                final Place place = places.get(0);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Connects the Places client each time the screen becomes visible, and onStop disconnects
        // it to match.
        mGoogleApiClient.connect();
    }


    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                // The header icon closes this screen with the slide animation from AppUtil.
                AppUtil.finishActivityWithAnimation(this);
                break;

            case R.id.profile_layout:
                // The profile screen depends on role: "1" and "5" open the landlord profile view,
                // "2" opens the tenant profile with IS_EDIT set, and any other role opens the
                // contractor profile.
                if (getRoleType().equals("1")) {
                    Intent intent = new Intent(TenantFavouriteActivity.this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(TenantFavouriteActivity.this, ActivityTenantProfileView.class);
                    intent.putExtra("IS_EDIT", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    Intent intent = new Intent(TenantFavouriteActivity.this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TenantFavouriteActivity.this, ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.close_txt:
                // The close text finishes with an up-to-down animation, unlike the header icon,
                // which uses the slide animation.
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
            case R.id.message_layout:
                // Roles "1" and "5" get the landlord inbox, and "2", "3" and "4" get the tenant
                // inbox; this screen is finished afterwards in every case.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intent = new Intent(this, LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if ((getRoleType().equals("4") || getRoleType().equals("3"))) {
                    Intent intent = new Intent(this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.fav_layout:
                // Roles "3" and "4" see favourite work orders; other roles restart this same
                // screen with CLEAR_TOP, and the current instance then finishes.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent intent = new Intent(TenantFavouriteActivity.this, FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TenantFavouriteActivity.this, TenantFavouriteActivity.class);
                    intent.putExtra("IS_EDIT", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one page request for the current user; roles "3" and "4" also add type=workorder to
     * the query.
     */
    private void LoadDataAndRefresh(String mPage) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("page", mPage);
        requestValues.put("user_id", getuserId());
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            requestValues.put("type", "workorder");
        }
        String senddata;
        try {
            // AppUtil turns the map into an encoded query string; an encoding failure only prints
            // the stack trace, so no request is made and no message is shown.
            senddata = AppUtil.getPostDataString(requestValues);
            String url = "https://www.app-host.example/api/v2/favourites?" + senddata;
            // When there is no connection, the user sees a toast and the list keeps whatever it
            // already shows; no retry is scheduled.
            if (CheckConnection.isConnection(this)) {
                new TenantSearchAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(this,
                        getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of favourites off the main thread and updates this activity's list, adapter
     * and no-data view in onPostExecute.
     */
    public class TenantSearchAsyncTask extends AsyncTask<String, Void, TenantSearchModel> {

        /**
         * The context argument is not stored; the task reaches the activity through the
         * inner-class outer reference.
         */
        public TenantSearchAsyncTask(Context applicationContext) {

        }

        @Override
        protected void onPreExecute() {
            // Shows a blocking progress dialog, which onPostExecute hides on every path.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected TenantSearchModel doInBackground(String... urls) {
            String headerToken = getHeaderToken();
            // NetworkManager performs the GET with the stored header token and maps the response
            // onto TenantSearchModel; a null result is passed on to onPostExecute.
            TenantSearchModel rootModel = (TenantSearchModel) NetworkManager.requestGetDataFromServer(urls[0], TenantSearchModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantSearchModel result) {
            super.onPostExecute(result);
            // A null result means no response could be parsed and shows the server-error toast,
            // leaving the list as it was.
            if (result != null) {
                // Only status code 200 counts as success; any other code shows the server's
                // message and replaces the list with the no-data view.
                if (result.getStatus_code() == 200) {
                    SearchData model = result.getData();
                    displayResult(model);
                } else {
                    AppUtil.showToast(TenantFavouriteActivity.this, "" + result.getMessage(),
                            Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtil.showToast(TenantFavouriteActivity.this,
                        getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }

        /**
         * On a first page it builds a new adapter over mPropertyListData; on later pages it
         * reports only the inserted range, so existing rows are not rebound.
         */
        private void displayResult(SearchData model) {
            ArrayList<TenantPropertyData> tenantPropertyData = model.getProperty_data();
            if (tenantPropertyData.size() > 0) {
                System.out.println(":::::::before List size::::::::" + mPropertyListData.size());

                // Records the old size before appending; for example, with 10 rows already shown
                // and 10 new ones, notifyItemRangeInserted(10, 10) is called.
                int insertStart = mPropertyListData.size();
                mPropertyListData.addAll(tenantPropertyData);

                System.out.println(":::::::after List size::::::::" + mPropertyListData.size());

                if (!isLoadMore) {
                    // The click handler opens the property detail screen with the item's reference
                    // number, its id and type "favourite".
                    adapterTenantSearch = new AdapterTenantFavorite(TenantFavouriteActivity.this, getHeaderToken(), mPropertyListData, model.getImagesPath(), new AdapterTenantFavorite.OnItemClickListener() {
                        @Override
                        public void onItemClick(TenantPropertyData item) {
                            Intent intent = new Intent(TenantFavouriteActivity.this, PropertySearchDetailActivity.class);
                            intent.putExtra("UNIQUE_KEY", item.getProperty_unique_ref_no());
                            intent.putExtra("IDS_KEY", item.getId());
                            intent.putExtra("type", "favourite");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    recyclerView.setAdapter(adapterTenantSearch);
                    recyclerView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    adapterTenantSearch.notifyDataSetChanged();
                } else {
                    adapterTenantSearch.notifyItemRangeInserted(insertStart, tenantPropertyData.size());
                }
            } else {
                // An empty page after earlier pages just marks the end of the data; only an empty
                // first result switches to the no-data view.
                if (mPropertyListData.size() > 0) {
                    // Nothing new to show.
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
