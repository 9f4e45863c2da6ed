/*
 * Shows the notification layout and does nothing else; it has no listeners, state or network
 * calls.
 */
package com.TorroBex.activity;

import android.os.Bundle;

import com.TorroBex.R;

public class TenantAccountNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        setContentView(R.layout.account_notification_layout);
    }
}
