/*
 * Notification screen with two tabs, All and Work Order, in a ViewPager. onCreate reads the role
 * type string and casts the host to the tab-bar activity for that role: "1"
 * LandlordTabBarActivity, "2" TenantTabBarActivity, "3" or "4" ContractorTabBarActivity, "5"
 * RealtorTabbarActivity. In each of those branches it hides the toolbar search and filter views
 * and shows a NOTIFICATION title. For any other role the toolbar is left alone, and the filter URL
 * is reset in every case. onActivityCreated then builds the tabs and connects them to
 * ContractorNotificationTablayoutAdapter through listeners in both directions.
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
import com.TorroBex.adapter.ContractorNotificationTablayoutAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.storage.DBHandler;

public class ContractorNotificationFragment extends SearchHeaderBarFragment {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView headerTextview;
    Context context;
    private DBHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each branch casts the host to the activity for that role, so a host that does not match
        // the role throws ClassCastException.
        if (getRoleType().equals("1")) {
            LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
            final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            // The filter area is hidden along with the search bar, leaving only the title in the
            // toolbar.
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            // The title is a fixed string rather than a string resource.
            title.setText("NOTIFICATION");

            activity.setSupportActionBar(toolbar);
        } else if (getRoleType().equals("2")) {
            TenantTabBarActivity activity = (TenantTabBarActivity) getActivity();
            final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("NOTIFICATION");
            activity.setSupportActionBar(toolbar);

        } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
            ContractorTabBarActivity activity = (ContractorTabBarActivity) getActivity();
            final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);

            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("NOTIFICATION");
            activity.setSupportActionBar(toolbar);

        } else if (getRoleType().equals("5")) {
            // Role "5" uses the realtor host; the toolbar changes are the same as in the other
            // branches.
            RealtorTabbarActivity activity = (RealtorTabbarActivity) getActivity();
            final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchBar.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            title.setVisibility(View.VISIBLE);
            title.setText("NOTIFICATION");
            activity.setSupportActionBar(toolbar);
        }
        ApplicationController.getInstance();
        // Runs after the role branches, so the filter is cleared even when no branch matched.
        ApplicationController.setFilterURL(null);// reset the filter url..

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contractor_notification_layout, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        // Both views come from contractor_notification_layout, which must define these IDs.
        tabLayout = (TabLayout)v. findViewById(R.id.tabLayout);
        viewPager = (ViewPager)v. findViewById(R.id.viewpager);

        // Tab order fixes page order: All is position 0 and Work Order is position 1.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.All)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Work_Order)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // The adapter is given the tab count, 2 here, so its page count matches the tabs.
        final ContractorNotificationTablayoutAdapter adapter = new ContractorNotificationTablayoutAdapter
                (getFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping to a page moves the tab indicator to the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same index; for example, Work Order at
                // position 1 calls setCurrentItem(1).
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
