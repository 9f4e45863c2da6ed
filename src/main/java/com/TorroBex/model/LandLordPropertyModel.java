/*
 * Read-only reply of an int status code and a LandLordPropertyData payload, without a message.
 */
package com.TorroBex.model;

public class LandLordPropertyModel {

    private int status_code;
    private LandLordPropertyData data;

    public int getStatus_code() {
        return status_code;
    }

    public LandLordPropertyData getData() {
        return data;
    }
}
