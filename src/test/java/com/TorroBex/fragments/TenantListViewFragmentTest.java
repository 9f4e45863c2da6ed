/*
 * Tests the tenant's property list: city search, paging, pull to refresh, favourites, a failing
 * server and a rebuild from cache. A landlord is signed up before each test, and listings are
 * created through Listings before a tenant signs in. Each test reads the list through
 * Listings.shown and the rows of the fragment's RecyclerView. Paging is checked with 25 listings,
 * which load as a first page of 20 and a second page of 5.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.activity.TenantTabBarActivity;

import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

public class TenantListViewFragmentTest extends AppRun {

    /**
     * Credentials of the landlord who owns every listing the tenant sees.
     */
    private String landlord;

    @Before
    public void signUpALandlord() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
    }

    private static RecyclerView list(Activity tabs) {
        return (RecyclerView) tabs.findViewById(R.id.recycler_view);
    }

    @Test
    public void searchingACityInTheToolbarListsThatCitysProperties() throws Exception {
        Listings.list(landlord);
        Listings.list(landlord, "city", "Ottawa", "street_address", "5 Bank St");
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        // Both listings show before the search, and the search keeps only the Ottawa one.
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 2));

        Listings.search(tabs, "Ottawa");

        assertTrue(idleUntil(() -> Listings.shown(tabs) == 1));
        assertEquals("5 Bank St, Ottawa", text(list(tabs).getChildAt(0), R.id.property_city_address));
    }

    /** 25 listings; the tenant's list shows the first page of 20, then the next page at its end. */
    private Activity twoPagesShown() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // Prices 1001 to 1025 keep the 25 listings distinct.
            Listings.list(landlord, "property_price", String.valueOf(1000 + i));
        }
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 20));
        // A large scroll reaches the list's end, which triggers the next page.
        list(tabs).scrollBy(0, 100000);
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 25));
        return tabs;
    }

    @Test
    public void theListLoadsTheNextPageAtItsEndAndPullingRefreshesItFromTheFirst() throws Exception {
        Activity tabs = twoPagesShown();

        Listings.list(landlord, "property_price", "999");
        list(tabs).scrollToPosition(0);
        // The list is scrolled to the top first, since pulling to refresh starts there.
        pull((SwipeRefreshLayout) tabs.findViewById(R.id.swipe_refresh_layout));
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 20));
        // After refreshing, the list is back to the first page of 20, headed by the listing added
        // after paging.
        assertEquals("999", text(list(tabs).getChildAt(0), R.id.property_price));
    }

    @Test
    public void aPullThatFindsNoServerLeavesAnEmptyListThatScrolls() throws Exception {
        for (int i = 1; i <= 5; i++) {
            Listings.list(landlord);
        }
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 5));

        pullWithNoServerThenScroll((SwipeRefreshLayout) tabs.findViewById(R.id.swipe_refresh_layout), list(tabs));
    }

    @Test
    public void repliesThatComeAfterTheListWasRebuiltAreLeftAside() throws Exception {
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        rebuiltBeforeTheReplies(() -> open(new Intent(tabs, TenantTabBarActivity.class)), TenantListViewFragment.class);
    }

    @Test
    public void anEmptyNextPageTakesAwayTheLoadingRow() throws Exception {
        for (int i = 1; i <= 20; i++) {
            Listings.list(landlord);
        }
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 20));

        list(tabs).scrollBy(0, 100000);
        // Exactly 20 listings make the next page empty, and once its reply lands the last row's
        // loader is hidden.
        replies();

        View last = list(tabs).getChildAt(list(tabs).getChildCount() - 1);
        assertEquals(View.GONE, last.findViewById(R.id.bottom_loader).getVisibility());
    }

    @Test
    public void aRowsHeartFavouritesThePropertyAndASecondTapTakesItBack() throws Exception {
        Listings.list(landlord);
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 1));
        TextView heart = list(tabs).getChildAt(0).findViewById(R.id.property_like_imag_text);

        heart.performClick();
        assertTrue(idleUntil(() -> Listings.favourites(token(tabs)) == 1));
        // A favourited heart shows "a" and a withdrawn one "b"; each tap is checked against the
        // server's favourite count.
        assertEquals("a", heart.getText().toString());

        heart.performClick();
        assertTrue(idleUntil(() -> Listings.favourites(token(tabs)) == 0));
        assertEquals("b", heart.getText().toString());
    }

    @Test
    public void aFavouriteThatTheServerRefusesTurnsTheHeartBack() throws Exception {
        Listings.list(landlord);
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 1));
        // While this second server runs, the favourite request is refused. It is stopped in
        // finally so it never outlives a failed assertion.
        StubServer withoutTheProperty = server(0);
        try {
            list(tabs).getChildAt(0).findViewById(R.id.property_like_imag_text).performClick();
            // The heart turns to "a" at once, before any reply.
            assertEquals("a", text(list(tabs).getChildAt(0), R.id.property_like_imag_text));
            replies();
        } finally {
            withoutTheProperty.stop();
        }
        // After the refusal the heart turns back to "b".
        assertEquals("b", text(list(tabs).getChildAt(0), R.id.property_like_imag_text));
    }

    @Test
    public void aListRebuiltFromItsCacheShowsTheFirstPageAndPagesOnFromTheSecond() throws Exception {
        Activity tabs = twoPagesShown();

        // The reopened tab bar shows the cached first page of 20, and scrolling then adds only the
        // last 5, which shows that paging resumes from the second page.
        Activity again = open(new Intent(tabs, TenantTabBarActivity.class));
        assertTrue(idleUntil(() -> Listings.shown(again) == 20));
        list(again).scrollBy(0, 100000);
        assertTrue(idleUntil(() -> Listings.shown(again) == 25));
    }
}
