/*
 * Builds the drawer list in code: the host activity's class picks the title and icon arrays,
 * DBHandler supplies the profile for the header row, and a RecyclerView shows both through
 * NavigationDrawerAdapter. The host must call setDrawerListener and setUp before any row is
 * tapped, since the click handler uses the listener, drawer layout and container view they store.
 */
package com.TorroBex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.R;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.RealtorTabbarActivity;
import com.TorroBex.adapter.NavigationDrawerAdapter;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The drawer of the tab-bar screens: the profile header, then the menu of the host's role, whose
 * positions are the ones the host's onDrawerItemSelected handles (the header is position 0). A
 * tap reports the position to the listener and closes the drawer.
 */
public class FragmentDrawer extends Fragment {

    private View containerView;
    private DrawerLayout mDrawerLayout;
    private FragmentDrawerListener drawerListener;

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        drawerListener = listener;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // containerView is the drawer pane that closeDrawer is later told to close.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Tenant arrays are the default for any host not matched below; at most one branch
        // applies, by the activity's class.
        int titles = R.array.fragment_drawer_tenant, icons = R.array.fragment_drawer_tenant_icons;
        if (activity instanceof LandlordTabBarActivity) {
            titles = R.array.fragment_drawer_landlord;
            icons = R.array.fragment_drawer_landlord_icons;
        } else if (activity instanceof ContractorTabBarActivity) {
            titles = R.array.fragment_drawer_contractor;
            icons = R.array.fragment_drawer_contractor_icons;
        } else if (activity instanceof RealtorTabbarActivity) {
            titles = R.array.fragment_drawer_realtor;
            icons = R.array.fragment_drawer_realtor_icons;
        }
        // Read each time the view is created, so the header shows the profile stored at that
        // moment.
        ProfileData profile = new DBHandler(activity).getAllData();
        final RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Arrays.asList is copied into ArrayLists for the adapter; titles and icons come from the
        // paired arrays of the same role.
        recyclerView.setAdapter(new NavigationDrawerAdapter(activity,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(titles))),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(icons))),
                profile.getUser_image_path(), profile.getFirst_name(), profile.getLast_name(), profile.getEmail()));
        // RecyclerView has no item-click callback, so each row gets a click listener as it is
        // attached; a reattached row simply gets a new one.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position counts the header as 0, as the host's handler
                        // expects; a row with no adapter position at that moment reports
                        // RecyclerView.NO_POSITION, which is -1.
                        drawerListener.onDrawerItemSelected(v, recyclerView.getChildAdapterPosition(v));
                        // The drawer closes only after the host has handled the selection.
                        mDrawerLayout.closeDrawer(containerView);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return recyclerView;
    }
}
