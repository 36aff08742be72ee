/*
 * ListActivity shows progress in onStart and builds the filterable city list from onEnd.
 */
package com.dorvaza.interfaces;

import com.dorvaza.item.ItemCity;

import java.util.ArrayList;

public interface CityListener {
    void onStart();

    void onEnd(String success, String serverSuccess, String message, ArrayList<ItemCity> arrayList);
}
