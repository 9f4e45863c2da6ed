/*
 * Supplies the pages of a tabbed notification pager. Position 0 yields an AllNotificationFragment,
 * position 1 yields a NotificationWorkOrderFragment, and any other position yields null. The page
 * count is the tabCount given by the caller. As a FragmentStatePagerAdapter, it may destroy pages
 * that are off screen and call getItem again for fresh instances.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.AllNotificationFragment;
import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.NotificationWorkOrderFragment;

public class ContractorNotificationTablayoutAdapter extends FragmentStatePagerAdapter {
  /**
   * getItem builds fragments only for positions 0 and 1, so this count is expected to be at most
   * 2.
   */
  int tabCount;
    public ContractorNotificationTablayoutAdapter(FragmentManager fm, int tabCount)
    {
        super(fm);
        this.tabCount=tabCount;
    }
    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new AllNotificationFragment();
                break;
            case 1:
                NotificationWorkOrderFragment tab2 = new NotificationWorkOrderFragment();
                fragment = tab2;
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
