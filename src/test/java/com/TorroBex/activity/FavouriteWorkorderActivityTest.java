package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;

import org.junit.Before;
import org.junit.Test;

public class FavouriteWorkorderActivityTest extends AppRun {

    private String leak;

    @Before
    public void publishAWorkOrder() throws Exception {
        leak = Marketplace.publish(signUp("1", "Lara", "lara@example.com"), "Leaking tap", "12 King St", "Toronto",
                "43.65", "-79.38", "101");
    }

    private static Activity favourites(Activity tabs) throws Exception {
        tabs.findViewById(R.id.fav_layout).performClick();
        Activity favourites = open(nextStarted(tabs));
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        return favourites;
    }

    @Test
    public void aWorkOrderFavouritedOnItsPageIsListedAndOpensFromTheList() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        assertTrue(idleUntil(() -> Marketplace.view(tabs, "Leaking tap") != null));
        Marketplace.tap(tabs, "Leaking tap");
        Activity detail = open(nextStarted(tabs));
        TextView heart = detail.findViewById(R.id.txt_fav);
        assertTrue(idleUntil(() -> Marketplace.view(detail, "Leaking tap") != null));

        heart.performClick();
        assertTrue(idleUntil(() -> heart.getText().toString().equals(detail.getString(R.string.fav_icon_text_selected))));

        Activity favourites = favourites(tabs);
        Marketplace.tap(favourites, "12 King St");
        Activity again = open(nextStarted(favourites));
        assertTrue(idleUntil(() -> Marketplace.view(again, "Leaking tap") != null));
    }

    @Test
    public void theHeartOnAFavouritesRowTakesItOff() throws Exception {
        String carl = signUp("3", "Carl", "carl@example.com");
        Marketplace.send("POST", "favourites", carl, "work_order_id", leak, "type", "workorder");
        Activity favourites = favourites(signIn("3", "Carl", "carl@example.com"));
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        favourites.findViewById(R.id.property_like_imagview).performClick();

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(idleUntil(() -> Marketplace.get("favourites?type=workorder", carl).getAsJsonObject("data")
                .getAsJsonArray("workorder_data").size() == 0));
    }
}
