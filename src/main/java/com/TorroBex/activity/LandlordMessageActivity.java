/*
 * Shows the current user's message headers in a list, with a place-search box and header buttons
 * that lead to other screens chosen by role code. onResume fetches page 1 of the headers on a
 * background AsyncTask. Its onPostExecute passes a status-200 response to displayResult, which
 * fills the RecyclerView or shows the no-data view. The GoogleApiClient built in onCreate supplies
 * place suggestions to the search box; it is connected in onStart and disconnected in onStop, so
 * it is live only while the screen is started. Pressing search, or tapping profile, favourites or
 * close, leaves this screen.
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

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterTenantMessage;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageData;
import com.TorroBex.model.MessageModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.HashMap;

public class LandlordMessageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout profileBtn,msgBtn,favBtn;
    private AutoCompleteTextView searchView;
    private TextView closeTxt;
    private ImageView profileImg,messageImg;
    AdapterTenantMessage adapterTenantMessage;
    private RecyclerView recyclerView;
    private CustomTextView noData;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Built in onCreate and connected only between onStart and onStop; both the suggestion adapter
     * and the place-detail lookup use it.
     */
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden on entry, so the search field does not raise it when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.list_layout);



        //header buttons
        AppUtil.StartActivityWithAnimationRight(LandlordMessageActivity.this);
        profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
        closeTxt = (TextView) findViewById(R.id.close_txt);
        profileImg = (ImageView)findViewById(R.id.profile_img);
        messageImg = (ImageView)findViewById(R.id.message_img);
        // Marks the message tab as selected by swapping in its selected icon; the profile image is
        // hidden and the close text is shown in its place.
        messageImg.setImageDrawable(getResources().getDrawable(R.drawable.email_sel));
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView)findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(this);

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(linearLayoutManager);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        profileBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);

        // Suggestions come from the Places GEO_DATA_API through the client built above.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        // Assign the data to the TextView adapter
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for any other
                // action lets the TextView apply its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();

                    String searchLoc = searchView.getText().toString().trim();
                    Intent intent = null;

                    Bundle args = new Bundle();
                    // An empty or whitespace-only query falls back to "TORONTO". For example, "  "
                    // trims to length 0, so LOCATION is sent as that default.
                    if (searchLoc.length() > 0) {
                        args.putString("LOCATION", searchLoc);
                    } else {
                        args.putString("LOCATION", "TORONTO");
                    }
                    // The role code picks the tab-bar screen: "1" opens LandlordTabBarActivity,
                    // "2" TenantTabBarActivity, "5" RealtorTabbarActivity, and "3" or "4"
                    // ContractorTabBarActivity.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(LandlordMessageActivity.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(LandlordMessageActivity.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(LandlordMessageActivity.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(LandlordMessageActivity.this, ContractorTabBarActivity.class);
                    }

                    intent.putExtras(args);
                    // CLEAR_TOP reuses an existing instance of the target already in the task and
                    // drops the activities above it; finish() then removes this screen from the
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppUtil.StartActivityWithAnimationRight(LandlordMessageActivity.this);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with disconnect() in onStop, so the client is connected only while the activity is
        // started.
        mGoogleApiClient.connect();
    }

    /**
     * Called when the Activity is no longer visible at all.
     * Stop updates and disconnect.
     */
    @Override
    public void onStop() {

        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

            case R.id.profile_layout:

                // Roles "1" and "5" both open ActivityLandLordProfileView, and "2" opens the
                // tenant profile with IS_EDIT set to the string "true". Any other code, including
                // an unknown one, falls through to the contractor profile. This screen is not
                // finished here, so it stays on the back stack.
                if (getRoleType().equals("1")) {
                    Intent intentProfile = new Intent(LandlordMessageActivity.this, ActivityLandLordProfileView.class);
                    intentProfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentProfile);
                } else if (getRoleType().equals("2")) {
                    Intent intentProfile = new Intent(LandlordMessageActivity.this, ActivityTenantProfileView.class);
                    intentProfile.putExtra("IS_EDIT", "true");
                    intentProfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentProfile);
                } else if (getRoleType().equals("5")) {
                    Intent intentProfile = new Intent(LandlordMessageActivity.this, ActivityLandLordProfileView.class);
                    intentProfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentProfile);
                } else {
                    Intent intent = new Intent(LandlordMessageActivity.this, ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

            case R.id.close_txt:
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;

            case R.id.message_layout:
                // Roles "1" and "5" restart this same activity, while "2", "3" and "4" open
                // TenantMessageActivity. finish() runs even when no role matches, which closes
                // this screen without opening another.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intent = new Intent(LandlordMessageActivity.this, LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {

                    Intent intent = new Intent(LandlordMessageActivity.this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {

                    Intent intent = new Intent(LandlordMessageActivity.this, TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();

                break;

            case R.id.fav_layout:

                // Roles "3" and "4" open the favourite work orders; every other role opens
                // TenantFavouriteActivity with IS_EDIT set to "true". Unlike the profile case,
                // this screen is finished afterwards.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent intent = new Intent(LandlordMessageActivity.this, FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    Intent intentFav = new Intent(LandlordMessageActivity.this, TenantFavouriteActivity.class);
                    intentFav.putExtra("IS_EDIT", "true");
                    intentFav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentFav);
                }
                finish();
                break;
        }
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Maps the tapped suggestion to its place id and asks Places for the full details; the
            // answer arrives asynchronously in mUpdatePlaceDetailsCallback.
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
            // On failure the status is only logged; the user sees no message.
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
            places.get(0);

        }
    };


    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, so returning from another screen refetches page 1 of the headers
        // for the current user id; without a connection only a toast is shown.
        if(CheckConnection.isConnection(this)) {
            new TenantMessageAsynctask(this).execute("https://www.rentals.example/mobileapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available),0);
        }

        // setOnRefreshListener replaces any earlier listener, so registering on each resume leaves
        // exactly one listener.
        mSwipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {

                        if(CheckConnection.isConnection(LandlordMessageActivity.this)) {
                            new TenantMessageAsynctask(LandlordMessageActivity.this).execute("https://www.rentals.example/mobileapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
                        } else {
                            AppUtil.showToast(LandlordMessageActivity.this, getResources().getString(R.string.Network_not_available),0);
                        }
                        // The swipe spinner stops at once, without waiting for the task; the
                        // progress dialog from onPreExecute shows the load instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }


    /**
     * Builds a new adapter on each call rather than updating the old one, so every fetch replaces
     * the whole list. A list of size 0 hides the RecyclerView and shows the no-data view.
     */
    private void displayResult(final ArrayList<MessageData> messageDate) {


        if (messageDate.size() > 0) {


            adapterTenantMessage = new AdapterTenantMessage(LandlordMessageActivity.this, messageDate);

            recyclerView.setAdapter(adapterTenantMessage);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
        else
        {

            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches the message headers off the main thread. The Context argument is not kept; the task
     * reaches the activity's views and dialogs through the enclosing instance.
     */
    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageModel> {

        public TenantMessageAsynctask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected MessageModel doInBackground(String... params) {

            String token = getHeaderToken();
            HashMap<String, String> requestValues = new HashMap<>();

            String userId = getuserId();
            requestValues.put("user_id", userId);

            AppUtil.createJson(requestValues);

            // A GET carrying the header token to the URL the caller built; a null model reaches
            // onPostExecute and is reported there as a server error.
            MessageModel rootModel = NetworkManager.requestGetDataFromServer(params[0], MessageModel.class, token);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(MessageModel result) {
            super.onPostExecute(result);
            if (result != null) {

                int status_code = result.getStatus_code();
                // Only status 200 fills the list. Any other code shows the server's message both
                // as a toast and as the no-data view's text.
                if (status_code == 200) {

                    ArrayList<MessageData> messageDate = result.getData();

                    displayResult(messageDate);

                } else {

                    AppUtil.showToast(LandlordMessageActivity.this, "" + result.getMessage(),0);

                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(result.getMessage());
                }

            } else {
                AppUtil.showToast(LandlordMessageActivity.this, getResources().getString(R.string.Server_Error),0);
            }
            // Reached on every outcome, so the dialog opened in onPreExecute is dismissed whether
            // the load succeeds or fails.
            hideProgressDialog();
        }
    }

}
