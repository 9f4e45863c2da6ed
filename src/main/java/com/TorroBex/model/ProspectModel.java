/*
 * Read-only reply with an int status code, a message and its list under prospect_list rather than
 * data.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class ProspectModel {

    private int status_code;
    private String message;
    private ArrayList<ProspectListData> prospect_list;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ProspectListData> getProspect_list() {
        return prospect_list;
    }
}
