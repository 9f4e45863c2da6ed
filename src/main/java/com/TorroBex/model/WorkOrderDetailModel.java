/*
 * Holds one work order's details, almost all as strings: title, category, priority, description,
 * poster names, creation time, final price, state, offer, publishing setting, favourite flag, and
 * a postal address with coordinates. It also holds a list of images, contractor data, links and a
 * message thread. Every field has a getter. Only is_favourite also has a setter, so it is the one
 * field that other code can change once the object is filled.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkOrderDetailModel {

    private String id;
    private String title;
    private String category_name;
    private String priority;
    private String description;
    private String first_name;
    private String user_name;
    private String created_at;
    private String final_price;
    private String workorder_state;
    private String workorder_offer;
    private String published_as;
    /**
     * Kept as a String like the other values; setIs_favourite overwrites it in place, so every
     * holder of this same instance sees the new value.
     */
    private String is_favourite;
    private String suit_number;
    private String street_address_line_1;
    private String city;
    private String province;
    private String country;
    private String postal_code;
    /**
     * Coordinates are strings, not numbers; callers that need arithmetic must parse them and
     * handle null or malformed text.
     */
    private String lattitude;
    private String longitude;
    /**
     * Each entry carries an image id and file name; nothing here creates the list, so it stays
     * null unless filled.
     */
    private ArrayList<WorkorderImage> workorder_image;
    private ContractorData contractor_data;
    private LinkData links;
    private MessageThreadModel message_thread;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getFinal_price() {
        return final_price;
    }

    public String getWorkorder_state() {
        return workorder_state;
    }

    public String getWorkorder_offer() {
        return workorder_offer;
    }

    public String getPublished_as() {
        return published_as;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getSuit_number() {
        return suit_number;
    }

    public String getStreet_address_line_1() {
        return street_address_line_1;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getLattitude() {
        return lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show through this object.
     */
    public ArrayList<WorkorderImage> getWorkorder_image() {
        return workorder_image;
    }

    public ContractorData getContractor_data() {
        return contractor_data;
    }

    public LinkData getLinks() {
        return links;
    }

    public MessageThreadModel getMessage_thread() {
        return message_thread;
    }
}
