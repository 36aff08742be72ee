/*
 * Loads the current user's profile in the background and replaces the shared Constants.itemUser
 * with the result. onStart fires first. doInBackground builds a new ItemUser from the response
 * fields plus the login type and auth id of the existing user. onPostExecute reports the status
 * string and success to a SuccessListener with an empty message.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.SuccessListener;
import com.dorvaza.item.ItemUser;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.JSONParser;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadProfile extends AsyncTask<String, String, String> {

    private final SuccessListener profileListener;
    private final RequestBody requestBody;
    private String success = "0";

    public LoadProfile(final SuccessListener profileListener, final RequestBody requestBody) {
        this.profileListener = profileListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        profileListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));
            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);
                // success is stored before the other keys are read, so if a later key is missing
                // onEnd still receives this value alongside "0".
                success = jsonObject.getString("success");

                String id = jsonObject.getString("user_id");
                String name = jsonObject.getString("name");
                String email = jsonObject.getString("email");
                String phone = jsonObject.getString("phone");
                // Constants.itemUser must already be set. The response fields read here do not
                // include the login type or auth id, so both are copied from the existing user. A
                // null user throws, which is caught and yields "0".
                String login = Constants.itemUser.getLoginType();
                String authId = Constants.itemUser.getAuthID();
                // With several entries, the last one becomes the shared user.
                Constants.itemUser = new ItemUser(id, name, email, phone, authId, login);
            }
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        // No message is read from the response, so msg is always empty.
        profileListener.onEnd(s, success, "");
        super.onPostExecute(s);
    }

}
