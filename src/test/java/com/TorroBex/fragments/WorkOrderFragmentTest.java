/*
 * Tests the work order tab for a tenant who rents a landlord's property, set up fresh before each
 * test. Orders are either seeded through WorkOrderRun or made through the app in create. create
 * follows each started intent through the title, priority and publish screens. Results are read
 * from the tab's lists by index 0 to 2, or fetched from the server with call.
 */
package com.TorroBex.fragments;

import static com.TorroBex.WorkOrderRun.firstTitle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.activity.BaseActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.model.WorkOrderDetailRootModel;
import com.TorroBex.model.WorkOrderListModel;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class WorkOrderFragmentTest extends AppRun {

    /**
     * The signed-in tab bar; its header token stands for the tenant in the helper calls and is the
     * token that call sends.
     */
    private BaseActivity tabs;
    private String tenant, home;

    @Before
    public void signInATenantWhoRents() throws Exception {
        String landlord = signUp("1", "Lana", "lana@example.com");
        tabs = (BaseActivity) signIn("2", "Tom", "tom@example.com");
        tenant = tabs.getHeaderToken();
        home = WorkOrderRun.property(landlord);
        Listings.rent(landlord, tenant, home);
    }

    /** Creates a work order from the tab's button through the steps, published to the landlord. */
    private void create(String title) throws Exception {
        Activity create = next(tabs, R.id.addWorkOrder);
        WorkOrderRun.titleStep(create, title, 0);
        Activity priority = open(nextStarted(create));
        // Publishes to the landlord, which the first test reads back from the server as
        // published_as Landlord.
        WorkOrderRun.priorityStep(priority, R.id.landlord_radiobox);
        Activity publish = open(nextStarted(priority));
        type(publish, R.id.description_et, "It rattles");
        // Submitting must return to the tab bar so the caller can read its lists next.
        assertEquals(TenantTabBarActivity.class.getName(), WorkOrderRun.submit(publish).getComponent().getClassName());
    }

    @Test
    public void aTenantSendsAWorkOrderToHisLandlord() throws Exception {
        tab(tabs, R.id.wrkorder_item);
        create("Noisy fan");

        String id = WorkOrderRun.openOrders(tabs).get(0).getId();
        assertEquals("Landlord", call("GET", "workorder/" + id, WorkOrderDetailRootModel.class, tenant).getData().getPublished_as());
    }

    @Test
    public void aTenantSeesHisWorkOrdersByStatus() throws Exception {
        String contractor = signUp("3", "Carl", "carl@example.com");
        // One order is hired with true, one with false and one is not hired; the assertions below
        // find them on tabs 2, 1 and 0.
        WorkOrderRun.hire(tenant, contractor, WorkOrderRun.workOrder(tenant, home, "title", "Dripping tap"), true);
        WorkOrderRun.hire(tenant, contractor, WorkOrderRun.workOrder(tenant, home, "title", "Broken heater"), false);
        WorkOrderRun.workOrder(tenant, home, "title", "Noisy fan");
        tab(tabs, R.id.wrkorder_item);

        assertEquals("Noisy fan", firstTitle(WorkOrderRun.rows(tabs, 0)));
        assertEquals("Broken heater", firstTitle(WorkOrderRun.rows(tabs, 1)));
        assertEquals("Dripping tap", firstTitle(WorkOrderRun.rows(tabs, 2)));
    }

    @Test
    public void theOpenTabShowsTheNextPageWhenScrolledToItsEnd() throws Exception {
        // Eleven orders are seeded so that the open list has a next page for scrollToNextPage to
        // reach.
        for (int i = 0; i < 11; i++) {
            WorkOrderRun.workOrder(tenant, home, "title", "Job " + i);
        }
        tab(tabs, R.id.wrkorder_item);

        scrollToNextPage(WorkOrderRun.rows(tabs, 0));
    }

    @Test
    public void theCompletedTabShowsTheNextPageWhenScrolledToItsEnd() throws Exception {
        String contractor = signUp("3", "Carl", "carl@example.com");
        for (int i = 0; i < 11; i++) {
            // Each is hired with true, which puts it on tab 2, as the status test shows.
            WorkOrderRun.hire(tenant, contractor, WorkOrderRun.workOrder(tenant, home, "title", "Job " + i), true);
        }
        tab(tabs, R.id.wrkorder_item);

        scrollToNextPage(WorkOrderRun.rows(tabs, 2));
    }

    @Test
    public void aWorkOrderCreatedAfterAnEditIsANewOne() throws Exception {
        WorkOrderRun.workOrder(tenant, home, "title", "Noisy fan", "published_as", "2");
        tab(tabs, R.id.wrkorder_item);
        Activity edit = next(WorkOrderRun.details(tabs, 0), R.id.back_to_edit);
        WorkOrderRun.titleStep(edit, "Loud fan", -1);
        WorkOrderRun.submit(next(open(nextStarted(edit)), R.id.next_btn));

        create("Broken heater");

        List<WorkOrderListModel> open = WorkOrderRun.openOrders(tabs);
        // Editing the first order to Loud fan and then creating Broken heater leaves two open
        // orders, not three, with the edited one at index 1.
        assertEquals(2, open.size());
        assertEquals("Loud fan", open.get(1).getTitle());
    }
}
