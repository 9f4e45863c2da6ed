/*
 * Tests a realtor's notifications: a tenant's offer on the realtor's listing appears with the
 * offered price and the street. Clicking the row opens the property's search details keyed by the
 * listing's reference.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.activity.PropertySearchDetailActivity;

import org.junit.Test;

public class NotificationPropertyFragmentTest extends AppRun {

    @Test
    public void aRealtorSeesAnOfferOnTheirListingAndOpensIt() throws Exception {
        String ref = Listings.list(signUp("5", "Rita", "rita@example.com"), "street_address", "12 Elm St");
        Listings.offer(signUp("2", "Tom", "tom@example.com"), ref, "property_offer_price", "1400");
        Activity bar = signIn("5", "Rita", "rita@example.com");

        RecyclerView rows = rows(tab(bar, R.id.noti_item));
        // The notice combines the tenant's full name, the offered price with a dollar sign and the
        // street address.
        assertEquals("Tom Test made an offer of $1400 on 12 Elm St", notice(rows, 0));
        rows.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(PropertySearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ref, next.getStringExtra("UNIQUE_KEY"));
    }
}
