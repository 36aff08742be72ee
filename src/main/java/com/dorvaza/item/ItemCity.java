/*
 * Keeps a city's id and name; the id of Constants.itemCity goes out as city_id in the home
 * request.
 */
package com.dorvaza.item;

public class ItemCity {

    private final String id, name;

    public ItemCity(String id, String name, String tagline) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
