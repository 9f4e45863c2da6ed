package com.TorroBex.fragments;

import static com.TorroBex.WorkOrderRun.call;
import static com.TorroBex.WorkOrderRun.firstTitle;
import static com.TorroBex.WorkOrderRun.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.activity.BaseActivity;
import com.TorroBex.activity.TenantTabBarActivity;
import com.TorroBex.model.OfferModel;
import com.TorroBex.model.WorkOrderDetailRootModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderRootModel;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class WorkOrderFragmentTest extends AppRun {

    private BaseActivity tabs;
    private String tenant;

    @Before
    public void signInATenantWhoRents() throws Exception {
        String landlord = signUp("1", "Lana", "lana@example.com");
        tabs = (BaseActivity) signIn("2", "Tom", "tom@example.com");
        tenant = tabs.getHeaderToken();
        WorkOrderRun.rent(landlord, tenant, WorkOrderRun.property(landlord));
    }

    private void workOrderTab() throws Exception {
        tabs.findViewById(R.id.wrkorder_item).performClick();
        idleUntil(() -> tabs.findViewById(R.id.addWorkOrder) != null);
    }

    private List<WorkOrderListModel> open() {
        return call("GET", "user/" + tabs.getuserId() + "/workorders/?type=open", WorkorderRootModel.class, tenant)
                .getData().getWorkorder_list();
    }

    /** Creates a work order from the tab's button through the steps, published to the landlord. */
    private void create(String title) throws Exception {
        tabs.findViewById(R.id.addWorkOrder).performClick();
        Activity create = open(nextStarted(tabs));
        WorkOrderRun.titleStep(create, title, 0);
        Activity priority = open(nextStarted(create));
        WorkOrderRun.priorityStep(priority, R.id.landlord_radiobox);
        Activity publish = open(nextStarted(priority));
        ((EditText) publish.findViewById(R.id.description_et)).setText("It rattles");
        publish.findViewById(R.id.publish_btn).performClick();
        Activity summary = open(nextStarted(publish));
        summary.findViewById(R.id.submit).performClick();
        assertEquals(TenantTabBarActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
    }

    @Test
    public void aTenantSendsAWorkOrderToHisLandlord() throws Exception {
        workOrderTab();
        create("Noisy fan");

        String id = open().get(0).getId();
        assertEquals("Landlord", call("GET", "workorder/" + id, WorkOrderDetailRootModel.class, tenant).getData().getPublished_as());
    }

    @Test
    public void aTenantSeesHisWorkOrdersByStatus() throws Exception {
        String contractor = signUp("3", "Carl", "carl@example.com");
        String done = WorkOrderRun.workOrder(tenant, "Dripping tap", "1", "");
        WorkOrderRun.quote(contractor, done);
        WorkOrderRun.accept(tenant, done);
        call("POST", "workorder/complete", OfferModel.class, contractor, "workorder_id", done);
        String started = WorkOrderRun.workOrder(tenant, "Broken heater", "1", "");
        WorkOrderRun.quote(contractor, started);
        WorkOrderRun.accept(tenant, started);
        WorkOrderRun.workOrder(tenant, "Noisy fan", "1", "");
        workOrderTab();

        assertEquals("Noisy fan", firstTitle(rows(tabs, 0)));
        assertEquals("Broken heater", firstTitle(rows(tabs, 1)));
        assertEquals("Dripping tap", firstTitle(rows(tabs, 2)));
    }

    @Test
    public void aWorkOrderCreatedAfterAnEditIsANewOne() throws Exception {
        WorkOrderRun.workOrder(tenant, "Noisy fan", "2", "");
        workOrderTab();
        rows(tabs, 0).getChildAt(0).performClick();
        Activity details = open(nextStarted(tabs));
        idleUntil(() -> ((TextView) details.findViewById(R.id.title)).length() > 0);
        details.findViewById(R.id.back_to_edit).performClick();
        Activity edit = open(nextStarted(details));
        WorkOrderRun.titleStep(edit, "Loud fan", -1);
        Activity priority = open(nextStarted(edit));
        priority.findViewById(R.id.next_btn).performClick();
        Activity publish = open(nextStarted(priority));
        publish.findViewById(R.id.publish_btn).performClick();
        Activity summary = open(nextStarted(publish));
        summary.findViewById(R.id.submit).performClick();
        nextStarted(summary);

        create("Broken heater");

        List<WorkOrderListModel> open = open();
        assertEquals(2, open.size());
        assertEquals("Loud fan", open.get(1).getTitle());
    }
}
