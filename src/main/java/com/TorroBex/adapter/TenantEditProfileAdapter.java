/*
 * Supplies fragments for a profile-edit tab pager. Positions 0, 1 and 2 map to the about,
 * reference and work fragments, and each receives the same user id, type and editable flag through
 * an argument Bundle. FragmentStatePagerAdapter can destroy pages and rebuild them later through
 * getItem. Passing the values as arguments means every rebuilt page gets them again.
 */
package com.TorroBex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.TenantEditAboutFragment;
import com.TorroBex.fragments.TenantEditReferenceFragment;
import com.TorroBex.fragments.TenantEditWorkFragment;

/**
 * this class is used to handle tabs and select any tab.
 */
public class TenantEditProfileAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count reported to the pager; getItem builds pages only for positions 0 to 2.
     */
    int tabCount;
    String UserId;
    String Istype;
    String IsEditable;
    public TenantEditProfileAdapter(FragmentManager fm, int tabCount, String UserId, String Istype, String IsEditable) {

        super(fm);
        this.tabCount = tabCount;
        this.UserId=UserId;
        this.Istype=Istype;
        this.IsEditable=IsEditable;

    }


    /**
     * this method is get the item on the basis of index position.
     */
    @Override
    public Fragment getItem(int position) {

        // Stays null for any position other than 0, 1 or 2.
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = new TenantEditAboutFragment();
                // Every case uses the same three keys, "USER_ID", "IS_TYPE" and "ISEditable", so
                // all tabs receive identical arguments.
                Bundle bundle = new Bundle();

                if(bundle!=null){
                    bundle.putString("USER_ID", UserId );
                    bundle.putString("IS_TYPE", Istype);
                    bundle.putString("ISEditable", IsEditable);
                    baseFragment.setArguments(bundle);
                }

                break;
            case 1:
                baseFragment = new TenantEditReferenceFragment();
                bundle = new Bundle();
                if(bundle!=null) {
                    bundle.putString("USER_ID", UserId);
                    bundle.putString("IS_TYPE", Istype);
                    bundle.putString("ISEditable", IsEditable);
                    baseFragment.setArguments(bundle);
                }
                break;

            case 2:
                bundle = new Bundle();
                if(bundle!=null) {
                    bundle.putString("USER_ID", UserId);
                    bundle.putString("IS_TYPE", Istype);
                    bundle.putString("ISEditable", IsEditable);
                    // The fragment is created after the bundle is filled, which is fine because
                    // setArguments attaches the bundle only afterwards.
                    baseFragment = new TenantEditWorkFragment();
                    baseFragment.setArguments(bundle);
                }else
                    baseFragment = new TenantEditWorkFragment();
                break;

        }
        return baseFragment;
    }

    @Override
    public int getCount() {

        return tabCount;
    }
}
