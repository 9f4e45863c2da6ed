/*
 * Splash screen shown before sign-in. It colours its background for the role code passed as
 * "activity_type", then, after a three-second background wait, opens SigninActivity and finishes.
 * onPause also finishes it, so the screen never stays in the back stack.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class WelcomScreen extends BaseActivity {

    private LinearLayout backgroungRelativeLayout;
    private String RoleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thankyou);
        AppUtil.StartActivityWithAnimationRight(this);
        backgroungRelativeLayout = (LinearLayout) findViewById(R.id.ralative_background);
        RoleType = getIntent().getStringExtra("activity_type");
        // The "activity_type" extra must be present, because equals is called on it directly.
        // Codes 1, 5, 2 and 3 all set the same colour resource, and any other code keeps the
        // layout's own background.
        if (RoleType.equals("1")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
        } else if (RoleType.equals("5")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
        } else if (RoleType.equals("2")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
        }else if (RoleType.equals("3")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color);
        }

        // The navigation is in finally, so SigninActivity still opens if the sleep is interrupted.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    Intent intent = new Intent(WelcomScreen.this, SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        };
        timerThread.start();

    }
    @Override
    protected void onPause() {
        super.onPause();



        // Finishing here covers both leaving the app early and the pause caused by the timer's own
        // startActivity, so back navigation never returns to the splash.
        finish();
    }

}
