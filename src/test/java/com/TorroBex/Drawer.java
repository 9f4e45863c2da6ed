package com.TorroBex;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

/**
 * The tab bars' drawer as a user works it: taps the menu row at a position (the header is 0).
 */
public final class Drawer {

    private Drawer() {
    }

    /** Taps the row and gives the screen it opens, set up. */
    public static Activity open(Activity tabBar, int position) throws Exception {
        RecyclerView menu = (RecyclerView) ((FragmentActivity) tabBar).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer).getView();
        AppRun.idleUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRun.open(AppRun.nextStarted(tabBar));
    }
}
