/*
 * BaseActivity gets the home screen's featured, most-viewed and category lists in one onEnd, with
 * no server message.
 */
package com.dorvaza.interfaces;

import com.dorvaza.item.ItemOnDemandCat;
import com.dorvaza.item.ItemRadio;

import java.util.ArrayList;

public interface HomeListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemRadio> arrayListFeatured, ArrayList<ItemRadio> arrayListMostViewed, ArrayList<ItemOnDemandCat> arrayListCategory);
}
