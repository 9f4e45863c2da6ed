/*
 * Seeds offers, work orders and quotes through the Listings and WorkOrderRun helpers, then signs
 * one user in and reads the notifications tab of the bar. Rows are read from the all, property and
 * work order fragments. Each row click is checked through the next intent the bar starts: the
 * screen it names and the id extra it carries.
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
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.WorkOrderDetailsActivity;

import org.junit.Test;


public class TenantNotificationFragmentTest extends AppRun {

    @Test
    public void aLandlordSeesAnOfferAndAQuoteOnTheirTabsAndOpensTheOfferedProperty() throws Exception {
        String lara = signUp("1", "Lara", "lara@example.com"), ref = Listings.list(lara, "street_address", "12 Elm St");
        String wo = WorkOrderRun.workOrder(lara, ref);
        Listings.offer(signUp("2", "Tom", "tom@example.com"), ref, "property_offer_price", "1400");
        WorkOrderRun.quote(signUp("3", "Carl", "carl@example.com"), wo, "offer_price", "90");
        Activity bar = signIn("1", "Lara", "lara@example.com");

        // Tab 1 holds the property notices and tab 2 the work order notices, as the lists read
        // after each selection show.
        TabLayout tabs = tab(bar, R.id.noti_item).findViewById(R.id.tabLayout);
        RecyclerView all = rows(bar, AllNotificationFragment.class);
        assertEquals(2, all.getChildCount());
        // Row 0 is the quote, though the offer was made first.
        assertEquals("Carl Test sent a quote of $90 for Leaking tap", notice(all, 0));
        tabs.getTabAt(2).select();
        assertEquals(1, rows(bar, NotificationWorkOrderFragment.class).getChildCount());
        tabs.getTabAt(1).select();
        RecyclerView property = rows(bar, NotificationPropertyFragment.class);
        assertEquals("Tom Test made an offer of $1400 on 12 Elm St", notice(property, 0));

        property.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(PropertySearchDetailActivity.class.getName(), next.getComponent().getClassName());
        // An offer row opens the property detail screen with the listing's ref under UNIQUE_KEY.
        assertEquals(ref, next.getStringExtra("UNIQUE_KEY"));
    }

    @Test
    public void aTenantsAnsweredOfferOpensThePropertyAndAQuoteTheirWorkOrder() throws Exception {
        String lara = signUp("1", "Lara", "lara@example.com"), ref = Listings.list(lara, "street_address", "12 Elm St");
        String tom = signUp("2", "Tom", "tom@example.com");
        // The tenant rents before raising the work order, so he has both an answered offer and a
        // quote on his own work order to click.
        Listings.rent(lara, tom, ref);
        String wo = WorkOrderRun.workOrder(tom, ref);
        WorkOrderRun.quote(signUp("3", "Carl", "carl@example.com"), wo);
        Activity bar = signIn("2", "Tom", "tom@example.com");

        tab(bar, R.id.noti_item);
        RecyclerView all = rows(bar, AllNotificationFragment.class);
        // Row 1 is the accepted offer and row 0 the quote; the clicks below rely on those indices.
        assertEquals("Your offer on 12 Elm St was accepted", notice(all, 1));
        all.getChildAt(1).performClick();
        assertEquals(ref, nextStarted(bar).getStringExtra("UNIQUE_KEY"));
        all.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(WorkOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // A quote row opens the work order details with the work order id under WORKORDER_TYPE_ID.
        assertEquals(wo, next.getStringExtra("WORKORDER_TYPE_ID"));
    }

    @Test
    public void aReplyThatComesAfterTheScreenWasRebuiltIsLeftAside() throws Exception {
        Activity bar = signIn("2", "Tom", "tom@example.com");
        // The supplier opens the notifications tab on the signed-in bar and returns it for
        // rebuiltBeforeTheReplies, which is told which fragment to check.
        rebuiltBeforeTheReplies(() -> {
            bar.findViewById(R.id.noti_item).performClick();
            return bar;
        }, AllNotificationFragment.class);
    }
}
