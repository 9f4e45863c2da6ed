/*
 * Read-only result holding an integer status code and a message, with no payload.
 */
package com.TorroBex.model;

public class WorkOrderDeleteImageModel {

    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
