/*
 * Tests the notifications a contractor sees. The setup signs up a landlord who lists a property,
 * creates a work order on it and hires a contractor for it through the server. Each test then
 * signs in as the contractor, opens the notifications tab and reads the all-notifications list,
 * then clicks the first row and checks where it leads: to the work order's marketplace details for
 * an accepted quote, or to the contractor's own read-only profile for a rating.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.activity.BaseActivity;
import com.TorroBex.activity.ContractorEditProfileActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

public class ContractorNotificationFragmentTest extends AppRun {

    /**
     * Holds the landlord's credentials and the id of the work order that both tests notify about.
     */
    private String lara, wo;

    /** Carl quoted on Lara's work order and Lara took his quote. */
    @Before
    public void carlsQuoteIsTaken() throws Exception {
        lara = signUp("1", "Lara", "lara@example.com");
        wo = WorkOrderRun.workOrder(lara, Listings.list(lara));
        WorkOrderRun.hire(lara, signUp("3", "Carl", "carl@example.com"), wo, false);
    }

    @Test
    public void aContractorSeesTheirQuoteTakenAndOpensTheWorkOrder() throws Exception {
        Activity bar = signIn("3", "Carl", "carl@example.com");
        tab(bar, R.id.noti__item);
        RecyclerView all = rows(bar, AllNotificationFragment.class);
        // The notice text is built from the work order's title, which WorkOrderRun gives by
        // default.
        assertEquals("Your quote for Leaking tap was accepted", notice(all, 0));

        all.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(wo, next.getStringExtra("WORKORDER_TYPE_ID"));
        Activity order = open(next);
        assertTrue(order instanceof MarketPlaceDetailActivity);
        assertTrue(idleUntil(() -> text(order, R.id.title).equals("Leaking tap")));
    }

    @Test
    public void aRatingOpensTheContractorsOwnProfileAndStaysOffTheWorkOrderTab() throws Exception {
        // The order is completed before it is rated, and the 4.5 sent as raing_one reappears in
        // the notice text.
        call("POST", "workorder/complete", JsonObject.class, signUp("3", "Carl", "carl@example.com"), "workorder_id", wo);
        call("POST", "rating", JsonObject.class, lara, "rating_type", "2", "entity_id", wo, "raing_one", "4.5");
        Activity bar = signIn("3", "Carl", "carl@example.com");
        // The tab layout is kept so the work-order tab can be selected after the profile is
        // started.
        TabLayout tabs = tab(bar, R.id.noti__item).findViewById(R.id.tabLayout);
        RecyclerView all = rows(bar, AllNotificationFragment.class);
        assertEquals("You were rated 4.5 for Leaking tap", notice(all, 0));

        all.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(ContractorEditProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile is started for the contractor's own id with ISEditable set to "false".
        assertEquals(((BaseActivity) bar).getuserId(), next.getStringExtra("User_Id"));
        assertEquals("false", next.getStringExtra("ISEditable"));
        tabs.getTabAt(1).select();
        // The work-order tab holds one row, the accepted quote, so the rating notice is shown only
        // under all notifications.
        RecyclerView workOrders = rows(bar, NotificationWorkOrderFragment.class);
        assertEquals(1, workOrders.getChildCount());
        assertEquals("Your quote for Leaking tap was accepted", notice(workOrders, 0));
    }
}
