/*
 * Supplies a two-page profile pager with the profile view at position 0 and the tenant account
 * settings at position 1, creating a new fragment each time the pager asks for a page.
 */
package com.TorroBex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.ProfileFragmentView;
import com.TorroBex.fragments.TenantAccountSettingFragment;

public class ProfileViewAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String profileEdit,accountSetting;

    public ProfileViewAdapter(FragmentManager fragmentManager, int mNumOfTabs, String profileEdit, String accountSetting) {
        super(fragmentManager);
        this.mNumOfTabs = mNumOfTabs;
        this.profileEdit = profileEdit;
        this.accountSetting = accountSetting;

    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment baseFragment=null;
        // Each page gets a new, empty Bundle as its arguments, so neither fragment receives values
        // from this adapter.
        Bundle bundle = new Bundle();
        // A position other than 0 or 1 returns null, so mNumOfTabs must not exceed 2.
        switch (position) {
            case 0:
                ProfileFragmentView tab1 = new ProfileFragmentView();
                baseFragment = tab1;
                tab1.setArguments(bundle);
                break;

            case 1:
                TenantAccountSettingFragment tab2 = new TenantAccountSettingFragment();
                baseFragment = tab2;
                tab2.setArguments(bundle);
                break;

        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
