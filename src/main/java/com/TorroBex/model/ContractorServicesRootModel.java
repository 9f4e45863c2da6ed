/*
 * Read-only reply with an int status code, a message and a ContractorServicesListModel payload;
 * fields have no setters, so unset ones stay 0 or null.
 */
package com.TorroBex.model;

public class ContractorServicesRootModel {

    private int status_code;
    private String message;
    private ContractorServicesListModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ContractorServicesListModel getData() {
        return data;
    }
}
