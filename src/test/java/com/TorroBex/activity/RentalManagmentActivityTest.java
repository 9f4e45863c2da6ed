/*
 * Checks a landlord's costs and rent reminder for a rented unit. Lena, signed in as role "1",
 * lists 1 Bay Street and rents it to Tom through the server, then opens rental management from the
 * more tab. The finances row is edited and saved with a mortgage and utilities, the reminders list
 * is read, and the saved mortgage is confirmed by a server call.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RentalManagmentActivityTest extends AppRun {

    @Test
    public void aLandlordKeepsARentedUnitsCostsAndSeesItsRentReminder() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String token = token(tabs);
        // Listings.rent makes Tom's default $1850 offer and accepts it, so the unit's rent is
        // 1850, not the 1500 list price.
        Listings.rent(token, signUp("2", "Tom", "tom@example.com"), Listings.list(token, "street_address", "1 Bay Street"));
        tab(tabs, R.id.more_item);
        Activity rental = next(tabs, R.id.ll1);

        Activity finances = next(rental, R.id.finances_cardview);
        RecyclerView rows = finances.findViewById(R.id.finance_rv);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("$1850", text(rows.getChildAt(0), R.id.total_rent));
        rows.getChildAt(0).findViewById(R.id.edit_image).performClick();
        Activity costs = open(nextStarted(finances));
        assertEquals("$ 1850", text(costs, R.id.total_rent_amount));
        costs.findViewById(R.id.save_button).performClick();
        // Saving with the costs still blank is refused with this toast, and the screen stays open.
        assertEquals(costs.getString(R.string.Field_canot_be_blanked), ShadowToast.getTextOfLatestToast());
        type(costs, R.id.month_mortgage_edittext, "900");
        type(costs, R.id.utility_edittext, "120");
        costs.findViewById(R.id.save_button).performClick();
        // The screen finishes only after the save is answered, so the toast is checked after this
        // wait.
        idleUntil(costs::isFinishing);
        assertEquals("Rental updated", ShadowToast.getTextOfLatestToast());

        Activity reminders = next(rental, R.id.reminderCardview);
        ListView list = reminders.findViewById(R.id.reminder_list);
        idleUntil(() -> list.getCount() > 0);
        assertEquals("1 Bay Street Toronto", list.getAdapter().getItem(0).toString().split("\n")[0]);
        // The server must hold the typed mortgage, not just the screen.
        assertEquals("900", call("GET", "rental", JsonObject.class, token).getAsJsonObject("data").getAsJsonArray("rented_properties")
                .get(0).getAsJsonObject().get("mortgage_amount").getAsString());
    }
}
