/*
 * Shows the tenant's own properties and favourites as two tabs over a swipeable pager whose pages
 * come from TenantPagerAdapter; tapping the header closes the screen.
 */
package com.TorroBex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.TenantPagerAdapter;

/**
 * The tenant's properties and favourites under two tabs.
 */
public class TenantMyPropertyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_my_property);
        AppUtil.StartActivityWithAnimationRight(this);
        findViewById(R.id.header_textview).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_property)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.favourites)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the tab count, 2 here, so pages and tabs match one to one.
        viewPager.setAdapter(new TenantPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // These two listeners keep tab and pager in step both ways: a swipe moves the tab
        // indicator and a tab tap turns the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public void onClick(View v) {
        // Only the header registers this listener, so any click here closes the screen.
        AppUtil.finishActivityWithAnimation(this);
    }
}
