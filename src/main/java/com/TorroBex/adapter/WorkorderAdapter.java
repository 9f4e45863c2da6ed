/*
 * Supplies a ViewPager with the about, services and licence pages of a contractor view at
 * positions 0 to 2, each as a new fragment without arguments.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.ContractorViewAboutFragment;
import com.TorroBex.fragments.ContractorViewLicenceFragment;
import com.TorroBex.fragments.ContractorViewServicesFragment;

public class WorkorderAdapter extends FragmentStatePagerAdapter {
    /**
     * Reported as the page count; it must be at most 3, since getItem builds fragments only for
     * positions 0 to 2.
     */
    int tabCount;
    public WorkorderAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }
    @Override
    public Fragment getItem(int position) {
            switch (position) {
                case 0:
                 return new ContractorViewAboutFragment();

             case 1:
                  return new ContractorViewServicesFragment();

                case 2:
                 return  new ContractorViewLicenceFragment();

                default:
                    return null;
            }


    }
    @Override
    public int getCount() {
        return tabCount;
    }
}
