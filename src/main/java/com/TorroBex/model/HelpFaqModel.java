/*
 * Read-only reply of an int status code and a list of HelpFaqData, with no message field.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class HelpFaqModel {

    private int status_code;
    private ArrayList<HelpFaqData> data;

    public int getStatus_code() {
        return status_code;
    }

    public ArrayList<HelpFaqData> getData() {
        return data;
    }
}
