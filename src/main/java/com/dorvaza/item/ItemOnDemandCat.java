/*
 * Keeps only a category's id and name: the name labels headers and list rows, and openCategory
 * puts both into its extras.
 */
package com.dorvaza.item;

public class ItemOnDemandCat {

    private final String id, name;

    public ItemOnDemandCat(String id, String name, String image, String thumb, String totalItems) {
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
