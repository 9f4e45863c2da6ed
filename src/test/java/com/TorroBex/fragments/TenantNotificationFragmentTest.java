package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Steps;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.WorkOrderDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TenantNotificationFragmentTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.server(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The rows of the notification tab's page of the class, once it shows some. */
    static RecyclerView page(Activity bar, Class<? extends Fragment> type) throws Exception {
        Fragment[] f = new Fragment[1];
        assertTrue(AppRun.idleUntil(() -> {
            for (Fragment x : ((AppCompatActivity) bar).getSupportFragmentManager().getFragments())
                if (type.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        }));
        return Steps.rows(f[0].getView());
    }

    static String text(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.notification_tv)).getText().toString();
    }

    @Test
    public void aLandlordSeesAnOfferAndAQuoteOnTheirTabsAndOpensTheOfferedProperty() throws Exception {
        String lara = AppRun.signUp("1", "Lara", "lara@example.com"), ref = Steps.property(lara);
        String wo = Steps.workOrder(lara, ref);
        Steps.post("properties/offer", AppRun.signUp("2", "Tom", "tom@example.com"), "property_id", ref,
                "property_offer_price", "1400", "move_in_date", "2025-05-01");
        Steps.post("workorder/offer", AppRun.signUp("3", "Carl", "carl@example.com"), "work_order_id", wo, "offer_price", "90");
        Activity bar = AppRun.signIn("1", "Lara", "lara@example.com");

        TabLayout tabs = Steps.tab(bar, R.id.noti_item).getView().findViewById(R.id.tabLayout);
        RecyclerView all = page(bar, AllNotificationFragment.class);
        assertEquals(2, all.getChildCount());
        assertEquals("Carl Test sent a quote of $90 for Leaking tap", text(all, 0));
        tabs.getTabAt(2).select();
        assertEquals(1, page(bar, NotificationWorkOrderFragment.class).getChildCount());
        tabs.getTabAt(1).select();
        RecyclerView property = page(bar, NotificationPropertyFragment.class);
        assertEquals("Tom Test made an offer of $1400 on 12 Elm St", text(property, 0));

        property.getChildAt(0).performClick();
        Intent next = AppRun.nextStarted(bar);
        assertEquals(PropertySearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ref, next.getStringExtra("UNIQUE_KEY"));
    }

    @Test
    public void aTenantsAnsweredOfferOpensThePropertyAndAQuoteTheirWorkOrder() throws Exception {
        String lara = AppRun.signUp("1", "Lara", "lara@example.com"), ref = Steps.property(lara);
        String tom = AppRun.signUp("2", "Tom", "tom@example.com");
        Steps.post("properties/offer", tom, "property_id", ref, "property_offer_price", "1400", "move_in_date", "2025-05-01");
        String offer = Steps.get("applicant?page=1", lara).getAsJsonObject("data").getAsJsonArray("property_offers").get(0)
                .getAsJsonObject().get("id").getAsString();
        Steps.patch("properties/offer/" + offer, lara, "accept", "1");
        String wo = Steps.workOrder(tom, ref);
        Steps.post("workorder/offer", AppRun.signUp("3", "Carl", "carl@example.com"), "work_order_id", wo, "offer_price", "90");
        Activity bar = AppRun.signIn("2", "Tom", "tom@example.com");

        Steps.tab(bar, R.id.noti_item);
        RecyclerView all = page(bar, AllNotificationFragment.class);
        assertEquals("Your offer on 12 Elm St was accepted", text(all, 1));
        all.getChildAt(1).performClick();
        assertEquals(ref, AppRun.nextStarted(bar).getStringExtra("UNIQUE_KEY"));
        all.getChildAt(0).performClick();
        Intent next = AppRun.nextStarted(bar);
        assertEquals(WorkOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wo, next.getStringExtra("WORKORDER_TYPE_ID"));
    }
}
