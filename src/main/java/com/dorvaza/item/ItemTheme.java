/*
 * Pairs two colour ints for one theme; ListActivity builds them from consecutive entries of the
 * themes array.
 */
package com.dorvaza.item;

public class ItemTheme {

    private final int firstColor, secondColor;

    public ItemTheme(int firstColor, int secondColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }
}
