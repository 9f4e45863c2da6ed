package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.TenantSearchModel;

import org.junit.Test;

public class TenantFavouriteActivityTest extends AppRun {

    private static int favourites(BaseActivity user) {
        return NetworkManager.requestGetDataFromServer("https://www.app.example/api/v2/favourites", TenantSearchModel.class,
                user.getHeaderToken()).getData().getProperty_data().size();
    }

    private static Activity openFirstRow(Activity screen) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Activity detail = open(nextStarted(screen));
        assertTrue(idleUntil(() -> ((TextView) detail.findViewById(R.id.name_txt)).length() > 0));
        return detail;
    }

    @Test
    public void aPropertyFavouritedOnItsDetailsIsListedUnderTheToolbarHeartAndCanBeUnfavouritedThere() throws Exception {
        Listings.list(signUp("1", "Lara", "lara@example.com"));
        BaseActivity tabs = (BaseActivity) signIn("2", "Tina", "tina@example.com");
        Activity detail = openFirstRow(tabs);
        TextView heart = (TextView) detail.findViewById(R.id.txt_fav);

        detail.findViewById(R.id.dil_layout).performClick();
        assertEquals(detail.getString(R.string.fav_icon_text_selected), heart.getText().toString());
        assertTrue(idleUntil(() -> favourites(tabs) == 1));

        tabs.findViewById(R.id.toolbar).findViewById(R.id.fav_layout).performClick();
        Activity again = openFirstRow(open(nextStarted(tabs)));
        again.findViewById(R.id.dil_layout).performClick();
        assertEquals(detail.getString(R.string.fav_icon_text_empty), ((TextView) again.findViewById(R.id.txt_fav)).getText().toString());
        assertTrue(idleUntil(() -> favourites(tabs) == 0));
    }
}
