/*
 * A ViewPager adapter that builds a fresh fragment for each tab of the applicant screen, choosing
 * the first tab by role code. Role "2" gets the quotes fragment first, and roles "1" and "5" get
 * the offer fragment. Any other role has no return in case 0, so it falls through to case 1 and
 * also gets the quotes fragment. The caller-supplied tab count decides how many positions are
 * requested.
 */
package com.TorroBex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.ViewApplicantOfferFragment;
import com.TorroBex.fragments.ViewApplicantQuotesFragment;

public class ViewApplicantPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    String RoleType;

    //Constructor to the class
    public ViewApplicantPagerAdapter(FragmentManager fm, int tabCount, String RoleType) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
        this.RoleType = RoleType;
    }

    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                if (RoleType.equals("2")) {
                    ViewApplicantQuotesFragment tab2 = new ViewApplicantQuotesFragment();
                    return tab2;
                } else  if (RoleType.equals("1") || RoleType.equals("5")) {
                    ViewApplicantOfferFragment tab1 = new ViewApplicantOfferFragment();
                    return tab1;
                }
            // Position 1 is always the quotes fragment. Case 0 reaches it for unmatched roles.
            case 1:
                ViewApplicantQuotesFragment tab2 = new ViewApplicantQuotesFragment();
                return tab2;
            // Any position from 2 upward returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
