/*
 * Holds one image name string behind a getter.
 */
package com.TorroBex.model;

public class ServiceImage {

    private String name;

    public String getName() {
        return name;
    }
}
