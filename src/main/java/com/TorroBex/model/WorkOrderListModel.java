/*
 * Summary of one work order for a list row: title, category, priority, creation time, quote count,
 * final price, and a short address with coordinates. It also holds one work-order image and one
 * contractor image as single strings, plus a list of contractor quote entries. All fields are
 * read-only through getters.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkOrderListModel {

    private String id;
    private String title;
    private String category_name;
    private String priority;
    private String created_at;
    /**
     * The quote count is a String, not an int; parse it before comparing or summing.
     */
    private String quotes_count;
    private String final_price;
    private String suit_number;
    private String street_address_line_1;
    private String city;
    private String lattitude;
    private String longitude;
    /**
     * A single string here, unlike the list of WorkorderImage objects in WorkOrderDetailModel.
     */
    private String workorder_image;
    private String contractor_image;
    private ArrayList<ContractorQuoteData> contractor_quote_data;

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

    public String getCreated_at() {
        return created_at;
    }

    public String getQuotes_count() {
        return quotes_count;
    }

    public String getFinal_price() {
        return final_price;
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

    public String getLattitude() {
        return lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getWorkorder_image() {
        return workorder_image;
    }

    public String getContractor_image() {
        return contractor_image;
    }

    /**
     * Returns the stored list reference itself, which is null if it was never filled.
     */
    public ArrayList<ContractorQuoteData> getContractor_quote_data() {
        return contractor_quote_data;
    }
}
