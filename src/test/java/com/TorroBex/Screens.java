package com.TorroBex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Screens as a user works them: the tab bars' drawer, a screen's tabs and a list's rows.
 */
public final class Screens {

    private Screens() {
    }

    /** Taps the drawer's row at the position (the header is 0); gives the screen it opens, set up. */
    public static Activity drawer(Activity tabBar, int position) throws Exception {
        RecyclerView menu = (RecyclerView) ((FragmentActivity) tabBar).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer).getView();
        AppRun.idleUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRun.open(AppRun.nextStarted(tabBar));
    }

    /** Selects the screen's tab (R.id.tabLayout) at the position; gives the view of its page. */
    public static View tab(Activity screen, int position, Class<? extends Fragment> page) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        Fragment[] found = new Fragment[1];
        AppRun.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** The row at the position of the list R.id.recycler_view in the view, once it shows. */
    public static View row(View view, int position) throws Exception {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        assertTrue(AppRun.idleUntil(() -> list.isShown() && list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
