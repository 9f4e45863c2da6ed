/*
 * Read-only reply with an int status code, a message and a CompanyData payload that is null until
 * set.
 */
package com.TorroBex.model;

public class CompanyModel {

    private int status_code;
    private String message;
    private CompanyData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public CompanyData getData() {
        return data;
    }
}
