/*
 * Read-only reply with an int status code, a message and a LocationData payload, null when absent.
 */
package com.TorroBex.model;

public class LocationModel {

    private int status_code;
    private String message;
    private LocationData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public LocationData getData() {
        return data;
    }
}
