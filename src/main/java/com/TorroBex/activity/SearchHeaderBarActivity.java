/*
 * Shows a header bar with profile, message and favourites buttons above a place-search box whose
 * suggestions come from the Places Geo Data API through mGoogleApiClient. The client is built in
 * onCreate, connected in onStart and disconnected in onStop, and it is shared by the suggestion
 * adapter and the place-detail lookup. Pressing the keyboard's search action sends the trimmed
 * query under the key "LOCATION" to a tab bar screen chosen by getRoleType(), then finishes this
 * screen. The header buttons open a profile screen chosen by role, or the message or favourites
 * screen.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class SearchHeaderBarActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout profileBtn,msgBtn,favBtn;
    private TextView closeTxt;
    private AutoCompleteTextView searchView;
    /**
     * Built once in onCreate and shared by the suggestion adapter and the getPlaceById lookup, so
     * both depend on the connection opened in onStart.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Created after mGoogleApiClient, because it is handed that client to fetch suggestions.
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.inflator_header_layout);
        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API}; connect() and
        // disconnect() are called explicitly in onStart() and onStop().
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        // These lookups need setContentView to have run first; a missing id in
        // inflator_header_layout would make the later setOnClickListener calls fail.
        profileBtn  = (LinearLayout) findViewById(R.id.profile_layout);
        msgBtn      = (LinearLayout) findViewById(R.id.message_layout);
        favBtn      = (LinearLayout) findViewById(R.id.fav_layout);
        searchView  = (AutoCompleteTextView) findViewById(R.id.search_view);
        closeTxt    = (TextView) findViewById(R.id.close_txt);
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        // Set up the adapter that will retrieve suggestions from the Places Geo Data API that cover
        // the entire world.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(this,
                android.R.layout.simple_list_item_1, mGoogleApiClient, null);


        // Register a listener that receives callbacks when a suggestion has been selected
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }

        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled: returning true consumes it, while any
                // other action returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Keeps the keyboard from showing again for this window, in addition to the
                    // explicit hideSoftKeyboard call below.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    //Hide KeyBoard Programtically
                    hideSoftKeyboard();
                    String searchValue=searchView.getText().toString().trim();
                    Intent intent  = null ;
                    Bundle bundle  = new Bundle();
                    // The query is trimmed first, so input of only spaces, such as "   ", becomes
                    // "" and shows the blank-field toast without navigating.
                    if(searchValue.length()>0){
                        // Each role opens its own tab bar: "1" the landlord's, "2" the
                        // tenant's, "3" and "4" the contractor's and "5" the realtor's.
                        if(getRoleType().equals("1")){
                            intent = new Intent(SearchHeaderBarActivity.this, LandlordTabBarActivity.class);
                        }else if(getRoleType().equals("2")){
                            intent = new Intent(SearchHeaderBarActivity.this, TenantTabBarActivity.class);
                        }else if(getRoleType().equals("3")||getRoleType().equals("4")){
                            intent = new Intent(SearchHeaderBarActivity.this, ContractorTabBarActivity.class);
                        }else if(getRoleType().equals("5")){
                            intent = new Intent(SearchHeaderBarActivity.this, RealtorTabbarActivity.class);
                        }

                        // The trimmed query is the only extra passed on, under the key "LOCATION".
                        bundle.putString("LOCATION",searchValue);
                        intent.putExtras(bundle);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if the target tab bar is already in the
                        // task, the activities above it are closed and it is brought to the front
                        // instead of being stacked again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finish() removes this search screen from the back stack, so Back from
                        // the tab bar does not return here.
                        finish();
                        AppUtil.StartActivityWithAnimationRight(SearchHeaderBarActivity.this);
                    }else{
                        AppUtil.showToast(SearchHeaderBarActivity.this,getResources().getString(R.string.Field_canot_be_blanked),0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Resolves the chosen suggestion's placeId into full place details; the request is
     * asynchronous and its result arrives in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            // String.valueOf turns the suggestion's placeId into the String that getPlaceById
            // expects.
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };
    /**
     * Callback for results from a Places Geo Data API query.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed request logs its status and returns before any place is read from the
            // buffer.
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
            // Get the Place object from the buffer.
            places.get(0);

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Connect to the autoclient.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnect from the autoclient.
        mGoogleApiClient.disconnect();
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // Each case matches a header button id registered in onCreate; clicks on any other view
        // fall through with no effect.
        switch (v.getId()){
            case R.id.profile_layout:
                // Roles "1" and "5" both open the landlord profile view, "2" opens the tenant
                // profile with IS_EDIT set to "true", and every other role, including "3" and "4",
                // opens the contractor profile.
                if(getRoleType().equals("1")){
                    Intent intent=new Intent(SearchHeaderBarActivity.this,ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(getRoleType().equals("2")){
                    Intent intent=new Intent(SearchHeaderBarActivity.this,ActivityTenantProfileView.class);
                    intent.putExtra("IS_EDIT","true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(getRoleType().equals("5")){
                    Intent intent=new Intent(SearchHeaderBarActivity.this,ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(SearchHeaderBarActivity.this,ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.message_layout:

                // Messages open the same tenant message screen whatever the role.
                Intent inten=new Intent(SearchHeaderBarActivity.this,TenantMessageActivity.class);
                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inten);
                break;
            case R.id.fav_layout:

               // Favourites always open the tenant favourites screen with IS_EDIT set to "true".
               Intent intent=new Intent(SearchHeaderBarActivity.this,TenantFavouriteActivity.class);
                intent.putExtra("IS_EDIT","true");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
                break;
        }
    }
    }
