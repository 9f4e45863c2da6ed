/*
 * A menu fragment that inflates its layout, binds three header buttons (profile, message,
 * favourite) and four option rows, and sends every tap to onClick, which starts an activity chosen
 * by the view id and, for the header buttons, by the role string from getRoleType(). The views are
 * looked up in onActivityCreated, after onCreateView has returned the inflated layout. That layout
 * is what getView() gives back at that point. In onActivityCreated the role also decides which
 * option rows and separators are visible before any tap can happen.
 */
package com.TorroBex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ActivityLandLordProfileView;
import com.TorroBex.activity.ActivityTenantProfileView;
import com.TorroBex.activity.ContractorViewProfileActivity;
import com.TorroBex.activity.FavouriteWorkorderActivity;
import com.TorroBex.activity.LandlordHomeServiceActivity;
import com.TorroBex.activity.LandlordMessageActivity;
import com.TorroBex.activity.NotificationActivity;
import com.TorroBex.activity.RentalManagmentActivity;
import com.TorroBex.activity.TenantFavouriteActivity;
import com.TorroBex.activity.TenantMessageActivity;

/**
 * Receives clicks from the three header buttons and from the four option rows.
 */
public class LandlordMoreOptionFragment extends SearchHeaderBarFragment implements View.OnClickListener
{
    private LinearLayout profileBtn;
    private LinearLayout msgBtn;
    private LinearLayout favBtn;
    private EditText searchView;
    /**
     * Option rows whose visibility depends on the role; view_2 and line_2 are shown or hidden
     * together with them.
     */
    private LinearLayout ll1, ll2, ll3, ll4;
    private View view_2, line_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.landlord_more_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Non-null here because onCreateView already returned the inflated layout, so the lookups
        // below find views in it.
        View v = getView();
        profileBtn = (LinearLayout) v.findViewById(R.id.profile_layout);
        msgBtn = (LinearLayout) v.findViewById(R.id.message_layout);
        favBtn = (LinearLayout) v.findViewById(R.id.fav_layout);
        searchView = (AutoCompleteTextView) v.findViewById(R.id.search_view);
        profileBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        view_2 = (View) v.findViewById(R.id.view_2);
        line_2 = (View) v.findViewById(R.id.line_2);
        ll1 = (LinearLayout) v.findViewById(R.id.ll1);
        ll2 = (LinearLayout) v.findViewById(R.id.ll2);
        ll3 = (LinearLayout) v.findViewById(R.id.ll3);
        ll4 = (LinearLayout) v.findViewById(R.id.ll4);
        // Each row uses this fragment as its listener, so every tap lands in onClick and is told
        // apart there by view id.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);

        //Show the options of the second layout by user role type
        if (getRoleType().equals("1"))
        {
            // Role "1" shows every row and both separators; role "2" hides only ll1; role "5"
            // hides ll2 and line_2. For any other role nothing is changed, so each view keeps the
            // visibility set in the layout.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
        } else if (getRoleType().equals("2"))
        {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
        } else if (getRoleType().equals("5"))
        {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each case builds an explicit Intent for one activity and starts it; ids that are not
        // listed fall through to default and do nothing.
        switch (v.getId())
        {
            case R.id.ll1:
                // Landlord onclick rental managment button
                Intent intent1 = new Intent(getActivity(), RentalManagmentActivity.class);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are closed and it receives the intent, instead of another copy being
                // stacked.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            case R.id.ll2:
                Intent intent2 = new Intent(getActivity(), NotificationActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case R.id.ll3:
                Intent intent3 = new Intent(getActivity(), LandlordHomeServiceActivity.class);
                // ll3 and ll4 open the same activity and differ only in the TYPE extra:
                // "HOME_SERVICE" here and "LOCAL_BUSINESS" for ll4.
                intent3.putExtra("TYPE", "HOME_SERVICE");
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;
            case R.id.ll4:
                Intent intent4 = new Intent(getActivity(), LandlordHomeServiceActivity.class);
                intent4.putExtra("TYPE", "LOCAL_BUSINESS");
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                break;
            case R.id.profile_layout:
                // Roles "1" and "5" both open the landlord profile view and role "2" opens the
                // tenant one. Any other role, such as "3" or "4", falls to the contractor profile,
                // so every role starts exactly one activity.
                if (getRoleType().equals("1"))
                {
                    //go to landlord profile view page
                    Intent i = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (getRoleType().equals("2"))
                {
                    //go to tenant profile view page
                    Intent i = new Intent(getActivity(), ActivityTenantProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (getRoleType().equals("5"))
                {
                    Intent i = new Intent(getActivity(), ActivityLandLordProfileView.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else
                {
                    Intent i = new Intent(getActivity(), ContractorViewProfileActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Runs after every profile branch, because each of them has just started an
                // activity; the other cases do not call it.
                AppUtil.StartActivityWithDownToUpAnimation(getActivity());
                break;

            case R.id.message_layout:
                // Roles "1" and "5" get the landlord messages screen, while "2", "3" and "4" all
                // get the tenant messages screen. Any other role starts nothing and the case
                // simply breaks.
                if (getRoleType().equals("1") || getRoleType().equals("5"))
                {
                    // go to message screen on landlord
                    Intent msgActivity = new Intent(getActivity(), LandlordMessageActivity.class);
                    msgActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgActivity);
                } else if (getRoleType().equals("2"))
                {
                    // for tenant
                    Intent msgActivity = new Intent(getActivity(), TenantMessageActivity.class);
                    msgActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgActivity);
                } else if (getRoleType().equals("4") || getRoleType().equals("3"))
                {
                    // go to message screen tenant
                    Intent msgActivity = new Intent(getActivity(), TenantMessageActivity.class);
                    msgActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(msgActivity);
                }

                break;
            case R.id.fav_layout:
                // Roles "3" and "4" see favourite work orders; every other role, including "1" and
                // "5", opens tenant favourites, here without the IS_EDIT extra.
                if (getRoleType().equals("4") || getRoleType().equals("3"))
                {
                    Intent contractorFaView = new Intent(getActivity(), FavouriteWorkorderActivity.class);
                    contractorFaView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(contractorFaView);
                } else
                {
                    Intent i = new Intent(getActivity(), TenantFavouriteActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }
}
