/*
 * Read-only image entry of a string id and name.
 */
package com.TorroBex.model;

public class SearchPropertyImagesModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
