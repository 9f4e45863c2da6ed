/*
 * Shows work orders in status tabs backed by a ViewPager, with a header that closes the screen and
 * a button that starts work order creation. Open, In Progress and Completed tabs are always added,
 * plus REJECTED for role type "1". The tab count and the published_as and WORKORDER_MODE extras
 * then go to WorkOrderPagerAdapter, so the tabs must be added before the adapter is built.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.WorkOrderPagerAdapter;

public class LanlordWorkOrderActivity extends BaseActivity implements View.OnClickListener {
    WorkOrderPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView headerTextview, addWorkOrder;
    private String publishedAs, workorderMode;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workorder_activity);
        AppUtil.StartActivityWithAnimationRight(this);
        headerTextview = (TextView) findViewById(R.id.header_textview);
        headerTextview.setOnClickListener(this);
        addWorkOrder = (TextView) findViewById(R.id.addWorkOrder);
        // Roles "1" and "2" set the create button label, while roles "4" and "3" hide the button.
        // Any other role keeps the button as the layout defines it.
        if (getRoleType().equals("1")) {
            addWorkOrder.setText(getResources().getString(R.string.creatre_work_order));

        } else if (getRoleType().equals("2")) {
            addWorkOrder.setText(getResources().getString(R.string.creatre_work_order));
        } else if (getRoleType().equals("4") || getRoleType().equals("3")) {
            addWorkOrder.setVisibility(View.GONE);
        }

        addWorkOrder.setOnClickListener(this);
        publishedAs = getIntent().getStringExtra("published_as");
        workorderMode = getIntent().getStringExtra("WORKORDER_MODE");
        // Adding the work order status tabs
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.open)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.In_Progress)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Completed)));
        if (getRoleType().equals("1")) {
            // This extra tab raises getTabCount from 3 to 4 for role "1", and that count is passed
            // to the adapter below.
            tabLayout.addTab(tabLayout.newTab().setText("REJECTED"));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Initializing ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Creating WorkOrderPagerAdapter adapter
        WorkOrderPagerAdapter adapter = new WorkOrderPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), publishedAs, workorderMode);
        viewPager.setAdapter(adapter);
        // Swiping pages updates the selected tab, and the tab listener below moves the pager, so
        // each control keeps the other in step.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.addWorkOrder:
                // Reloads prefs from the default shared preferences, sets both edit flags to "0"
                // and the id and type keys to empty strings, and only then opens
                // CreateWorkOrderActivity.
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                editor = prefs.edit();
                editor.putString("IS_EDIT_WORKORDER", "0");
                editor.putString("IS_EDIT_OPEN_WORKORDER", "0");
                editor.putString("WORKORDER_ID", "");
                editor.putString("workorder_type", "");
                editor.putString("workorder_id", "");
                editor.commit();
                Intent i = new Intent(LanlordWorkOrderActivity.this, CreateWorkOrderActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            default:
                break;
        }
    }

}
