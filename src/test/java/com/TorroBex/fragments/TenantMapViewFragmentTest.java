/*
 * Checks the map tab a signed-in user sees: a landlord lists two properties with a lattitude value
 * and one with city Ottawa, a second user signs in and selects tab 1, and the map should then show
 * two markers, the first priced 1700, whose click starts that property's detail screen.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.activity.PropertySearchDetailActivity;

import org.junit.Test;

public class TenantMapViewFragmentTest extends AppRun {

    @Test
    public void theMapPageShowsTorontosPropertiesAndAMarkerOpensItsProperty() throws Exception {
        String landlord = signUp("1", "Lara", "lara@example.com");
        Listings.list(landlord, "lattitude", "43.64");
        Listings.list(landlord, "lattitude", "43.66", "property_price", "1700");
        Listings.list(landlord, "city", "Ottawa");
        Activity tabs = signIn("2", "Tina", "tina@example.com");

        ((TabLayout) tabs.findViewById(R.id.tab)).getTabAt(1).select();
        // The markers are the children of the map view's first child.
        ViewGroup markers = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.map)).getChildAt(0);
        // Two markers, so the Ottawa listing is left off the map.
        assertTrue(idleUntil(() -> markers.getChildCount() == 2));
        assertEquals("$ 1700", markers.getChildAt(0).getContentDescription().toString());

        markers.getChildAt(0).performClick();
        Activity detail = open(nextStarted(tabs));
        assertTrue(detail instanceof PropertySearchDetailActivity);
        assertTrue(idleUntil(() -> text(detail, R.id.PropertyesPrice).contains("1700")));
    }
}
