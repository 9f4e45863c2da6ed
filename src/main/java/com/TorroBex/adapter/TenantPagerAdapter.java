/*
 * Supplies the fragments of a two-page tenant pager: page 0 is the tenant's own properties and
 * page 1 the favourites. getCount returns the tab count given by the caller, and getItem builds a
 * new fragment for the requested position, returning null for any position without a case.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.TenantFavouriteFragment;
import com.TorroBex.fragments.TenantMyPropertyFragment;

public class TenantPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;


    public TenantPagerAdapter(FragmentManager fm, int  tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    @Override
    public Fragment getItem(int position) {
       // FragmentStatePagerAdapter may destroy and recreate pages, so each call builds a fresh
       // fragment.
       switch (position){
           case 0:
               TenantMyPropertyFragment tab1 = new TenantMyPropertyFragment();
               return tab1;
           case 1:
               TenantFavouriteFragment tab2 = new TenantFavouriteFragment();
               return tab2;
       }

        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
