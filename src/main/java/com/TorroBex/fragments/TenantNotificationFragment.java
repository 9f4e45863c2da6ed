/*
 * Sets up a notification screen with three tabs, All, Property and Work Order, shown in a
 * ViewPager. onCreate adapts the host activity's toolbar for the user's role: it hides the search
 * field and filter area, shows the title "NOTIFICATION", and clears the shared filter URL.
 * onActivityCreated then builds the tabs and gives NotificationTablayoutAdapter the tab count. It
 * also links tab taps and page swipes so each one follows the other.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.NotificationTablayoutAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.storage.DBHandler;

public class TenantNotificationFragment extends SearchHeaderBarFragment {

    Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DBHandler db;
    private TextView headerTextview;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The role type picks the host activity class to cast to: "1" LandlordTabBarActivity, "2"
        // TenantTabBarActivity, "3" or "4" ContractorTabBarActivity, "5" RealtorTabbarActivity. If
        // the fragment sits in a different activity, the cast throws ClassCastException. Any other
        // role leaves the toolbar unchanged.
        if (getRoleType().equals("1")) {
            LandlordTabBarActivity landlordTabBarActivity = (LandlordTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) landlordTabBarActivity.findViewById(R.id.toolbar);
            // Each branch makes the same toolbar edits and differs only in the activity type, so
            // every host toolbar must contain the search_view, filter_layout and header_title
            // views.
            landlordTabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);

            View filter_layout = toolbar.findViewById(R.id.filter_layout);
            filter_layout.setVisibility(View.GONE);
            CustomTextView customTextView = (CustomTextView) toolbar.findViewById(R.id.header_title);
            customTextView.setVisibility(View.VISIBLE);
            // The title is a fixed literal rather than a string resource.
            customTextView.setText("NOTIFICATION");
            landlordTabBarActivity.setSupportActionBar(toolbar);

        } else if (getRoleType().equals("2")) {
            TenantTabBarActivity tenantTabBarActivity = (TenantTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) tenantTabBarActivity.findViewById(R.id.toolbar);
            tenantTabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);

            View filter_layout = toolbar.findViewById(R.id.filter_layout);
            filter_layout.setVisibility(View.GONE);
            CustomTextView customTextView = (CustomTextView) toolbar.findViewById(R.id.header_title);
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText("NOTIFICATION");
            tenantTabBarActivity.setSupportActionBar(toolbar);
        } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
            ContractorTabBarActivity contractorTabBarActivity = (ContractorTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) contractorTabBarActivity.findViewById(R.id.toolbar);
            contractorTabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);

            View filter_layout = toolbar.findViewById(R.id.filter_layout);
            filter_layout.setVisibility(View.GONE);
            CustomTextView customTextView = (CustomTextView) toolbar.findViewById(R.id.header_title);
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText("NOTIFICATION");
            contractorTabBarActivity.setSupportActionBar(toolbar);
        } else if (getRoleType().equals("5")) {
            RealtorTabbarActivity realtorTabbarActivity = (RealtorTabbarActivity) getActivity();
            Toolbar toolbar = (Toolbar) realtorTabbarActivity.findViewById(R.id.toolbar);
            realtorTabbarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);

            View filter_layout = toolbar.findViewById(R.id.filter_layout);
            filter_layout.setVisibility(View.GONE);
            CustomTextView customTextView = (CustomTextView) toolbar.findViewById(R.id.header_title);
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText("NOTIFICATION");
            realtorTabbarActivity.setSupportActionBar(toolbar);
        }
        //updating last searched url to null
        ApplicationController.getInstance();
        ApplicationController.setFilterURL(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contractor_notification_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View v = getView();
        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);

        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // here, we are adding tabs to tablayout one by one as below
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.All)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.property_cap)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Work_Order)));
        // GRAVITY_FILL spreads the three tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter receives the tab count, 3, so its page count matches the tabs. It is built
        // with getFragmentManager, the manager of the host activity, not the child fragment
        // manager.
        final NotificationTablayoutAdapter adapter = new NotificationTablayoutAdapter(getFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping to a page selects the tab at the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to that index, e.g. the third tab shows page 2.
                viewPager.setCurrentItem(tab.getPosition());

            }

            // Unselecting or reselecting a tab needs no action.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

}
