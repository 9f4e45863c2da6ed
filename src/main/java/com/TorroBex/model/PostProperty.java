/*
 * Read-only reply with an int status code, a message and a FavouriteDataModel payload.
 */
package com.TorroBex.model;

public class PostProperty {

    private int status_code;
    private String message;
    private FavouriteDataModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public FavouriteDataModel getData() {
        return data;
    }
}
