/*
 * Plain holder for one contractor quote: eight strings with getters and no setters or constructor,
 * so they get values only by reflection, such as from a JSON parser.
 */
package com.TorroBex.activity;

public class QuotesList {

    private String id;
    private String offer_user_id;
    private String contractor_name;
    private String contractor_image;
    private String image_name;
    /**
     * The price is kept as the text received, not as a number, so any formatting is up to the
     * caller.
     */
    private String offer_price;
    private String date;
    private String message;

    public String getId() {
        return id;
    }

    public String getOffer_user_id() {
        return offer_user_id;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public String getContractor_image() {
        return contractor_image;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
