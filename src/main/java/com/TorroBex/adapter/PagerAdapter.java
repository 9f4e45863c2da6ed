/*
 * Supplies the two pages of a search pager whose first page depends on the hosting context. Under
 * ContractorTabBarActivity the first page is a contractor search form when no bundle was given and
 * a search result page when one was; under any other context it is the tenant list view. Position
 * 1 is always the tenant map view, and every fragment receives the bundle passed to the
 * constructor as its arguments.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.ContractorSearchFragment;
import com.TorroBex.fragments.ContractorSearchResultFragment;
import com.TorroBex.fragments.TenantListViewFragment;
import com.TorroBex.fragments.TenantMapViewFragment;

public class PagerAdapter extends FragmentStatePagerAdapter  {
        int mNumOfTabs;
        private final Context context;
        Bundle bundle;


        public PagerAdapter(FragmentManager fm, int NumOfTabs, Context context, Bundle bundle){
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.context=context;
            this.bundle=bundle;

        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment baseFragment=null;

            switch (position) {
                case 0:
                    // The break inside this block ends the switch, so the contractor case never
                    // falls through to the tenant list fragment.
                    if (context instanceof ContractorTabBarActivity) {
                        baseFragment = bundle == null ? new ContractorSearchFragment() : new ContractorSearchResultFragment();
                        baseFragment.setArguments(bundle);
                        break;
                    }
                    TenantListViewFragment listViewFragment = new TenantListViewFragment();
                    baseFragment = listViewFragment;
                    listViewFragment.setArguments(bundle);
                    break;
                // A position other than 0 or 1 returns null.
                case 1:
                    TenantMapViewFragment mapViewFragment = new TenantMapViewFragment();
                    baseFragment = mapViewFragment;
                    mapViewFragment.setArguments(bundle);
                    break;

            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

}
