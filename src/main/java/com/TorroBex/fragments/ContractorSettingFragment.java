/*
 * Shows the contractor settings screen and turns taps on its rows into launches of separate
 * settings activities. The layout is inflated in onCreateView. In onActivityCreated, once that
 * view exists, the rows are looked up and this fragment is set as their click listener. onClick
 * then picks the activity to open from the id of the tapped row.
 */
package com.TorroBex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.TorroBex.R;
import com.TorroBex.activity.ContractorSettingsNotificationActivity;
import com.TorroBex.activity.ContractorSettingsPasswordActivity;
import com.TorroBex.activity.ContractorSettingsPhoneActivity;
import com.TorroBex.activity.ContractorSettingsPrivacyActivity;

public class ContractorSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row views from settings_contractor_settings. Each is assigned in onActivityCreated and is
     * null before that runs.
     */
    private LinearLayout notLL, privacyLL, changePhoneLL, changePassLL, logoutLL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.settings_contractor_settings, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view built in onCreateView, so these lookups must run after it. An
        // id missing from the layout would give null, and the setOnClickListener calls below would
        // then throw.
        notLL = (LinearLayout) getView().findViewById(R.id.notificationLL);
        privacyLL = (LinearLayout) getView().findViewById(R.id.privacyLL);
        changePhoneLL = (LinearLayout) getView().findViewById(R.id.changePhoneLL);
        changePassLL = (LinearLayout) getView().findViewById(R.id.changePasswordLL);
        logoutLL = (LinearLayout) getView().findViewById(R.id.logoutLL);
        notLL.setOnClickListener(this);
        privacyLL.setOnClickListener(this);
        changePhoneLL.setOnClickListener(this);
        changePassLL.setOnClickListener(this);
        logoutLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id, so the case labels must match the ids used in the
        // lookups above. An id with no matching case leaves the switch without starting anything.
        switch (v.getId()) {
            case R.id.notificationLL:
                // Each case starts its activity from the hosting activity, which stays below it on
                // the back stack.
                Intent intent = new Intent(getActivity(), ContractorSettingsNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.privacyLL:
                Intent intent3 = new Intent(getActivity(), ContractorSettingsPrivacyActivity.class);
                startActivity(intent3);
                break;
            case R.id.changePhoneLL:
                Intent intent1 = new Intent(getActivity(), ContractorSettingsPhoneActivity.class);
                startActivity(intent1);
                break;
            case R.id.changePasswordLL:
                Intent intent2 = new Intent(getActivity(), ContractorSettingsPasswordActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
