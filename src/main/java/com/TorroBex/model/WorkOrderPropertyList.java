/*
 * Carries one property as it appears in a work order listing: address and location data,
 * coordinates, size, price, availability and status, the owning user's name, image and rating, a
 * walk score, nearest subway and amenities. Most fields are private behind pass-through accessors,
 * but user_name, user_image, user_rating and property_amenities are also public, so they can be
 * changed without going through a setter. No value is checked or converted on the way in or out.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkOrderPropertyList 
{
	private String country_name;
	private String bedroom;
	private String property_unique_ref_no;
	private String id;
	private String property_type;
	/**
	 * property_status and property_state are two separate strings; no code here derives one from
	 * the other, so each must be set on its own.
	 */
	private String property_status;
	private String address;
	private String postal_code;
	/**
	 * Coordinates are stored as text, keeping whatever precision arrived; parse them before any
	 * distance or map calculation.
	 */
	private String lattitude;
	private String province;
	private String longitude;
	/**
	 * Price and square footage are text, so sorting them as strings would put "1000" before "900";
	 * parse to numbers first.
	 */
	private String property_price;
	private String square_feet;
	private String location;
	private String city_name;
	private String property_state;
	public String user_name;
	public String user_image;
	private String suit_number;
	private String washroom;
	private String available_from;
	/**
	 * Held as a String here, while WalkInScoreModel keeps its score as an int, so copying between
	 * them needs a conversion.
	 */
	private String walkin_score;
	private String nearest_subway;
	
	/**
	 * A float that reads 0.0 when never set, so an unrated user and a rating of zero look the
	 * same.
	 */
	public float user_rating;
	/**
	 * The getter returns this same array object, so editing its elements changes the model; it is
	 * null until set.
	 */
	private String property_images[];
	
	/******* Property ammenties ******/
	public  ArrayList<SearchPropertyAmentiesModel>property_amenities;
	
	
	
	
	
	
	
	
	/*** walkin score ****/
	
	
	
	public String getWalkin_score() {
		return walkin_score;
	}
	public void setWalkin_score(String walkin_score) {
		this.walkin_score = walkin_score;
	}
	
	/**** nearest subway ******/
	
	
	
	public String getNearest_subway() {
		return nearest_subway;
	}
	public void setNearest_subway(String nearest_subway) {
		this.nearest_subway = nearest_subway;
	}
	
	
	
	
	/**
	 * Returns the stored list itself, not a copy; adding or removing amenities through it changes
	 * this model.
	 */
	public ArrayList<SearchPropertyAmentiesModel> getProperty_amenities() {
		return property_amenities;
	}
	public void setProperty_amenities(
			ArrayList<SearchPropertyAmentiesModel> property_amenities) {
		this.property_amenities = property_amenities;
	}
	
	
	
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_image() {
		return user_image;
	}
	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
	public float getUser_rating() {
		return user_rating;
	}
	public void setUser_rating(float user_rating) {
		this.user_rating = user_rating;
	}
	
	
	
	
	
	
	
	public String getSuit_number() {
		return suit_number;
	}
	public void setSuit_number(String suit_number) {
		this.suit_number = suit_number;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getWashroom() {
		return washroom;
	}
	public void setWashroom(String washroom) {
		this.washroom = washroom;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getProperty_state() {
		return property_state;
	}
	public void setProperty_state(String property_state) {
		this.property_state = property_state;
	}
	public String getAvailable_from() {
		return available_from;
	}
	public void setAvailable_from(String available_from) {
		this.available_from = available_from;
	}
	public String getCountry_name() {
		return country_name;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public String getBedroom() {
		return bedroom;
	}
	public void setBedroom(String bedroom) {
		this.bedroom = bedroom;
	}
	public String getProperty_unique_ref_no() {
		return property_unique_ref_no;
	}
	public void setProperty_unique_ref_no(String property_unique_ref_no) {
		this.property_unique_ref_no = property_unique_ref_no;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProperty_type() {
		return property_type;
	}
	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}
	public String getProperty_status() {
		return property_status;
	}
	public void setProperty_status(String property_status) {
		this.property_status = property_status;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String[] getProperty_images() {
		return property_images;
	}
	public void setProperty_images(String[] property_images) {
		this.property_images = property_images;
	}
	public String getPostal_code() {
		return postal_code;
	}
	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}
	public String getLattitude() {
		return lattitude;
	}
	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getProperty_price() {
		return property_price;
	}
	public void setProperty_price(String property_price) {
		this.property_price = property_price;
	}
	public String getSquare_feet() {
		return square_feet;
	}
	public void setSquare_feet(String square_feet) {
		this.square_feet = square_feet;
	}

	
}
