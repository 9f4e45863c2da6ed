/*
 * Holds a reply's response code as text, with no setter.
 */
package com.TorroBex.datatypes;

public class ServerResult {

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
