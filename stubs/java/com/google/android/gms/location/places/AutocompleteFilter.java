// Stand-in for Google Play services' AutocompleteFilter: predictions are the text typed, so nothing is filtered.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
