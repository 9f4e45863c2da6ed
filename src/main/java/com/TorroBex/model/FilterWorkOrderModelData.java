/*
 * Holds the criteria of a work order filter: a location, a category and a subcategory. Each is a
 * String that stays null until set, and nothing ties the subcategory to the category.
 */
package com.TorroBex.model;

public class FilterWorkOrderModelData {

    private String LOCATION;
    private String CATEGORY;
    private String SUB_CATEGORY;


    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public String getSUB_CATEGORY() {
        return SUB_CATEGORY;
    }

    public void setSUB_CATEGORY(String SUB_CATEGORY) {
        this.SUB_CATEGORY = SUB_CATEGORY;
    }


}
