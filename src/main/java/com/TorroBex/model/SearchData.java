/*
 * Holds one page of search results: a list of TenantPropertyData entries, plus an images path,
 * minimum and maximum prices, total result and page counts, a pagination value and the current
 * page. Every value apart from the list is a string.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class SearchData {

    private String imagesPath;
    private String total_result;
    /**
     * Page numbers and totals are strings, so comparing current_page with total_pages needs both
     * parsed first; compared as text, "10" sorts before "9".
     */
    private String total_pages;
    private String propertyMaxPrice;
    private String pagination;
    private String propertyMinPrice;
    private String current_page;
    /**
     * getProperty_data returns this same list, so changes a caller makes to it show up here; it
     * stays null until set.
     */
    private ArrayList<TenantPropertyData> property_data;

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public ArrayList<TenantPropertyData> getProperty_data() {
        return property_data;
    }

    public void setProperty_data(ArrayList<TenantPropertyData> property_data) {
        this.property_data = property_data;
    }

    public String getTotal_result() {
        return total_result;
    }

    public void setTotal_result(String total_result) {
        this.total_result = total_result;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public String getPropertyMaxPrice() {
        return propertyMaxPrice;
    }

    public void setPropertyMaxPrice(String propertyMaxPrice) {
        this.propertyMaxPrice = propertyMaxPrice;
    }

    public String getPagination() {
        return pagination;
    }

    public void setPagination(String pagination) {
        this.pagination = pagination;
    }

    public String getPropertyMinPrice() {
        return propertyMinPrice;
    }

    public void setPropertyMinPrice(String propertyMinPrice) {
        this.propertyMinPrice = propertyMinPrice;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }
}
