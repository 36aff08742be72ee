/*
 * Loads a list of on-demand audio items in the background for a RadioListListener. onStart fires
 * before the request. doInBackground maps each ONLINE_RADIO entry without a "success" key to an
 * ItemRadio tagged "song" and treats an entry with that key as a status record. onPostExecute
 * passes the status string, success, msg and the list to onEnd.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.RadioListListener;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.utils.JSONParser;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadOnDemand extends AsyncTask<String, String, String> {

    private final RadioListListener loadOnDemandListener;
    private final RequestBody requestBody;
    /**
     * Remains "0" for a normal item list; only a status entry changes it.
     */
    private String success = "0";
    private final ArrayList<ItemRadio> arrayListOnDemand;
    private String msg = "";

    public LoadOnDemand(final RadioListListener loadOnDemandListener, final RequestBody requestBody) {
        this.loadOnDemandListener = loadOnDemandListener;
        this.requestBody = requestBody;
        arrayListOnDemand = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        loadOnDemandListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);

                // Status entries are kept out of the list, so a list with items and one with only
                // a status record are told apart by success and msg.
                if (!jsonObject.has("success")) {

                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("mp3_title");
                    String file = jsonObject.getString("mp3_url");
                    // Both a large (_b) and a small (_s) thumbnail URL are read and passed on
                    // separately.
                    String image = jsonObject.getString("mp3_thumbnail_b");
                    String imageTum = jsonObject.getString("mp3_thumbnail_s");
                    String description = jsonObject.getString("mp3_description");
                    String totalView = jsonObject.getString("total_views");
                    // A value other than a boolean or "true"/"false" throws here, which ends
                    // parsing of the remaining entries.
                    final boolean isFavorite = jsonObject.getBoolean("is_favorite");

                    // This constructor takes no frequency, city or language, unlike the radio
                    // entries. The "song" tag marks the item's type.
                    ItemRadio objItem = new ItemRadio(id, title, file, image, imageTum, totalView, description, "song", isFavorite);
                    arrayListOnDemand.add(objItem);

                } else {
                    success = jsonObject.getString("success");
                    msg = jsonObject.getString("msg");
                }

            }
            // "1" is returned even when no items were added.
            return "1";

        } catch (Exception e) {
            // Items parsed before the failure remain in the list and reach onEnd with "0".
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        loadOnDemandListener.onEnd(s, success, msg, arrayListOnDemand);
        super.onPostExecute(s);
    }

}
