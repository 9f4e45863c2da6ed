/*
 * Checks that a contractor whose quote was accepted can mark the job complete from its detail
 * screen. The @Before step drives the server through WorkOrderRun until the quote is accepted. The
 * test then signs in as the contractor, opens the order from the work-order tab and presses submit
 * once its label reads MARK AS COMPLETE. The outcome is read back from the server with the owner's
 * token.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

public class ContractorJobCompleteTest extends AppRun {

    private String landlord, leak;

    /** Lara publishes a work order, Carl quotes on it and Lara accepts the quote. */
    @Before
    public void acceptCarlsQuote() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
        leak = WorkOrderRun.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
        WorkOrderRun.quote(signUp("3", "Carl", "carl@example.com"), leak, "start_date", "Jan 5,2030");
        WorkOrderRun.accept(landlord, leak);
    }

    @Test
    public void markingAnAcceptedJobCompleteClosesItForTheOwnersApproval() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        tabs.findViewById(R.id.wrkorder_item).performClick();
        tap(tabs, "Leaking tap");
        Activity detail = open(nextStarted(tabs));
        Button submit = detail.findViewById(R.id.submit);
        // The label is polled with idleUntil instead of being read once, so it may be set after
        // the detail screen loads.
        assertTrue(idleUntil(() -> submit.getText().toString().equals("MARK AS COMPLETE")));

        submit.performClick();

        assertTrue(idleUntil(detail::isFinishing));
        // The state is fetched with the owner's token rather than the contractor's, and it must
        // read "6" once the screen has closed.
        assertEquals("6", call("GET", "workorder/" + leak, JsonObject.class, landlord).getAsJsonObject("data")
                .get("workorder_state").getAsString());
    }
}
