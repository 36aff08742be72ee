/*
 * Posts a request off the UI thread and reports the server's success flag and message to a
 * SuccessListener. onStart runs before the request. doInBackground reads success and msg from the
 * ONLINE_RADIO array, and onPostExecute passes them with the status string to onEnd.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.SuccessListener;
import com.dorvaza.utils.JSONParser;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadFav extends AsyncTask<String, String, String> {

    private final SuccessListener loadFavListener;
    private final RequestBody requestBody;
    private String success = "0";
    private String msg = "";

    public LoadFav(final SuccessListener loadFavListener, final RequestBody requestBody) {
        this.loadFavListener = loadFavListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        loadFavListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);
                // Each entry overwrites the previous values, so only the last entry is reported.
                // An entry missing either key throws, and the task returns "0".
                success = jsonObject.getString("success");
                msg = jsonObject.getString("msg");
            }
            // Also returned for an empty array, in which case success stays "0" and msg stays
            // empty.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        loadFavListener.onEnd(s, success, msg);
        super.onPostExecute(s);
    }

}
