/*
 * Supplies the two landlord property tabs to a ViewPager: the listed tab at page 0 and the rented
 * tab at page 1. The page count comes from the caller. Being a FragmentStatePagerAdapter, it can
 * drop off-screen fragments and call getItem again later, and each call builds a new instance.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.LandLordListedFragment;
import com.TorroBex.fragments.LandLordRentedFragment;

public class LandLordPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;


    public LandLordPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, int totalTabs)
    {
        super(fragmentManager);
        this.tabCount=totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 get a fragment and any other position returns null, so the tab
        // count passed in must stay at two or fewer.
        switch (position) {
            case 0:
                BaseFragment tab1 = new LandLordListedFragment();
                return tab1;
            case 1:
                LandLordRentedFragment tab2 = new LandLordRentedFragment();
                return tab2;
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return tabCount;
    }
}
