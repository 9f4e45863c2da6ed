/*
 * Read-only help entry of a title and its description text.
 */
package com.TorroBex.model;

public class HelpFaqData {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
