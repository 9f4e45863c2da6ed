/*
 * Read-only reply with an int status code, a message and a LandlordRentedPropertiesDataModel
 * payload; each getter returns the field as held.
 */
package com.TorroBex.model;

public class LandlordRentedPropertiesRootModel {

    private int status_code;
    private String message;
    private LandlordRentedPropertiesDataModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public LandlordRentedPropertiesDataModel getData() {
        return data;
    }
}
