/*
 * Read-only sub-type of a string id and name.
 */
package com.TorroBex.model;

public class Sub_type {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
