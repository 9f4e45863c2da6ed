/*
 * Hosts a tabbed applicant view whose toolbar and tabs depend on the role string returned by
 * getRoleType(). onCreate casts the host activity to the tab-bar activity for that role and turns
 * its toolbar into a plain "APPLICANT" header. onActivityCreated hides the expanded menu, adds
 * role-specific tabs, and builds a ViewApplicantPagerAdapter from the tab count and role. It then
 * links the pager and the tabs in both directions.
 */
package com.TorroBex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.adapter.ViewApplicantPagerAdapter;
import com.TorroBex.customwidget.CustomTextView;

public class LandlordViewApplicantFragment extends SearchHeaderBarFragment implements View.OnClickListener{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView header_txt, txt_close, edit_profile_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Role types: 1 landlord, 2 tenant, 3/4 contractor, 5 realtor
        if(getRoleType().equals("1")){
            // Each branch casts getActivity() to the tab-bar activity for its role, so the role
            // and the host activity must agree or the cast throws ClassCastException. The branches
            // differ only in that cast. A role outside those listed leaves the toolbar untouched.
            LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            // The search field and the filter are hidden, and the header title is shown in their
            // place.
            AutoCompleteTextView mSearchView =  (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            mSearchView.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView header_title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            header_title.setVisibility(View.VISIBLE);
            header_title.setText("APPLICANT");
            activity.setSupportActionBar(toolbar);
        }else if(getRoleType().equals("2")){
            TenantTabBarActivity activity = (TenantTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView mSearchView =  (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            mSearchView.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView header_title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            header_title.setVisibility(View.VISIBLE);
            header_title.setText("APPLICANT");
            activity.setSupportActionBar(toolbar);
        }
        else if(getRoleType().equals("4") || getRoleType().equals("3")){
            ContractorTabBarActivity activity = (ContractorTabBarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView mSearchView =  (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            mSearchView.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView header_title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            header_title.setVisibility(View.VISIBLE);
            header_title.setText("APPLICANT");
            activity.setSupportActionBar(toolbar);
        }
        else if(getRoleType().equals("5")){
            RealtorTabbarActivity activity = (RealtorTabbarActivity) getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            AutoCompleteTextView mSearchView =  (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
            mSearchView.setVisibility(View.GONE);
            toolbar.findViewById(R.id.filter_layout).setVisibility(View.GONE);
            CustomTextView header_title = (CustomTextView) toolbar.findViewById(R.id.header_title);
            header_title.setVisibility(View.VISIBLE);
            header_title.setText("APPLICANT");
            activity.setSupportActionBar(toolbar);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landlord_tab_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        RelativeLayout main_rl = (RelativeLayout) view.findViewById(R.id.expanded_menu);
        // The expanded menu in the shared landlord_tab_layout is hidden on this screen.
        main_rl.setVisibility(View.GONE);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Tabs by role: "1" gets Offer then Quotes (count 2), "2" gets Quotes only (count 1), and
        // "5" gets Offer only (count 1). Roles "3" and "4" get no tabs, so the count passed to the
        // adapter is 0.
        if(getRoleType().equals("2")){
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Quotes)));
        }else if(getRoleType().equals("1")){
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Offer)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Quotes)));
        }else if(getRoleType().equals("5")){
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Offer)));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter receives the tab count so its pages line up with the tabs, and the role so
        // it can choose content. It must order its pages the same way the tabs were added above.
        // It uses the activity's fragment manager, not this fragment's child manager.
        final ViewApplicantPagerAdapter adapter = new ViewApplicantPagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), getRoleType());
        viewPager.setAdapter(adapter);
        // This listener moves the tab indicator when the user swipes pages. The tab listener below
        // handles the other direction, turning tab taps into page changes; both are needed to keep
        // the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setOnTabSelectedListener replaces any listener set earlier.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, because the pager is already on that page.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


}
