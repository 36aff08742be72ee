/*
 * Methods.showInter passes a tapped item's position and type straight to this callback.
 */
package com.dorvaza.interfaces;

public interface InterAdListener {
    void onClick(int position, String type);
}
