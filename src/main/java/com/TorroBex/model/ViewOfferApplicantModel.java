/*
 * Read-only holder pairing an integer status code and a message with a WorkorderOfferModelData
 * payload.
 */
package com.TorroBex.model;

public class ViewOfferApplicantModel {

    private int status_code;
    private String message;
    private WorkorderOfferModelData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public WorkorderOfferModelData getData() {
        return data;
    }
}
