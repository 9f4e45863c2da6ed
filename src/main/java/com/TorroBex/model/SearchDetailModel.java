/*
 * Read-only reply with an int status code, a message and a SearchDetailDataModel payload, null
 * when unset.
 */
package com.TorroBex.model;

public class SearchDetailModel {

    private int status_code;
    private String message;
    private SearchDetailDataModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public SearchDetailDataModel getData() {
        return data;
    }
}
