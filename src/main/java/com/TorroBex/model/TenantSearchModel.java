/*
 * Read-only reply with an int status code, a message and a SearchData payload.
 */
package com.TorroBex.model;

public class TenantSearchModel {

    private int status_code;
    private String message;
    private SearchData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public SearchData getData() {
        return data;
    }
}
