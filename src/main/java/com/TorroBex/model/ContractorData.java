/*
 * Read-only contractor entry: user id, first name, image and start date, all plain strings with no
 * date parsing done here.
 */
package com.TorroBex.model;

public class ContractorData {

    private String user_id;
    private String first_name;
    private String contractor_image;
    private String start_date;

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getContractor_image() {
        return contractor_image;
    }

    public String getStart_date() {
        return start_date;
    }
}
