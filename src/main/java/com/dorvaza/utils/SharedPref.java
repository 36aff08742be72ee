/*
 * Stores the chosen theme's first colour as one int in the app-private "setting" preferences,
 * which every instance shares.
 */
package com.dorvaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private static final String FIRST_COLOR = "first_color";
    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** The chosen theme's first colour, indigo until a theme is chosen. */
    public int getFirstColor() {
        return sharedPreferences.getInt(FIRST_COLOR, 0xff3f51b5);
    }

    public void setFirstColor(int color) {
        // apply() changes the in-memory value at once and writes the file later, so the next read
        // already sees the new colour.
        sharedPreferences.edit().putInt(FIRST_COLOR, color).apply();
    }
}
