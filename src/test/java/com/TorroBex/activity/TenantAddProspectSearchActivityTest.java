/*
 * Checks a tenant's saved search alert end to end. A landlord lists four properties, and the
 * tenant saves an alert for Toronto with a maximum price of 2000 and two bathrooms. The
 * saved-alert list must then show one row, open exactly one match, and empty its adapter when the
 * row is deleted.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TenantAddProspectSearchActivityTest extends AppRun {

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void aSavedAlertListsItsMatchesAndCanBeDeleted() throws Exception {
        String landlord = signUp("1", "Lara", "lara@example.com");
        // Only this listing is expected to match. The other three are expected to fail: one with
        // the helper's defaults, one priced 2500 above the 2000 limit, and one in Ottawa.
        Listings.list(landlord, "street_address", "1 Match St", "washroom_count", "2");
        Listings.list(landlord);
        Listings.list(landlord, "property_price", "2500");
        Listings.list(landlord, "city", "Ottawa");
        Activity tabs = signIn("2", "Tina", "tina@example.com");

        Activity alert = next(tabs, R.id.create_alert);
        type(alert, R.id.location, "Toronto");
        type(alert, R.id.price_to, "2000");
        type(alert, R.id.bathrooms, "2");
        pickDate(alert, R.id.start_date_textview, 1);
        pickDate(alert, R.id.end_date_textview, 365);
        alert.findViewById(R.id.save_button).performClick();

        Activity saved = open(nextStarted(alert));
        assertTrue(idleUntil(() -> list(saved).getChildCount() == 1));
        assertEquals("Toronto", text(list(saved).getChildAt(0), R.id.address));

        // The add button on the saved row starts the screen that lists the alert's matches.
        list(saved).getChildAt(0).findViewById(R.id.add_btn).performClick();
        Activity matches = open(nextStarted(saved));
        assertTrue(idleUntil(() -> list(matches).getChildCount() == 1));
        assertEquals("1 Match St, Toronto", text(list(matches).getChildAt(0), R.id.property_city_address));

        list(saved).getChildAt(0).findViewById(R.id.delete_btn).performClick();
        assertTrue(idleUntil(() -> "Saved search deleted".equals(ShadowToast.getTextOfLatestToast())));
        // After the deletion the adapter itself must hold no items, not only the visible rows.
        assertEquals(0, list(saved).getAdapter().getItemCount());
    }
}
