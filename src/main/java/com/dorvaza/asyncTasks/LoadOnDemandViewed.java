/*
 * Fetches a single on-demand item after a request and publishes it through the static
 * Constants.itemRadio instead of passing it to the listener. No onPreExecute is overridden, so the
 * RadioViewListener gets no start callback. It only receives the status string in onEnd. Callers
 * read Constants.itemRadio after onEnd reports "1".
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.RadioViewListener;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.JSONParser;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadOnDemandViewed extends AsyncTask<String, String, String> {

    private final RadioViewListener radioViewListener;
    private final RequestBody requestBody;

    public LoadOnDemandViewed(final RadioViewListener radioViewListener, final RequestBody requestBody) {
        this.radioViewListener = radioViewListener;
        this.requestBody = requestBody;
    }


    @Override
    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("mp3_title");
                String file = jsonObject.getString("mp3_url");
                String image = jsonObject.getString("mp3_thumbnail_b");
                String imageTum = jsonObject.getString("mp3_thumbnail_s");
                String description = jsonObject.getString("mp3_description");
                String totalView = jsonObject.getString("total_views");
                final boolean isFavorite = jsonObject.getBoolean("is_favorite");

                // Each entry replaces the shared item, so the last entry wins. An empty array
                // leaves the previous value in place and still returns "1".
                Constants.itemRadio = new ItemRadio(id, title, file, image, imageTum, totalView, description, "song", isFavorite);
            }
            return "1";

        } catch (Exception e) {
            // On failure Constants.itemRadio keeps its previous value, or the value from an entry
            // parsed before the error.
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        radioViewListener.onEnd(s);
        super.onPostExecute(s);
    }

}
