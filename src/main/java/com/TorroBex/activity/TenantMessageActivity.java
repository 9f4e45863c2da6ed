/*
 * Lists the signed-in user's message headers, with a location search bar and bottom navigation
 * shared with other role screens. onCreate binds the views and builds a GoogleApiClient with the
 * Places Geo Data API for autocomplete suggestions. It then starts TenantMessageAsynctask to fetch
 * page 1 of the headers, and onStart and onStop connect and disconnect that client. displayResult
 * fills the list. When a header id equals the "header_id" value stored in preferences, it also
 * opens that conversation's detail screen. Submitting a search sends the typed location, or a
 * default city, to a tab activity chosen by role type and closes this screen.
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
import android.widget.Button;
import android.widget.EditText;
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

public class TenantMessageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout profileBtn, msgBtn, favBtn;
    private ImageView profileImg, messageImg;
    private TextView closeTxt,headerTextView;
    private Button button;
    private AutoCompleteTextView searchView;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    protected GoogleApiClient mGoogleApiClient;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private EditText editText;
    String url;
    private CustomTextView noData;
    String headerPosition;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the soft keyboard from opening on its own when the screen appears with the search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.list_layout);
        AppUtil.StartActivityWithAnimationRight(this);

            profileBtn = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) findViewById(R.id.message_layout);
        favBtn = (LinearLayout) findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) findViewById(R.id.search_view);
        // Role types "4" and "3" get the job-search hint, and every other role gets the general
        // search hint.
        if (getRoleType().equals("4") || getRoleType().equals("3"))
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        else
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));

        closeTxt = (TextView) findViewById(R.id.close_txt);
        profileImg = (ImageView) findViewById(R.id.profile_img);
        messageImg = (ImageView) findViewById(R.id.message_img);
        messageImg.setImageDrawable(getResources().getDrawable(R.drawable.email_sel));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // On this screen the profile image is hidden and the close text takes its place.
        profileImg.setVisibility(View.GONE);
        closeTxt.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (CustomTextView) findViewById(R.id.no_data);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The client is only built here. It becomes usable once onStart connects it, and both the
        // suggestions adapter and the place-details lookup go through it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        profileBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        closeTxt.setOnClickListener(this);
        // The suggestions adapter queries places through mGoogleApiClient. The last argument is
        // passed as null.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.
                OnRefreshListener() {
            @Override
            public void onRefresh() {

                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Only the search IME action is handled. Returning true consumes it, while false leaves
        // other actions to default handling.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    String location = searchView.getText().toString().trim();
                    Intent intent = null;
                    Bundle args = new Bundle();
                    // The trimmed text is sent as LOCATION. Empty or whitespace-only input falls
                    // back to "TORONTO".
                    if (location.length() > 0) {
                        args.putString("LOCATION", location);
                    } else {
                        location = "TORONTO";
                        args.putString("LOCATION", location);
                    }

                    // The role type picks which tab-bar activity receives the location bundle.
                    // Types "4" and "3" share the contractor tab bar.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(TenantMessageActivity.this, LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(TenantMessageActivity.this, TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(TenantMessageActivity.this, RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(TenantMessageActivity.this, ContractorTabBarActivity.class);
                    }
                    intent.putExtras(args);
                    // CLEAR_TOP brings an existing instance of the target to the top and drops the
                    // activities above it. finish then removes this screen as well, so back does
                    // not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppUtil.StartActivityWithAnimationRight(TenantMessageActivity.this);

                    return true;
                }
                return false;
            }
        });

        // The initial load asks for page 1 of the headers for the current user id. It only runs
        // when a connection is available, and otherwise shows a toast.
        if (CheckConnection.isConnection(this)) {
            new TenantMessageAsynctask(this).execute("https://www.rentals.example/rentapi/api/v2/messages/headers/?user_id=" + getuserId() + "&page=1");
        } else
            AppUtil.showToast(TenantMessageActivity.this, getResources().getString(R.string.Network_not_available), 0);
    }

    /**
     * Looks up the place id of the chosen suggestion and asks the Geo Data API for its details.
     * The answer arrives asynchronously in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Receives the place-details answer. A failed status is logged and the method returns early.
     * On success, it reads the first place in the buffer.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("place", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                return;
            }
            places.get(0);

        }
    };

    /**
     * Connecting in onStart and disconnecting in onStop ties the Places client to the time the
     * screen is visible. Place requests made while disconnected cannot complete.
     */
    @Override
    public void onStart() {
        super.onStart();

        mGoogleApiClient.connect();

    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();

    }

    /**
     * Routes the header, profile, close, message and favourites taps.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

            case R.id.profile_layout:
                // Role types "1" and "5" both open the landlord profile view, "2" opens the tenant
                // profile with IS_EDIT set, and any other role opens the contractor profile.
                if (getRoleType().equals("1")) {
                    Intent intent = new Intent(this,
                            ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(this,
                            ActivityTenantProfileView.class);
                    intent.putExtra("IS_EDIT", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    Intent intent = new Intent(this,
                            ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TenantMessageActivity.this,
                            ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.close_txt:
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;

            case R.id.message_layout:
                // Types "1" and "5" go to the landlord message list, while "2", "3" and "4" reopen
                // this activity. finish then drops the current instance in every case.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {

                    Intent intent = new Intent(TenantMessageActivity.this,
                            LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (getRoleType().equals("2")) {

                    Intent intent = new Intent(TenantMessageActivity.this,
                            TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {

                    Intent intent = new Intent(TenantMessageActivity.this,
                            TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.fav_layout:
                // Types "4" and "3" open favourite work orders, and other roles open tenant
                // favourites with IS_EDIT set. This screen is finished either way.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {

                    Intent intent = new Intent(this,
                            FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(this, TenantFavouriteActivity.class);
                    intent.putExtra("IS_EDIT", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();

                break;

        }

    }


    /**
     * Fetches the message headers from the URL it is given, using the activity's progress dialog
     * and header token.
     */
    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageModel> {

        public TenantMessageAsynctask(Context applicationContext) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        /**
         * The GET goes to params[0], which already carries user_id and page in its query string.
         * The stored header token is sent with it.
         */
        @Override
        protected MessageModel doInBackground(String... params) {

            String headerToken = getHeaderToken();

            HashMap<String, String> requestValues = new HashMap<String, String>();
            String userId = getuserId();
            requestValues.put("user_id", userId);
            AppUtil.createJson(requestValues);

            MessageModel rootModel = (MessageModel) NetworkManager.requestGetDataFromServer(params[0], MessageModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(MessageModel result) {
            super.onPostExecute(result);

            // A status other than 200 shows the server message both as a toast and as the text of
            // the no-data view. A null result only shows the generic server-error toast.
            if (result != null) {
                if (result.getStatus_code() == 200) {

                    ArrayList<MessageData> messageData = result.getData();
                    displayResult(messageData);
                } else {
                    AppUtil.showToast(TenantMessageActivity.this, "" + result.getMessage(), 0);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(result.getMessage());
                }

            } else {
                AppUtil.showToast(TenantMessageActivity.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();

        }
    }

    /**
     * For each header, compares its id with the saved "header_id" preference and opens
     * MessageDetailActivity for a match. The extras are fixed, apart from id, first name and image
     * path. It then sets an adapter over the full messageData list, so every header is shown. An
     * empty list shows the no-data view instead.
     */
    private void displayResult(ArrayList<MessageData> messageData) {
        if (messageData.size() > 0) {
            for (int i = 0; i < messageData.size(); i++) {
                // The preference is read again on every pass of the loop. When nothing is stored,
                // the given default is returned.
                String headerId = prefs.getString("header_id", "");
                String listId = messageData.get(i).getId();
                String firstName = messageData.get(i).getFirst_name();
                // Every header whose id matches starts its own detail activity, while the list
                // beneath is still being filled.
                if (headerId.equals(listId)) {
                    Intent intent = new Intent(TenantMessageActivity.this, MessageDetailActivity.class);
                    intent.putExtra("MESSAGE_THREAD", "FALSE");
                    intent.putExtra("STATUS", "");
                    intent.putExtra("HEADER_ID", listId);
                    intent.putExtra("FIRST_NAME", firstName);
                    intent.putExtra("PROPERTY_REF_NO", "");
                    intent.putExtra("IMAGE_PATH",messageData.get(i).getImage_path());
                    startActivity(intent);
                }
                AdapterTenantMessage adapterTenantMessage = new AdapterTenantMessage(TenantMessageActivity.this, messageData);
                recyclerView.setAdapter(adapterTenantMessage);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

}
