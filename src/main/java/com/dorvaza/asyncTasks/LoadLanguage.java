/*
 * Fetches the language list in the background and delivers it to a LanguageListener on the UI
 * thread. onStart runs first, and doInBackground posts the request body. Each ONLINE_RADIO entry
 * without a "success" key becomes an ItemLanguage; an entry with one fills success and msg
 * instead. onPostExecute hands the status string, success, msg and the list to onEnd.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.LanguageListener;
import com.dorvaza.item.ItemLanguage;
import com.dorvaza.utils.JSONParser;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadLanguage extends AsyncTask<String, String, String> {

    private final LanguageListener loadLanguageListener;
    private final RequestBody requestBody;
    /**
     * Stays "0" unless a status entry is present, so an ordinary language list arrives with
     * success "0".
     */
    private String success = "0";
    private final ArrayList<ItemLanguage> arrayListLang;
    private String msg = "";

    public LoadLanguage(final LanguageListener loadLanguageListener, final RequestBody requestBody) {
        this.loadLanguageListener = loadLanguageListener;
        this.requestBody = requestBody;
        arrayListLang = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        loadLanguageListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);

                if (!jsonObject.has("success")) {

                    String lid = jsonObject.getString("lid");
                    String lang = jsonObject.getString("language_name");

                    // The response supplies only an id and a name, so null fills the third
                    // constructor argument.
                    ItemLanguage objItem = new ItemLanguage(lid, lang, null);
                    arrayListLang.add(objItem);

                } else {
                    success = jsonObject.getString("success");
                    msg = jsonObject.getString("msg");
                }

            }
            // Returned even when the array is empty or holds only a status entry.
            return "1";

        } catch (Exception e) {
            // Languages parsed before the failure stay in the list and are still passed to onEnd
            // with "0".
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        loadLanguageListener.onEnd(s, success, msg, arrayListLang);
        super.onPostExecute(s);
    }

}
