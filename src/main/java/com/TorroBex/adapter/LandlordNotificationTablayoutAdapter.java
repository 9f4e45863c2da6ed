/*
 * Supplies the three landlord notification tabs to a ViewPager: all notifications at page 0,
 * tenant notifications at page 1 and work-order notifications at page 2. The page count is given
 * by the caller, and since this is a FragmentStatePagerAdapter, getItem may run again for a page
 * whose fragment was dropped, building a fresh instance each time.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.LandlordAllNotificationFragment;
import com.TorroBex.fragments.LandlordTenantNotificationFragment;
import com.TorroBex.fragments.LandlordWorkOrderNotificationFragment;

public class LandlordNotificationTablayoutAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public LandlordNotificationTablayoutAdapter(android.support.v4.app.FragmentManager fragmentManager, int totalTabs)
    {
        super(fragmentManager);
        this.tabCount=totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 each get their own fragment type, and any other position returns null,
        // so the tab count passed in must stay at three or fewer.
        switch (position) {
            case 0:
                BaseFragment tab1 = new LandlordAllNotificationFragment();
                return tab1;
            case 1:
                LandlordTenantNotificationFragment tab2 = new LandlordTenantNotificationFragment();
                return tab2;
            case 2:
                LandlordWorkOrderNotificationFragment tab3 = new LandlordWorkOrderNotificationFragment();
                return tab3;

            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return tabCount;
    }
}
