/*
 * Read-only quote holding an offer price and a start date as unparsed strings.
 */
package com.TorroBex.model;

public class ContractorQuoteData {

    private String offer_price;
    private String start_date;

    public String getOffer_price() {
        return offer_price;
    }

    public String getStart_date() {
        return start_date;
    }
}
