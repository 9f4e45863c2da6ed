/*
 * Tests the landlord's property lists, opened from drawer entry 2. Listings are created on the
 * server and one of them is rented to a tenant, so the listed and rented fragments must each show
 * one address. Two more tests hand AppRun helpers a five-row list for a pull with no server, and a
 * launcher with LandLordRentedFragment for the reply-ordering check.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.LandLordListedFragment;
import com.TorroBex.fragments.LandLordRentedFragment;

import org.junit.Test;

public class LandLordMyPropertyActivityTest extends AppRun {

    @Test
    public void theListedAndRentedTabsShowTheLandlordsProperties() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String token = token(tabs);
        Listings.list(token, "street_address", "1 Bay Street");
        // The id of the second listing goes straight into rent, so 2 Bay Street moves to the
        // rented tab and only 1 Bay Street stays listed.
        Listings.rent(token, signUp("2", "Tom", "tom@example.com"), Listings.list(token, "street_address", "2 Bay Street"));

        Activity mine = drawer(tabs, 2);
        RecyclerView listed = rows(mine, LandLordListedFragment.class);
        RecyclerView rented = rows(tab(mine, 1, LandLordRentedFragment.class));
        assertEquals(1, listed.getChildCount());
        assertEquals("1 Bay Street, Toronto", text(listed.getChildAt(0), R.id.property_city_address));
        assertEquals(1, rented.getChildCount());
        assertEquals("2 Bay Street, Toronto", text(rented.getChildAt(0), R.id.property_city_address));
    }

    @Test
    public void aPullThatFindsNoServerLeavesAnEmptyListThatScrolls() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        for (int i = 1; i <= 5; i++) {
            Listings.list(token(tabs), "street_address", i + " Bay Street");
        }
        Activity mine = drawer(tabs, 2);
        RecyclerView listed = rows(mine, LandLordListedFragment.class);
        // All five rows must be loaded before the pull, so the helper starts from a filled list.
        assertTrue(idleUntil(() -> listed.getAdapter().getItemCount() == 5));

        // The SwipeRefreshLayout is taken as the list's direct parent.
        pullWithNoServerThenScroll((SwipeRefreshLayout) listed.getParent(), listed);
    }

    @Test
    public void repliesThatComeAfterTheListsWereRebuiltAreLeftAside() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        rebuiltBeforeTheReplies(() -> open(new Intent(tabs, LandLordMyPropertyActivity.class)), LandLordRentedFragment.class);
    }
}
