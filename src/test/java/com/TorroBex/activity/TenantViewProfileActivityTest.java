/*
 * Tests the tenant's own profile screen using AppRun's helpers. A role "2" user signs in and opens
 * the drawer, then the test starts the profile screen with IS_EDIT set to "true". One test posts
 * work info first, then checks the name, the work tab's employer field and the edit button. The
 * other opens the reference tab and checks that replies arriving after the screen was rebuilt are
 * left aside.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantViewReferenceFragment;
import com.TorroBex.model.TenantWorkRootModel;

import org.junit.Test;

public class TenantViewProfileActivityTest extends AppRun {

    /**
     * Nothing a tenant can reach starts this screen (its starters send only role "2" here, and a
     * tenant reaches neither), so the test starts it as those starters do, after the tenant's drawer.
     */
    @Test
    public void theTenantsProfileShowsTheirWorkAndLeadsToTheEditor() throws Exception {
        Activity tabBar = signIn("2", "Tia", "tia@example.com");
        // The employer is saved on the server before the screen opens, so the work tab has a value
        // to load.
        call("POST", "user/workinfo", TenantWorkRootModel.class, token(tabBar), "employer_name", "Acme");
        drawer(tabBar, 1);
        Activity view = open(new Intent(tabBar, TenantViewProfileActivity.class).putExtra("IS_EDIT", "true"));

        assertTrue(idleUntil(() -> text(view, R.id.applicant_name_textview).equals("Tia Test")));
        ((TabLayout) view.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertTrue(idleUntil(() -> view.findViewById(R.id.company_Name_et) != null
                && text(view, R.id.company_Name_et).equals("Acme")));
        assertTrue(next(view, R.id.edit_profile_btn) instanceof TenantEditProfileActivity);
    }

    @Test
    public void repliesThatComeAfterTheProfileWasRebuiltAreLeftAside() throws Exception {
        Activity tabBar = signIn("2", "Tia", "tia@example.com");
        drawer(tabBar, 1);
        rebuiltBeforeTheReplies(() -> {
            Activity view = open(new Intent(tabBar, TenantViewProfileActivity.class).putExtra("IS_EDIT", "true"));
            // Tab 2 is selected before the rebuild, so the reference fragment is the one whose
            // late replies are checked.
            tab(view, 2, TenantViewReferenceFragment.class);
            return view;
        }, TenantViewReferenceFragment.class);
    }
}
