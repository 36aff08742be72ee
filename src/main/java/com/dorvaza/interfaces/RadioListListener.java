/*
 * BaseActivity's category mode replaces all its lists with the one list that onEnd delivers.
 */
package com.dorvaza.interfaces;

import com.dorvaza.item.ItemRadio;

import java.util.ArrayList;

public interface RadioListListener {
    void onStart();

    void onEnd(String success, String serverSuccess, String message, ArrayList<ItemRadio> arrayList);
}
