/*
 * ListActivity shows progress in onStart and builds the filterable language list from onEnd's
 * results.
 */
package com.dorvaza.interfaces;

import com.dorvaza.item.ItemLanguage;

import java.util.ArrayList;

public interface LanguageListener {
    void onStart();

    void onEnd(String success, String serverSuccess, String message, ArrayList<ItemLanguage> arrayList);
}
