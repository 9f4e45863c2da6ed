/*
 * Read-only subcategory entry: a string id and its category_name, with getters only.
 */
package com.TorroBex.model;

public class WorkorderSubCategory {

    private String id;
    private String category_name;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
