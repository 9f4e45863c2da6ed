/*
 * Read-only image entry: a string id and the image's file name.
 */
package com.TorroBex.model;

public class WorkorderImage {

    private String id;
    private String image_name;

    public String getId() {
        return id;
    }

    public String getImage_name() {
        return image_name;
    }
}
