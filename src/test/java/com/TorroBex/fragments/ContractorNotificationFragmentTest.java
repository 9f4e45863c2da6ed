package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;
import com.TorroBex.Steps;
import com.TorroBex.activity.BaseActivity;
import com.TorroBex.activity.ContractorEditProfileActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;

import org.junit.Before;
import org.junit.Test;

public class ContractorNotificationFragmentTest extends AppRun {

    private String lara, wo;

    /** Carl quoted on Lara's work order and Lara took his quote. */
    @Before
    public void carlsQuoteIsTaken() throws Exception {
        lara = signUp("1", "Lara", "lara@example.com");
        wo = Steps.workOrder(lara, Steps.property(lara));
        Steps.quote(wo);
        String quote = Marketplace.get("applicant/workorderoffers/?page=1", lara).getAsJsonObject("data")
                .getAsJsonArray("workorder_offers").get(0).getAsJsonObject().get("id").getAsString();
        Marketplace.send("PATCH", "workorder/offer/" + quote, lara, "accept", "1");
    }

    @Test
    public void aContractorSeesTheirQuoteTakenAndOpensTheWorkOrder() throws Exception {
        Activity bar = signIn("3", "Carl", "carl@example.com");
        Steps.tab(bar, R.id.noti__item);
        RecyclerView all = Steps.page(bar, AllNotificationFragment.class);
        assertEquals("Your quote for Leaking tap was accepted", Steps.notice(all, 0));

        all.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(wo, next.getStringExtra("WORKORDER_TYPE_ID"));
        Activity order = open(next);
        assertTrue(order instanceof MarketPlaceDetailActivity);
        TextView title = order.findViewById(R.id.title);
        assertTrue(idleUntil(() -> title.getText().toString().equals("Leaking tap")));
    }

    @Test
    public void aRatingOpensTheContractorsOwnProfileAndStaysOffTheWorkOrderTab() throws Exception {
        Marketplace.send("POST", "workorder/complete", signUp("3", "Carl", "carl@example.com"), "workorder_id", wo);
        Marketplace.send("POST", "rating", lara, "rating_type", "2", "entity_id", wo, "raing_one", "4.5");
        Activity bar = signIn("3", "Carl", "carl@example.com");
        TabLayout tabs = Steps.tab(bar, R.id.noti__item).getView().findViewById(R.id.tabLayout);
        RecyclerView all = Steps.page(bar, AllNotificationFragment.class);
        assertEquals("You were rated 4.5 for Leaking tap", Steps.notice(all, 0));

        all.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(ContractorEditProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((BaseActivity) bar).getuserId(), next.getStringExtra("User_Id"));
        assertEquals("false", next.getStringExtra("ISEditable"));
        tabs.getTabAt(1).select();
        RecyclerView workOrders = Steps.page(bar, NotificationWorkOrderFragment.class);
        assertEquals(1, workOrders.getChildCount());
        assertEquals("Your quote for Leaking tap was accepted", Steps.notice(workOrders, 0));
    }
}
