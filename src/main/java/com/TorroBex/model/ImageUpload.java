/*
 * Read-only upload result: an int image id, 0 when unset, and an image name.
 */
package com.TorroBex.model;

public class ImageUpload {

    private int image_id;
    private String image_name;

    public int getImage_id() {
        return image_id;
    }

    public String getImage_name() {
        return image_name;
    }
}
