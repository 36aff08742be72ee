/*
 * Shows Constants.itemUser as one formatted text, once at creation and again when the user_profile
 * request ends. It reads that record with no null check, so the screen should only open while a
 * user is logged in, as BaseActivity's menu ensures.
 */
package com.dorvaza.onlineradio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvaza.asyncTasks.LoadProfile;
import com.dorvaza.interfaces.SuccessListener;
import com.dorvaza.item.ItemUser;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.Methods;
import com.ultra.onlineradio.R;

/**
 * The logged-in user's name, email and phone, refreshed through LoadProfile.
 */
public class ProfileActivity extends Activity {

    private TextView textViewProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile);
        textViewProfile = new TextView(this);
        setContentView(textViewProfile);
        // Shown before the request so that the stored data appears even without a connection.
        showUser();
        Methods methods = new Methods(this);
        if (!methods.checkConnection()) {
            return;
        }
        // The request sends only the user's id, as user_id, and onEnd redraws from whatever
        // Constants.itemUser holds then.
        new LoadProfile(new SuccessListener() {
            public void onStart() {
                methods.showProgress(true);
            }

            public void onEnd(String success, String serverSuccess, String message) {
                methods.endRequest(success, message);
                showUser();
            }
        }, methods.getAPIRequest("user_profile", 0, "", "", "", "", "", "", "", "", "", "", Constants.itemUser.getId(),
                "", null)).execute();
    }

    private void showUser() {
        ItemUser user = Constants.itemUser;
        textViewProfile.setText(getString(R.string.profile_text, user.getName(), user.getEmail(), user.getPhone()));
    }
}
