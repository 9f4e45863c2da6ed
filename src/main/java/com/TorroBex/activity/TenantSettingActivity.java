/*
 * Presents the tenant settings menu using the contractor settings layout, with its edit-profile
 * button hidden. The rows are wired to onClick, which opens the matching screen and then applies
 * the right-slide transition. The notification and privacy rows open tenant screens, while the
 * phone and password rows reuse the contractor settings screens. Closing finishes the activity
 * with an up-to-down animation.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class TenantSettingActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout notificationLL, privacyLL, changePhoneLL, changePasswordLL, logoutLL;
    TextView txt_close, edit_profile_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_contractor_settings);

        txt_close = (TextView) findViewById(R.id.txt_close);
        edit_profile_btn = (TextView) findViewById(R.id.edit_profile_btn);
        notificationLL = (LinearLayout) findViewById(R.id.notificationLL);
        privacyLL = (LinearLayout) findViewById(R.id.privacyLL);
        changePhoneLL = (LinearLayout) findViewById(R.id.changePhoneLL);
        changePasswordLL = (LinearLayout) findViewById(R.id.changePasswordLL);
        logoutLL = (LinearLayout) findViewById(R.id.logoutLL);

        txt_close.setOnClickListener(this);
        // The shared layout includes an edit-profile button, which this tenant menu hides instead
        // of wiring.
        edit_profile_btn.setVisibility(View.GONE);
        notificationLL.setOnClickListener(this);
        privacyLL.setOnClickListener(this);
        changePhoneLL.setOnClickListener(this);
        changePasswordLL.setOnClickListener(this);
        logoutLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                AppUtil.finishActivityWithUpToDownAnimation(this);
                break;
            case R.id.notificationLL:
                Intent i1 = new Intent(this, TenantSettingsNotificationActivity.class);
                startActivity(i1);
                // The transition call comes after startActivity, so it applies to the switch just
                // started.
                AppUtil.StartActivityWithAnimationRight(this);
                break;

            case R.id.privacyLL:
                Intent i = new Intent(this, TenantSettingsPrivacyActivity.class);
                startActivity(i);
                AppUtil.StartActivityWithAnimationRight(this);
                break;

            case R.id.changePhoneLL:
                // Phone and password changes open the contractor settings screens, not
                // tenant-specific ones.
                Intent i2 = new Intent(this, ContractorSettingsPhoneActivity.class);
                startActivity(i2);
                AppUtil.StartActivityWithAnimationRight(this);
                break;

            case R.id.changePasswordLL:
                Intent i3 = new Intent(this, ContractorSettingsPasswordActivity.class);
                startActivity(i3);
                AppUtil.StartActivityWithAnimationRight(this);
                break;
        }
    }
}
