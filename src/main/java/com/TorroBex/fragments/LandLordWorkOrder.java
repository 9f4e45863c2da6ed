/*
 * Shows the landlord's work-order hub inside the host's tab screen. onCreate sets a WORKORDER
 * title on the host toolbar and hides its search and filter views. onActivityCreated wires five
 * tappable views to this fragment as their one click listener. onClick then routes by view id to
 * activities: it passes list-mode extras for the two work-order lists, picks profile and message
 * screens by the role string from getRoleType, and clears the work-order edit keys in the default
 * SharedPreferences before opening the create screen.
 */
package com.TorroBex.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.TorroBex.R;
import com.TorroBex.activity.ActivityLandLordProfileView;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ContractorViewProfileActivity;
import com.TorroBex.activity.CreateWorkOrderActivity;
import com.TorroBex.activity.LandlordMessageActivity;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.LanlordWorkOrderActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;
import com.TorroBex.customwidget.CustomTextView;

public class LandLordWorkOrder extends SearchHeaderBarFragment implements View.OnClickListener {

    private LinearLayout profileBtn, msgBtn, favBtn;
    private EditText searchView;
    /**
     * prefs and its editor are opened once in onCreate, and the editor is reused in onClick so
     * that all the reset keys written there go out in one commit.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Two list entries: ll1 opens the landlord's own work orders and ll2 the tenants' ones.
     */
    private LinearLayout myworkorder_textview,mytenantworkorder_textview;
    private FloatingActionButton addWorkOrder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = prefs.edit();
        // The cast ties this fragment to LandlordTabBarActivity, and any other host throws
        // ClassCastException here, before any view is built.
        LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // search_view and filter_layout must exist in the host toolbar; if either lookup finds
        // nothing, the next setVisibility throws NullPointerException.
        AutoCompleteTextView searchBar = (AutoCompleteTextView) toolbar.findViewById(R.id.search_view);
        searchBar.setVisibility(View.GONE);
        View filterlayout = toolbar.findViewById(R.id.filter_layout);
        filterlayout.setVisibility(View.GONE);

        CustomTextView title = (CustomTextView) toolbar.findViewById(R.id.header_title);
        title.setVisibility(View.VISIBLE);
        title.setText("WORKORDER");


        activity.setSupportActionBar(toolbar);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landlord_workorder_layout, container, false);
        return view;
    }


    /**
     * The views are looked up here, after onCreateView, so getView() returns the inflated layout.
     * Each id must be present or the setOnClickListener call that follows throws
     * NullPointerException.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        profileBtn = (LinearLayout) view.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) view.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) view.findViewById(R.id.fav_layout);

        searchView = (AutoCompleteTextView) view.findViewById(R.id.search_view);

        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        myworkorder_textview=(LinearLayout)view.findViewById(R.id.ll1);
        mytenantworkorder_textview=(LinearLayout)view.findViewById(R.id.ll2);
        addWorkOrder = (FloatingActionButton) view.findViewById(R.id.addWorkOrder);
        myworkorder_textview.setOnClickListener(this);
        mytenantworkorder_textview.setOnClickListener(this);
        addWorkOrder.setOnClickListener(this);

    }


    /**
     * Each branch builds an explicit Intent with FLAG_ACTIVITY_CLEAR_TOP. If the target activity
     * is already in the task, the activities above it are finished and it is brought forward
     * instead of a second copy being stacked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Both list entries open the same activity and differ only in their extras: ll1 sends
            // published_as "0" with WORKORDER_MODE "true", and ll2 sends "2" with "false". All of
            // these are strings, not numbers or booleans, so the receiver must read them with
            // getStringExtra.
            case R.id.ll1:
                Intent intent6 = new Intent(getActivity(), LanlordWorkOrderActivity.class);
                intent6.putExtra("published_as", "0");
                intent6.putExtra("WORKORDER_MODE",  "true");
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);

                break;

                case R.id.ll2:
                Intent intent7= new Intent(getActivity(),LanlordWorkOrderActivity.class);
                intent7.putExtra("published_as","2");
                intent7.putExtra("WORKORDER_MODE","false");
                intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent7);
                break;

            // Roles "1" and "5" both open the landlord profile and "2" opens the tenant profile.
            // Any other value, for example "3", falls through to the contractor profile.
            // getRoleType is called up to three times and must not return null, or equals throws.
            case R.id.profile_layout:
                if (getRoleType().equals("1")) {
                    Intent intent = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("2")) {
                    Intent intent = new Intent(getActivity(), ActivityTenantProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (getRoleType().equals("5")) {
                    Intent intent = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ContractorViewProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;


            // Only roles "1" and "2" open a message screen. For any other role, such as "5", the
            // tap starts nothing.
            case R.id.message_layout:
                if (getRoleType().equals("1")) {
                    Intent intent5 = new Intent(getActivity(), LandlordMessageActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent5);
                } else if (getRoleType().equals("2")) {
                    Intent intent5 = new Intent(getActivity(), TenantMessageActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent5);

                }
                break;
            case R.id.fav_layout:


                // IS_EDIT is sent as the string "true" for every role.
                Intent intent4 = new Intent(getActivity(), TenantFavouriteActivity.class);
                intent4.putExtra("IS_EDIT","true");
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                break;

            case R.id.addWorkOrder:

                // Reset any work order edit state before creating a new one
                editor.putString("IS_EDIT_WORKORDER", "0");
                editor.putString("IS_EDIT_OPEN_WORKORDER", "0");
                editor.putString("WORKORDER_ID", "");
                editor.putString("workorder_type", "");
                editor.putString("workorder_id", "");
                // commit() writes synchronously, so CreateWorkOrderActivity reads the cleared
                // values as soon as it starts. WORKORDER_ID and workorder_id differ only in case,
                // so they are separate preference entries and both are blanked.
                editor.commit();

                Intent intent2 = new Intent(getActivity(), CreateWorkOrderActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;

        }


    }


}
