/*
 * Holds only a business image's name, read through one getter.
 */
package com.TorroBex.model;

public class BusinessImages {

    private String name;

    public String getName() {
        return name;
    }
}
