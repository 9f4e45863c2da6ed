/*
 * Checks where the splash screen sends the user, based only on the two login preferences. Status
 * "0" leads to sign-in, and status "1" leads to the tab bar chosen by the role code. This test
 * does not extend AppRun and only borrows its static nextStarted helper.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.TorroBex.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The preferences are committed before the activity is built and set up. The class name of the
     * screen the splash starts is returned.
     */
    private String screenAfterSplash(String status, String role) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IS_LOGIN_STATUS", status).putString("IS_LOGIN_ROLE", role).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppRun.nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void sendsTheSignedOutToSignInAndTheSignedInToTheirRolesTabBar() throws Exception {
        assertEquals(SigninActivity.class.getName(), screenAfterSplash("0", "1"));
        assertEquals(LandlordTabBarActivity.class.getName(), screenAfterSplash("1", "1"));
        assertEquals(TenantTabBarActivity.class.getName(), screenAfterSplash("1", "2"));
        assertEquals(ContractorTabBarActivity.class.getName(), screenAfterSplash("1", "3"));
        // The role codes used are 1 landlord, 2 tenant, 3 contractor and 5 realtor.
        assertEquals(RealtorTabbarActivity.class.getName(), screenAfterSplash("1", "5"));
    }
}
