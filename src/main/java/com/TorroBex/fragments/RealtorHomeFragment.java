/*
 * Declares an empty support Fragment with no layout or behavior of its own.
 */
package com.TorroBex.fragments;

import android.support.v4.app.Fragment;

public class RealtorHomeFragment extends Fragment {
}
