/*
 * Fetches a list of cities on a background thread and hands it to a CityListener on the UI thread.
 * The listener's onStart fires first. doInBackground then posts the request body and turns each
 * entry of the ONLINE_RADIO array into an ItemCity. onPostExecute passes the status string, the
 * success flag, the message and the list to onEnd. An entry that carries a "success" key is read
 * as a status record, not as a city.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.CityListener;
import com.dorvaza.item.ItemCity;
import com.dorvaza.utils.JSONParser;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadCity extends AsyncTask<String, String, String> {

    private final CityListener loadCityListener;
    private final RequestBody requestBody;
    /**
     * Stays "0" unless the response holds a status entry, so a plain city list reaches onEnd with
     * success "0" and an empty msg.
     */
    private String success = "0";
    private final ArrayList<ItemCity> arrayListCity;
    private String msg = "";

    public LoadCity(final CityListener loadCityListener, final RequestBody requestBody) {
        this.loadCityListener = loadCityListener;
        this.requestBody = requestBody;
        arrayListCity = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        loadCityListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);

                // Only entries without "success" become cities. If several status entries appear,
                // the last one's success and msg win.
                if (!jsonObject.has("success")) {

                    String id = jsonObject.getString("cid");
                    String name = jsonObject.getString("city_name");
                    String tagline = jsonObject.getString("city_tagline");

                    ItemCity objItem = new ItemCity(id, name, tagline);
                    arrayListCity.add(objItem);

                } else {
                    success = jsonObject.getString("success");
                    msg = jsonObject.getString("msg");
                }

            }
            // "1" only means the body parsed. It is also returned for an empty array or one
            // holding nothing but a status entry.
            return "1";

        } catch (Exception e) {
            // The list keeps any cities added before the failing entry, and onEnd still receives
            // them together with "0".
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        loadCityListener.onEnd(s, success, msg, arrayListCity);
        super.onPostExecute(s);
    }

}
