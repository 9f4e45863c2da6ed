/*
 * Carries only a header_id string, read and written through its two accessors.
 */
package com.TorroBex.model;

public class NewMessageData {

    /**
     * header_id : 15
     */

    private String header_id;

    public String getHeader_id() {
        return header_id;
    }

    public void setHeader_id(String header_id) {
        this.header_id = header_id;
    }
}
