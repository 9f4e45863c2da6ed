/*
 * Read-only summary of one offer's person: id, first and last name, image title, and the time it
 * was added, all kept as strings.
 */
package com.TorroBex.model;

public class WorkorderOfferList {

    private String id;
    private String first_name;
    private String last_name;
    private String image_title;
    private String added_at;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getImage_title() {
        return image_title;
    }

    public String getAdded_at() {
        return added_at;
    }
}
