/*
 * Records one job in a user's work history: the company's name and full address, the employer's
 * name, email and contact, the position held, start and end dates, a current-job flag and attached
 * documents. Values live in private fields and pass through getters and setters untouched, with no
 * checks on format or consistency, so any rule about these values must be kept by the calling
 * code.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkExperinceModel {

	private String company_country_name;
	/**
	 * Start and end dates are plain strings; nothing here parses them or checks that end_date is
	 * not before start_date.
	 */
	private String end_date;
	private String company_postal_code;
	private String added_at;
	private String company_province_name;
	private String employer_contact;
	private String employer_email;
	private String company_suit;
	private String employer_name;
	private String position;
	/**
	 * Country and province are each held as an id and a name; setting one leaves the other as it
	 * was, so callers must update both.
	 */
	private String company_country_id;
	private String start_date;
	private String company_street_address;
	private String user_id;
	private String company_city;
	private String company_name;
	/**
	 * id and user_id are separate strings; nothing here checks that user_id matches any user.
	 */
	private String id;
	private String updated_at;
	private String company_province_id;
	/**
	 * A String flag compared as text; it is not linked to end_date, so a current job can still
	 * carry an end date if one is set.
	 */
	private String is_current;
	/**
	 * Unlike the String array in UserRefrenceModel, documents here are DocumentData objects; the
	 * getter returns the live list, which is null until set.
	 */
	private ArrayList<DocumentData>documents_id;
	
	public ArrayList<DocumentData> getDocuments_id() {
		return documents_id;
	}

	public void setDocuments_id(ArrayList<DocumentData> documents_id) {
		this.documents_id = documents_id;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCompany_country_name() {
		return company_country_name;
	}

	public void setCompany_country_name(String company_country_name) {
		this.company_country_name = company_country_name;
	}

	public String getEmployer_email() {
		return employer_email;
	}

	public void setEmployer_email(String employer_email) {
		this.employer_email = employer_email;
	}

	public String getCompany_province_id() {
		return company_province_id;
	}

	public void setCompany_province_id(String company_province_id) {
		this.company_province_id = company_province_id;
	}

	public String getEmployer_name() {
		return employer_name;
	}

	public void setEmployer_name(String employer_name) {
		this.employer_name = employer_name;
	}

	public String getCompany_street_address() {
		return company_street_address;
	}

	public void setCompany_street_address(String company_street_address) {
		this.company_street_address = company_street_address;
	}

	public String getCompany_city() {
		return company_city;
	}

	public void setCompany_city(String company_city) {
		this.company_city = company_city;
	}

	public String getCompany_postal_code() {
		return company_postal_code;
	}

	public void setCompany_postal_code(String company_postal_code) {
		this.company_postal_code = company_postal_code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getCompany_province_name() {
		return company_province_name;
	}

	public void setCompany_province_name(String company_province_name) {
		this.company_province_name = company_province_name;
	}

	public String getAdded_at() {
		return added_at;
	}

	public void setAdded_at(String added_at) {
		this.added_at = added_at;
	}

	public String getEmployer_contact() {
		return employer_contact;
	}

	public void setEmployer_contact(String employer_contact) {
		this.employer_contact = employer_contact;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_suit() {
		return company_suit;
	}

	public void setCompany_suit(String company_suit) {
		this.company_suit = company_suit;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIs_current() {
		return is_current;
	}

	public void setIs_current(String is_current) {
		this.is_current = is_current;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getCompany_country_id() {
		return company_country_id;
	}

	public void setCompany_country_id(String company_country_id) {
		this.company_country_id = company_country_id;
	}

}
