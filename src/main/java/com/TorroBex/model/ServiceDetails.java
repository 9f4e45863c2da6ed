/*
 * Carries the full detail of one service provider's listing: identity, contact, address, location,
 * category and text fields, all as Strings, plus lists of images and business hours. Every field
 * is private, with a plain getter and setter that only read or assign it, so no value is
 * validated, converted or given a default. ServiceModel in the same package holds almost the same
 * text fields, but it keeps business hours as one String and has a single feature image instead of
 * these lists.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class ServiceDetails {

	/**
	 * All these fields are declared in one statement, so each is a String that starts as null. Ids
	 * such as country_id and province_id sit beside their names, and nothing keeps an id and its
	 * name in step.
	 */
	private String id, first_name,  company_name, company_phone, company_email,company_website,updated_at,added_at,postal_code,street_address,company_bio
	,province_name,service_category_name,city,country_id,subway_stop,suit,last_name,latitude,province_id,country_name,neighbourhood,longitude,walk_score,service_category_id;
	/**
	 * Both lists are stored and returned by reference, not copied. A list obtained from the getter
	 * is the record's own list, so adding to it changes this object. Either list is null until its
	 * setter runs.
	 */
	private ArrayList<ServiceImage> service_images;
	
	private ArrayList<BusinessHour> business_hours;
	
	

	public ArrayList<BusinessHour> getBusiness_hours() {
		return business_hours;
	}
	public void setBusiness_hours(ArrayList<BusinessHour> business_hours) {
		this.business_hours = business_hours;
	}
	/**
	 * The accessors are not in the same order as the fields, but each one reads or writes only the
	 * field it names.
	 */
	public String getService_category_name() {
		return service_category_name;
	}
	public ArrayList<ServiceImage> getService_images() {
		return service_images;
	}
	public void setService_images(ArrayList<ServiceImage> service_images) {
		this.service_images = service_images;
	}
	public void setService_category_name(String service_category_name) {
		this.service_category_name = service_category_name;
	}
	public String getCountry_name() {
		return country_name;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getCompany_phone() {
		return company_phone;
	}
	public void setCompany_phone(String company_phone) {
		this.company_phone = company_phone;
	}
	/**
	 * Coordinates and walk_score are text, so they must be parsed before numeric use:
	 * Double.parseDouble("43.65") gives 43.65, and a null value makes that call throw.
	 */
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getCompany_email() {
		return company_email;
	}
	public void setCompany_email(String company_email) {
		this.company_email = company_email;
	}
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public String getCountry_id() {
		return country_id;
	}
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	public String getCompany_website() {
		return company_website;
	}
	public void setCompany_website(String company_website) {
		this.company_website = company_website;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public String getService_category_id() {
		return service_category_id;
	}
	public void setService_category_id(String service_category_id) {
		this.service_category_id = service_category_id;
	}
	public String getAdded_at() {
		return added_at;
	}
	public void setAdded_at(String added_at) {
		this.added_at = added_at;
	}
	public String getPostal_code() {
		return postal_code;
	}
	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}
	public String getCompany_bio() {
		return company_bio;
	}
	public void setCompany_bio(String company_bio) {
		this.company_bio = company_bio;
	}
	public String getSubway_stop() {
		return subway_stop;
	}
	public void setSubway_stop(String subway_stop) {
		this.subway_stop = subway_stop;
	}
	public String getSuit() {
		return suit;
	}
	public void setSuit(String suit) {
		this.suit = suit;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getWalk_score() {
		return walk_score;
	}
	public void setWalk_score(String walk_score) {
		this.walk_score = walk_score;
	}
	public String getStreet_address() {
		return street_address;
	}
	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}
	public String getNeighbourhood() {
		return neighbourhood;
	}
	public void setNeighbourhood(String neighbourhood) {
		this.neighbourhood = neighbourhood;
	}
	
}
