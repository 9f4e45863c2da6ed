/*
 * A notifications screen that shows tabs over a ViewPager, binds the header buttons and offers a
 * place-search box. The search box gets suggestions from a PlacesAutoCompleteAdapter that shares
 * one GoogleApiClient; the client is built in onActivityCreated and is connected in onStart and
 * disconnected in onStop. When the keyboard's search action is pressed, the trimmed text goes as a
 * LOCATION extra to a tab-bar activity chosen by role, and the host activity then finishes. The
 * number of tabs depends on the role and is also handed to the page adapter. Two listeners keep
 * tab selection and page position in step. Header taps are routed by role in onClick.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ActivityLandLordProfileView;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.ContractorViewProfileActivity;
import com.TorroBex.activity.FavouriteWorkorderActivity;
import com.TorroBex.activity.LandlordMessageActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.NotificationTablayoutAdapter;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.storage.DBHandler;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class LandlordNotificationFragment extends SearchHeaderBarFragment implements View.OnClickListener
{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Context context;
    private TextView headerTextview;
    private DBHandler db;
    private LinearLayout profileBtn;
    private LinearLayout msgBtn;
    private LinearLayout favBtn;
    /**
     * Place-search box backed by mPlacesAdapter; its search action starts the role-specific
     * tab-bar activity.
     */
    private AutoCompleteTextView searchView;
    /**
     * GoogleApiClient used for requests to the Places Geo Data API.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Built in onActivityCreated; the suggestion click listener reads from it to map a list
     * position back to a place.
     */
    private PlacesAutoCompleteAdapter mPlacesAdapter;

    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     *
     * @see com.google.android.gms.location.places.GeoDataApi#getPlaceById(com.google.android.gms.common.api.GoogleApiClient,
     * String...)
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener()
    {
        // The position indexes the adapter's current suggestion list; the lookup is asynchronous,
        // and its result arrives in mUpdatePlaceDetailsCallback once the request finishes.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            /*
             Retrieve the place ID of the selected item from the Adapter.
              */
            PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);

            /*
             Issue a request to the Places Geo Data API to retrieve a Place object with additional
              details about the place.
               */
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            // The callback runs later, after the query completes, not during this click.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Callback for results from a Places Geo Data API query; logs an error if the query failed.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>()
    {
        @Override
        public void onResult(PlaceBuffer places)
        {
            // A failed status is logged under the tag "place" and the method returns before any
            // place is read from the buffer.
            if (!places.getStatus().isSuccess())
            {
                // Request did not complete successfully
                Log.e("place", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                return;
            }
            // Get the Place object from the buffer.
            places.get(0);

        }
    };

    /**
     * Inflates the notification layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.contractor_notification_layout, container, false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only delegates to the superclass; all view setup waits until onActivityCreated, when the
        // layout exists.
        super.onCreate(savedInstanceState);
    }

    /**
     * Called when activity first created
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Non-null because onCreateView already returned the inflated layout.
        final View v = getView();
        profileBtn = (LinearLayout) v.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) v.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) v.findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) v.findViewById(R.id.search_view);
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        // Construct a GoogleApiClient for the Places Geo Data API; connect() and disconnect()
        // are called in onStart() and onStop().
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .build();

        // Set up the adapter that will retrieve suggestions from the Places Geo Data API that cover
        // the entire world.
        mPlacesAdapter = new PlacesAutoCompleteAdapter(getActivity(), android.R.layout
                .simple_list_item_1, mGoogleApiClient, null);
        searchView.setOnItemClickListener(mAutocompleteClickListener);
        // The adapter receives the same client that onStart connects and onStop disconnects.
        searchView.setAdapter(mPlacesAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });

        // Only IME_ACTION_SEARCH is handled and returns true, which consumes the event; any other
        // action returns false and keeps its default handling.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                //  hide keyboard
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Listen for the "Search" action on the input method editor (IME)
                    // Launch the desired Activity and give it the updated search term
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    // hideSoftKeyboard comes from SearchHeaderBarFragment; the soft-input mode
                    // above is also set so the keyboard stays hidden for the window.
                    hideSoftKeyboard();
                    Intent intent = null;
                    // Trimming makes whitespace-only input count as empty: "   " gives length 0
                    // and shows the toast, while " Main St " is sent as "Main St".
                    String location = searchView.getText().toString().trim();
                    Bundle b1 = new Bundle();
                    if (location.length() > 0)
                    {
                        // Roles map to tab-bar activities: "1" landlord, "2" tenant, "5" realtor,
                        // and "3" or "4" contractor. For example, role "2" with the text "Main St"
                        // starts the tenant tab bar with LOCATION set to "Main St".
                        if (getRoleType().equals("1"))
                        {
                            intent = new Intent(getActivity(), LandlordTabBarActivity.class);
                        } else if (getRoleType().equals("2"))
                        {
                            // for tenant role type
                            intent = new Intent(getActivity(), TenantTabBarActivity.class);
                        } else if (getRoleType().equals("5"))
                        {
                            // for realtor tab
                            intent = new Intent(getActivity(), RealtorTabbarActivity.class);

                        } else if (getRoleType().equals("4") || getRoleType().equals("3"))
                        {
                            // for contractor
                            intent = new Intent(getActivity(), ContractorTabBarActivity.class);
                        }

                        b1.putString("LOCATION", location);
                        intent.putExtras(b1);
                        // CLEAR_TOP reuses the target if it is already in the task, and finish
                        // removes this host, so pressing back does not return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                        // Called after finish() on the same activity object, so the transition
                        // applies to the activity that is leaving.
                        AppUtil.StartActivityWithAnimationRight(getActivity());
                    } else
                    {
                        // Empty input only shows a toast and starts nothing; handled is still set
                        // true below, so the search key is consumed either way.
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Field_canot_be_blanked), Toast.LENGTH_SHORT);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Initialize tabs
        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        //----------If user is realtor then show only two tabs all and property----------//
        if (getRoleType().equals("5"))
        {
            // Role "5" gets two tabs (All, Property), centred.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.All)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.property_cap)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }

        //Otherwise show three tabs all, property and work order
        else
        {
            // add three tabs
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.All)));
            // Every other role gets a third Work Order tab, and the tabs fill the bar's width.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.property_cap)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Work_Order)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }


        // The tab count is passed in so the pager builds one page per tab, 2 for role "5" and 3
        // otherwise.
        NotificationTablayoutAdapter mAdapter = new NotificationTablayoutAdapter(getFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(mAdapter);
        // Swiping a page updates the selected tab, and the tab listener below moves the pager when
        // a tab is tapped, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tab position is used as the page index, which works because the adapter was
                // sized from the same tab count.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    //Connect with Google API client
    @Override
    public void onStart()
    {
        super.onStart();
        // onActivityCreated runs before onStart, so the client already exists when connect is
        // called here.
        mGoogleApiClient.connect();
    }

    //Disconnect with Google Api client
    @Override
    public void onStop()
    {
        // Disconnects before the superclass stops, pairing with the connect in onStart.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Called when press any button
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.profile_layout:
                // Roles "1" and "5" open the landlord profile, "2" the tenant profile, and "3" or
                // "4" the contractor profile; any other role starts nothing, and no transition
                // animation is played.
                if (getRoleType().equals("1"))
                {
                    //go to landlord profile view page
                    Intent i = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (getRoleType().equals("2"))
                {
                    //go to tenant profile view page
                    Intent i = new Intent(getActivity(), ActivityTenantProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (getRoleType().equals("5"))
                {
                    Intent i = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (getRoleType().equals("4") || getRoleType().equals("3"))
                {
                    Intent i = new Intent(getActivity(), ContractorViewProfileActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                break;

            case R.id.message_layout:
                // Roles "1" and "5" go to landlord messages, and roles "2", "3" and "4" go to
                // tenant messages; any other role does nothing.
                if (getRoleType().equals("1") || getRoleType().equals("5"))
                {
                    // go to message screen on landlord
                    Intent msgActivity = new Intent(getActivity(), LandlordMessageActivity.class);
                    msgActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgActivity);
                } else if (getRoleType().equals("2"))
                {
                    // for tenant
                    Intent msgActivity = new Intent(getActivity(), TenantMessageActivity.class);
                    msgActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgActivity);
                } else if (getRoleType().equals("4") || getRoleType().equals("3"))
                {
                    // go to message screen tenant
                    Intent msgActivity = new Intent(getActivity(), TenantMessageActivity.class);
                    msgActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgActivity);
                }

                break;
            case R.id.fav_layout:
                // Roles "3" and "4" open favourite work orders; every other role opens tenant
                // favourites with IS_EDIT set to the string "true".
                if (getRoleType().equals("4") || getRoleType().equals("3"))
                {
                    Intent contractorFaView = new Intent(getActivity(), FavouriteWorkorderActivity.class);
                    contractorFaView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(contractorFaView);
                } else
                {
                    Intent i = new Intent(getActivity(), TenantFavouriteActivity.class);
                    i.putExtra("IS_EDIT", "true");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

}
