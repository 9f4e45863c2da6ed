/*
 * Sets up a realtor home screen. It reconfigures the host activity's toolbar, inflates a layout
 * holding a BottomBar, and swaps one child screen at a time into R.id.container_body_landlord.
 * onCreate prepares the toolbar, and onActivityCreated shows the property list first and then
 * attaches the tab listener. Each tab calls one of the private show methods. Every show method
 * builds a new fragment and replaces whatever is in the container, so no screen keeps its state
 * across a tab switch.
 */
package com.TorroBex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.TorroBex.R;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

public class RealtorFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the host must be a RealtorTabbarActivity whose layout with R.id.toolbar
        // is already set. Any other host makes this cast throw ClassCastException.
        RealtorTabbarActivity realtorActivity = (RealtorTabbarActivity) getActivity();
        // Looked up on the activity, not on this fragment's view, because onCreate runs before
        // onCreateView has produced a view.
        Toolbar tool_bar = (Toolbar) realtorActivity.findViewById(R.id.toolbar);
        realtorActivity.setSupportActionBar(tool_bar);
        // The toolbar must contain both header_ll and navi_icon, or these lookups return null and
        // the visibility calls throw.
        RelativeLayout mLayoutHeader = (RelativeLayout) tool_bar.findViewById(R.id.header_ll);
        mLayoutHeader.setVisibility(View.VISIBLE);
        LinearLayout mNavi_icon = (LinearLayout) tool_bar.findViewById(R.id.navi_icon);
        mNavi_icon.setVisibility(View.GONE);
        realtorActivity.setSupportActionBar(tool_bar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.realtor_home, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // realtor_home layout, which must contain R.id.bottomBar.
        final View view = getView();
        // The property list is placed before the listener exists, so the container is filled even
        // if no tab event ever arrives.
        showDefaultFragment();
        BottomBar bottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        // Each tab swaps in its screen. The properties screen has no tab of its own.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                if (tabId == R.id.search_item) {
                    showDefaultFragment();
                } else if (tabId == R.id.applicant_item) {
                    rentalPropertyManagement();
                } else if (tabId == R.id.msg_item) {
                    showMessageFragment();
                } else if (tabId == R.id.noti_item) {
                    showNotificationFragment();
                }
            }
        });
    }

    private void showNotificationFragment() {
        // Uses the activity's FragmentManager, so the new screen belongs to the activity rather
        // than to this fragment. commit is asynchronous and throws IllegalStateException if called
        // after the activity has saved its state.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        LandlordNotificationFragment editProfileFragment = new LandlordNotificationFragment();
        // replace first removes any fragment already in the container. With no addToBackStack
        // call, Back does not return to the previous tab's screen.
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    private void showProperties() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        PropertTypesFragment propertTypesFragment = new PropertTypesFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, propertTypesFragment, null);
        fragmentTransaction.commit();
    }

    private void rentalPropertyManagement() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        LandlordRentalPropertyFragment propertTypesFragment = new LandlordRentalPropertyFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, propertTypesFragment, null);
        fragmentTransaction.commit();
    }


    private void showDefaultFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The search tab and the initial display both use this method, so they show the same
        // property list.
        LandLordPropertyFragment editProfileFragment = new LandLordPropertyFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    private void showMessageFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        LandlordMessageFragment editProfileFragment = new LandlordMessageFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        fragmentTransaction.commit();
    }
}
