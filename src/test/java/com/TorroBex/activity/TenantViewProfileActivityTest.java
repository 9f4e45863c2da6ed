package com.TorroBex.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Screens;
import com.TorroBex.R;
import com.TorroBex.manager.NetworkManager;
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
        NetworkManager.requestDataFromServer("https://www.app.example/api/v2/user/workinfo", TenantWorkRootModel.class,
                "{\"employer_name\":\"Acme\"}", PreferenceManager.getDefaultSharedPreferences(tabBar).getString("HEADER_TOKEN", ""));
        Screens.drawer(tabBar, 1);
        Activity view = open(new Intent(tabBar, TenantViewProfileActivity.class).putExtra("IS_EDIT", "true"));

        assertTrue(idleUntil(() -> ((TextView) view.findViewById(R.id.applicant_name_textview)).getText().toString().equals("Tia Test")));
        ((TabLayout) view.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertTrue(idleUntil(() -> view.findViewById(R.id.company_Name_et) != null
                && ((TextView) view.findViewById(R.id.company_Name_et)).getText().toString().equals("Acme")));
        view.findViewById(R.id.edit_profile_btn).performClick();
        assertTrue(open(nextStarted(view)) instanceof TenantEditProfileActivity);
    }
}
