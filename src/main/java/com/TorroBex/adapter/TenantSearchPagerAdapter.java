/*
 * Supplies the fragments of a three-page tenant search pager: list view at position 0, map view at
 * 1 and filter at 2. getCount reports the caller's tab count, and getItem creates a new fragment
 * for each requested position and returns null for any other position, so the count should not
 * exceed three.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.TenantFilterFragment;
import com.TorroBex.fragments.TenantListViewFragment;
import com.TorroBex.fragments.TenantMapViewFragment;

public class TenantSearchPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;


    public TenantSearchPagerAdapter(FragmentManager fm, int  tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    @Override
    public Fragment getItem(int position) {
       // A new instance is built on every call because the state pager can drop pages and ask for
       // them again.
       switch (position){
           case 0:
               TenantListViewFragment tab1 = new TenantListViewFragment();
               return tab1;
           case 1:
               TenantMapViewFragment tab2 = new TenantMapViewFragment();
               return tab2;
           case 2:
               TenantFilterFragment tab3 = new TenantFilterFragment();
               return tab3;
       }

        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
