/*
 * Per-screen helpers built around one Context: connection checks, toasts, a single progress
 * dialog, gradients, image size addresses, and the form bodies for every API call. In the shown
 * screens a request runs checkConnection, then showProgress(true) in the loader's onStart, then
 * endRequest in onEnd, which closes the dialog and reports the result. getAPIRequest turns a fixed
 * list of positional arguments into named form fields.
 */
package com.dorvaza.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dorvaza.interfaces.InterAdListener;
import com.dorvaza.onlineradio.LoginActivity;
import com.ultra.onlineradio.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class Methods {

    /** Form field names of getAPIRequest's arguments after the method name, in their order. */
    private static final String[] API_FIELDS = {"page", "device_id", "item_id", "city_id", "lang_id", "cat_id",
            "type", "name", "email", "password", "phone", "user_id", "auth_id", "login_type"};

    private final Context context;
    private InterAdListener interAdListener;
    /**
     * Only the most recent dialog is kept, and showProgress(false) dismisses that one.
     */
    private ProgressDialog progressDialog;

    public Methods(Context context) {
        this.context = context;
    }

    public Methods(Context context, InterAdListener interAdListener) {
        this(context);
        this.interAdListener = interAdListener;
    }

    /** No ad service is part of this app: the tap goes straight to the listener. */
    public void showInter(int position, String type) {
        // Requires the two-argument constructor, because the other constructor leaves
        // interAdListener null.
        interAdListener.onClick(position, type);
    }

    public boolean isConnectingToInternet() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(boolean show) {
        if (show) {
            progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** False, with a toast, when there is no connection: no request is to go out then. */
    public boolean checkConnection() {
        boolean connected = isConnectingToInternet();
        if (!connected) {
            showToast(context.getString(R.string.internet_not_connected));
        }
        return connected;
    }

    /**
     * Ends a request's progress. Toasts error_server when the answer could not be read (result
     * "0"), else the server's message when there is one.
     */
    public void endRequest(String result, String message) {
        // Dismisses the dialog first, whatever the result.
        showProgress(false);
        if (!result.equals("1")) {
            showToast(context.getString(R.string.error_server));
        } else if (message != null && !message.isEmpty()) {
            showToast(message);
        }
    }

    public GradientDrawable getGradientDrawable(int first, int second) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{first, second});
    }

    public GradientDrawable getGradientDrawableRound(int first, int second) {
        GradientDrawable drawable = getGradientDrawable(first, second);
        // A corner radius of 24, in pixels, the same on every density.
        drawable.setCornerRadius(24);
        return drawable;
    }

    /** The image address for the size that the named screen shows: small rows on home. */
    public String getImageThumbSize(String imagePath, String type) {
        // Example: "a.jpg" for the home screen gives "a.jpg?size=100", while "a.jpg?x=1" elsewhere
        // gives "a.jpg?x=1&size=300".
        int size = context.getString(R.string.home).equals(type) ? 100 : 300;
        return imagePath + (imagePath.contains("?") ? "&" : "?") + "size=" + size;
    }

    public void clickLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** A form body: method_name, then each non-empty argument under its API_FIELDS name. */
    public RequestBody getAPIRequest(String method, int page, String deviceID, String itemID, String cityID,
                                     String langID, String catID, String type, String name, String email,
                                     String password, String phone, String userID, String authID, String loginType) {
        // page is turned into text, so 0 still counts as non-empty and is always sent.
        String[] values = {String.valueOf(page), deviceID, itemID, cityID, langID, catID, type, name, email,
                password, phone, userID, authID, loginType};
        FormBody.Builder builder = new FormBody.Builder().add("method_name", method);
        for (int i = 0; i < values.length; i++) {
            // Null and empty both drop the field; for example, the get_city call sends just
            // method_name and page=0.
            if (values[i] != null && !values[i].isEmpty()) {
                builder.add(API_FIELDS[i], values[i]);
            }
        }
        return builder.build();
    }
}
