/*
 * Turns scroll events into page requests. Each onScrolled reads the item count and last visible
 * position from the layout manager, and uses the loading flag and the last seen count to call
 * onLoadMore once, then waits for the count to change before it asks again.
 */
package com.TorroBex.Listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page once the list is scrolled near its end. GridLayoutManager
 * is a LinearLayoutManager, so both kinds of list are served.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The request fires once the last visible position plus this passes the count: with 40 items,
     * position 36 gives 41 > 40 and fires, while 35 gives 40 and does not.
     */
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so that the first items to arrive count as a page that has come in, not as a
     * reason to request one.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // A smaller count means the data was replaced, so paging restarts at page 0; an emptied
        // list stays in the loading state until items arrive.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        // The count grew, so the requested page is in and the next one may be asked for.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            // Raised before the call, so the first page passed after a reset is 1.
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
