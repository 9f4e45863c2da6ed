/*
 * Tests the tenant's search filter end to end. Each listing starts from MATCH with a few fields
 * changed, so a test can build listings that fail the filter in exactly one way. The filter is
 * opened from the tab bar's toolbar, set by toggling grid rows, tapping counters and dragging the
 * price slider, and applied with next; the tests then count the listings the tab bar shows. They
 * also check that the filter reopens with its choices and that reset clears the saved filter.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Before;
import org.junit.Test;

public class NewTenantSearchFilterActivityTest extends AppRun {

    /**
     * Listing fields, as alternating keys and values, that the first test's filter accepts; list
     * overrides some of them per listing.
     */
    private static final String[] MATCH = {"property_price", "1400", "washroom_count", "2", "amenities_id", "[1]",
            "allowed_pet_type", "[1]", "is_pets_allowed", "1"};

    private String landlord;

    @Before
    public void signUpALandlord() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
    }

    /** A listing that matches the filter below but for the fields given. */
    private void list(String... change) {
        Listings.list(landlord, concat(MATCH, change));
    }

    private static Activity filter(Activity tabs) throws Exception {
        tabs.findViewById(R.id.toolbar).findViewById(R.id.filter_layout).performClick();
        Activity filter = open(nextStarted(tabs));
        // Waits until the building grid has rows, so toggle has something to search.
        assertTrue(idleUntil(() -> ((RecyclerView) filter.findViewById(R.id.building_recycler_view)).getChildCount() > 0));
        return filter;
    }

    private static void toggle(Activity filter, int grid, String name) {
        // Clicks the toggle of every row whose txt_amenties text equals name; no match clicks
        // nothing, and only rows currently laid out are searched.
        ViewGroup rows = (ViewGroup) filter.findViewById(grid);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.txt_amenties).equals(name)) {
                rows.getChildAt(i).findViewById(R.id.toggle_btn).performClick();
            }
        }
    }

    private static void click(Activity filter, int id, int times) {
        for (int i = 0; i < times; i++) {
            filter.findViewById(id).performClick();
        }
    }

    /** Drags the slider's upper thumb from its end to a tenth of the bar. */
    private static void dragMaxPriceToATenth(Activity filter) {
        View bar = ((ViewGroup) filter.findViewById(R.id.seekbar_placeholder)).getChildAt(0);
        // The thumb's radius is taken as 12 dp; x lies a tenth of the way along the track between
        // the two radii. With a 1000 px bar at density 1: radius 12, x = 12 + 976 / 10 = 109.6.
        float radius = 12 * bar.getResources().getDisplayMetrics().density, x = radius + (bar.getWidth() - 2 * radius) / 10;
        long t = SystemClock.uptimeMillis();
        // Down at the bar's last pixel grabs the upper thumb; the move and up at x set its new
        // place, all at one timestamp.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static Activity apply(Activity filter) throws Exception {
        return next(filter, R.id.apply_btn);
    }

    @Test
    public void theListShowsOnlyWhatMatchesTheFilter() throws Exception {
        // Seven listings, each from MATCH with one change; only the first, which changes just the
        // street address, should pass.
        list("street_address", "1 Match St");
        list("property_price", "2500");
        list("property_type", "House");
        list("bedroom_count", "1");
        list("washroom_count", "1");
        list("amenities_id", "[2]");
        list("allowed_pet_type", "[2]");
        Activity filter = filter(signIn("2", "Tina", "tina@example.com"));

        dragMaxPriceToATenth(filter);
        // The upper thumb at a tenth of the track reads as a maximum of $1500.
        assertEquals("$0 - $1500", text(filter, R.id.values_radius));
        // Each setting below rules out one of the other six listings.
        toggle(filter, R.id.recycler_view_layout, "Condo");
        toggle(filter, R.id.building_recycler_view, "Gym");
        click(filter, R.id.bedrooms_plus_icon_ll, 2);
        click(filter, R.id.bathrooms_plus_icon_ll, 4);
        click(filter, R.id.dog_linearlayout, 1);
        Activity tabs = apply(filter);

        assertTrue(idleUntil(() -> Listings.shown(tabs) == 1));
        assertEquals("1 Match St, Toronto", text(tabs, R.id.property_city_address));
    }

    @Test
    public void dogsAndCatsTogetherAskForPlacesTakingBoth() throws Exception {
        // One listing takes both pet types, one keeps MATCH's single type and one takes only the
        // other; only the first should remain.
        list("allowed_pet_type", "[1,2]", "street_address", "1 Both St");
        list();
        list("allowed_pet_type", "[2]");
        Activity filter = filter(signIn("2", "Tina", "tina@example.com"));

        click(filter, R.id.dog_linearlayout, 1);
        click(filter, R.id.cat_linearlayout, 1);
        Activity tabs = apply(filter);

        assertTrue(idleUntil(() -> Listings.shown(tabs) == 1));
        assertEquals("1 Both St, Toronto", text(tabs, R.id.property_city_address));
    }

    @Test
    public void anAmenityUntickedInTheReopenedFilterStaysSoWhenItsRowIsShownAgain() throws Exception {
        list();
        list("amenities_id", "[2]");
        Activity filter = filter(signIn("2", "Tina", "tina@example.com"));
        toggle(filter, R.id.building_recycler_view, "Gym");
        // Applies with Gym ticked, then reopens the filter from the tab bar that apply returns.
        Activity again = filter(apply(filter));

        // Unticks Gym, then forces the grid to rebind and waits for its layout, so the row is
        // shown again before apply; the untick must survive that rebind for both listings to show.
        toggle(again, R.id.building_recycler_view, "Gym");
        RecyclerView grid = again.findViewById(R.id.building_recycler_view);
        grid.getAdapter().notifyDataSetChanged();
        assertTrue(idleUntil(() -> !grid.isLayoutRequested()));
        Activity tabs = apply(again);

        assertTrue(idleUntil(() -> Listings.shown(tabs) == 2));
    }

    @Test
    public void theFilterReopensWithItsChoicesAndResetListsEverythingAgain() throws Exception {
        list();
        list("bedroom_count", "3");
        Activity filter = filter(signIn("2", "Tina", "tina@example.com"));
        // Three taps on bedrooms plus select 3, which only the second listing matches.
        click(filter, R.id.bedrooms_plus_icon_ll, 3);
        Activity tabs = apply(filter);
        assertTrue(idleUntil(() -> Listings.shown(tabs) == 1));

        Activity again = filter(tabs);
        assertEquals("3", text(again, R.id.bedrooms_number));
        again.findViewById(R.id.reset).performClick();
        Activity all = apply(again);

        // Reset and apply clear the filter saved in ApplicationController, and both listings show
        // again.
        assertNull(ApplicationController.getSaveFilterModel());
        assertTrue(idleUntil(() -> Listings.shown(all) == 2));
    }
}
