/*
 * Read-only reply with an int status code, a message and a SettingModel payload.
 */
package com.TorroBex.model;

public class SettingRootModel {

    private int status_code;
    private String message;
    private SettingModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public SettingModel getData() {
        return data;
    }
}
