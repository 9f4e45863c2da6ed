/*
 * Supplies four work order tabs to a ViewPager: open, in progress, completed and rejected, at
 * positions 0 to 3. Each page gets a new fragment whose arguments carry the same publishedAs and
 * workorderMode strings passed to the constructor.
 */
package com.TorroBex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.CompletedOrderFragment;
import com.TorroBex.fragments.OpenOrderFragment;
import com.TorroBex.fragments.RejectedOrderFragment;
import com.TorroBex.fragments.WorkInProgressFragment;

/**
 * FragmentStatePagerAdapter calls getItem only when a page has no saved fragment, and may destroy
 * pages that are off screen while keeping their saved state.
 */
public class WorkOrderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Reported as the page count; it must be at most 4, since getItem builds fragments only for
     * positions 0 to 3.
     */
    int mNumOfTabs;

    String publishedAs;
    String workorderMode;

    public WorkOrderPagerAdapter(FragmentManager fm, int NumOfTabs, String publishedAs, String workorderMode) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.publishedAs=publishedAs;
        this.workorderMode=workorderMode;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle;

        // Each case builds its own Bundle, so no two fragments share an arguments object.
        switch (position) {
            case 0:
                bundle = new Bundle();
                bundle.putString("publishedAs",publishedAs);
                bundle.putString("workorderMode",workorderMode);
                OpenOrderFragment tab0 = new OpenOrderFragment();
                tab0.setArguments(bundle);
                return tab0;
            case 1:
                bundle = new Bundle();
                bundle.putString("publishedAs",publishedAs);
                bundle.putString("workorderMode",workorderMode);
                WorkInProgressFragment tab2 = new WorkInProgressFragment();
                tab2.setArguments(bundle);
                return tab2;

            case 2:
                bundle = new Bundle();
                bundle.putString("publishedAs",publishedAs);
                bundle.putString("workorderMode",workorderMode);
                CompletedOrderFragment tab3 = new CompletedOrderFragment();
                tab3.setArguments(bundle);
                return tab3;

            case 3:
                bundle = new Bundle();
                bundle.putString("publishedAs",publishedAs);
                bundle.putString("workorderMode",workorderMode);
                RejectedOrderFragment tab4 = new RejectedOrderFragment();
                tab4.setArguments(bundle);
                return tab4;

            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
