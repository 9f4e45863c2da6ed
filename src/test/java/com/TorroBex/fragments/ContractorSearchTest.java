package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.MarketPlaceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContractorSearchTest {

    private StubServer server;

    @Before
    public void publishWorkOrders() throws Exception {
        server = AppRun.server(0);
        // a fresh process: no search or filter kept from an earlier test
        ApplicationController.setWorkorderSearchModel(null);
        ApplicationController.setSaveWorkOrderFilterModel(null);
        String landlord = AppRun.signUp("1", "Lara", "lara@example.com");
        Marketplace.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
        Marketplace.publish(landlord, "Dim lights", "40 Bay St", "Toronto", "43.64", "-79.37", "202");
        Marketplace.publish(landlord, "Clogged drain", "5 Elgin St", "Ottawa", "45.42", "-75.69", "102");
        Marketplace.publish(landlord, "Slow drain", "9 Queen St", "Toronto", "43.66", "-79.39", "102");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theListShowsOpenWorkOrdersAndAMarkerOnTheMapOpensOne() throws Exception {
        Activity tabs = AppRun.signIn("3", "Carl", "carl@example.com");
        assertTrue(AppRun.idleUntil(() -> rows(tabs) == 4));
        ((TabLayout) tabs.findViewById(R.id.tab)).getTabAt(1).select();

        Marketplace.tap(tabs, "12 King St");

        Intent next = AppRun.nextStarted(tabs);
        assertEquals(MarketPlaceDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> Marketplace.view(detail, "Leaking tap") != null));
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private Activity filter(String location, int category, int subCategory) throws Exception {
        Activity tabs = AppRun.signIn("3", "Carl", "carl@example.com");
        tabs.findViewById(R.id.filter_layout).performClick();
        Activity filter = AppRun.open(AppRun.nextStarted(tabs));
        Spinner categories = filter.findViewById(R.id.category_Spinner);
        assertTrue(AppRun.idleUntil(() -> categories.getCount() > 1));
        ((EditText) filter.findViewById(R.id.poastalcode)).setText(location);
        categories.setSelection(category);
        Spinner subCategories = filter.findViewById(R.id.sub_category_Spinner);
        assertTrue(AppRun.idleUntil(() -> subCategories.getCount() > 1));
        subCategories.setSelection(subCategory);
        AppRun.idleUntil(() -> false);
        filter.findViewById(R.id.apply_btn).performClick();
        Activity results = AppRun.open(AppRun.nextStarted(filter));
        AppRun.idleUntil(() -> rows(results) > 0);
        return results;
    }

    @Test
    public void theFilteredListShowsTheCategorysWorkOrdersInThePlaceAndOpensThem() throws Exception {
        Activity results = filter("Toronto", 1, 0);

        assertEquals(2, rows(results));
        Marketplace.tap(results, "Leaking tap");
        assertEquals(MarketPlaceDetailActivity.class.getName(), AppRun.nextStarted(results).getComponent().getClassName());
    }

    @Test
    public void anEmptyPlaceSearchesTorontoAndASubCategoryNarrowsItsCategory() throws Exception {
        Activity results = filter("", 1, 2);

        assertEquals(1, rows(results));
        assertTrue(Marketplace.view(results, "Slow drain") != null);
    }
}
