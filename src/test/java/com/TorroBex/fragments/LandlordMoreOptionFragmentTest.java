/*
 * Tests the landlord's More tab: a row there opens a category list, and a row's button opens a
 * list of services. A second row's button then opens one service's details, whose title is
 * checked. One path lists local businesses; the other lists contractors, after one contractor
 * saves a company name and category.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.model.ProfileRootModel;

import org.junit.Test;

public class LandlordMoreOptionFragmentTest extends AppRun {

    private static Activity openMore(int row) throws Exception {
        Activity tabBar = signIn("1", "Lea", "lea@example.com");
        tab(tabBar, R.id.more_item);
        // Opens the screen started by the given row of the More tab, signing in a fresh landlord
        // each time.
        return next(tabBar, row);
    }

    private static Activity openRow(Activity screen, int count, int button) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle);
        // Waits until exactly count rows are shown, then clicks the button in the first row and
        // opens whatever it started.
        assertTrue(idleUntil(() -> list.getChildCount() == count));
        list.getChildAt(0).findViewById(button).performClick();
        return open(nextStarted(screen));
    }

    private static void assertTitle(Activity detail, String title) throws Exception {
        // The title is filled by a reply, so it is polled rather than read once.
        assertTrue(idleUntil(() -> title.equals(text(detail, R.id.title))));
    }

    @Test
    public void aLandlordFindsALocalBusinessFromTheMoreTab() throws Exception {
        Activity categories = openMore(R.id.ll4);
        Activity movers = openRow(categories, 3, R.id.serrvice_view);

        assertTitle(openRow(movers, 2, R.id.view_details), "Queen West Movers");
    }

    @Test
    public void aLandlordFindsAContractorsHomeServiceFromTheMoreTab() throws Exception {
        String carl = signUp("3", "Carl", "carl@example.com");
        // The contractor's company name and category are saved first, so a plumbing category list
        // then holds this one company.
        call("POST", "user/profileinfo", ProfileRootModel.class, carl, "companyName", "Carl Plumbing", "categoryId", "1");
        Activity categories = openMore(R.id.ll3);
        Activity plumbers = openRow(categories, 6, R.id.serrvice_view);

        assertTitle(openRow(plumbers, 1, R.id.view_details), "Carl Plumbing");
    }
}
