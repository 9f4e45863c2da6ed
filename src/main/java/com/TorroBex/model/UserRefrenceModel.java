/*
 * Describes one reference entry tied to a user: the referee's contact details, a landlord's name,
 * email and contact, a street address with suite, city, province and country, and linked document
 * ids. All state sits in private String fields reached only through getters and setters that store
 * and return values as given, with no validation, trimming or defaulting. Unset fields stay null,
 * so callers must handle null on every getter.
 */
package com.TorroBex.model;

public class UserRefrenceModel {

	/**
	 * Timestamps are kept as raw text; no format is enforced and nothing here compares added_at
	 * with updated_at.
	 */
	private String updated_at;
	private String id;
	private String ref_email;
	private String city;
	private String landlord_email;
	private String country_name;
	/**
	 * Country and province are each stored as both an id and a name; setting one never updates the
	 * other, so callers must keep each pair matching.
	 */
	private String country_id;
	private String province_id;
	/**
	 * Document ids are an array; the getter hands back the same array object, so changing its
	 * elements changes this model too.
	 */
	private String[] documents_id;
	private String province_name;
	private String added_at;
	private String postal_code;
	private String landlord_name;
	private String suit;
	private String user_id;
	private String ref_number;
	/**
	 * A String flag, not a boolean, read as text by whoever checks it.
	 */
	private String is_current;
	private String landlord_contact;
	private String street_address;
	private String ref_name;

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getRef_email() {
		return ref_email;
	}

	public void setRef_email(String ref_email) {
		this.ref_email = ref_email;
	}

	public String[] getDocuments_id() {
		return documents_id;
	}

	public void setDocuments_id(String[] documents_id) {
		this.documents_id = documents_id;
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

	public String getLandlord_email() {
		return landlord_email;
	}

	public void setLandlord_email(String landlord_email) {
		this.landlord_email = landlord_email;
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

	public String getAdded_at() {
		return added_at;
	}

	public void setAdded_at(String added_at) {
		this.added_at = added_at;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getPostal_code() {
		return postal_code;
	}

	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}

	public String getSuit() {
		return suit;
	}

	public void setSuit(String suit) {
		this.suit = suit;
	}

	public String getLandlord_name() {
		return landlord_name;
	}

	public void setLandlord_name(String landlord_name) {
		this.landlord_name = landlord_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRef_number() {
		return ref_number;
	}

	public void setRef_number(String ref_number) {
		this.ref_number = ref_number;
	}

	public String getIs_current() {
		return is_current;
	}

	public void setIs_current(String is_current) {
		this.is_current = is_current;
	}

	public String getStreet_address() {
		return street_address;
	}

	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}

	public String getRef_name() {
		return ref_name;
	}

	public void setRef_name(String ref_name) {
		this.ref_name = ref_name;
	}

	public String getLandlord_contact() {
		return landlord_contact;
	}

	public void setLandlord_contact(String landlord_contact) {
		this.landlord_contact = landlord_contact;
	}

}
