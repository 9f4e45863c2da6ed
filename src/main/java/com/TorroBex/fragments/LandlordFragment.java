/*
 * Hosts the landlord's bottom-tab home. onCreate shows the host toolbar's header and hides its
 * navigation icon. onActivityCreated loads the property screen first, then listens on the
 * BottomBar. Each tab id maps to a private method that creates a new fragment and replaces
 * whatever is in container_body_landlord through the activity's support FragmentManager. Only one
 * tab screen sits there at a time, and selecting a tab again starts that screen fresh.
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
import com.TorroBex.activity.LandlordTabBarActivity;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

/**
 * Landlord home container. The host must be LandlordTabBarActivity or the cast throws. The toolbar must
 * hold header_ll and navi_icon.
 */
public class LandlordFragment extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);

        RelativeLayout header_ll=(RelativeLayout)toolbar.findViewById(R.id.header_ll);
        header_ll.setVisibility(View.VISIBLE);
        LinearLayout navi_icon=(LinearLayout) toolbar.findViewById(R.id.navi_icon);
        navi_icon.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        // showDefaultFragment runs on every onActivityCreated, including after recreation, so any
        // restored child in the container is replaced by a new property screen.
        showDefaultFragment();
        BottomBar bar = (BottomBar) view.findViewById(R.id.bottomBar);
        // Each tab swaps in its screen. The more tab has none here.
        bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Tab ids that match none of these branches leave the container unchanged.
                if (tabId == R.id.search_item) {
                    showDefaultFragment();
                } else if (tabId == R.id.wrkorder_item) {
                    showWorkorderFragment();
                } else if (tabId == R.id.noti_item) {
                    showNotificationFragment();
                } else if (tabId == R.id.msg_item) {
                    showMessageFragment();
                }
            }
        });
    }


    /**
     * Uses the activity's FragmentManager rather than a child manager, so container_body_landlord
     * is resolved in the activity's view hierarchy and the new fragment is managed by the
     * activity.
     */
    private void showNotificationFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LandlordNotificationFragment editProfileFragment = new LandlordNotificationFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        // commit() is asynchronous and throws IllegalStateException if called after the activity
        // has saved its instance state.
        fragmentTransaction.commit();
    }

    private void showProperties() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PropertTypesFragment propertTypesFragment = new PropertTypesFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, propertTypesFragment, null);
        fragmentTransaction.commit();
    }

    private void rentalPropertyManagement() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LandlordRentalPropertyFragment propertTypesFragment = new LandlordRentalPropertyFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, propertTypesFragment, null);
        fragmentTransaction.commit();


    }


    /**
     * LandLordWorkOrder also casts its host to LandlordTabBarActivity, which this container
     * already requires.
     */
    private void showWorkorderFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LandLordWorkOrder editProfileFragment = new LandLordWorkOrder();
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * The tag passed to replace is null, so these fragments cannot be found again by tag, only
     * through the container id.
     */
    private void showDefaultFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LandLordPropertyFragment editProfileFragment = new LandLordPropertyFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * LandlordMessageFragment casts its host to RealtorTabbarActivity when the role is "5", so in
     * this landlord host that role makes the message tab throw ClassCastException.
     */
    private void showMessageFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LandlordMessageFragment editProfileFragment = new LandlordMessageFragment();
        fragmentTransaction.replace(R.id.container_body_landlord, editProfileFragment, null);
        fragmentTransaction.commit();
    }

}
