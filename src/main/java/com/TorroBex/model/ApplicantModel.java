/*
 * Read-only holder of a reply's status code, message and ApplicantData payload; unset fields read
 * as 0 or null.
 */
package com.TorroBex.model;

public class ApplicantModel {

    private int status_code;
    private String message;
    private ApplicantData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ApplicantData getData() {
        return data;
    }
}
