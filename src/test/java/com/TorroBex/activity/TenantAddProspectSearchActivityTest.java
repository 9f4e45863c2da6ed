package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TenantAddProspectSearchActivityTest extends AppRun {

    private static void pickDate(Activity screen, int field, int year) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void aSavedAlertListsItsMatchesAndCanBeDeleted() throws Exception {
        String landlord = signUp("1", "Lara", "lara@example.com");
        Listings.list(landlord, "street_address", "1 Match St");
        Listings.list(landlord, "property_price", "2500");
        Listings.list(landlord, "city", "Ottawa");
        Activity tabs = signIn("2", "Tina", "tina@example.com");

        tabs.findViewById(R.id.create_alert).performClick();
        Activity alert = open(nextStarted(tabs));
        ((TextView) alert.findViewById(R.id.location)).setText("Toronto");
        ((TextView) alert.findViewById(R.id.price_to)).setText("2000");
        pickDate(alert, R.id.start_date_textview, 2029);
        pickDate(alert, R.id.end_date_textview, 2030);
        alert.findViewById(R.id.save_button).performClick();

        Activity saved = open(nextStarted(alert));
        assertTrue(idleUntil(() -> list(saved).getChildCount() == 1));
        assertEquals("Toronto", ((TextView) list(saved).getChildAt(0).findViewById(R.id.address)).getText().toString());

        list(saved).getChildAt(0).findViewById(R.id.add_btn).performClick();
        Activity matches = open(nextStarted(saved));
        assertTrue(idleUntil(() -> list(matches).getChildCount() == 1));
        assertEquals("1 Match St, Toronto",
                ((TextView) list(matches).getChildAt(0).findViewById(R.id.property_city_address)).getText().toString());

        list(saved).getChildAt(0).findViewById(R.id.delete_btn).performClick();
        assertTrue(idleUntil(() -> "Saved search deleted".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, list(saved).getAdapter().getItemCount());
    }
}
