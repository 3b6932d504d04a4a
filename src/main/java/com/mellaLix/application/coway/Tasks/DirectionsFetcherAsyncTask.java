/*
 * Fetches a driving route from the car's position to a destination typed as text. doInBackground
 * builds the Directions request, reads it through JSONParser and decodes the first route's
 * overview polyline with decodePoly. onPostExecute, on the UI thread, publishes the points in the
 * static CowayMapFragment.latLngs and hands them, with the origin, to
 * CowayGMapApi.addPolylineToMap. Any failure yields an empty list rather than an exception.
 */
package com.mellaLix.application.coway.Tasks;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.mellaLix.application.coway.Fragments.CowayMapFragment;
import com.mellaLix.application.coway.Model.CowayGMapApi;
import com.mellaLix.application.coway.Utils.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Demande l'itinéraire au service de directions, décode sa polyline et la dessine sur la carte.
 */
public class DirectionsFetcherAsyncTask extends AsyncTask<Object, Object, List<LatLng>> {
    private static final String URL_DIRECTIONS = "http://maps.googleapis.com/maps/api/directions/json";
    private LatLng from;
    private String to;
    private GoogleMap googleMap;
    private boolean eviterPeage;

    public DirectionsFetcherAsyncTask(FragmentActivity _activity, LatLng _from, String _to, GoogleMap _googleMap, boolean _eviterPeage) {
        from = _from;
        to = _to;
        googleMap = _googleMap;
        eviterPeage = _eviterPeage;
    }

    @Override
    protected List<LatLng> doInBackground(Object... args) {
        List<LatLng> points = new ArrayList<LatLng>();
        try {
            // The origin goes as raw "lat,lng" doubles; only the destination, which is free text,
            // needs encoding.
            String url = URL_DIRECTIONS + "?origin=" + from.latitude + "," + from.longitude
                    + "&destination=" + URLEncoder.encode(to, "UTF-8") + "&sensor=true";
            if (eviterPeage) {
                // Appended only when tolls are to be avoided, for example when the avoid-tolls
                // choice was made on the entry screen.
                url += "&avoid=tolls";
            }
            JSONObject json = new JSONParser().getJSONFromUrl(url);
            // Any status other than "OK", for example when no route is found, leaves points empty.
            if (json != null && "OK".equals(json.optString("status"))) {
                String encoded = json.getJSONArray("routes").getJSONObject(0)
                        .getJSONObject("overview_polyline").getString("points");
                points = decodePoly(encoded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    @Override
    protected void onPostExecute(List<LatLng> points) {
        // Runs even for an empty list, so latLngs is replaced by that empty list and the map still
        // gets the origin.
        CowayMapFragment.latLngs = points;
        new CowayGMapApi().addPolylineToMap(googleMap, points, from);
    }

    /**
     * Decodes Google's encoded polyline: each coordinate is a delta from the previous one, in
     * 1e-5 degrees, zig-zag signed and written in 5-bit chunks offset by 63.
     */
    public static List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        // lat and lng are running sums across all points, because each decoded pair is only a
        // delta from the previous point.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            // Example: for "A@", 'A' − 63 = 2, which is below 0x20 so the value is one chunk,
            // even, giving a lat delta of +1. '@' − 63 = 1, which is odd, so ~0 = −1 for lng. The
            // point is (0.00001, −0.00001).
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // A string that ends inside a value makes charAt throw; doInBackground's catch
                    // turns that into an empty route.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            }
            lat += delta[0];
            lng += delta[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
