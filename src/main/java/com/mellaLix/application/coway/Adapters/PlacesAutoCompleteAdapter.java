/*
 * Offers place suggestions for a typed destination. getFilter's worker thread asks the Places
 * autocomplete web service through JSONParser and collects each prediction's description.
 * publishResults then swaps that list in on the UI thread. The adapter's own ArrayAdapter storage
 * is never filled: getCount and getItem read resultList, which only publishResults replaces.
 */
package com.mellaLix.application.coway.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.mellaLix.application.coway.Utils.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Propose les destinations renvoyées par le service d'autocomplétion des lieux.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String URL_AUTOCOMPLETE = "http://maps.googleapis.com/maps/api/place/autocomplete/json";
    /**
     * Replaced as a whole, never edited, so the worker thread never changes in place the list the
     * UI is reading.
     */
    private ArrayList<String> resultList = new ArrayList<String>();

    /**
     * textViewResourceId is the row layout ArrayAdapter inflates for each suggestion.
     */
    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        // An index at or past resultList.size() throws IndexOutOfBoundsException, so callers must
        // stay below getCount.
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the filter's own thread, so the web service call does not block the UI.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint makes no request and returns an empty FilterResults whose
                // count is 0.
                if (constraint != null) {
                    ArrayList<String> list = autocomplete(constraint.toString());
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty or failed lookup keeps the previous resultList and only reports the
                // data as invalidated.
                if (results != null && results.count > 0) {
                    resultList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private ArrayList<String> autocomplete(String input) {
        ArrayList<String> descriptions = new ArrayList<String>();
        try {
            // The input is URL-encoded as UTF-8, so a space becomes "+" and accented letters
            // become percent escapes.
            JSONObject json = new JSONParser().getJSONFromUrl(URL_AUTOCOMPLETE + "?sensor=false&input="
                    + URLEncoder.encode(input, "UTF-8"));
            // A failed call gives null, and so no suggestion.
            JSONArray predictions = json.getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                descriptions.add(predictions.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            // Any failure, such as a network error, a missing "predictions" key or a null answer,
            // ends here, and the method returns whatever descriptions were added before it, often
            // none.
            e.printStackTrace();
        }
        return descriptions;
    }
}
