/*
 * Checks that each way out of the app signs the user out. The drawer's last item is tapped for
 * roles 1, 2, 3 and 5, and the profile's account tab for role 2. Both go through signedOutTo,
 * which reads the screen started next, checks the stored login status is "0", and calls start() to
 * confirm it opens the same screen.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.R;

import org.junit.Test;

public class SignOutTest extends AppRun {

    /** The screen that signing out on the activity leads to; the next start goes to the same one. */
    private static String signedOutTo(Activity activity) throws Exception {
        // Reads the activity the sign-out tap started, so it must run right after that tap.
        String next = nextStarted(activity).getComponent().getClassName();
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString("IS_LOGIN_STATUS", ""));
        assertEquals(next, start().getClass().getName());
        return next;
    }

    @Test
    public void theLastDrawerItemOfEachTabBarSignsOut() throws Exception {
        String[] roles = {"1", "2", "3", "5"};
        for (String role : roles) {
            Activity tabBar = signIn(role, "Sam", "sam" + role + "@example.com");
            RecyclerView menu = (RecyclerView) ((FragmentActivity) tabBar).getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_navigation_drawer).getView();
            int last = menu.getAdapter().getItemCount() - 1;
            // Scrolling binds the last row; until it is laid out its holder is null, hence the
            // wait.
            menu.scrollToPosition(last);
            idleUntil(() -> menu.findViewHolderForAdapterPosition(last) != null);
            menu.findViewHolderForAdapterPosition(last).itemView.performClick();
            // The role is the failure message, so a failing assertion names whose drawer broke.
            assertEquals(role, SigninActivity.class.getName(), signedOutTo(tabBar));
        }
    }

    @Test
    public void theAccountTabOfTheProfileSignsOut() throws Exception {
        Activity profile = myProfile(signIn("2", "Tess", "tess@example.com"));
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The account page's views exist only after the pager has changed pages, so logout_ll is
        // looked up after idling.
        assertTrue(idleUntil(() -> profile.findViewById(R.id.logout_ll) != null));
        profile.findViewById(R.id.logout_ll).performClick();
        assertEquals(SigninActivity.class.getName(), signedOutTo(profile));
    }
}
