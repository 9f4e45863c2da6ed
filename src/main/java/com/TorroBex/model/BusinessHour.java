/*
 * Read-only named time span whose start and end are kept as strings, not parsed times.
 */
package com.TorroBex.model;

public class BusinessHour {

    private String name;
    private String start;
    private String end;

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
