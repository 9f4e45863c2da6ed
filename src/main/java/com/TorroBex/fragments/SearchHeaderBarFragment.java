/*
 * Provides a header bar with a place-search field and profile, message and favorite buttons whose
 * targets depend on the role code from getRoleType(). onActivityCreated wires the views, builds a
 * GoogleApiClient for Places autocomplete and registers the listeners. onStart connects that
 * client and onStop disconnects it, so it is live only while the fragment is started. Pressing the
 * keyboard search action hands the typed location to the role's tab-bar activity and finishes the
 * current one, while the three buttons open other activities on top of it.
 */
package com.TorroBex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ActivityLandLordProfileView;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.ContractorViewProfileActivity;
import com.TorroBex.activity.FavouriteWorkorderActivity;
import com.TorroBex.activity.LandlordMessageActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class SearchHeaderBarFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout profileBtn, msgBtn, favBtn;
    private AutoCompleteTextView searchView;
    /**
     * Built in onActivityCreated, which runs before onStart, so connect finds it already built.
     * The autocomplete adapter and the place lookup share this one client.
     */
    protected GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mPlacesAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inflator_header_layout, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        // Clears the map-view-open flag in the ApplicationController singleton when this header is
        // set up.
        ApplicationController.getInstance().setIsMapViewOpen(false);
        profileBtn = (LinearLayout) view.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) view.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) view.findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) view.findViewById(R.id.search_view);
        // Codes "3" and "4" get the job search hint, and every other code gets the general hint.
        // getRoleType() is compared with equals, so it must not return null.
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        } else {
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
        }
        // This fragment is the click listener for all three buttons, and onClick tells them apart
        // by view id.
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .build();
        // The adapter fetches suggestions through mGoogleApiClient and shows each one in the
        // platform's simple_list_item_1 row.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled, and it returns true, which stops default
                // handling. Other actions return false and behave as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The window's soft input mode is set to always hidden and the keyboard is
                    // closed before the screen changes.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    hideSoftKeyboard();
                    // The text is trimmed, so "  Main St  " becomes "Main St" and blank input
                    // becomes the empty string. Both branches below therefore store the trimmed
                    // text under LOCATION.
                    String location = searchView.getText().toString().trim();
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    if (location.length() > 0) {
                        bundle.putString("LOCATION", location);
                    } else {
                        bundle.putString("LOCATION", "");
                    }


                    // Role codes choose the target: "1" opens LandlordTabBarActivity, "2"
                    // TenantTabBarActivity, "5" RealtorTabbarActivity, and "3" or "4"
                    // ContractorTabBarActivity.
                    if (getRoleType().equals("1")) {
                        intent = new Intent(getActivity(), LandlordTabBarActivity.class);
                    } else if (getRoleType().equals("2")) {
                        intent = new Intent(getActivity(), TenantTabBarActivity.class);
                    } else if (getRoleType().equals("5")) {
                        intent = new Intent(getActivity(), RealtorTabbarActivity.class);
                    } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        intent = new Intent(getActivity(), ContractorTabBarActivity.class);
                    }
                    intent.putExtras(bundle);
                    // CLEAR_TOP closes activities above an existing instance of the target. The
                    // current activity is then finished, so Back does not return to the screen
                    // that held this header.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    AppUtil.StartActivityWithAnimationRight(getActivity());
                    handled = true;

                }
                return handled;
            }
        });

    }

    /**
     * Handles clicks on entries in the Google Places autocomplete suggestions by requesting the full place details.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        /*
         Retrieve the place ID of the selected item from the Adapter
         The adapter stores each Place suggestion in a PlaceAutocomplete object from which we read the place ID.
          */
            final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            // getPlaceById takes String ids, so the adapter's place id is converted with
            // String.valueOf.
            final String placeId = String.valueOf(item.placeId);

        /*
         Issue a request to the Places Geo Data API to retrieve a Place object with additional details about the place.
          */
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            // The lookup is asynchronous and delivers its result to mUpdatePlaceDetailsCallback.
            // It needs mGoogleApiClient to be connected, which holds only between onStart and
            // onStop.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Connect GoogleApiClient when the fragment starts
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnect GoogleApiClient when the fragment stops
        mGoogleApiClient.disconnect();
        // Disconnecting comes before super.onStop, so the client is released while the fragment is
        // still in its started state.
        super.onStop();
    }

    /**
     * The Place Details callback method is called when the API call has completed and the PlaceBuffer contains the results or the call has failed.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed status is logged under the tag "place" with the status text, and nothing
            // else happens.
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
    public void onClick(View view) {
        // Each launch below uses CLEAR_TOP without calling finish, unlike the search action.
        switch (view.getId()) {
            case R.id.profile_layout:
                // Codes "1" and "5" share ActivityLandLordProfileView, "2" opens the tenant
                // profile view, and "3" or "4" open the contractor profile. Any other code opens
                // nothing.
                if (getRoleType().equals("1")) {
                    Intent intent = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(getActivity(), ActivityTenantProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    Intent intent = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent intent = new Intent(getActivity(), ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.message_layout:
                // Codes "1" and "5" open LandlordMessageActivity, while "2", "3" and "4" all open
                // TenantMessageActivity. Other codes open nothing.
                if (getRoleType().equals("1") || getRoleType().equals("5")) {
                    Intent intent = new Intent(getActivity(), LandlordMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(getActivity(), TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent intent = new Intent(getActivity(), TenantMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.fav_layout:
                // Only codes "3" and "4" get the work-order favorites. Every other code, including
                // unknown ones, opens TenantFavouriteActivity.
                if (getRoleType().equals("4") || getRoleType().equals("3")) {
                    Intent intent = new Intent(getActivity(), FavouriteWorkorderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TenantFavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
