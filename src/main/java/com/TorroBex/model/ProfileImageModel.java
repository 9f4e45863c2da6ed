/*
 * Reply of a message and data held as a single string.
 */
package com.TorroBex.model;

public class ProfileImageModel {

    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
