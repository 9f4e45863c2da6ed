/*
 * Shows the signed-in contractor's profile screen inside the tab-bar host. onCreate reconfigures
 * the host activity's toolbar to show a Profile title and an edit button, wires that button to
 * this fragment's onClick, and opens the local DBHandler. onCreateView reuses a work-order layout,
 * hides the parts it does not need, and fills in the name from the stored profile. It then builds
 * three tabs linked to a ViewPager, so tapping a tab and swiping a page stay in step. The db field
 * must be set in onCreate before onCreateView reads the profile through it.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.ContractorEditProfileActivity;
import com.TorroBex.adapter.WorkorderAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;
import com.github.siyamed.shapeimageview.CircularImageView;

public class ContractorProfileFragment extends BaseFragment implements View.OnClickListener {

   Context context;
    private DBHandler db;
    private TextView header_textview;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    TextView applicant_name_textview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here because onCreateView reads the stored profile through it, and onCreate
        // always runs before onCreateView in the fragment lifecycle.
        db = new DBHandler(getActivity());

        // The host must be a ContractorTabBarActivity, or this cast throws. Its toolbar must contain
        // header_ll, navi_icon, title_textview and edit_profile_btn.
        ContractorTabBarActivity activity = (ContractorTabBarActivity) getActivity();
        View toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar((Toolbar) toolbar);
        RelativeLayout header_ll = (RelativeLayout) toolbar.findViewById(R.id.header_ll);
        header_ll.setVisibility(View.VISIBLE);
        LinearLayout navi_icon = (LinearLayout) toolbar.findViewById(R.id.navi_icon);
        // The navigation icon is hidden while this screen owns the toolbar, and the title and edit
        // button are shown in its place.
        navi_icon.setVisibility(View.GONE);

        TextView title_textview = (TextView) toolbar.findViewById(R.id.title_textview);
        TextView edit_btn = (TextView) toolbar.findViewById(R.id.edit_profile_btn);
        title_textview.setVisibility(View.VISIBLE);
        edit_btn.setVisibility(View.VISIBLE);
        title_textview.setText(R.string.profile);

        // Clicks on the toolbar's edit button go to this fragment's onClick, which matches them by
        // view id.
        edit_btn.setOnClickListener(this);

        activity.setSupportActionBar((Toolbar) toolbar);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landlordworkorderlayout, container, false);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        CustomButton viewOffer = (CustomButton) view.findViewById(R.id.publish);
        LinearLayout baseLayout =  (LinearLayout) view.findViewById(R.id.base_layout);
       // The layout is shared with a work-order screen, so its header block and publish button are
       // hidden here.
       rl.setVisibility(View.GONE);
        viewOffer.setVisibility(View.GONE);
        CircularImageView view1 = (CircularImageView) view
                .findViewById(R.id.profile_imageview);
        CustomTextView userName =(CustomTextView) view
                .findViewById(R.id.applicant_name_textview);

        ProfileData model = db.getAllData();
        // Joins first and last name with one space, so an empty last name still leaves a trailing
        // space after the first name.
        userName.setText(model.getFirst_name()+" "+model.getLast_name());
        // The cast needs base_layout's parent to be a RelativeLayout. The margin set below is in
        // pixels, so 10 means 10 px and not density-independent units.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseLayout
                .getLayoutParams();
        layoutParams.topMargin = 10;
        baseLayout.setLayoutParams(layoutParams);

        applicant_name_textview = (TextView) view
                .findViewById(R.id.applicant_name_textview);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.About)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Services)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Licence_Certificates)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter is given the tab count, 3 here, so the pager has one page per tab.
        final WorkorderAdapter adapter = new WorkorderAdapter(getFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Swipes update the selected tab, and the tab listener below does the reverse by moving
        // the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;

    }


    @Override
    public void onClick(View v) {
        Intent i;

        switch (v.getId()) {
            case R.id.edit_profile_btn:
                i = new Intent(getActivity(), ContractorEditProfileActivity.class);
                // CLEAR_TOP brings an edit-profile activity already in the task to the front and
                // closes the activities above it, instead of stacking a second copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }

    }




}
