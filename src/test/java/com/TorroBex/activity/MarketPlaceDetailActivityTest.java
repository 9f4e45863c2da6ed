/*
 * Tests the work-order marketplace from a contractor's side. A landlord signs up before each test,
 * and publish posts a work order and keeps its id in leak. One test follows a saved-search
 * notification to the order's details. The others reach the quote form through offer and check
 * that a valid quote reaches the owner with its hours, and that a missing date, an empty price or
 * a zero price is refused with a toast and no quote stored.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.TorroBex.AppRun;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.R;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MarketPlaceDetailActivityTest extends AppRun {

    private String landlord, leak;

    @Before
    public void publishAWorkOrder() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
    }

    private void publish() {
        leak = WorkOrderRun.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
    }

    @Test
    public void aNotificationOfAWorkOrderMatchingAnAlertOpensIt() throws Exception {
        String carl = signUp("3", "Carl", "carl@example.com");
        // The prospect is saved before the order is published, so the order published next can
        // match it.
        call("POST", "workorder/prospect", JsonObject.class, carl, "location", "Toronto");
        publish();
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        tabs.findViewById(R.id.noti__item).performClick();
        // Waits for the notification text after opening the notifications item; tap then finds the
        // row by that same text.
        assertTrue(idleUntil(() -> view(tabs, "matches your saved search") != null));

        tap(tabs, "matches your saved search");

        Activity detail = open(nextStarted(tabs));
        assertTrue(idleUntil(() -> view(detail, "Leaking tap") != null));
    }

    /**
     * Shared route to the quote form: publishes the order, signs Carl in, taps the order and then
     * the offer button on its details. The button is clicked only once its label reads as the
     * submit-quote action.
     */
    private Activity offer() throws Exception {
        publish();
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        tap(tabs, "Leaking tap");
        Activity detail = open(nextStarted(tabs));
        Button offer = detail.findViewById(R.id.offer);
        assertTrue(idleUntil(() -> offer.getText().toString().equals(detail.getString(R.string.work_order_Quote_submit_quote))));
        offer.performClick();
        return open(nextStarted(detail));
    }

    private JsonObject quotes() {
        return call("GET", "workorder/" + leak + "/offer", JsonObject.class, landlord).getAsJsonObject("data");
    }

    @Test
    public void anOfferWithItsHoursReachesTheOwnerAndLeadsBackToTheTabs() throws Exception {
        Activity offer = offer();
        pickDate(offer, R.id.date_et, 1);
        type(offer, R.id.cad_et, "250");
        offer.findViewById(R.id.plus_icon_ll).performClick();
        // Reads the hour count after one tap on plus, so the check below does not depend on the
        // starting value.
        String hours = text(offer, R.id.number);

        offer.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        // The toast is awaited first; the extra half second of main-looper time lets any work
        // queued after it run before nextStarted is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(ContractorTabBarActivity.class.getName(), nextStarted(offer).getComponent().getClassName());
        JsonObject quote = quotes().getAsJsonArray("workorder_offers").get(0).getAsJsonObject();
        assertEquals("Carl", quote.get("first_name").getAsString());
        // The offer's own endpoint, looked up by the id from the list, must report the same
        // no_of_hours that the form showed.
        assertEquals(hours, call("GET", "workorder/" + leak + "/offer/" + quote.get("id").getAsString(), JsonObject.class, landlord)
                .getAsJsonObject("data").getAsJsonArray("workorder_offers").get(0).getAsJsonObject().get("no_of_hours").getAsString());
    }

    /**
     * Each submit fixes one more field, so each toast names the next check in order: start date
     * first, then an empty price, then a price of zero.
     */
    @Test
    public void anOfferNeedsAStartDateAndAPriceAboveZero() throws Exception {
        Activity offer = offer();
        EditText price = offer.findViewById(R.id.cad_et);
        price.setText("250");
        offer.findViewById(R.id.submit).performClick();
        assertEquals(offer.getString(R.string.enter_start_date), ShadowToast.getTextOfLatestToast());

        pickDate(offer, R.id.date_et, 1);
        price.setText("");
        offer.findViewById(R.id.submit).performClick();
        assertEquals(offer.getString(R.string.enter_offer_price), ShadowToast.getTextOfLatestToast());

        price.setText("0");
        offer.findViewById(R.id.submit).performClick();
        assertEquals(offer.getString(R.string.offer_price_zero), ShadowToast.getTextOfLatestToast());
        // No quote is stored after the three refused submits.
        assertEquals(0, quotes().getAsJsonArray("workorder_offers").size());
    }
}
