/*
 * ListActivity turns onEnd's categories into a list of names whose taps open each category.
 */
package com.dorvaza.interfaces;

import com.dorvaza.item.ItemOnDemandCat;

import java.util.ArrayList;

public interface OnDemandCatListener {
    void onStart();

    void onEnd(String success, String serverSuccess, String message, ArrayList<ItemOnDemandCat> arrayList);
}
