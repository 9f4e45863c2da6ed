package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;
import com.TorroBex.Steps;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.WorkOrderDetailsActivity;

import org.junit.Test;

public class TenantNotificationFragmentTest extends AppRun {

    @Test
    public void aLandlordSeesAnOfferAndAQuoteOnTheirTabsAndOpensTheOfferedProperty() throws Exception {
        String lara = signUp("1", "Lara", "lara@example.com"), ref = Steps.property(lara);
        String wo = Steps.workOrder(lara, ref);
        Steps.offer(ref);
        Steps.quote(wo);
        Activity bar = signIn("1", "Lara", "lara@example.com");

        TabLayout tabs = Steps.tab(bar, R.id.noti_item).getView().findViewById(R.id.tabLayout);
        RecyclerView all = Steps.page(bar, AllNotificationFragment.class);
        assertEquals(2, all.getChildCount());
        assertEquals("Carl Test sent a quote of $90 for Leaking tap", Steps.notice(all, 0));
        tabs.getTabAt(2).select();
        assertEquals(1, Steps.page(bar, NotificationWorkOrderFragment.class).getChildCount());
        tabs.getTabAt(1).select();
        RecyclerView property = Steps.page(bar, NotificationPropertyFragment.class);
        assertEquals("Tom Test made an offer of $1400 on 12 Elm St", Steps.notice(property, 0));

        property.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(PropertySearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ref, next.getStringExtra("UNIQUE_KEY"));
    }

    @Test
    public void aTenantsAnsweredOfferOpensThePropertyAndAQuoteTheirWorkOrder() throws Exception {
        String lara = signUp("1", "Lara", "lara@example.com"), ref = Steps.property(lara);
        Steps.offer(ref);
        String offer = Marketplace.get("applicant?page=1", lara).getAsJsonObject("data").getAsJsonArray("property_offers").get(0)
                .getAsJsonObject().get("id").getAsString();
        Marketplace.send("PATCH", "properties/offer/" + offer, lara, "accept", "1");
        String wo = Steps.workOrder(signUp("2", "Tom", "tom@example.com"), ref);
        Steps.quote(wo);
        Activity bar = signIn("2", "Tom", "tom@example.com");

        Steps.tab(bar, R.id.noti_item);
        RecyclerView all = Steps.page(bar, AllNotificationFragment.class);
        assertEquals("Your offer on 12 Elm St was accepted", Steps.notice(all, 1));
        all.getChildAt(1).performClick();
        assertEquals(ref, nextStarted(bar).getStringExtra("UNIQUE_KEY"));
        all.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(WorkOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wo, next.getStringExtra("WORKORDER_TYPE_ID"));
    }
}
