package com.TorroBex.activity;

import static com.TorroBex.WorkOrderRun.call;
import static com.TorroBex.WorkOrderRun.firstTitle;
import static com.TorroBex.WorkOrderRun.rows;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.model.OfferModel;

import org.junit.Test;

public class LanlordWorkOrderActivityTest extends AppRun {

    @Test
    public void aLandlordSeesHisWorkOrdersByStatus() throws Exception {
        BaseActivity tabs = (BaseActivity) signIn("1", "Lana", "lana@example.com");
        String landlord = tabs.getHeaderToken(), tenant = signUp("2", "Tom", "tom@example.com");
        String contractor = signUp("3", "Carl", "carl@example.com");
        WorkOrderRun.rent(landlord, tenant, WorkOrderRun.property(landlord));
        String request = WorkOrderRun.workOrder(tenant, "Broken heater", "2", "");
        call("PATCH", "workorder/workorder", OfferModel.class, landlord, "status", "REJECT", "workorder_id", request);
        String done = WorkOrderRun.workOrder(landlord, "Fix door", "3", "");
        WorkOrderRun.quote(contractor, done);
        WorkOrderRun.accept(landlord, done);
        call("POST", "workorder/complete", OfferModel.class, contractor, "workorder_id", done);
        String started = WorkOrderRun.workOrder(landlord, "Paint hall", "3", "");
        WorkOrderRun.quote(contractor, started);
        WorkOrderRun.accept(landlord, started);
        WorkOrderRun.workOrder(landlord, "Leaking tap", "3", "");

        FragmentActivity list = WorkOrderRun.landlordList(tabs, R.id.ll1);

        assertEquals("Leaking tap", firstTitle(rows(list, 0)));
        assertEquals("Paint hall", firstTitle(rows(list, 1)));
        assertEquals("Fix door", firstTitle(rows(list, 2)));
        assertEquals("Broken heater", firstTitle(rows(list, 3)));
        assertEquals(1, rows(list, 0).getAdapter().getItemCount());
    }
}
