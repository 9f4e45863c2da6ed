package com.TorroBex.activity;

import static com.TorroBex.Listings.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RentalManagmentActivityTest extends AppRun {

    private static Activity open(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        return open(nextStarted(screen));
    }

    @Test
    public void aLandlordKeepsARentedUnitsCostsAndSeesItsRentReminder() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String token = Listings.token(tabs);
        Listings.rent(token, signUp("2", "Tom", "tom@example.com"), Listings.listing(token, "1 Bay Street"));
        tabs.findViewById(R.id.more_item).performClick();
        idleUntil(() -> tabs.findViewById(R.id.ll1) != null);
        Activity rental = open(tabs, R.id.ll1);

        Activity finances = open(rental, R.id.finances_cardview);
        RecyclerView rows = finances.findViewById(R.id.finance_rv);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("$1850", ((TextView) rows.getChildAt(0).findViewById(R.id.total_rent)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.edit_image).performClick();
        Activity costs = open(nextStarted(finances));
        assertEquals("$ 1850", text(costs, R.id.total_rent_amount));
        costs.findViewById(R.id.save_button).performClick();
        assertEquals(costs.getString(R.string.Field_canot_be_blanked), ShadowToast.getTextOfLatestToast());
        ((EditText) costs.findViewById(R.id.month_mortgage_edittext)).setText("900");
        ((EditText) costs.findViewById(R.id.utility_edittext)).setText("120");
        costs.findViewById(R.id.save_button).performClick();
        idleUntil(costs::isFinishing);
        assertEquals("Rental updated", ShadowToast.getTextOfLatestToast());

        Activity reminders = open(rental, R.id.reminderCardview);
        ListView list = reminders.findViewById(R.id.reminder_list);
        idleUntil(() -> list.getCount() > 0);
        assertEquals("1 Bay Street Toronto", list.getAdapter().getItem(0).toString().split("\n")[0]);
        assertEquals("900", Listings.call("GET", "rental", token).getAsJsonObject("data").getAsJsonArray("rented_properties")
                .get(0).getAsJsonObject().get("mortgage_amount").getAsString());
    }
}
