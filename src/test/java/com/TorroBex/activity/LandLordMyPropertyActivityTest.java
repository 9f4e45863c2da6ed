package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.LandLordListedFragment;
import com.TorroBex.fragments.LandLordRentedFragment;

import org.junit.Test;

public class LandLordMyPropertyActivityTest extends AppRun {

    private static String address(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.property_city_address)).getText().toString();
    }

    @Test
    public void theListedAndRentedTabsShowTheLandlordsProperties() throws Exception {
        Activity tabs = signIn("1", "Lena", "lena@example.com");
        String token = Listings.token(tabs);
        Listings.listing(token, "1 Bay Street");
        Listings.rent(token, signUp("2", "Tom", "tom@example.com"), Listings.listing(token, "2 Bay Street"));

        Activity mine = Listings.drawer(tabs, 2);
        RecyclerView listed = Listings.rows(mine, LandLordListedFragment.class, R.id.recyclerView_listed);
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView rented = Listings.rows(mine, LandLordRentedFragment.class, R.id.recyclerView_listed);
        assertEquals(1, listed.getChildCount());
        assertEquals("1 Bay Street, Toronto", address(listed));
        assertEquals(1, rented.getChildCount());
        assertEquals("2 Bay Street, Toronto", address(rented));
    }
}
