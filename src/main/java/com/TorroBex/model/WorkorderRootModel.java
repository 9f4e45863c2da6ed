/*
 * Read-only reply wrapper: an integer status code, a message, and a WorkorderDataModel payload,
 * exposed through getters.
 */
package com.TorroBex.model;

public class WorkorderRootModel {

    private int status_code;
    private String message;
    private WorkorderDataModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public WorkorderDataModel getData() {
        return data;
    }
}
