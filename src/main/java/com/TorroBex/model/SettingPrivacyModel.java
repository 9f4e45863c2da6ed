/*
 * Holds privacy choices as fifteen public String fields covering three kinds of contact data
 * (email, phone, address) for five audiences (contractor, landlord, public, private, tenant). Each
 * field has a plain getter and setter that only read or assign it, and direct field writes work
 * the same way. No method checks that the choices for one kind of data agree with each other, for
 * example that public and private are not both set.
 */
package com.TorroBex.model;

public class SettingPrivacyModel {

	
	/**
	 * Fields are grouped by audience here for contractor and landlord, then by kind of data below.
	 * The full set is still one field per data kind and audience, 3 times 5 giving 15.
	 */
	public String email_contractor;
	public String phone_contractor;
	public String address_contractor;
	
	public String email_landlord;
	public String phone_landlord;
	public String address_landlord;
	
	/**
	 * All values are text with no defined set of accepted values, and each starts as null, so any
	 * meaning such as shown or hidden is decided by the code that reads them.
	 */
	public String email_public;
	public String email_private;
	public String email_tenant;
	
	public String phone_public;
	public String phone_private;
	public String phone_tenant;

	public String address_public;
	public String address_private;
	public String address_tenant;
	
	public String getEmail_contractor() {
		return email_contractor;
	}
	public void setEmail_contractor(String email_contractor) {
		this.email_contractor = email_contractor;
	}
	public String getPhone_contractor() {
		return phone_contractor;
	}
	public void setPhone_contractor(String phone_contractor) {
		this.phone_contractor = phone_contractor;
	}
	public String getAddress_contractor() {
		return address_contractor;
	}
	public void setAddress_contractor(String address_contractor) {
		this.address_contractor = address_contractor;
	}
	public String getEmail_landlord() {
		return email_landlord;
	}
	public void setEmail_landlord(String email_landlord) {
		this.email_landlord = email_landlord;
	}
	public String getPhone_landlord() {
		return phone_landlord;
	}
	public void setPhone_landlord(String phone_landlord) {
		this.phone_landlord = phone_landlord;
	}
	public String getAddress_landlord() {
		return address_landlord;
	}
	public void setAddress_landlord(String address_landlord) {
		this.address_landlord = address_landlord;
	}
	public String getEmail_public() {
		return email_public;
	}
	public void setEmail_public(String email_public) {
		this.email_public = email_public;
	}
	public String getEmail_private() {
		return email_private;
	}
	public void setEmail_private(String email_private) {
		this.email_private = email_private;
	}
	public String getEmail_tenant() {
		return email_tenant;
	}
	public void setEmail_tenant(String email_tenant) {
		this.email_tenant = email_tenant;
	}
	public String getPhone_public() {
		return phone_public;
	}
	public void setPhone_public(String phone_public) {
		this.phone_public = phone_public;
	}
	public String getPhone_private() {
		return phone_private;
	}
	public void setPhone_private(String phone_private) {
		this.phone_private = phone_private;
	}
	public String getPhone_tenant() {
		return phone_tenant;
	}
	public void setPhone_tenant(String phone_tenant) {
		this.phone_tenant = phone_tenant;
	}
	public String getAddress_public() {
		return address_public;
	}
	public void setAddress_public(String address_public) {
		this.address_public = address_public;
	}
	public String getAddress_private() {
		return address_private;
	}
	public void setAddress_private(String address_private) {
		this.address_private = address_private;
	}
	public String getAddress_tenant() {
		return address_tenant;
	}
	public void setAddress_tenant(String address_tenant) {
		this.address_tenant = address_tenant;
	}
	

}
