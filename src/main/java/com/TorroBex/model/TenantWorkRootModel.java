/*
 * Read-only reply with an int status code, a message and a WorkExperinceListModel payload.
 */
package com.TorroBex.model;

public class TenantWorkRootModel {

    private int status_code;
    private String message;
    private WorkExperinceListModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public WorkExperinceListModel getData() {
        return data;
    }
}
