/*
 * Shows the signed-in user's favourites as a paged, vertically scrolling list, with a place search
 * box that hands off to a role-specific tab bar screen. Each onResume clears the list and asks for
 * page 1. Reaching the end of the list or pulling to refresh also calls LoadDataAndRefresh, which
 * builds a GET URL and runs MarketPlaceListAsyncTask off the main thread. The task's result flows
 * into displayResult, which either builds a new adapter over the shared mListData or announces
 * only the appended range, depending on the shared isLoadMore flag. The Places client behind the
 * search suggestions is connected in onStart and disconnected in onStop.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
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
import com.TorroBex.adapter.FavouriteViewAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FavouriteWorkorderModel;
import com.TorroBex.model.WorkorderDataModel;
import com.TorroBex.model.WorkorderRootModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteWorkorderActivity extends BaseActivity implements View.OnClickListener {
    private Context c;
    private TextView closeTxt;
    private ImageView profileImg;
    private ImageView messageImg, favImg;
    private LinearLayout profileBtn;
    private LinearLayout msgBtn;
    private LinearLayout favBtn;
    private CustomTextView noData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private FavouriteViewAdapter adapter;
    /**
     * True while a scroll-triggered page is loading, so displayResult appends rows instead of
     * rebuilding the adapter; it is reset to false on resume and on swipe refresh.
     */
    private boolean isLoadMore;
    /**
     * Backing list shared with the adapter: every page is appended to this same instance, so it
     * must change only before the matching adapter notification.
     */
    ArrayList<FavouriteWorkorderModel> mListData = new ArrayList<FavouriteWorkorderModel>();
    private String pagination;
    private String locationStr = null;
    private String catIDStr = null;
    private String subCatIDStr = null;
    private AutoCompleteTextView searchView;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    /**
     * Built in onCreate with the geo data API and used for both suggestions and place lookups; it
     * is connected in onStart and disconnected in onStop.
     */
    protected GoogleApiClient mGoogleApiClient;

    public FavouriteWorkorderActivity() {
        isLoadMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry so the search field does not raise it when the screen
        // opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.list_layout);
        AppUtil.StartActivityWithAnimationRight(FavouriteWorkorderActivity.this);
        profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);

        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);

        // Roles "4" and "3" get the job search hint and every other role gets the general hint;
        // getRoleType() is compared with equals, so it must not return null.
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        } else {
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
        }

        closeTxt = (TextView) findViewById(R.id.close_txt);
        profileImg = (ImageView) findViewById(R.id.profile_img);
        favImg = (ImageView) findViewById(R.id.fav_img);
        // Shows the selected favourites icon in the bottom bar.
        favImg.setImageDrawable(getResources().getDrawable(R.drawable.like_new_sel));
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);

        // Starts from an empty list; the first page arrives through onResume.
        if (mListData.size() > 0) {
            mListData.clear();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        mGoogleApiClient = new GoogleApiClient.Builder(FavouriteWorkorderActivity.this)
                .addApi(Places.GEO_DATA_API)
                .build();

        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);

        // Suggestions are fetched through mGoogleApiClient as the user types, so they depend on
        // the connection made in onStart.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(FavouriteWorkorderActivity.this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);

        // This listener replaces mAutocompleteClickListener, set just above, so tapping a
        // suggestion only fills the field; the search itself starts from the keyboard's search
        // action below.
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is handled; returning false for any other action lets
                // the default editor handling run.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    Intent intent = null;
                    Bundle args = new Bundle();
                    // An empty or whitespace-only query falls back to "TORONTO", so the target
                    // screen always receives a LOCATION extra.
                    if (location.length() > 0) {
                        args.putString("LOCATION", location);
                    } else {
                        location = "TORONTO";
                        args.putString("LOCATION", location);
                    }

                    // The tab bar screen is picked by role: "1", "2" and "5" each have their own
                    // screen, and "4" and "3" share the contractor one.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(FavouriteWorkorderActivity.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(FavouriteWorkorderActivity.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(FavouriteWorkorderActivity.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(FavouriteWorkorderActivity.this, ContractorTabBarActivity.class);
                    }

                    intent.putExtras(args);
                    // CLEAR_TOP reuses an instance of the target that is already in the task and
                    // clears the activities above it, and finish() removes this screen from the
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppUtil.StartActivityWithAnimationRight(FavouriteWorkorderActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1. The flag is reset so that the first response rebuilds
        // the adapter, and old rows are cleared so the new page does not land after stale ones.
        isLoadMore = false;
        if (mListData.size() > 0) {
            mListData.clear();
            adapter.notifyDataSetChanged();
        }
        LoadDataAndRefresh("1");
        // Removes the listener from any earlier resume before adding a new one, so only one
        // listener triggers page loads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                isLoadMore = true;
                Log.d("data", "load more called : " + page);
                // The request is one page beyond the listener's counter: a call with page 1
                // requests "2", because page "1" was already loaded on resume.
                int newPage = page + 1;
                LoadDataAndRefresh(String.valueOf(newPage));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;

                if (mListData.size() > 0) {
                    mListData.clear();
                    adapter.notifyDataSetChanged();
                }

                LoadDataAndRefresh("1");
                // The swipe spinner stops at once; the task's progress dialog shows the loading
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the favourites GET request for one page and starts MarketPlaceListAsyncTask; the
     * response is handled later in onPostExecute, not here. Without a connection it only shows a
     * toast and loads nothing. Roles "4" and "3" also send type=workorder.
     */
    private void LoadDataAndRefresh(String pageIndex) {
        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("page", pageIndex);
        requestValues.put("user_id", getuserId());
        //add type for contractor
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            requestValues.put("type", "workorder");
        }

        String url = "https://www.service.example/webapi/api/v2/favourites?";
        // AppUtil.getPostDataString encodes the request values, and they are appended after the
        // "?" already on the URL. If encoding throws, only the stack trace is printed and no
        // request is made.
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String nurl = url + senddata;
            if (CheckConnection.isConnection(FavouriteWorkorderActivity.this)) {
                new MarketPlaceListAsyncTask(FavouriteWorkorderActivity.this).execute(nurl);
            } else {
                AppUtil.showToast(FavouriteWorkorderActivity.this, getResources().getString(R.string.Network_not_available), 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges one page into mListData. If the page has rows and isLoadMore is false, a new adapter
     * is built over the whole list with the response's image path, and a row tap opens
     * MarketPlaceDetailActivity with that row's id. If isLoadMore is true, only the appended range
     * is announced.
     */
    private void displayResult(WorkorderDataModel workorderDataModel) {
        ArrayList<FavouriteWorkorderModel> dashboardArray = workorderDataModel.getWorkorder_data();

        if (dashboardArray.size() > 0) {
            System.out.println(":::::::before List size::::::::" + mListData.size());
            mListData.addAll(dashboardArray);
            System.out.println(":::::::after List size::::::::" + mListData.size());
            if (!isLoadMore) {
                adapter = new FavouriteViewAdapter(this, mListData, workorderDataModel.getImagesPath(), getHeaderToken(), new FavouriteViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(FavouriteWorkorderModel model) {
                        Intent intent = new Intent(FavouriteWorkorderActivity.this, MarketPlaceDetailActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", model.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
                recyclerView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // Index of the first new row: with 10 rows shown and a page of 10, the size after
                // addAll is 20, so positions 10 to 19 are reported as inserted.
                final int curSize = mListData.size() - dashboardArray.size();
                adapter.notifyItemRangeInserted(curSize, dashboardArray.size());
            }
        } else {
            // An empty page leaves any rows already shown, which is how paging ends. The no-data
            // view appears only when the whole list is empty.
            if (mListData.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches one page on a background thread and applies it on the main thread through the
     * enclosing activity's methods and fields.
     */
    class MarketPlaceListAsyncTask extends AsyncTask<String, Void, WorkorderRootModel> {
        public MarketPlaceListAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkorderRootModel doInBackground(String... params) {
            String headerValue = getHeaderToken();
            // A null result from NetworkManager leads to the server-error branch in onPostExecute.
            WorkorderRootModel rootModel = (WorkorderRootModel) NetworkManager.requestGetDataFromServer(params[0], WorkorderRootModel.class, headerValue);
            if (rootModel == null)
                return null;

            return (rootModel);
        }

        @Override
        protected void onPostExecute(WorkorderRootModel result) {
            super.onPostExecute(result);
            // Status 200 stores the page data in ApplicationController and displays it, and any
            // other status shows the server's message. A null result clears the list before the
            // server-error toast. The progress dialog from onPreExecute is hidden in every case.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    WorkorderDataModel workorderDataModel = result.getData();
                    ArrayList<FavouriteWorkorderModel> dashboardArray = workorderDataModel.getWorkorder_data();
                    ApplicationController.setWorkorderSearchModel(workorderDataModel);
                    displayResult(workorderDataModel);
                } else {
                    AppUtil.showToast(FavouriteWorkorderActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                if (mListData.size() > 0) {
                    mListData.clear();
                    adapter.notifyDataSetChanged();
                }

                AppUtil.showToast(FavouriteWorkorderActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the Places client for as long as the screen is started; onStop pairs with this.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Fetches the full details of the chosen suggestion by its place id and delivers them to
     * mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup is logged and the method returns; on success the first place in the
            // buffer is read.
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            } else {
                final Place place = places.get(0);
            }
        }
    };

    /**
     * Handles the header and bottom bar taps. The message and favourites branches call finish()
     * after starting the next screen, so this screen leaves the back stack, while the profile
     * branch keeps it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(FavouriteWorkorderActivity.this);
                break;
            case R.id.profile_layout:
                // Roles "1" and "5" share the landlord profile view, "2" opens the tenant profile
                // with IS_EDIT "true", and every other role goes to the contractor profile.
                if (getRoleType().equals("1")) {
                    Intent intent = new Intent(FavouriteWorkorderActivity.this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(FavouriteWorkorderActivity.this, TenantViewProfileActivity.class);
                    intent.putExtra("IS_EDIT", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    Intent intent = new Intent(FavouriteWorkorderActivity.this, ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FavouriteWorkorderActivity.this, ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.close_txt:
                AppUtil.finishActivityWithUpToDownAnimation(FavouriteWorkorderActivity.this);
                break;
            case R.id.message_layout:
                // Roles "4" and "3" open the tenant message screen, the same as role "2".
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent msgint = new Intent(FavouriteWorkorderActivity.this, LandlordMessageActivity.class);
                    msgint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgint);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(FavouriteWorkorderActivity.this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent msgint = new Intent(FavouriteWorkorderActivity.this, TenantMessageActivity.class);
                    msgint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgint);
                }

                finish();
                break;
            case R.id.fav_layout:
                // For roles "4" and "3" this starts a new copy of this screen, and the finish()
                // below closes the current one, so the list is loaded again.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent intentfav = new Intent(FavouriteWorkorderActivity.this, FavouriteWorkorderActivity.class);
                    intentfav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentfav);
                } else {
                    Intent intentfav = new Intent(FavouriteWorkorderActivity.this, TenantFavouriteActivity.class);
                    intentfav.putExtra("IS_EDIT", "true");
                    intentfav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentfav);
                }

                finish();
                break;
            default:
                break;
        }
    }
}
