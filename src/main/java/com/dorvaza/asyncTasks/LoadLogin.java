/*
 * Posts login credentials off the UI thread and reports the outcome through a LoginListener.
 * onStart fires first. doInBackground reads each ONLINE_RADIO entry: on success "1" it takes the
 * user id and name, otherwise the message. onPostExecute passes the status string, success, msg,
 * uid and uname to onEnd.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.LoginListener;
import com.dorvaza.utils.JSONParser;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadLogin extends AsyncTask<String, String, String> {

    private final LoginListener loginListener;
    private final RequestBody requestBody;
    /**
     * uid and uname stay empty unless a successful entry is parsed, and msg stays empty unless a
     * failing one is.
     */
    private String msg = "", uid = "", uname = "", success = "0";

    public LoadLogin(final LoginListener loginListener, final RequestBody requestBody) {
        this.loginListener = loginListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        loginListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));
            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);
                success = jsonObject.getString("success");
                // The check compares text, so only the exact string "1" counts as success. For
                // example, success "0" leads to reading msg, and uid and uname remain "".
                if (success.equals("1")) {
                    uid = jsonObject.getString("user_id");
                    uname = jsonObject.getString("name");
                } else {
                    msg = jsonObject.getString("msg");
                }
            }
            // With several entries, the last one decides success, though fields set by earlier
            // entries are not cleared.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        loginListener.onEnd(s, success, msg, uid, uname);
        super.onPostExecute(s);
    }

}
