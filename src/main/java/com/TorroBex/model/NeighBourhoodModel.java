/*
 * Read-only reply of an int status code and a list of NeighBourhoodData, with no message.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class NeighBourhoodModel {

    private int status_code;
    private ArrayList<NeighBourhoodData> data;

    public int getStatus_code() {
        return status_code;
    }

    public ArrayList<NeighBourhoodData> getData() {
        return data;
    }
}
