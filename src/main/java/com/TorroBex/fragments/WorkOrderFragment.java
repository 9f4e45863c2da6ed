/*
 * Hosts the work order screen: it sets up the host activity's toolbar, sets the create button for
 * the user's role type, and links a three-tab bar (open, in progress, completed) to a view pager.
 * In onCreate, the role type picks which tab-bar activity the host is cast to. All four role
 * branches apply the same toolbar setup: they hide the search and filter views and show a fixed
 * title. In onActivityCreated, the tabs are added before the pager adapter is built from their
 * count, and two listeners keep the selected tab and the visible page in step.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.TorroBex.activity.CreateWorkOrderActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.WorkOrderPagerAdapter;
import com.TorroBex.customwidget.CustomTextView;

public class WorkOrderFragment extends SearchHeaderBarFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView headerTextview;
    WorkOrderPagerAdapter adapter;
    Context context;
    TextView addWorkOrder;

  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the application-wide filter URL to null each time this fragment is created.
        ApplicationController.getInstance().setFilterURL(null);


        // Precondition: the host activity must be the tab-bar activity for the role type, or the
        // cast throws ClassCastException. Role types other than 1 to 5 leave the toolbar
        // unchanged.
        if (getRoleType().equals("1")) {
            LandlordTabBarActivity tabBarActivity = (LandlordTabBarActivity) getActivity();
            Toolbar toolbar =(Toolbar) tabBarActivity.findViewById(R.id.toolbar);
            tabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchView =(AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchView.setVisibility(View.GONE);
            View mFilterLayout =toolbar.findViewById(R.id.filter_layout);
            mFilterLayout.setVisibility(View.GONE);
            CustomTextView headerTextview = (CustomTextView)toolbar.findViewById(R.id.header_title);
            headerTextview.setVisibility(View.VISIBLE);
            headerTextview.setText("WORKORDER");
            tabBarActivity.setSupportActionBar(toolbar);
        } else if (getRoleType().equals("2")) {
            TenantTabBarActivity tabBarActivity = (TenantTabBarActivity) getActivity();
            Toolbar toolbar =(Toolbar) tabBarActivity.findViewById(R.id.toolbar);
            tabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchView =(AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchView.setVisibility(View.GONE);
            View mFilterLayout =toolbar.findViewById(R.id.filter_layout);
            mFilterLayout.setVisibility(View.GONE);
            CustomTextView headerTextview = (CustomTextView)toolbar.findViewById(R.id.header_title);
            headerTextview.setVisibility(View.VISIBLE);
            headerTextview.setText("WORKORDER");
            tabBarActivity.setSupportActionBar(toolbar);

        } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
            ContractorTabBarActivity tabBarActivity = (ContractorTabBarActivity) getActivity();
            Toolbar toolbar =(Toolbar) tabBarActivity.findViewById(R.id.toolbar);
            tabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchView =(AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchView.setVisibility(View.GONE);
            View mFilterLayout =toolbar.findViewById(R.id.filter_layout);
            mFilterLayout.setVisibility(View.GONE);
            CustomTextView headerTextview = (CustomTextView)toolbar.findViewById(R.id.header_title);
            headerTextview.setVisibility(View.VISIBLE);
            headerTextview.setText("WORKORDER");
            tabBarActivity.setSupportActionBar(toolbar);


        } else if (getRoleType().equals("5")) {

            RealtorTabbarActivity tabBarActivity = (RealtorTabbarActivity) getActivity();
            Toolbar toolbar =(Toolbar) tabBarActivity.findViewById(R.id.toolbar);
            tabBarActivity.setSupportActionBar(toolbar);
            AutoCompleteTextView searchView =(AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            searchView.setVisibility(View.GONE);
            View mFilterLayout =toolbar.findViewById(R.id.filter_layout);
            mFilterLayout.setVisibility(View.GONE);
            CustomTextView headerTextview = (CustomTextView)toolbar.findViewById(R.id.header_title);
            headerTextview.setVisibility(View.VISIBLE);
            headerTextview.setText("WORKORDER");
            tabBarActivity.setSupportActionBar(toolbar);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.work_order_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        View view = getView();
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        addWorkOrder = (TextView) view.findViewById(R.id.addWorkOrder);

        // Role types 1 and 2 get the create label, and 3 and 4 hide the button; role type 5 keeps
        // the text and visibility set in the layout.
        if (getRoleType().equals("1")) {
            addWorkOrder.setText(getResources().getString(R.string.creatre_work_order));
        } else if (getRoleType().equals("2")) {
            addWorkOrder.setText(getResources().getString(R.string.creatre_work_order));
        } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
            addWorkOrder.setVisibility(View.GONE);
        }


        // commit() writes the cleared edit keys synchronously, so they are stored before the
        // create screen starts and reads them.
        addWorkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As on the landlord's tab, a new work order starts clear of an edit left in prefs.
                prefs.edit().putString("IS_EDIT_WORKORDER", "0").putString("IS_EDIT_OPEN_WORKORDER", "0").putString("WORKORDER_ID", "")
                        .putString("workorder_type", "").putString("workorder_id", "").commit();
                Intent i = new Intent(view.getContext(), CreateWorkOrderActivity.class);
                startActivity(i);

            }
        });
        // Tab order must match the pager adapter's pages, because tab position i is used directly
        // as pager item i.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.open)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.In_Progress)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Completed)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The tab count is passed so the adapter offers one page per tab; the "0" and "true"
        // arguments go through unchanged.
        WorkOrderPagerAdapter adapter = new WorkOrderPagerAdapter(getFragmentManager(), tabLayout.getTabCount(), "0", "true");
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator; the listener below does the reverse, so a tap
        // on a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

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
