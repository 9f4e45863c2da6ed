/*
 * A category with a string id and name and its list of WorkorderSubCategory entries, each with its
 * own id and name.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkorderCategoriesModel {

    private String id;
    private String category_name;
    private ArrayList<WorkorderSubCategory> sub_category;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<WorkorderSubCategory> getSub_category() {
        return sub_category;
    }
}
