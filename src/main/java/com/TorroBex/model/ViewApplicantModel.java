/*
 * Read-only reply with an int status code, a message and a WorkorderOfferModel payload.
 */
package com.TorroBex.model;

public class ViewApplicantModel {

    private int status_code;
    private String message;
    private WorkorderOfferModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public WorkorderOfferModel getData() {
        return data;
    }
}
