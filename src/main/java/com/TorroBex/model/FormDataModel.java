/*
 * Read-only reply with an int status code, a message and a FormData payload, null when unset.
 */
package com.TorroBex.model;

public class FormDataModel {

    private int status_code;
    private String message;
    private FormData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public FormData getData() {
        return data;
    }
}
