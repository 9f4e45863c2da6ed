/*
 * Carries one property listing as shown to a tenant: location, size, price, availability, a
 * favourite flag and image references. Every value, counts, area and price included, is held as a
 * String, so any arithmetic or comparison needs the caller to parse it first. Fields are public
 * and also wrapped by plain accessors that neither check nor convert, so reads and writes through
 * either path touch the same state.
 */
package com.TorroBex.model;

public class TenantPropertyData {
	public String property_unique_ref_no;
	/**
	 * Bedroom and washroom counts are text, not numbers; a value such as "2" must be parsed before
	 * it is compared or summed.
	 */
	public String bedroom;
	public String id;
	public String city_name;
	public String property_type;
	public String location;
	public String address;
	public String country_name;
	public String available_from;
	public String square_feet;
	/**
	 * A String rather than a boolean, so callers test its text; an unset field is null, not false.
	 */
	public String is_favourite;
	public String postal_code;
	public String washroom;
	public String property_price;

	/**
	 * Image references are held in an array that stays null until assigned; the getter returns
	 * this same array object.
	 */
	public String property_images[];

	public String getProperty_unique_ref_no() {
		return property_unique_ref_no;
	}

	public void setProperty_unique_ref_no(String property_unique_ref_no) {
		this.property_unique_ref_no = property_unique_ref_no;
	}

	public String getWashroom() {
		return washroom;
	}

	public void setWashroom(String washroom) {
		this.washroom = washroom;
	}

	public String getProperty_price() {
		return property_price;
	}

	public void setProperty_price(String property_price) {
		this.property_price = property_price;
	}

	public String getBedroom() {
		return bedroom;
	}

	public void setBedroom(String bedroom) {
		this.bedroom = bedroom;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getProperty_type() {
		return property_type;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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

	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public String getAvailable_from() {
		return available_from;
	}

	public void setAvailable_from(String available_from) {
		this.available_from = available_from;
	}

	public String getSquare_feet() {
		return square_feet;
	}

	public void setSquare_feet(String square_feet) {
		this.square_feet = square_feet;
	}

	public String getIs_favourite() {
		return is_favourite;
	}

	public void setIs_favourite(String is_favourite) {
		this.is_favourite = is_favourite;
	}

	public String getPostal_code() {
		return postal_code;
	}

	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}
}
