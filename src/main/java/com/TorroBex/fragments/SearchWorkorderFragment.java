/*
 * Declares an empty fragments-package class with no fields or methods.
 */
package com.TorroBex.fragments;

public class SearchWorkorderFragment {
}
