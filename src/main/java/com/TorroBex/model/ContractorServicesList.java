/*
 * Read-only service entry pairing a category name with a sub-category name under one string id.
 */
package com.TorroBex.model;

public class ContractorServicesList {

    private String id;
    private String category_name;
    private String sub_category_name;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }
}
