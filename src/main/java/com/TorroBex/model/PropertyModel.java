/*
 * Reply whose status_code is a String, unlike the int in similar replies, so compare it as text.
 */
package com.TorroBex.model;

public class PropertyModel {

    private String status_code;
    private String message;
    private PropertyData data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public PropertyData getData() {
        return data;
    }
}
