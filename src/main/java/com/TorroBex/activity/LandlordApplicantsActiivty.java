/*
 * Shows applicants in swipeable tabs, where the set of tabs depends on the role type from
 * BaseActivity. Role "2" gets a single Quotes tab, "1" gets Offer then Quotes, and "5" gets Offer.
 * The tab count and role are passed to ViewApplicantPagerAdapter so that its pages line up with
 * the tabs. Two listeners keep the tabs and the pager in step, and the header text view closes the
 * screen with an animation.
 */
package com.TorroBex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.ViewApplicantPagerAdapter;

public class LandlordApplicantsActiivty extends BaseActivity implements View.OnClickListener {
    private TextView headerTextView, headerTitle, noData;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private String uniqueRefNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicants_activity);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        headerTextView = (TextView) findViewById(R.id.header_textview);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("APPLICANTS");

        headerTextView.setOnClickListener(this);
        // Tab Layout
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // A role other than "2", "1" or "5" adds no tabs, so the adapter later receives a count of
        // 0.
        if (getRoleType().equals("2")) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Quotes)));
        } else if (getRoleType().equals("1")) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Offer)));
            // Tab order matters: the pager maps positions by index, so for role "1" position 0 is
            // Offer and position 1 is Quotes.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Quotes)));
        } else if (getRoleType().equals("5")) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Offer)));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Getting the ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Creating our pager adapter
        ViewApplicantPagerAdapter adapter = new ViewApplicantPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), getRoleType());


        // Adding adapter to pager
        viewPager.setAdapter(adapter);

        // Keep the selected tab in sync with swiped pages
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // This handles the tab-to-page direction, while the page change listener above handles
        // page-to-tab; without both, swiping or tapping would leave the other out of step.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(LandlordApplicantsActiivty.this);
                break;
            default:
                break;

        }
    }



}
