/*
 * Read-only reply with an int status code, a message and a ServiceCategoryListModel payload.
 */
package com.TorroBex.model;

public class ServiceRootModel {

    private int status_code;
    private String message;
    private ServiceCategoryListModel data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ServiceCategoryListModel getData() {
        return data;
    }
}
