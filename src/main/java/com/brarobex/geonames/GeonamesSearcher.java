/*
 * Looks up populated places whose names start with a prefix on the GeoNames search service. search
 * stores the listener and starts the task, the request and JSON parsing run in doInBackground, and
 * onPostExecute hands the array or null to the listener on the UI thread. An AsyncTask runs only
 * once, so each search needs a new searcher.
 */
package com.brarobex.geonames;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

public class GeonamesSearcher extends AsyncTask<String, Void, Geoname[]> {

    private OnSearchAsyncTaskCompletedListener onSearchAsyncTaskCompletedListener;

    public void search(String cityPrefix, OnSearchAsyncTaskCompletedListener onSearchAsyncTaskCompletedListener) {
        this.onSearchAsyncTaskCompletedListener = onSearchAsyncTaskCompletedListener;
        execute(cityPrefix);
    }

    @Override
    protected Geoname[] doInBackground(String... params) {
        Geoname[] result = null;

        String cityPrefix = params[0];
        try {
            // URL-encoding keeps spaces and non-ASCII letters in the prefix valid in the query
            // string; String.valueOf turns a null prefix into the text "null".
            URL url = new URL(String.format("http://api.geonames.org/searchJSON?name_startsWith=%s&featureClass=P&username=YOUR_GEONAMES_USERNAME&style=full",
                    URLEncoder.encode(String.valueOf(cityPrefix), "UTF-8")));

            ObjectMapper objectMapper = new ObjectMapper();
            // Geoname declares only some of the response properties, so unknown ones must be
            // ignored rather than fail the parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            GeonamesResult geonamesResult = objectMapper.readValue(url, new TypeReference<GeonamesResult>() {});
            if (geonamesResult != null && geonamesResult.geonames != null) {
                result = geonamesResult.geonames;
            }
        } catch (IOException e) {
        }

        // Null after any IOException, Jackson parse errors included, or when the geonames array is
        // missing.
        return result;
    }

    @Override
    protected void onPostExecute(Geoname[] geonames) {

        if (isCancelled()) {
        }

        onSearchAsyncTaskCompletedListener.onSearchAsyncTaskCompleted(geonames);
    }

    public interface OnSearchAsyncTaskCompletedListener {

        void onSearchAsyncTaskCompleted(Geoname[] geonames);
    }
}
