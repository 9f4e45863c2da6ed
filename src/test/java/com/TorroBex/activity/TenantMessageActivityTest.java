/*
 * Builds, on the server, a message thread about a work order between a contractor and a landlord.
 * It then checks that the contractor's inbox row shows the job title and a count of 1.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;

import org.junit.Test;

public class TenantMessageActivityTest extends AppRun {

    @Test
    public void aContractorsEnvelopeListsTheLandlordsAnswerAboutAJob() throws Exception {
        String lara = signUp("1", "Lara", "lara@example.com");
        String wo = WorkOrderRun.workOrder(lara, Listings.list(lara));
        // An empty thread id with the work order starts a new thread. The landlord's reply below
        // passes the returned thread id and an empty work order.
        String thread = message(signUp("3", "Carl", "carl@example.com"), "", wo, "2", "I can come on Monday");
        message(lara, thread, "", "2", "Monday is fine");

        Activity inbox = inbox(signIn("3", "Carl", "carl@example.com"));
        assertTrue(inbox instanceof TenantMessageActivity);
        View row = ((RecyclerView) inbox.findViewById(R.id.recycler_view)).getChildAt(0);
        // The row shows the work order's title "Leaking tap" prefixed with "@".
        assertEquals("@Leaking tap", text(row, R.id.txt_address));
        assertEquals("1", text(row, R.id.txt_count));
    }
}
