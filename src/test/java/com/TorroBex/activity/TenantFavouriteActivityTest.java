/*
 * Favourites a landlord's listing from the tenant's property details and checks the heart label
 * and the server's favourite count. It then reaches the same listing through the toolbar's
 * favourites and unfavourites it there, expecting the count to return to zero.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Test;

public class TenantFavouriteActivityTest extends AppRun {

    @Test
    public void aPropertyFavouritedOnItsDetailsIsListedUnderTheToolbarHeartAndCanBeUnfavouritedThere() throws Exception {
        Listings.list(signUp("1", "Lara", "lara@example.com"));
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        Activity detail = Listings.details(tabs);

        // The label is checked right after the click, while the server's favourite count is polled
        // until it reads 1.
        detail.findViewById(R.id.dil_layout).performClick();
        assertEquals(detail.getString(R.string.fav_icon_text_selected), text(detail, R.id.txt_fav));
        assertTrue(idleUntil(() -> Listings.favourites(token(tabs)) == 1));

        tabs.findViewById(R.id.toolbar).findViewById(R.id.fav_layout).performClick();
        // The toolbar's favourites screen is opened and its listing's details are shown again to
        // reach the same heart.
        Activity again = Listings.details(open(nextStarted(tabs)));
        again.findViewById(R.id.dil_layout).performClick();
        assertEquals(detail.getString(R.string.fav_icon_text_empty), text(again, R.id.txt_fav));
        assertTrue(idleUntil(() -> Listings.favourites(token(tabs)) == 0));
    }
}
