/*
 * Single-method callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.TorroBex.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
