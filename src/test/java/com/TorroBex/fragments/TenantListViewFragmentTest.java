package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.activity.BaseActivity;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.TenantSearchModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class TenantListViewFragmentTest extends AppRun {

    private String landlord;

    @Before
    public void signUpALandlord() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
    }

    private static RecyclerView list(Activity tabs) {
        return (RecyclerView) tabs.findViewById(R.id.recycler_view);
    }

    private static int rows(Activity tabs) {
        RecyclerView list = list(tabs);
        return list.getAdapter() == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }

    /** Robolectric plays no view animation: the listener is called as the end of the pull's would. */
    private static void pull(SwipeRefreshLayout refresh) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    @Test
    public void searchingACityInTheToolbarListsThatCitysProperties() throws Exception {
        Listings.list(landlord);
        Listings.list(landlord, "city", "Ottawa", "street_address", "5 Bank St");
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> rows(tabs) == 2));

        AutoCompleteTextView search = (AutoCompleteTextView) tabs.findViewById(R.id.toolbar).findViewById(R.id.search_view);
        search.setText("Ottawa");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(idleUntil(() -> rows(tabs) == 1));
        assertEquals("5 Bank St, Ottawa", ((TextView) list(tabs).getChildAt(0).findViewById(R.id.property_city_address)).getText().toString());
    }

    @Test
    public void theListLoadsTheNextPageAtItsEndAndPullingRefreshesItFromTheFirst() throws Exception {
        for (int i = 1; i <= 25; i++) {
            Listings.list(landlord, "property_price", String.valueOf(1000 + i));
        }
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> rows(tabs) == 20));

        list(tabs).scrollBy(0, 100000);
        assertTrue(idleUntil(() -> rows(tabs) == 25));

        Listings.list(landlord, "property_price", "999");
        list(tabs).scrollToPosition(0);
        pull((SwipeRefreshLayout) tabs.findViewById(R.id.swipe_refresh_layout));
        assertTrue(idleUntil(() -> rows(tabs) == 20));
        assertEquals("999", ((TextView) list(tabs).getChildAt(0).findViewById(R.id.property_price)).getText().toString());
    }

    private static int favourites(BaseActivity user) {
        return NetworkManager.requestGetDataFromServer("https://www.app.example/api/v2/favourites", TenantSearchModel.class,
                user.getHeaderToken()).getData().getProperty_data().size();
    }

    @Test
    public void aRowsHeartFavouritesThePropertyAndASecondTapTakesItBack() throws Exception {
        Listings.list(landlord);
        BaseActivity tabs = (BaseActivity) signIn("2", "Tina", "tina@example.com");
        assertTrue(idleUntil(() -> rows(tabs) == 1));
        TextView heart = (TextView) list(tabs).getChildAt(0).findViewById(R.id.property_like_imag_text);

        heart.performClick();
        assertTrue(idleUntil(() -> favourites(tabs) == 1));
        assertEquals("a", heart.getText().toString());

        heart.performClick();
        assertTrue(idleUntil(() -> favourites(tabs) == 0));
        assertEquals("b", heart.getText().toString());
    }
}
