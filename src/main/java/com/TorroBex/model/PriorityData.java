/*
 * Read-only priority option of a string id and a name.
 */
package com.TorroBex.model;

public class PriorityData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
