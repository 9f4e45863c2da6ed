/*
 * Read-only reply with an int status code, a message and a PropertyInnerDataModel payload; unset
 * fields read 0 or null.
 */
package com.TorroBex.model;

public class PropertyDataModel {

    private int status_code;
    private String message;
    private PropertyInnerDataModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public PropertyInnerDataModel getData() {
        return data;
    }
}
