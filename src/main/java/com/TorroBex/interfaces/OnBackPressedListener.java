/*
 * Single-method callback, doBack, taking no arguments and returning nothing.
 */
package com.TorroBex.interfaces;

public interface OnBackPressedListener {
    void doBack();
}
