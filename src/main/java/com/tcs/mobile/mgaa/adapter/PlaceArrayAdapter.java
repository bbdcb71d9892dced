/*
 * Supplies address suggestions for typed text. The filter runs getPredictions on its worker
 * thread, which asks the platform Geocoder for up to five addresses inside mBounds and turns each
 * one into a PlaceItem. publishResults then swaps that list into mResultList on the UI thread.
 * getCount and getItem read only mResultList, never ArrayAdapter's own storage, so items added
 * through the base class's add methods are not shown. A failed or empty lookup leaves mResultList
 * as it was and invalidates the view.
 */
package com.tcs.mobile.mgaa.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Address suggestions for the typed text within the bounds. The legacy Places autocomplete behind
 * the Google API client is switched off, so the suggestions come from the platform Geocoder; the
 * client is kept for the screens that hand it over.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceItem> implements Filterable {

    private static final String TAG = "PlaceArrayAdapter";

    private GoogleApiClient mGoogleApiClient;
    private final LatLngBounds mBounds;
    /**
     * Starts empty, so getCount is 0 before the first lookup; publishResults replaces it as a
     * whole rather than changing it in place.
     */
    private List<PlaceItem> mResultList = new ArrayList<>();

    /**
     * resource is the row layout ArrayAdapter inflates; bounds must be non-null, since
     * getPredictions reads its corners on every lookup.
     */
    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds, Object placeFilter) {
        super(context, resource);
        mBounds = bounds;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceItem getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Blocks on the filter thread. It returns null when the Geocoder throws (I/O trouble, or
     * arguments such as out-of-range coordinates) or gives no list, so the filter can tell a
     * failure apart from an empty match list.
     */
    private List<PlaceItem> getPredictions(CharSequence constraint) {
        List<Address> addresses;
        try {
            // Asks for at most five matches inside the rectangle, given as the south-west corner
            // and then the north-east corner.
            addresses = new Geocoder(getContext()).getFromLocationName(constraint.toString(), 5,
                    mBounds.southwest.latitude, mBounds.southwest.longitude,
                    mBounds.northeast.latitude, mBounds.northeast.longitude);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "Error getting place predictions: " + e);
            return null;
        }
        if (addresses == null) {
            return null;
        }
        List<PlaceItem> resultList = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                line.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
            }
            // The feature name goes into placeId, and the joined lines become the description that
            // the row shows.
            resultList.add(new PlaceItem(address.getFeatureName(), line));
        }
        return resultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With a null constraint or a failed lookup, count stays 0 and values stays null.
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    List<PlaceItem> list = getPredictions(constraint);
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count of 0 covers both a failure and an empty match list;
                // notifyDataSetInvalidated is sent while mResultList keeps its earlier entries.
                if (results != null && results.count > 0) {
                    mResultList = (List<PlaceItem>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public static class PlaceItem {
        public CharSequence placeId;
        public CharSequence description;

        PlaceItem(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        /**
         * ArrayAdapter's default row text comes from toString, so rows show the description; a
         * null description would throw here.
         */
        @Override
        public String toString() {
            return description.toString();
        }
    }
}
