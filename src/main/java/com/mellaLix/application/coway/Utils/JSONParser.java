/*
 * Fetches a web service's JSON answer. The POST overload form-encodes name/value pairs into the
 * request body, the one-argument overload sends a plain GET, and both read and parse the body in
 * readJSON. Every exception is logged and turned into a null result, so callers must check for
 * null.
 */
package com.mellaLix.application.coway.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Envoie les paramètres en POST (form-encoded) et lit la réponse JSON du serveur.
 */
public class JSONParser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the answer as a JSONObject, or null when the call or the parsing fails.
     */
    public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                // '&' goes only between pairs, so a list holding only idPays=MA becomes
                // "idPays=MA", and an empty list sends an empty body.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream, which otherwise throws.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body is fully written and closed before readJSON asks for the response.
            out.close();

            return readJSON(connection);
        } catch (Exception e) {
            Log.e("JSON Parser", "Error getting or parsing data " + e.toString());
            return null;
        }
    }

    /**
     * GET variant, for the web services that take their parameters in the URL.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            // HttpURLConnection sends GET by default, so every parameter must already be in url.
            return readJSON((HttpURLConnection) new URL(url).openConnection());
        } catch (Exception e) {
            Log.e("JSON Parser", "Error getting or parsing data " + e.toString());
            return null;
        }
    }

    private JSONObject readJSON(HttpURLConnection connection) throws Exception {
        // For an HTTP error status getInputStream throws, so the calling overload returns null.
        InputStream is = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine drops line ends; the '\n' put back is only whitespace to the JSON parser.
            sb.append(line).append('\n');
        }
        reader.close();
        // The whole body must be one JSON object; a top-level array or an HTML page throws.
        return new JSONObject(sb.toString());
    }
}
