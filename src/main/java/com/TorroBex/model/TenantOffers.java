/*
 * Read-only tenant offer: offer id, tenant id, first and last name, image title, time added,
 * move-in date and offer price, every field a string.
 */
package com.TorroBex.model;

public class TenantOffers {

    private String id;
    private String tenant_id;
    private String first_name;
    private String last_name;
    private String image_title;
    private String added_at;
    private String move_in_date;
    /**
     * offer_price is text, so a numeric comparison needs parsing first.
     */
    private String offer_price;

    public String getId() {
        return id;
    }

    public String getTenant_id() {
        return tenant_id;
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

    public String getMove_in_date() {
        return move_in_date;
    }

    public String getOffer_price() {
        return offer_price;
    }
}
