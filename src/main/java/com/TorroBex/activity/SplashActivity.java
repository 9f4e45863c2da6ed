/*
 * Launch screen that starts a messaging service and two SDK instances, waits about two seconds on
 * a background thread, then routes the user by two saved preference strings. A logged-out user
 * goes to SigninActivity; a logged-in user goes to a role-specific tab bar activity, or, when
 * launch extras name a target screen, straight to a property or work order detail. onPause
 * finishes the activity, so the splash is dropped once another screen covers it, and onDestroy
 * strips two routing extras from the launch intent.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.TorroBex.R;
import com.TorroBex.services.MyFirebaseMessagingService;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanviza.LanviZa;

/**
 * Description: This class contains splash activity
 */
public class SplashActivity extends BaseActivity {
    /**
     * Routing values copied from the launch intent extras by the timer thread.
     */
    String screen_name;
    String id, workorder_detail;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        LanviZa.begin(this, "YOUR_LANVIZA_APP_TOKEN");

        Intent serviceIntent = new Intent(this, MyFirebaseMessagingService.class);
        startService(serviceIntent);

        MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Routing sits in finally, so it still runs if the 2000 ms sleep is interrupted.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    //add string variable here as ("0" and "1")
                    String isLogibUser = prefs.getString("IS_LOGIN_STATUS", "0");
                    String isLoginRole = prefs.getString("IS_LOGIN_ROLE", "0");

                    //compare the value here
                    if (isLogibUser.equals("1")) {
                        if (getIntent().getExtras() != null) {
                            screen_name = getIntent().getExtras().getString("screen_name");
                            id = getIntent().getExtras().getString("id");
                            workorder_detail = getIntent().getExtras().getString("workorder_detail");

                            // Deep links are honoured only for role "1" (property_detail and
                            // workorder_detail, matched case-insensitively) and role "2"
                            // (property_detail only); any other role or screen_name falls through
                            // to the home screen launch below.
                            if (screen_name != null && isLoginRole.equals("1")) {
                                if (screen_name.equalsIgnoreCase("property_detail")) {
                                    Intent intent = new Intent(SplashActivity.this, PropertySearchDetailActivity.class);
                                    // The same id is sent under both UNIQUE_KEY and IDS_KEY.
                                    intent.putExtra("UNIQUE_KEY", id);
                                    intent.putExtra("IDS_KEY", id);
                                    startActivity(intent);
                                    // Returning skips the tab bar launch below; onPause then
                                    // finishes this splash once the detail screen covers it.
                                    return;
                                } else if (screen_name.equalsIgnoreCase("workorder_detail")) {
                                    Intent intent = new Intent(SplashActivity.this, WorkOrderDetailsActivity.class);
                                    // Work orders opened this way are always requested as OPEN,
                                    // with WORKORDER_MODE passed as the string "false".
                                    intent.putExtra("WORKORDER_TYPE_ID", id);
                                    intent.putExtra("WORKORDER_TYPE", "OPEN");
                                    intent.putExtra("WORKORDER_MODE", "false");
                                    startActivity(intent);
                                    return;
                                }
                            } else if (screen_name != null && isLoginRole.equals("2")) {
                                if (screen_name.equalsIgnoreCase("property_detail")) {
                                    Intent intent = new Intent(SplashActivity.this, PropertySearchDetailActivity.class);
                                    intent.putExtra("UNIQUE_KEY", id);
                                    intent.putExtra("IDS_KEY", id);
                                    startActivity(intent);
                                    return;
                                }

                            }

                        }
                        // Role codes map to home screens: "1" landlord, "2" tenant, "3"
                        // contractor, "5" realtor; any other stored role starts nothing from this
                        // branch.
                        if (isLoginRole.equals("1")) {
                            Intent i1 = new Intent(SplashActivity.this, LandlordTabBarActivity.class);
                            startActivity(i1);
                            finish();
                        } else if (isLoginRole.equals("2")) {
                            Intent i = new Intent(SplashActivity.this, TenantTabBarActivity.class);
                            startActivity(i);
                            finish();
                        } else if (isLoginRole.equals("3")) {
                            Intent i = new Intent(SplashActivity.this, ContractorTabBarActivity.class);
                            startActivity(i);
                            finish();
                        } else if (isLoginRole.equals("5")) {
                            Intent i = new Intent(SplashActivity.this, RealtorTabbarActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        Intent i1 = new Intent(SplashActivity.this, SigninActivity.class);
                        startActivity(i1);
                        finish();
                    }
                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash out of the back stack, so Back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the deep-link extras from the launch intent; workorder_detail is left in place.
        getIntent().removeExtra("screen_name");

        getIntent().removeExtra("id");
    }
}
