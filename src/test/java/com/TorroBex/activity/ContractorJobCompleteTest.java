package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;

import org.junit.Before;
import org.junit.Test;

public class ContractorJobCompleteTest extends AppRun {

    private String landlord, leak;

    /** Lara publishes a work order, Carl quotes on it and Lara accepts the quote. */
    @Before
    public void acceptCarlsQuote() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
        leak = Marketplace.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
        Marketplace.send("POST", "workorder/offer", signUp("3", "Carl", "carl@example.com"), "work_order_id", leak,
                "offer_price", "250", "start_date", "Jan 5,2030");
        String quote = Marketplace.get("workorder/" + leak + "/offer", landlord).getAsJsonObject("data")
                .getAsJsonArray("workorder_offers").get(0).getAsJsonObject().get("id").getAsString();
        Marketplace.send("PATCH", "workorder/offer/" + quote, landlord, "accept", "1");
    }

    @Test
    public void markingAnAcceptedJobCompleteClosesItForTheOwnersApproval() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        tabs.findViewById(R.id.wrkorder_item).performClick();
        assertTrue(idleUntil(() -> Marketplace.view(tabs, "Leaking tap") != null));
        Marketplace.tap(tabs, "Leaking tap");
        Activity detail = open(nextStarted(tabs));
        Button submit = detail.findViewById(R.id.submit);
        assertTrue(idleUntil(() -> submit.getText().toString().equals("MARK AS COMPLETE")));

        submit.performClick();

        assertTrue(idleUntil(detail::isFinishing));
        assertEquals("6", Marketplace.get("workorder/" + leak, landlord).getAsJsonObject("data").get("workorder_state").getAsString());
    }
}
