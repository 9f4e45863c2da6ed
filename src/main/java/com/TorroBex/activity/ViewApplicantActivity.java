/*
 * Shows applicants in a ViewPager with tabs, and the set of tabs depends on the user's role.
 * onCreate hides the edit button, sets the header title and adds the role's tabs. It then builds
 * the pager adapter from the resulting tab count and the role, so the tabs must exist before the
 * adapter is created. Swipes update the selected tab through TabLayoutOnPageChangeListener, and
 * tab taps move the pager, which keeps the two in step. The close control finishes the screen with
 * a top-to-bottom animation.
 */
package com.TorroBex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.ViewApplicantPagerAdapter;

public class ViewApplicantActivity extends BaseActivity implements View.OnClickListener {
    private TextView edit_profile_btn;
    private TextView txt_close;
    private TextView header_txt;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_applicant_layout);
        edit_profile_btn = (TextView) findViewById(R.id.edit_profile_btn);
        txt_close = (TextView) findViewById(R.id.txt_close);
        header_txt = (TextView) findViewById(R.id.header_txt);
        edit_profile_btn.setVisibility(View.GONE);
        txt_close.setOnClickListener(this);
        header_txt.setText(getResources().getString(R.string.VIEW_APPLICANT));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Role "2" gets Quotes only, "1" gets Offer then Quotes, and "5" gets Offer only. Any
        // other role gets no tabs, so the adapter receives a count of 0.
        if (getRoleType().equals("2")) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Quotes)));
        } else if (getRoleType().equals("1")) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Offer)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Quotes)));                          // as per the roletype we are providing the tabs to Application
        } else if (getRoleType().equals("5")) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Offer)));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The count is read after the tabs are added, for example 2 for role "1".
        final ViewApplicantPagerAdapter adapter = new ViewApplicantPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), getRoleType());
        viewPager.setAdapter(adapter);                                                          //implementing the ViewpagerAdapter to viewPager
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight to the pager page, so tab order has to match the
                // adapter's page order.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                // Plays the exit animation and then finishes the activity.
                AppUtil.finishActivityWithUpToDownAnimation(this);
                finish();
                break;
        }

    }
}
