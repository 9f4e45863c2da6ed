package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantSearchProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.server(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen that signing out on the activity leads to; the next start goes to the same one. */
    private static String signedOutTo(Activity activity) throws Exception {
        String next = AppRun.nextStarted(activity).getComponent().getClassName();
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString("IS_LOGIN_STATUS", ""));
        assertEquals(next, AppRun.start().getClass().getName());
        return next;
    }

    @Test
    public void theLastDrawerItemOfEachTabBarSignsOut() throws Exception {
        String[] roles = {"1", "2", "3", "5"};
        for (String role : roles) {
            Activity tabBar = AppRun.signIn(role, "Sam", "sam" + role + "@example.com");
            RecyclerView menu = (RecyclerView) ((FragmentActivity) tabBar).getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_navigation_drawer).getView();
            int last = menu.getAdapter().getItemCount() - 1;
            menu.scrollToPosition(last);
            AppRun.idleUntil(() -> menu.findViewHolderForAdapterPosition(last) != null);
            menu.findViewHolderForAdapterPosition(last).itemView.performClick();
            assertEquals(role, SigninActivity.class.getName(), signedOutTo(tabBar));
        }
    }

    @Test
    public void theAccountTabOfTheProfileSignsOut() throws Exception {
        Activity tabBar = AppRun.signIn("2", "Tess", "tess@example.com");
        for (Fragment tab : ((FragmentActivity) tabBar).getSupportFragmentManager().getFragments()) {
            if (tab instanceof TenantSearchProperty) {
                tab.getView().findViewById(R.id.profile_layout).performClick();
            }
        }
        Activity profile = AppRun.open(AppRun.nextStarted(tabBar));
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(AppRun.idleUntil(() -> profile.findViewById(R.id.logout_ll) != null));
        profile.findViewById(R.id.logout_ll).performClick();
        assertEquals(SigninActivity.class.getName(), signedOutTo(profile));
    }
}
