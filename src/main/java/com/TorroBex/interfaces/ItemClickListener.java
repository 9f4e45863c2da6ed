/*
 * Callback receiving the clicked view and its integer position.
 */
package com.TorroBex.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
