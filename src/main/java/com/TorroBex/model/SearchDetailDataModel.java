/*
 * Gathers one property detail view: a SearchPropertyDetailModel, lists of amenities and images, a
 * landlord info object, a link object, a message thread, and string values for image paths, an
 * offer, a favourite flag and a web url. Every field but links is public and also has accessors,
 * so most can be set either directly or through setters.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class SearchDetailDataModel {

    public SearchPropertyDetailModel property_detail;
    public String images_path;
    public String property_offer;
    /**
     * is_favourite is a string, not a boolean, so callers must compare its text, and an unset
     * value reads null.
     */
    public String is_favourite;
    public String user_images_path;
    public String property_web_url;
    public LandlordInfoData landlordinfo_data;
    /**
     * links is the only private field here, so unlike the others it can be reached from outside
     * only through getLinks and setLinks.
     */
    private LinkData links;
    /**
     * The MessageThreadModel held here has public fields of its own, so code holding this object
     * can change thread values at two levels without calling any setter.
     */
    public MessageThreadModel message_thread;
    /**
     * Both list getters return the stored list itself, so adding to it or clearing it alters this
     * object.
     */
    public ArrayList<SearchPropertyAmentiesModel> property_amenities;
    public ArrayList<SearchPropertyImagesModel> property_images;

    public SearchPropertyDetailModel getProperty_detail() {
        return property_detail;
    }

    public void setProperty_detail(SearchPropertyDetailModel property_detail) {
        this.property_detail = property_detail;
    }

    public ArrayList<SearchPropertyAmentiesModel> getProperty_amenities() {
        return property_amenities;
    }

    public void setProperty_amenities(ArrayList<SearchPropertyAmentiesModel> property_amenities) {
        this.property_amenities = property_amenities;
    }

    public ArrayList<SearchPropertyImagesModel> getProperty_images() {
        return property_images;
    }

    public void setProperty_images(ArrayList<SearchPropertyImagesModel> property_images) {
        this.property_images = property_images;
    }

    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }

    public String getProperty_offer() {
        return property_offer;
    }

    public void setProperty_offer(String property_offer) {
        this.property_offer = property_offer;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getUser_images_path() {
        return user_images_path;
    }

    public void setUser_images_path(String user_images_path) {
        this.user_images_path = user_images_path;
    }

    public String getProperty_web_url() {
        return property_web_url;
    }

    public void setProperty_web_url(String property_web_url) {
        this.property_web_url = property_web_url;
    }

    public LandlordInfoData getLandlordinfo_data() {
        return landlordinfo_data;
    }

    public void setLandlordinfo_data(LandlordInfoData landlordinfo_data) {
        this.landlordinfo_data = landlordinfo_data;
    }

    public LinkData getLinks() {
        return links;
    }

    public void setLinks(LinkData links) {
        this.links = links;
    }

    public MessageThreadModel getMessage_thread() {
        return message_thread;
    }

    public void setMessage_thread(MessageThreadModel message_thread) {
        this.message_thread = message_thread;
    }
}
