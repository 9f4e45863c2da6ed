/*
 * Supplies the pages of the contractor profile editor, creating a fresh fragment for each position
 * it is asked for. The about and licence pages receive the user id, type and editable flag as
 * fragment arguments, while the services page receives none. The caller chooses the page count. A
 * nested adapter inflates the applicant row layout for a fixed five rows without binding any data.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.fragments.BaseFragment;
import com.TorroBex.fragments.ContractorEditAboutFragment;
import com.TorroBex.fragments.ContractorEditLicenceFragment;
import com.TorroBex.fragments.ContractorEditServicesFragment;

/**
 * Pager for the contractor profile editor: position 0 is the about tab, position 1 the licence
 * tab, position 2 the services tab.
 */
public class ContractorEditProfileAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount; each position below it must map to one of the cases in getItem.
     */
    int tabCount;
    String UserId ,Istype ,IsEditable;

    public ContractorEditProfileAdapter(FragmentManager fm, int tabCount, String UserId, String Istype, String IsEditable) {
        super(fm);
        this.tabCount = tabCount;
        this.UserId = UserId;
        this.Istype = Istype;
        this.IsEditable = IsEditable;
    }

    /**
     * The about and licence tabs get the same three strings under the keys USER_ID, IS_TYPE and
     * ISEditable.
     */
    @Override
    public Fragment getItem(int position) {

        // Stays null and is only returned for positions outside 0 to 2.
        BaseFragment fragment = null;
        switch (position){
            case 0:
                Bundle bundle = new Bundle();
                if (bundle != null) {
                    bundle.putString("USER_ID", UserId);
                    bundle.putString("IS_TYPE", Istype);
                    bundle.putString("ISEditable", IsEditable);

                    // Arguments must be set before the fragment is added;
                    // FragmentStatePagerAdapter restores them when it recreates the page.
                    ContractorEditAboutFragment tab1 = new ContractorEditAboutFragment();
                    tab1.setArguments(bundle);
                    return tab1;
                }
                return new ContractorEditAboutFragment();

            case 1:
                Bundle bundle1 = new Bundle();
                if (bundle1 != null) {
                    bundle1.putString("USER_ID", UserId);
                    bundle1.putString("IS_TYPE", Istype);
                    bundle1.putString("ISEditable", IsEditable);

                    ContractorEditLicenceFragment tab2 = new ContractorEditLicenceFragment();
                    tab2.setArguments(bundle1);
                    return tab2;
                }
                return new ContractorEditLicenceFragment();
            case 2:
                // The services page is created without arguments, so it does not receive the user
                // id or the flags.
                return new ContractorEditServicesFragment();

        }
        // Reached for any position other than 0 to 2, returning null; tabCount therefore has to be
        // at most 3.
        return  fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Shows five applicant rows with whatever content the layout itself defines.
     */
    public static class ApplicantRecyclerViewAdapter1 extends RecyclerView.Adapter<ApplicantRecyclerViewAdapter1.ViewHolder> {
        Context context;

        /**
         * Always refers to the holder created most recently.
         */
        ViewHolder viewHolder1;

        public ApplicantRecyclerViewAdapter1(Context context) {

            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.landlord_applicants_layout,parent,false);
            viewHolder1 = new ViewHolder(v);
            return viewHolder1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {        }

        @Override
        public int getItemCount() {
            // Fixed at five rows regardless of any data.
            return 5;
        }

        public class ViewHolder extends  RecyclerView.ViewHolder{
            ImageView imageView;
            TextView applicant_name_textview,receiveDate,viewFullPofile_textview,viewOffer;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.profile_imageview);
                applicant_name_textview = (TextView) itemView.findViewById(R.id.applicant_name_textview);
                receiveDate = (TextView) itemView.findViewById(R.id.receiveDate);
                viewFullPofile_textview = (TextView) itemView.findViewById(R.id.viewFullPofile_textview);
                viewOffer = (TextView) itemView.findViewById(R.id.viewOffer);

            }
        }
    }

}
