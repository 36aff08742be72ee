/*
 * Opens home as the launcher would and waits for its loaders through settle(). It then prints the
 * title, the server URL and every shown, non-empty text in layout order, one per line.
 */
package com.dorvaza.onlineradio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): launches the launcher activity in the host and prints what home shows.
 */
public class Start extends Host {

    @Test
    public void start() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        settle();
        System.out.println("== " + home.getTitle() + " (API server " + server.getUrl() + ")");
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Same rule as AppTest's texts(): hidden or empty texts are skipped, and the inside of a
        // TextView is not walked.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
