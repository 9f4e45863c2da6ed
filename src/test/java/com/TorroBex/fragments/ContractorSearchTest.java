/*
 * Tests the contractor's search of open work orders: the list, the map and the filter screen. The
 * setup publishes four work orders on a landlord's account, three in one city and one in another,
 * each with a last code argument shared by some of them. The filter helper picks a place, a
 * category and a sub category, each loaded after a reply, and applies them. The tests then count
 * the results, covering defaults, resets, reopened filters, a pull with no server and replies that
 * arrive after a rebuild.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.TorroBex.AppRun;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.R;
import com.TorroBex.activity.ContractorTabBarActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;

import org.junit.Before;
import org.junit.Test;

public class ContractorSearchTest extends AppRun {

    @Before
    public void publishWorkOrders() throws Exception {
        String landlord = signUp("1", "Lara", "lara@example.com");
        WorkOrderRun.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
        WorkOrderRun.publish(landlord, "Dim lights", "40 Bay St", "Toronto", "43.64", "-79.37", "202");
        WorkOrderRun.publish(landlord, "Clogged drain", "5 Elgin St", "Ottawa", "45.42", "-75.69", "102");
        WorkOrderRun.publish(landlord, "Slow drain", "9 Queen St", "Toronto", "43.66", "-79.39", "102");
    }

    @Test
    public void theListShowsOpenWorkOrdersAndAMarkerOnTheMapOpensOne() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        // All four orders are listed before any filter is applied.
        assertTrue(idleUntil(() -> count(tabs) == 4));
        ((TabLayout) tabs.findViewById(R.id.tab)).getTabAt(1).select();

        // After switching to the map tab, the marker is found by the first order's street and
        // tapped.
        tap(tabs, "12 King St");

        Intent next = nextStarted(tabs);
        assertEquals(MarketPlaceDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = open(next);
        assertTrue(idleUntil(() -> view(detail, "Leaking tap") != null));
    }

    private static int count(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Returns 0 until the list has an adapter, so waits can poll before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Sub categories load only after a category is chosen, so each spinner's wait must come before
     * its selection.
     */
    private Activity filter(String location, int category, int subCategory) throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        Activity filter = next(tabs, R.id.filter_layout);
        Spinner categories = filter.findViewById(R.id.category_Spinner);
        assertTrue(idleUntil(() -> categories.getCount() > 1));
        type(filter, R.id.poastalcode, location);
        categories.setSelection(category);
        Spinner subCategories = filter.findViewById(R.id.sub_category_Spinner);
        assertTrue(idleUntil(() -> subCategories.getCount() > 1));
        subCategories.setSelection(subCategory);
        // A condition that never holds lets pending replies run for the whole wait before the
        // filter is applied.
        idleUntil(() -> false);
        Activity results = next(filter, R.id.apply_btn);
        // This wait is not asserted, so a filter with no results still returns its screen.
        idleUntil(() -> count(results) > 0);
        return results;
    }

    @Test
    public void theFilteredListShowsTheCategorysWorkOrdersInThePlaceAndOpensThem() throws Exception {
        // Worked example: place "Toronto" with category 1 and sub category 0 gives two of the
        // three orders in that city.
        Activity results = filter("Toronto", 1, 0);

        assertEquals(2, count(results));
        tap(results, "Leaking tap");
        assertEquals(MarketPlaceDetailActivity.class.getName(), nextStarted(results).getComponent().getClassName());
    }

    @Test
    public void anEmptyPlaceSearchesTorontoAndASubCategoryNarrowsItsCategory() throws Exception {
        // With no place typed the search covers the same city as above, and sub category 2 narrows
        // category 1's two orders to one.
        Activity results = filter("", 1, 2);

        assertEquals(1, count(results));
        assertTrue(view(results, "Slow drain") != null);
    }

    @Test
    public void aPlaceTypedAfterAResetIsAppliedWithoutTheCategoryThatWasReset() throws Exception {
        Activity filter = next(signIn("3", "Carl", "carl@example.com"), R.id.filter_layout);
        Spinner categories = filter.findViewById(R.id.category_Spinner);
        assertTrue(idleUntil(() -> categories.getCount() > 1));
        categories.setSelection(2);
        idleUntil(() -> false);
        // replies() lets the reset's replies land before the place is typed, so the place survives
        // the reset.
        filter.findViewById(R.id.reset).performClick();
        replies();
        type(filter, R.id.poastalcode, "Ottawa");

        Activity results = next(filter, R.id.apply_btn);

        // Only the order in the other city matches, which shows the reset category was not
        // applied.
        assertTrue(idleUntil(() -> count(results) == 1 && view(results, "Clogged drain") != null));
    }

    @Test
    public void aPullThatFindsNoServerLeavesAnEmptyListThatScrolls() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        assertTrue(idleUntil(() -> count(tabs) == 4));

        pullWithNoServerThenScroll((SwipeRefreshLayout) tabs.findViewById(R.id.swipe_refresh_layout),
                (RecyclerView) tabs.findViewById(R.id.recycler_view));
    }

    @Test
    public void repliesThatComeAfterTheListWasRebuiltAreLeftAside() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        rebuiltBeforeTheReplies(() -> open(new Intent(tabs, ContractorTabBarActivity.class)), ContractorSearchFragment.class);
    }

    @Test
    public void aReopenedFilterSavedWithoutACategoryKeepsEveryCategory() throws Exception {
        Activity filter = next(signIn("3", "Carl", "carl@example.com"), R.id.filter_layout);
        Spinner categories = filter.findViewById(R.id.category_Spinner);
        assertTrue(idleUntil(() -> categories.getCount() > 1));
        Activity results = next(filter, R.id.apply_btn);
        // Applying with no place and no category returns three orders, the three in the default
        // city.
        assertTrue(idleUntil(() -> count(results) == 3));

        Activity again = next(results, R.id.filter_layout);
        Spinner saved = again.findViewById(R.id.category_Spinner);
        assertTrue(idleUntil(() -> saved.getCount() > 1));
        // The reopened filter is applied unchanged, and the count must stay at three.
        Activity reapplied = next(again, R.id.apply_btn);

        assertTrue(idleUntil(() -> count(reapplied) == 3));
    }

    @Test
    public void aReopenedFilterAppliesTheSubCategoryItWasSavedWith() throws Exception {
        // The filter saved with sub category 2 is reopened and applied unchanged, and must still
        // give the single order.
        Activity again = next(filter("", 1, 2), R.id.filter_layout);
        Spinner categories = again.findViewById(R.id.category_Spinner);
        assertTrue(idleUntil(() -> categories.getCount() > 1));
        Activity results = next(again, R.id.apply_btn);

        assertTrue(idleUntil(() -> count(results) == 1 && view(results, "Slow drain") != null));
    }
}
