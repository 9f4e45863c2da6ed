/*
 * Read-only reply holding a status code, a message and an ArrayList of WorkorderCategoriesModel,
 * returned as the held reference or null.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class CatagoryDataModel {

    private int status_code;
    private String message;
    private ArrayList<WorkorderCategoriesModel> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<WorkorderCategoriesModel> getData() {
        return data;
    }
}
