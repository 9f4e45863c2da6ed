/*
 * Read-only reply wrapper: an integer status code, a message, and one WorkOrderDetailModel as
 * data.
 */
package com.TorroBex.model;

public class WorkOrderDetailRootModel {

    private int status_code;
    private String message;
    private WorkOrderDetailModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public WorkOrderDetailModel getData() {
        return data;
    }
}
