/*
 * Tests the landlord's work-order list, which splits orders into tabs by status. The first test
 * builds one order per state through WorkOrderRun and server calls (a tenant's order the landlord
 * rejects, two orders hired with different flags, one left open) and then reads the first title in
 * each tab. The second hands rebuiltBeforeTheReplies a factory that opens the list on tab 3 with
 * RejectedOrderFragment.
 */
package com.TorroBex.activity;

import static com.TorroBex.WorkOrderRun.firstTitle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.fragments.RejectedOrderFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

public class LanlordWorkOrderActivityTest extends AppRun {

    @Test
    public void aLandlordSeesHisWorkOrdersByStatus() throws Exception {
        Activity tabs = signIn("1", "Lana", "lana@example.com");
        String landlord = token(tabs), tenant = signUp("2", "Tom", "tom@example.com");
        String contractor = signUp("3", "Carl", "carl@example.com"), home = WorkOrderRun.property(landlord);
        Listings.rent(landlord, tenant, home);
        // This tenant's order is the one the PATCH below rejects, so it is expected in tab 3.
        String request = WorkOrderRun.workOrder(tenant, home, "title", "Broken heater", "published_as", "2");
        call("PATCH", "workorder/workorder", JsonObject.class, landlord, "status", "REJECT", "workorder_id", request);
        // The two hires differ only in the flag and are expected in different tabs: Fix door in
        // tab 2, Paint hall in tab 1.
        WorkOrderRun.hire(landlord, contractor, WorkOrderRun.workOrder(landlord, home, "title", "Fix door", "published_as", "3"), true);
        WorkOrderRun.hire(landlord, contractor, WorkOrderRun.workOrder(landlord, home, "title", "Paint hall", "published_as", "3"), false);
        WorkOrderRun.workOrder(landlord, home, "title", "Leaking tap", "published_as", "3");

        Activity list = WorkOrderRun.landlordList(tabs, R.id.ll1);

        assertEquals("Leaking tap", firstTitle(WorkOrderRun.rows(list, 0)));
        assertEquals("Paint hall", firstTitle(WorkOrderRun.rows(list, 1)));
        assertEquals("Fix door", firstTitle(WorkOrderRun.rows(list, 2)));
        assertEquals("Broken heater", firstTitle(WorkOrderRun.rows(list, 3)));
        // Tab 0 holds only the one order that was neither hired nor rejected.
        assertEquals(1, WorkOrderRun.rows(list, 0).getAdapter().getItemCount());
    }

    @Test
    public void repliesThatComeAfterTheListWasRebuiltAreLeftAside() throws Exception {
        Activity tabs = signIn("1", "Lana", "lana@example.com");
        // The factory opens the list and switches to tab 3; the fragment class tells
        // rebuiltBeforeTheReplies which fragment to check.
        rebuiltBeforeTheReplies(() -> {
            Activity list = WorkOrderRun.landlordList(tabs, R.id.ll1);
            tab(list, 3, RejectedOrderFragment.class);
            return list;
        }, RejectedOrderFragment.class);
    }
}
