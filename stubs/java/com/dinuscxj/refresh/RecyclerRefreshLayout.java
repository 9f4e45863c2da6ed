// Stand-in for RecyclerRefreshLayout: the support library's SwipeRefreshLayout around its list.
package com.dinuscxj.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RecyclerRefreshLayout extends SwipeRefreshLayout {
    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
