/*
 * Holds one string named self, read through a single getter.
 */
package com.TorroBex.model;

public class LinkData {

    private String self;

    public String getSelf() {
        return self;
    }
}
