/*
 * Read-only detail of one offer: the bidder's names, email, street address and image title, with
 * the offered price, start date and number of hours.
 */
package com.TorroBex.model;

public class WorkorderOffersListData {

    private String first_name;
    private String last_name;
    private String email;
    private String street_address;
    private String image_title;
    /**
     * Price, start date and hour count are strings as received; parse them before any arithmetic
     * or date comparison.
     */
    private String offer_price;
    private String start_date;
    private String no_of_hours;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getStreet_address() {
        return street_address;
    }

    public String getImage_title() {
        return image_title;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getNo_of_hours() {
        return no_of_hours;
    }
}
