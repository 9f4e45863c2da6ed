/*
 * Tests favouriting a published work order as a contractor. @Before publishes one order. The first
 * test favourites it through the heart on its detail page and reopens it from the favourites list.
 * The second adds the favourite on the server, then removes it with the row's heart and checks
 * both the adapter and the server.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

public class FavouriteWorkorderActivityTest extends AppRun {

    /**
     * Id of the published order, needed to create the favourite directly through the API.
     */
    private String leak;

    @Before
    public void publishAWorkOrder() throws Exception {
        leak = WorkOrderRun.publish(signUp("1", "Lara", "lara@example.com"), "Leaking tap", "12 King St", "Toronto",
                "43.65", "-79.38", "101");
    }

    private static Activity favourites(Activity tabs) throws Exception {
        Activity favourites = next(tabs, R.id.fav_layout);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        // The wait's outcome is not asserted; callers check the list's contents themselves.
        idleUntil(() -> list.getAdapter() != null);
        return favourites;
    }

    @Test
    public void aWorkOrderFavouritedOnItsPageIsListedAndOpensFromTheList() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        tap(tabs, "Leaking tap");
        Activity detail = open(nextStarted(tabs));
        TextView heart = detail.findViewById(R.id.txt_fav);
        assertTrue(idleUntil(() -> view(detail, "Leaking tap") != null));

        heart.performClick();
        // The heart counts as set once its text equals the fav_icon_text_selected string.
        assertTrue(idleUntil(() -> heart.getText().toString().equals(detail.getString(R.string.fav_icon_text_selected))));

        Activity favourites = favourites(tabs);
        // The favourites row is tapped by the order's street address rather than its title.
        tap(favourites, "12 King St");
        Activity again = open(nextStarted(favourites));
        assertTrue(idleUntil(() -> view(again, "Leaking tap") != null));
    }

    @Test
    public void theHeartOnAFavouritesRowTakesItOff() throws Exception {
        String carl = signUp("3", "Carl", "carl@example.com");
        // Creating the favourite through the API starts the list with one row without using the
        // detail screen.
        call("POST", "favourites", JsonObject.class, carl, "work_order_id", leak, "type", "workorder");
        Activity favourites = favourites(signIn("3", "Carl", "carl@example.com"));
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        favourites.findViewById(R.id.property_like_imagview).performClick();

        // Read at once, because the row leaves the adapter immediately; the server deletion is
        // polled for below.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(idleUntil(() -> call("GET", "favourites?type=workorder", JsonObject.class, carl).getAsJsonObject("data")
                .getAsJsonArray("workorder_data").size() == 0));
    }
}
