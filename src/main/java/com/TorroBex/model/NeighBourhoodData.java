/*
 * Holds one title string, read through its only getter.
 */
package com.TorroBex.model;

public class NeighBourhoodData {

    private String title;

    public String getTitle() {
        return title;
    }
}
