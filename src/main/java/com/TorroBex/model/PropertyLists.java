/*
 * Read-only property type with a string id and name plus its Sub_type entries, returned as the
 * held list.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class PropertyLists {

    private String id;
    private String name;
    private ArrayList<Sub_type> sub_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Sub_type> getSub_type() {
        return sub_type;
    }
}
