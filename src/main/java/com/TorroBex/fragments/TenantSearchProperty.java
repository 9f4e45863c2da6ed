/*
 * Builds a search screen whose layout, toolbar, action label, floating menu and navigation targets
 * all depend on the role code returned by the inherited getRoleType(). onCreate reshapes the host
 * activity's toolbar, and onCreateView picks one of two layouts. onActivityCreated then looks up
 * the views, wires listeners, the floating menu with its shadow overlay, and a two-tab pager whose
 * selection restyles the list and map labels. onResume and onClick both use fields assigned in
 * onActivityCreated, so they depend on it having run first. onClick sends each tap to an activity
 * chosen by role.
 */
package com.TorroBex.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ActivityLandLordProfileView;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ContractorProspectSearchActivity;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.ContractorViewProfileActivity;
import com.TorroBex.activity.FavouriteWorkorderActivity;
import com.TorroBex.activity.LandlordAddPropertyActivity;
import com.TorroBex.activity.LandlordMessageActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorAddDetailActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantAddProspectSearchActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.PagerAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * The fragment is its own click and touch listener, so one onClick handles the profile, message,
 * favourite and action-label taps by switching on the view id.
 */
public class TenantSearchProperty extends SearchHeaderBarFragment implements View.OnClickListener,View.OnTouchListener {
    private LinearLayout profileBtn,msgBtn,favBtn;
    /**
     * tabTistView and tabMap are the visible list and map labels; their colours, backgrounds and
     * enabled state mirror which pager tab is selected.
     */
    private TextView  tabTistView, tabMap,prospectSeacrhTextView;
    private EditText searchView;
    /**
     * Default shared preferences, assigned in onActivityCreated and used to reset the EDIT_ flags
     * before the add-property screen opens.
     */
    private SharedPreferences prefs;
    FloatingActionButton fabOne,fabTwo;
    FloatingActionMenu floatingActionMenu;
    /**
     * Overlay that is shown while the floating menu is open and hidden when it closes.
     */
    View shadowView;
    private RelativeLayout flotingRelativeLayout;
    /**
     * Mirrors whether the floating menu is open; the toggle listener, the setup in
     * onActivityCreated and onResume set it.
     */
    private boolean fabIsClicked = false;
    private Bundle bundle;
    Typeface font,font1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Keeps the soft keyboard hidden when the window takes focus, so the search field does not
      // open it on entry.
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Each branch casts the host to the tab-bar activity for that role, so a host of another
        // class throws ClassCastException; every branch then shows the toolbar search bar and
        // filter and hides the title. A role outside "1" to "5" leaves the toolbar untouched.
        if(getRoleType().equals("1")) {
            LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.GONE);
            activity.setSupportActionBar(toolbar);
        }
        else if(getRoleType().equals("2")) {
            TenantTabBarActivity activity = (TenantTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.GONE);
            activity.setSupportActionBar(toolbar);
        }
        else if(getRoleType().equals("4")||getRoleType().equals("3")) {
            ContractorTabBarActivity activity = (ContractorTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.GONE);
            activity.setSupportActionBar(toolbar);
        }else if(getRoleType().equals("5")) {
            RealtorTabbarActivity activity = (RealtorTabbarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.GONE);
            activity.setSupportActionBar(toolbar);
        }
        // Both typefaces are loaded from the app's assets once per fragment creation.
        font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-3.ttf");
         font1 = Typeface.createFromAsset(getActivity().getAssets(), "newfont.ttf");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments are kept here, and the pager adapter below also receives getArguments()
        // directly.
        bundle = getArguments();
        View view;
        // Both layouts must supply every id looked up in onActivityCreated, because those lookups
        // and casts run without a check of which layout was inflated.
        if(getRoleType().equals("4")||getRoleType().equals("3")){
             view = inflater.inflate(R.layout.contractor_search_layout, container, false);
        }else {
             view = inflater.inflate(R.layout.tenant_search_layout, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view made in onCreateView, which has already run when
        // onActivityCreated is called.
        final View view = getView();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        profileBtn = (LinearLayout) view.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) view.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) view.findViewById(R.id.fav_layout);
        // The cast requires search_view to be an AutoCompleteTextView in both layouts; the hint
        // text then depends on the role.
        searchView = (AutoCompleteTextView)view.findViewById(R.id.search_view);
        if(getRoleType().equals("4")||getRoleType().equals("3")){
            searchView.setHint(getResources().getString(R.string.searchbar_job_hint_text));
        }else {
            searchView.setHint(getResources().getString(R.string.searchbar_hint_text));
        }
        // create_alert works as the role's main action button; its visibility, text and listener
        // are set below.
        prospectSeacrhTextView = (TextView)view.findViewById(R.id.create_alert);
        flotingRelativeLayout = (RelativeLayout) view.findViewById(R.id.floating_button);

        //set click listeners
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        tabTistView = (TextView) view.findViewById(R.id.tab_list_view);
        tabMap = (TextView) view.findViewById(R.id.tab_map);
        shadowView = (View)view.findViewById(R.id.shadowView);
        tabTistView.setOnTouchListener(this);
        tabMap.setOnTouchListener(this);

        // Starting state matches tab 0: the list label is white and disabled so it cannot be
        // tapped again, and the map label is pink and enabled.
        tabTistView.setTextColor(getResources().getColor(R.color.white));
        tabMap.setTextColor(getResources().getColor(R.color.Pink));
        tabTistView.setEnabled(false);
        tabMap.setEnabled(true);

        //show the action button according to the role type
        if(getRoleType().equals("2")){
            prospectSeacrhTextView.setVisibility(View.VISIBLE);
            prospectSeacrhTextView.setOnClickListener(this);
        }
        else if(getRoleType().equals("1")){
            prospectSeacrhTextView.setVisibility(View.VISIBLE);
            prospectSeacrhTextView.setText(getText(R.string.add_property_btn));
            prospectSeacrhTextView.setOnClickListener(this);
            flotingRelativeLayout.setVisibility(View.GONE);
        }
        else if(getRoleType().equals("4")||getRoleType().equals("3")){
            prospectSeacrhTextView.setVisibility(View.VISIBLE);
            prospectSeacrhTextView.setOnClickListener(this);
        } else if(getRoleType().equals("5")){
            prospectSeacrhTextView.setVisibility(View.VISIBLE);
            prospectSeacrhTextView.setText(getText(R.string.add_property_btn));
            flotingRelativeLayout.setVisibility(View.GONE);
            prospectSeacrhTextView.setOnClickListener(this);
        }

        // The first menu item opens the prospect search screen; FLAG_ACTIVITY_CLEAR_TOP finishes
        // any activities above an existing instance of it in the task and brings that instance
        // forward.
        fabOne = (com.github.clans.fab.FloatingActionButton) view.findViewById(R.id.material_design_floating_action_menu_item1);
        fabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TenantAddProspectSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        fabTwo = (com.github.clans.fab.FloatingActionButton) view.findViewById(R.id.material_design_floating_action_menu_item2);
        fabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the same ten EDIT_ flags to "0" as the role "1" branch of onClick, so the
                // two lists have to be changed together. commit writes synchronously, so the
                // values are stored before the add-property activity is started.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("EDIT_PROPERTY", "0");
                editor.putString("EDIT_LISTED_PROPERTY", "0");
                editor.putString("EDIT_PROPERTY_WASHROOM", "0");
                editor.putString("EDIT_PROPERTY_ZIPCODE", "0");
                editor.putString("EDIT_PROPERTY_NEIBOURHOOD", "0");
                editor.putString("EDIT_PROPERTY_AMENTIES", "0");
                editor.putString("EDIT_PROPERTY_INFORMATION", "0");
                editor.putString("EDIT_PROPERTY_PET_POLICY", "0");
                editor.putString("EDIT_PROPERTY_ADD_PHOTO", "0");
                editor.putString("EDIT_PROPERTY_PRICE", "0");
                editor.commit();
                Intent intent= new Intent(getActivity(), LandlordAddPropertyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        floatingActionMenu = (com.github.clans.fab.FloatingActionMenu) view.findViewById(R.id.material_design_android_floating_action_menu);
        // Keeps the overlay in step with the menu: while the menu is open the overlay is visible
        // and clickable, so it takes touches meant for the views beneath it; on close it is hidden
        // again.
        floatingActionMenu.setOnMenuToggleListener(new com.github.clans.fab.FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if(opened){

                    shadowView.setVisibility(View.VISIBLE);
                    fabIsClicked=true;
                    shadowView.setClickable(true);
                    Log.d("Touch", "fabIsClicked true");

                }else {

                    shadowView.setVisibility(View.INVISIBLE);
                    fabIsClicked=false;
                    shadowView.setClickable(false);
                    Log.d("Touch", "fabIsClicked false");

                }
            }
        });

        // Starts with the menu closed and the overlay hidden. An INVISIBLE view gets no touch
        // events, so leaving it clickable has no effect until the toggle listener shows it.
        shadowView.setVisibility(View.INVISIBLE);
        fabIsClicked=false;
        shadowView.setClickable(true);
        floatingActionMenu.close(true);

        //set tabs layout
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab);
        // Two tabs with empty text are added because the visible labels are tabTistView and
        // tabMap. The tab count of 2 is passed to PagerAdapter, which builds the pages.
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // set adapter on viewpager
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter is built from the activity's fragment manager, the tab count, the activity
        // and this fragment's arguments.
        final PagerAdapter adapter = new PagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(),getActivity(),getArguments());
        viewPager.setAdapter(adapter);
        // Swipes on the pager select the matching tab, and tab selection sets the pager page in
        // onTabSelected, so the pager, tabs and labels stay in step whichever one the user moves.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 0 is the list page and any other position the map page; the label of
                // the selected page is disabled and coloured white, and the other label is enabled
                // and pink.
                if(tab.getPosition()==0){
                    tabTistView.setBackground(getResources().getDrawable(
                            R.drawable.tab_background_left_selected));
                    tabMap.setBackground(getResources().getDrawable(
                            R.drawable.tab_background_right_disabled));

                    tabTistView.setTextColor(getResources().getColor(R.color.white));
                    tabMap.setTextColor(getResources().getColor(R.color.Pink));
                    tabTistView.setEnabled(false);
                    tabMap.setEnabled(true);
                }else {
                    tabTistView.setBackground(getResources().getDrawable(
                            R.drawable.tab_background_left_disabled));
                    tabMap.setBackground(getResources().getDrawable(
                            R.drawable.tab_background_right_selected));
                    tabTistView.setTextColor(getResources().getColor(R.color.Pink));
                    tabMap.setTextColor(getResources().getColor(R.color.white));
                    tabTistView.setEnabled(true);
                    tabMap.setEnabled(false);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });






    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, for example after returning from a screen opened by a
        // menu item, the menu is closed and the overlay hidden again. This relies on shadowView
        // and floatingActionMenu already being assigned in onActivityCreated.
        shadowView.setVisibility(View.INVISIBLE);
        fabIsClicked=false;
        shadowView.setClickable(true);
        floatingActionMenu.close(true);
    }

    @Override
    public void onClick(View v) {
        // Each branch of the create_alert case assigns this intent for its role, and the shared
        // flag and start calls below then use it.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.create_alert:
                if(getRoleType().equals("2")){

                     intent = new Intent(getActivity(), TenantAddProspectSearchActivity.class);
                }else if(getRoleType().equals("1")){

                    // Same reset of the EDIT_ flags as the second floating menu item, done before
                    // the add-property screen opens.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("EDIT_PROPERTY", "0");
                    editor.putString("EDIT_LISTED_PROPERTY", "0");
                    editor.putString("EDIT_PROPERTY_WASHROOM", "0");
                    editor.putString("EDIT_PROPERTY_ZIPCODE", "0");
                    editor.putString("EDIT_PROPERTY_NEIBOURHOOD", "0");
                    editor.putString("EDIT_PROPERTY_AMENTIES", "0");
                    editor.putString("EDIT_PROPERTY_INFORMATION", "0");
                    editor.putString("EDIT_PROPERTY_PET_POLICY", "0");
                    editor.putString("EDIT_PROPERTY_ADD_PHOTO", "0");
                    editor.putString("EDIT_PROPERTY_PRICE", "0");
                    editor.commit();

                    intent= new Intent(getActivity(), LandlordAddPropertyActivity.class);
                }else if(getRoleType().equals("4")||getRoleType().equals("3")){
                    intent = new Intent(getActivity(), ContractorProspectSearchActivity.class);

                }else if(getRoleType().equals("5")){
                    // The realtor detail screen is opened with a "type" extra of "0".
                    intent = new Intent(getActivity(), RealtorAddDetailActivity.class);
                    intent.putExtra("type","0");

                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.profile_layout:

                // Role "5" opens the same profile screen as role "1"; roles "3" and "4" share the
                // contractor profile.
                if(getRoleType().equals("1")){

                    Intent intent1 = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }else if(getRoleType().equals("2")){

                    Intent intent2 = new Intent(getActivity(), ActivityTenantProfileView.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);

                }else if(getRoleType().equals("4")||getRoleType().equals("3")){
                    Intent intent3 = new Intent(getActivity(), ContractorViewProfileActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);

                } else if(getRoleType().equals("5")){
                    Intent intent1 = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
                break;
            case R.id.message_layout:

                // Roles "1" and "5" open the landlord message screen, while roles "2", "3" and "4"
                // all open the tenant message screen.
                if(getRoleType().equals("1")||getRoleType().equals("5")){

                    Intent intent1 = new Intent(getActivity(), LandlordMessageActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if(getRoleType().equals("2")){

                    Intent intent2 = new Intent(getActivity(), TenantMessageActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);

                } else if(getRoleType().equals("4")||getRoleType().equals("3")){
                    Intent intent3 = new Intent(getActivity(), TenantMessageActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);

                }
                break;
            case R.id.fav_layout:
                // Roles "3" and "4" open work-order favourites; every other role, including codes
                // outside "1" to "5", falls to the tenant favourites screen.
                if(getRoleType().equals("4")||getRoleType().equals("3")){

                        Intent intent1 = new Intent(getActivity(), FavouriteWorkorderActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);

                }else{

                    Intent intent2 = new Intent(getActivity(), TenantFavouriteActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves every touch on the two labels unconsumed, so the views' own touch
        // handling still runs.
        return false;
    }

}
