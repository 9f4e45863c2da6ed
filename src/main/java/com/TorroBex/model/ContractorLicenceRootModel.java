/*
 * Read-only reply wrapping a ContractorLicenceListModel payload with its int status code and
 * message; unset fields read 0 or null.
 */
package com.TorroBex.model;

public class ContractorLicenceRootModel {

    private int status_code;
    private String message;
    private ContractorLicenceListModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ContractorLicenceListModel getData() {
        return data;
    }
}
