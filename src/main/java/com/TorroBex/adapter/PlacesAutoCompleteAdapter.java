/*
 * As the user types, the filter asks the Places API for predictions matching the text and swaps
 * them into resultList, which getCount and getItem read instead of the ArrayAdapter's own storage.
 * Predictions are fetched on the filter's worker thread and published on the main thread. Each row
 * keeps the place id beside its description for a later place lookup.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Suggestions for an AutoCompleteTextView from the Places autocomplete of the text typed. Each
 * row shows a prediction's description; its place id is kept for the place lookup.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<PlacesAutoCompleteAdapter.PlaceAutocomplete> implements Filterable {

    /**
     * Starts empty, so the dropdown shows nothing until a filter pass returns predictions.
     */
    private ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
    private GoogleApiClient mGoogleApiClient;
    private AutocompleteFilter mPlaceFilter;

    public PlacesAutoCompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient, AutocompleteFilter filter) {
        super(context, resource);
        mGoogleApiClient = googleApiClient;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        // Overridden so the dropdown counts resultList rather than the superclass's own, always
        // empty, list.
        return resultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves count at 0, which publishResults treats like no
                // matches.
                if (constraint != null) {
                    ArrayList<PlaceAutocomplete> list = getAutocomplete(constraint);
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches the previous resultList stays in place, but the view is told its
                // data is invalid.
                if (results.count > 0) {
                    resultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Runs on the filter's worker thread and waits up to 60 seconds for the predictions.
     */
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // await blocks the calling thread; performFiltering calls this off the main thread, so
        // typing stays responsive while waiting.
        AutocompletePredictionBuffer buffer = Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient,
                constraint.toString(), null, mPlaceFilter).await(60, TimeUnit.SECONDS);
        ArrayList<PlaceAutocomplete> list = new ArrayList<>();
        // A failed status, such as a timeout, yields an empty list.
        if (buffer.getStatus().isSuccess()) {
            for (AutocompletePrediction prediction : buffer) {
                // getFullText(null) returns the text without any highlight styling.
                list.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
            }
        }
        // Released only after each prediction has been copied into a PlaceAutocomplete, since the
        // predictions belong to the buffer.
        buffer.release();
        return list;
    }

    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // AutoCompleteTextView shows and inserts toString(), so picking a row puts its
            // description into the field.
            return description.toString();
        }
    }
}
