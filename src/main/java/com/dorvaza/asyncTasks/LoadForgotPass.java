/*
 * Sends the posted request body off the UI thread and reports the reply through a SuccessListener.
 * onStart fires first. doInBackground copies success and msg out of the ONLINE_RADIO array, and
 * onPostExecute hands the status string and both values to onEnd.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.SuccessListener;
import com.dorvaza.utils.JSONParser;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadForgotPass extends AsyncTask<String, String, String> {

    private final SuccessListener forgotPassListener;
    private final RequestBody requestBody;
    private String msg = "", success = "0";

    public LoadForgotPass(final SuccessListener forgotPassListener, final RequestBody requestBody) {
        this.forgotPassListener = forgotPassListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        forgotPassListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));
            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);

                // With several entries, the last one's values win. A missing key throws and ends
                // the loop with "0".
                success = jsonObject.getString("success");
                msg = jsonObject.getString("msg");

            }
            // An empty array still yields "1", leaving success at its default "0" and msg empty.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        forgotPassListener.onEnd(s, success, msg);
        super.onPostExecute(s);
    }

}
