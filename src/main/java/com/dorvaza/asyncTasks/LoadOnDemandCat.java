/*
 * Fetches on-demand categories off the UI thread and delivers them to an OnDemandCatListener.
 * onStart runs first, and doInBackground posts the request body and walks the ONLINE_RADIO array.
 * Entries without a "success" key become ItemOnDemandCat objects; an entry with one supplies
 * success and msg. onPostExecute then hands the status string, success, msg and the list to onEnd.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.OnDemandCatListener;
import com.dorvaza.item.ItemOnDemandCat;
import com.dorvaza.utils.JSONParser;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadOnDemandCat extends AsyncTask<String, String, String> {

    private final OnDemandCatListener loadCategoryListener;
    private final RequestBody requestBody;
    /**
     * Left at "0" for a normal category list and changed only by a status entry.
     */
    private String success = "0";
    private final ArrayList<ItemOnDemandCat> arrayListCategory;
    private String msg = "";

    public LoadOnDemandCat(final OnDemandCatListener loadCategoryListener, final RequestBody requestBody) {
        this.loadCategoryListener = loadCategoryListener;
        this.requestBody = requestBody;
        arrayListCategory = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        loadCategoryListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            JSONArray jArray = json.getJSONArray("ONLINE_RADIO");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jsonObject = jArray.getJSONObject(i);

                // If the array holds several status entries, the last one's success and msg are
                // the ones reported.
                if (!jsonObject.has("success")) {

                    String cid = jsonObject.getString("cid");
                    String cname = jsonObject.getString("category_name");
                    String image = jsonObject.getString("category_image");
                    String imageTum = jsonObject.getString("category_image_thumb");
                    // total_items is stored as text. A numeric value such as 7 comes back from
                    // getString as "7".
                    String totalItem = jsonObject.getString("total_items");

                    ItemOnDemandCat objItem = new ItemOnDemandCat(cid, cname, image, imageTum, totalItem);
                    arrayListCategory.add(objItem);

                } else {
                    success = jsonObject.getString("success");
                    msg = jsonObject.getString("msg");
                }

            }
            // "1" covers an empty array too, so callers check the list size rather than this value
            // alone.
            return "1";

        } catch (Exception e) {
            // The list still holds categories parsed before the error and is delivered with "0".
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        loadCategoryListener.onEnd(s, success, msg, arrayListCategory);
        super.onPostExecute(s);
    }

}
