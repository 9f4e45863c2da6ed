/*
 * Checks the tenant's rented-property screen opened from the drawer. A rented listing must appear
 * there, a refresh that reaches no server must leave a list that scrolls, and replies arriving
 * after the screen was rebuilt must be left aside. Each test creates the landlord and tenant and
 * rents listings through Listings before the tenant signs in.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantMyPropertyFragment;

import org.junit.Test;

public class TenantMyPropertyActivityTest extends AppRun {

    @Test
    public void aTenantSeesTheRentedPropertyFromTheDrawer() throws Exception {
        String lea = signUp("1", "Lea", "lea@example.com");
        Listings.rent(lea, signUp("2", "Tina", "tina@example.com"), Listings.list(lea, "street_address", "12 Elm Street"));

        Activity myProperty = drawer(signIn("2", "Tina", "tina@example.com"), 2);

        assertTrue(myProperty instanceof TenantMyPropertyActivity);
        // The row view may not exist until the list has loaded, so it is null-checked inside the
        // wait.
        assertTrue(idleUntil(() -> myProperty.findViewById(R.id.property_city_address) != null
                && text(myProperty, R.id.property_city_address).contains("12 Elm Street")));
    }

    @Test
    public void aPullThatFindsNoServerLeavesAnEmptyListThatScrolls() throws Exception {
        String lea = signUp("1", "Lea", "lea@example.com");
        String tina = signUp("2", "Tina", "tina@example.com");
        // Five rentals, at 1 to 5 Elm Street, give the list five rows before the pull.
        for (int i = 1; i <= 5; i++) {
            Listings.rent(lea, tina, Listings.list(lea, "street_address", i + " Elm Street"));
        }
        Activity myProperty = drawer(signIn("2", "Tina", "tina@example.com"), 2);
        RecyclerView list = rows(myProperty, TenantMyPropertyFragment.class);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 5));

        // The pull-and-scroll check is handed both the refresh layout and the list it wraps.
        pullWithNoServerThenScroll((SwipeRefreshLayout) myProperty.findViewById(R.id.swipe_refresh_layout), list);
    }

    @Test
    public void repliesThatComeAfterTheListsWereRebuiltAreLeftAside() throws Exception {
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        // The builder opens the property screen directly from an intent rather than through the
        // drawer.
        rebuiltBeforeTheReplies(() -> open(new Intent(tabs, TenantMyPropertyActivity.class)), TenantMyPropertyFragment.class);
    }
}
