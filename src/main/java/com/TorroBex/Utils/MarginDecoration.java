/*
 * Gives each list item the same spacing by reporting one fixed inset for all four sides.
 */
package com.TorroBex.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a 4 dp margin on every side of each item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        // Converts 4 dp to pixels and rounds: at density 2.625 that is 10.5, which rounds to 11
        // px. Two neighbouring items therefore sit twice this apart.
        margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
