/*
 * Holds the criteria of a property filter: location, minimum and maximum price, bedroom and
 * bathroom counts, pet type, and lists of property types and amenities. Every scalar is a String,
 * so prices and counts must be parsed before comparing. Any field may be null when that criterion
 * was not set.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class FilterModelData {

    private String LOCATION;
    /**
     * Nothing ensures MIN_PRICE is at most MAX_PRICE. As text, "900" compares greater than "1200",
     * so compare the values numerically.
     */
    private String MIN_PRICE;
    private String MAX_PRICE;
    private String BEDROOM;
    private String BATHROOM;
    private String PET_TYPE;
    /**
     * Both lists are stored and returned by reference, so editing a returned list changes this
     * filter.
     */
    private ArrayList<String> PROPERTY;
    private ArrayList<String> AMENTIES;

    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public String getMIN_PRICE() {
        return MIN_PRICE;
    }

    public void setMIN_PRICE(String MIN_PRICE) {
        this.MIN_PRICE = MIN_PRICE;
    }

    public String getMAX_PRICE() {
        return MAX_PRICE;
    }

    public void setMAX_PRICE(String MAX_PRICE) {
        this.MAX_PRICE = MAX_PRICE;
    }

    public String getBEDROOM() {
        return BEDROOM;
    }

    public void setBEDROOM(String BEDROOM) {
        this.BEDROOM = BEDROOM;
    }

    public String getBATHROOM() {
        return BATHROOM;
    }

    public void setBATHROOM(String BATHROOM) {
        this.BATHROOM = BATHROOM;
    }

    public String getPET_TYPE() {
        return PET_TYPE;
    }

    public void setPET_TYPE(String PET_TYPE) {
        this.PET_TYPE = PET_TYPE;
    }

    public ArrayList<String> getPROPERTY() {
        return PROPERTY;
    }

    public void setPROPERTY(ArrayList<String> PROPERTY) {
        this.PROPERTY = PROPERTY;
    }

    public ArrayList<String> getAMENTIES() {
        return AMENTIES;
    }

    public void setAMENTIES(ArrayList<String> AMENTIES) {
        this.AMENTIES = AMENTIES;
    }
}
