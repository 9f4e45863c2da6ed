/*
 * Exercises the profile screens reached from the tab bar for two kinds of account. One test lists
 * a property, opens the profile from drawer entry 1 and follows a listing row to its detail
 * screen. Another hands rebuiltBeforeTheReplies a launcher for the landlord profile screen and
 * ProfileFragmentView. The last opens the profile from the search tab and follows its settings
 * link.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.fragments.ProfileFragmentView;

import org.junit.Test;

public class ContractorProfileActivityTest extends AppRun {

    @Test
    public void myProfileShowsMeAndMyListings() throws Exception {
        Activity tabBar = signIn("1", "Lea", "lea@example.com");
        Listings.list(token(tabBar));

        Activity profile = drawer(tabBar, 1);
        assertEquals("Lea Test", text(profile, R.id.user_name));
        assertEquals("lea@example.com", text(profile, R.id.email));
        // The second child is clicked, not the first; the test expects that row to hold the
        // listing and its detail key to start with "PR".
        rows(profile.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.serrvice_view).performClick();
        Intent detail = nextStarted(profile);
        assertEquals(PropertySearchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("UNIQUE_KEY").startsWith("PR"));
    }

    @Test
    public void repliesThatComeAfterTheProfileWasRebuiltAreLeftAside() throws Exception {
        Activity tabBar = signIn("1", "Lea", "lea@example.com");
        // A lambda is passed so the helper opens the screen itself, at the moment it chooses.
        rebuiltBeforeTheReplies(() -> open(new Intent(tabBar, ActivityLandLordProfileView.class)), ProfileFragmentView.class);
    }

    @Test
    public void theSearchTabsProfileIconShowsTheProfileAndTheAccount() throws Exception {
        Activity view = myProfile(signIn("3", "Cy", "cy@example.com"));

        // The profile icon for an account signed in with "3" opens ContractorViewProfileActivity,
        // not the drawer's profile screen.
        assertTrue(view instanceof ContractorViewProfileActivity);
        assertEquals("Cy Test", text(view, R.id.user_name));
        assertEquals("MY WORK PROTFOLIO", text(view, R.id.title));
        view.findViewById(R.id.setting_ll).performClick();
        assertEquals(TenantAccountSettingActivity.class.getName(), nextStarted(view).getComponent().getClassName());
    }
}
