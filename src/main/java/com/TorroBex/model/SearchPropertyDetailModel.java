/*
 * Holds one property record from a search result as a flat set of public fields, each paired with
 * a plain getter and setter that only read or assign it. Nearly every value, including prices,
 * coordinates, counts and scores, is kept as text, so callers parse them where numbers are needed;
 * only the two ratings are floats and the pet types are a list. Fields can be written directly or
 * through setters with the same effect, and nothing checks, converts or links values, so a record
 * holds exactly what was put into it.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class SearchPropertyDetailModel {

	
	
	/**
	 * Every field is public, so code may skip the accessors; both routes reach the same storage
	 * and neither validates anything. String fields that were never set stay null, so callers
	 * should check before calling methods on them.
	 */
	public String id;
	public String user_id;
	public String  property_type_id;
	public String property_type;
	public String property_subtype;
	public String property_subtype_val;
	/**
	 * Price and deposit are text rather than numbers, so arithmetic needs parsing first:
	 * Double.parseDouble("1200.50") gives 1200.5, a null value throws NullPointerException, and ""
	 * or "$1,200" throws NumberFormatException.
	 */
	public String property_price;
	public String security_deposit;
	/**
	 * Coordinates are held as text too, so both must be parsed before use as a position, and a
	 * null in either leaves no usable location.
	 */
	public String lattitude;
	public String longitude;
	/**
	 * Room counts are text as well, so comparing them as strings puts "10" before "9"; parse them
	 * with Integer.parseInt or similar before sorting or filtering.
	 */
	public String bedroom_count;
	public String washroom_count;
	/**
	 * is_pets_allowed is a text flag kept apart from allowed_pet_type below, and nothing in this
	 * class keeps the two consistent, so one can say pets are allowed while the list is empty or
	 * null.
	 */
	public String is_pets_allowed;
	public String square_feet;
	public String city;
	public String province;
	public String country;
	public String postal_code;
	/**
	 * The pet-type list is stored and returned by reference: the setter keeps the caller's list
	 * and the getter hands that same list back, so edits through any holder of it change this
	 * record. It is null until assigned.
	 */
	public ArrayList<SearchPetTypeModel> allowed_pet_type;
	/**
	 * Each score is text paired with a free-text description, and setting one member of a pair
	 * does not change the other.
	 */
	public String walkin_score;
	public String walkin_description;
	public String transit_score;
	public String transit_description;
	public String available_from;
	public String short_description;
	public String long_description;
	public String street_address_line_1;
	public String suit_number;
	public String image_title;
	public String first_name;
	public String last_name;
	/**
	 * landlord_rating is a primitive float, so it reads 0.0 when never set and cannot be told
	 * apart from a real rating of zero, unlike the String fields, which start as null.
	 */
	public float landlord_rating;
	public String property_status;
	public String nearest_subway;
	public String added_at;
	public String neighbourhood;
	public String role_type;
	public String property_state;
	/**
	 * rating behaves the same way: it defaults to 0.0f and has no range check, so any float,
	 * including a negative value or NaN, is stored as given.
	 */
	public float rating;
	public String phone_number;
	/**
	 * is_idx and the realtor, MLS and company fields are plain text with no enforced link between
	 * them; setting is_idx does not fill or clear the others.
	 */
	public String is_idx;
	public String realtor_name;
	public String realtor_phone;
	public String mls_id;
	public String company_name;
	
	
	
	
	
	
	/**
	 * Every accessor below is a one-line read or write of the matching field, with no copying,
	 * trimming or null handling.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getProperty_type_id() {
		return property_type_id;
	}
	public void setProperty_type_id(String property_type_id) {
		this.property_type_id = property_type_id;
	}

	public String getProperty_type() {
		return property_type;
	}
	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}
	public String getProperty_subtype() {
		return property_subtype;
	}
	public void setProperty_subtype(String property_subtype) {
		this.property_subtype = property_subtype;
	}
	public String getProperty_subtype_val() {
		return property_subtype_val;
	}
	public void setProperty_subtype_val(String property_subtype_val) {
		this.property_subtype_val = property_subtype_val;
	}
	public String getProperty_price() {
		return property_price;
	}
	public void setProperty_price(String property_price) {
		this.property_price = property_price;
	}
	public String getSecurity_deposit() {
		return security_deposit;
	}
	public void setSecurity_deposit(String security_deposit) {
		this.security_deposit = security_deposit;
	}

	public String getLattitude() {
		return lattitude;
	}
	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getBedroom_count() {
		return bedroom_count;
	}
	public void setBedroom_count(String bedroom_count) {
		this.bedroom_count = bedroom_count;
	}
	public String getWashroom_count() {
		return washroom_count;
	}
	public void setWashroom_count(String washroom_count) {
		this.washroom_count = washroom_count;
	}

	public String getIs_pets_allowed() {
		return is_pets_allowed;
	}
	public void setIs_pets_allowed(String is_pets_allowed) {
		this.is_pets_allowed = is_pets_allowed;
	}
	public String getSquare_feet() {
		return square_feet;
	}
	public void setSquare_feet(String square_feet) {
		this.square_feet = square_feet;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getPostal_code() {
		return postal_code;
	}
	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}

	public ArrayList<SearchPetTypeModel> getAllowed_pet_type() {
		return allowed_pet_type;
	}
	public void setAllowed_pet_type(
			ArrayList<SearchPetTypeModel> allowed_pet_type) {
		this.allowed_pet_type = allowed_pet_type;
	}
	public String getWalkin_score() {
		return walkin_score;
	}
	public void setWalkin_score(String walkin_score) {
		this.walkin_score = walkin_score;
	}
	public String getWalkin_description() {
		return walkin_description;
	}
	public void setWalkin_description(String walkin_description) {
		this.walkin_description = walkin_description;
	}
	public String getTransit_score() {
		return transit_score;
	}
	public void setTransit_score(String transit_score) {
		this.transit_score = transit_score;
	}
	public String getTransit_description() {
		return transit_description;
	}
	public void setTransit_description(String transit_description) {
		this.transit_description = transit_description;
	}
	public String getAvailable_from() {
		return available_from;
	}
	public void setAvailable_from(String available_from) {
		this.available_from = available_from;
	}
	public String getShort_description() {
		return short_description;
	}
	public void setShort_description(String short_description) {
		this.short_description = short_description;
	}
	public String getLong_description() {
		return long_description;
	}
	public void setLong_description(String long_description) {
		this.long_description = long_description;
	}
	public String getStreet_address_line_1() {
		return street_address_line_1;
	}
	public void setStreet_address_line_1(String street_address_line_1) {
		this.street_address_line_1 = street_address_line_1;
	}
	public String getSuit_number() {
		return suit_number;
	}
	public void setSuit_number(String suit_number) {
		this.suit_number = suit_number;
	}
	public String getImage_title() {
		return image_title;
	}
	public void setImage_title(String image_title) {
		this.image_title = image_title;
	}
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public float getLandlord_rating() {
		return landlord_rating;
	}
	public void setLandlord_rating(float landlord_rating) {
		this.landlord_rating = landlord_rating;
	}
	public String getProperty_status() {
		return property_status;
	}
	public void setProperty_status(String property_status) {
		this.property_status = property_status;
	}
	public String getNearest_subway() {
		return nearest_subway;
	}
	public void setNearest_subway(String nearest_subway) {
		this.nearest_subway = nearest_subway;
	}
	public String getAdded_at() {
		return added_at;
	}
	public void setAdded_at(String added_at) {
		this.added_at = added_at;
	}
	public String getNeighbourhood() {
		return neighbourhood;
	}
	public void setNeighbourhood(String neighbourhood) {
		this.neighbourhood = neighbourhood;
	}
	public String getRole_type() {
		return role_type;
	}
	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}
	public String getProperty_state() {
		return property_state;
	}
	public void setProperty_state(String property_state) {
		this.property_state = property_state;
	}
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public String getIs_idx() {
		return is_idx;
	}
	public void setIs_idx(String is_idx) {
		this.is_idx = is_idx;
	}
	public String getRealtor_name() {
		return realtor_name;
	}
	public void setRealtor_name(String realtor_name) {
		this.realtor_name = realtor_name;
	}
	public String getRealtor_phone() {
		return realtor_phone;
	}
	public void setRealtor_phone(String realtor_phone) {
		this.realtor_phone = realtor_phone;
	}
	public String getMls_id() {
		return mls_id;
	}
	public void setMls_id(String mls_id) {
		this.mls_id = mls_id;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	

	
	
	
	
	
}
