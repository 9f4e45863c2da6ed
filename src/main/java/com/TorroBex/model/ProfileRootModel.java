/*
 * Read-only reply with an int status code, a message and a ProfileDataModel payload.
 */
package com.TorroBex.model;

public class ProfileRootModel {

    private int status_code;
    private String message;
    private ProfileDataModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ProfileDataModel getData() {
        return data;
    }
}
