package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Screens;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantSearchProperty;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;

import org.junit.Test;

public class ContractorProfileActivityTest extends AppRun {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsMeAndMyListings() throws Exception {
        Activity tabBar = signIn("1", "Lea", "lea@example.com");
        String token = PreferenceManager.getDefaultSharedPreferences(tabBar).getString("HEADER_TOKEN", "");
        NetworkManager.requestDataFromServer("https://www.app.example/api/v2/properties/", PostProperty.class,
                "{\"street_address\":\"1 King St\",\"city\":\"Toronto\"}", token);

        Activity profile = Screens.drawer(tabBar, 1);
        assertEquals("Lea Test", text(profile, R.id.user_name));
        assertEquals("lea@example.com", text(profile, R.id.email));
        Screens.row(profile.findViewById(android.R.id.content), 1).findViewById(R.id.serrvice_view).performClick();
        Intent detail = nextStarted(profile);
        assertEquals(PropertySearchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("UNIQUE_KEY").startsWith("PR"));
    }

    @Test
    public void theSearchTabsProfileIconShowsTheProfileAndTheAccount() throws Exception {
        FragmentActivity tabBar = (FragmentActivity) signIn("3", "Cy", "cy@example.com");
        Fragment search = null;
        for (Fragment f : tabBar.getSupportFragmentManager().getFragments()) {
            if (f instanceof TenantSearchProperty) search = f;
        }
        search.getView().findViewById(R.id.profile_layout).performClick();
        Activity view = open(nextStarted(tabBar));

        assertTrue(view instanceof ContractorViewProfileActivity);
        assertEquals("Cy Test", text(view, R.id.user_name));
        assertEquals("MY WORK PROTFOLIO", text(view, R.id.title));
        view.findViewById(R.id.setting_ll).performClick();
        assertEquals(TenantAccountSettingActivity.class.getName(), nextStarted(view).getComponent().getClassName());
    }
}
