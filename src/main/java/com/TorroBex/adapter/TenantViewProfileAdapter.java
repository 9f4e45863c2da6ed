/*
 * Supplies the three pages of a tenant profile viewer: about at position 0, work at 1 and
 * references at 2. getCount returns the tab count given to the constructor, and getItem creates a
 * new fragment per request and returns null for any position without a case.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.TenantViewAboutFragment;
import com.TorroBex.fragments.TenantViewReferenceFragment;
import com.TorroBex.fragments.TenantViewWorkFragment;

public class TenantViewProfileAdapter extends FragmentStatePagerAdapter {
    int tabCount;


    public TenantViewProfileAdapter(FragmentManager fm, int  tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    @Override
    public Fragment getItem(int position) {
       // Pages may be destroyed and recreated by the state pager, so no fragment instance is
       // cached here.
       switch (position){
           case 0:
               TenantViewAboutFragment tab1 = new TenantViewAboutFragment();
               return tab1;
           case 1:
               TenantViewWorkFragment tab2 = new TenantViewWorkFragment();
               return tab2;
           case 2:
               TenantViewReferenceFragment tab3 = new TenantViewReferenceFragment();
               return tab3;
       }

        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
