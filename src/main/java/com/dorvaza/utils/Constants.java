/*
 * Static state shared by the screens and the play service: the current choices, the user, the item
 * to play, and the flags.
 */
package com.dorvaza.utils;

import com.dorvaza.item.ItemCity;
import com.dorvaza.item.ItemLanguage;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.item.ItemUser;

import java.util.ArrayList;

public class Constants {

    /**
     * Null until a choice is made, and BaseActivity then leaves city_id and lang_id out of the
     * home request.
     */
    public static ItemCity itemCity;
    public static ItemLanguage itemLanguage;
    /** What PlayService plays next, and then what it plays. */
    public static ItemRadio itemRadio;
    public static ItemUser itemUser;
    /** The list that BaseActivity.clickPlay indexes. */
    public static ArrayList<ItemRadio> arrayList_radio = new ArrayList<>();
    /** True when a station plays, false for an on-demand track. */
    public static boolean playTypeRadio = true;
    /**
     * Written only by PlayService.setPlaying, and BaseActivity labels its play button from it.
     */
    public static boolean isPlaying = false;
    /**
     * LoginActivity sets it together with itemUser; BaseActivity reads it to decide on user_id and
     * on profile or login.
     */
    public static boolean isLogged = false;
}
