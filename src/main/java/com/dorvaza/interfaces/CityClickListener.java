/*
 * A single onClick callback that passes nothing about which item was tapped.
 */
package com.dorvaza.interfaces;

public interface CityClickListener {
    void onClick();
}
