/*
 * Supplies the pages of a notification tab pager: all notifications at position 0, property
 * notifications at 1 and work order notifications at 2, with the page count taken from the
 * constructor.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.AllNotificationFragment;
import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.NotificationPropertyFragment;
import com.TorroBex.fragments.NotificationWorkOrderFragment;

public class NotificationTablayoutAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount as given, so a value above 3 makes the pager ask for positions that
     * getItem does not handle.
     */
    int tabCount;

    //Constructor to the class
    public NotificationTablayoutAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position)
    {
        BaseFragment baseFragment=null;

        // Each call creates a new fragment; a position outside 0 to 2 matches no case and returns
        // null.
        switch (position) {
            case 0:
                baseFragment =new AllNotificationFragment();
            break;

            case 1:
                NotificationPropertyFragment tab2 = new NotificationPropertyFragment();
                baseFragment = tab2;
            break;

            case 2:
                NotificationWorkOrderFragment tab3 = new NotificationWorkOrderFragment();
                baseFragment = tab3;
            break;


        }
        return baseFragment;
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
