/*
 * Loads the three home-screen collections in one request and delivers them to a HomeListener.
 * onStart fires before the request. doInBackground then fills the featured, popular and on-demand
 * category lists from named arrays inside the ONLINE_RADIO object, in that fixed order.
 * onPostExecute passes the status string and all three lists to onEnd. There is no success or msg
 * field, so a caller can only tell failure apart by the "0" status or by short lists.
 */
package com.dorvaza.asyncTasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.HomeListener;
import com.dorvaza.item.ItemOnDemandCat;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.utils.JSONParser;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadHome extends AsyncTask<String, String, String> {

    private final HomeListener homeListener;
    private final RequestBody requestBody;
    /**
     * The three lists are created in the constructor and only filled in doInBackground, so onEnd
     * always receives non-null lists, even when parsing fails.
     */
    private final ArrayList<ItemRadio> arrayListFeatured;
    private final ArrayList<ItemRadio> arrayListPopular;
    private final ArrayList<ItemOnDemandCat> arrayListCategory;

    public LoadHome(final HomeListener homeListener, final RequestBody requestBody) {
        this.homeListener = homeListener;
        this.requestBody = requestBody;
        arrayListFeatured = new ArrayList<>();
        arrayListPopular = new ArrayList<>();
        arrayListCategory = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        homeListener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(final String... args) {

        try {
            JSONObject json = new JSONObject(JSONParser.okhttpPost("https://streaming-server.example/api.php", requestBody));

            // Here ONLINE_RADIO is read as an object holding three arrays, not as an array itself.
            // If it is an array, getJSONObject throws and all three lists stay empty.
            JSONObject jobj = json.getJSONObject("ONLINE_RADIO");
            JSONArray jsonArray = jobj.getJSONArray("featured_list");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);

                String id = jsonObj.getString("id");
                String name = jsonObj.getString("radio_name");
                String url = jsonObj.getString("radio_url");
                String frequency = jsonObj.getString("radio_frequency");
                // The station image comes from the video_thumbnail_b key.
                String image = jsonObj.getString("video_thumbnail_b");
                String totalView = jsonObj.getString("views");
                String cid = jsonObj.getString("cid");
                String cname = jsonObj.getString("city_name");
                String lname = jsonObj.getString("language_name");
                String desc = jsonObj.getString("radio_description");
                // getBoolean accepts only a boolean or the strings "true"/"false". Any other value
                // throws and stops parsing of this and every later section.
                final boolean isFavorite = jsonObj.getBoolean("is_favorite");

                // Featured stations are tagged "radio" as their item type.
                ItemRadio objItem = new ItemRadio(id, name, url, frequency, image, totalView, cid, cname, lname, desc, "radio", isFavorite);
                arrayListFeatured.add(objItem);

            }

            JSONArray jsonArrayPop = jobj.getJSONArray("most_view_list");

            for (int i = 0; i < jsonArrayPop.length(); i++) {

                JSONObject jsonObjPop = jsonArrayPop.getJSONObject(i);

                String id = jsonObjPop.getString("id");
                String name = jsonObjPop.getString("radio_name");
                String url = jsonObjPop.getString("radio_url");
                String frequency = jsonObjPop.getString("radio_frequency");
                String image = jsonObjPop.getString("video_thumbnail_b");
                String totalView = jsonObjPop.getString("views");
                String cid = jsonObjPop.getString("cid");
                String cname = jsonObjPop.getString("city_name");
                String lname = jsonObjPop.getString("language_name");
                String desc = jsonObjPop.getString("radio_description");
                final boolean isFavorite = jsonObjPop.getBoolean("is_favorite");

                // Built the same way as the featured entries; only the target list differs.
                ItemRadio objItem = new ItemRadio(id, name, url, frequency, image, totalView, cid, cname, lname, desc, "radio", isFavorite);
                arrayListPopular.add(objItem);

            }

            JSONArray jsonArrayCat = jobj.getJSONArray("ondemand_cat_list");

            for (int i = 0; i < jsonArrayCat.length(); i++) {

                JSONObject objJson = jsonArrayCat.getJSONObject(i);

                String cid = objJson.getString("cid");
                String cname = objJson.getString("category_name");
                String image = objJson.getString("category_image");
                String imageTum = objJson.getString("category_image_thumb");
                // total_items is kept as text. getString turns a numeric value such as 12 into
                // "12".
                String total = objJson.getString("total_items");
                ItemOnDemandCat objItem = new ItemOnDemandCat(cid, cname, image, imageTum, total);

                arrayListCategory.add(objItem);

            }

            return "1";

        } catch (Exception e) {
            // A failure keeps whatever earlier sections parsed. For example, an error in
            // most_view_list leaves featured complete, popular partial and categories empty, all
            // delivered with "0".
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(final String s) {
        homeListener.onEnd(s, arrayListFeatured, arrayListPopular, arrayListCategory);
        super.onPostExecute(s);
    }

}
