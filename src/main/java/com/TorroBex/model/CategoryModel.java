/*
 * Read-only category with a string id, name and image; the image is a string value, not decoded
 * image data.
 */
package com.TorroBex.model;

public class CategoryModel {

    private String id;
    private String category_name;
    private String category_image;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }
}
