/*
 * Keeps a language's id and name; the id of Constants.itemLanguage goes out as lang_id in the home
 * request.
 */
package com.dorvaza.item;

public class ItemLanguage {

    private final String id, name;

    public ItemLanguage(String id, String name, String third) {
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
