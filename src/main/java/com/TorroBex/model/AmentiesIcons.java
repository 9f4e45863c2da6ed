/*
 * Holds two text mappings for an amenity icon, a character mapping and a CSS mapping. Each is read
 * and written through a plain getter and setter, with no checks.
 */
package com.TorroBex.model;

public class AmentiesIcons {


    private String character_mapping;
    private String css_mapping;

    public String getCharacter_mapping() {
        return character_mapping;
    }

    public void setCharacter_mapping(String character_mapping) {
        this.character_mapping = character_mapping;
    }

    public String getCss_mapping() {
        return css_mapping;
    }

    public void setCss_mapping(String css_mapping) {
        this.css_mapping = css_mapping;
    }
}
