/*
 * Groups the results of a service or business listing: lists of businesses, services and
 * categories, a single service detail and business detail, and the ids of neighbouring businesses.
 * All fields are private and reached only through plain getters and setters. Lists are stored by
 * reference, and any part that is not set stays null.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class ServiceCategoryListModel {
	private ArrayList<BusinessModel> business_list;
	private ServiceDetails service_detail;
	private BusinessDetails business_detail;
	/**
	 * next_business_id and prev_business_id are plain text ids that are null when unset; nothing
	 * here checks that they refer to entries in business_list.
	 */
	private String next_business_id,prev_business_id;
	

	private ArrayList<ServiceModel> service_list;
	private ArrayList<CategoryModel> category_list;
	public ArrayList<BusinessModel> getBusiness_list() {
		return business_list;
	}
	public void setBusiness_list(ArrayList<BusinessModel> business_list) {
		this.business_list = business_list;
	}
	public ServiceDetails getService_detail() {
		return service_detail;
	}
	public void setService_detail(ServiceDetails service_detail) {
		this.service_detail = service_detail;
	}
	public BusinessDetails getBusiness_detail() {
		return business_detail;
	}
	public void setBusiness_detail(BusinessDetails business_detail) {
		this.business_detail = business_detail;
	}
	public String getNext_business_id() {
		return next_business_id;
	}
	public void setNext_business_id(String next_business_id) {
		this.next_business_id = next_business_id;
	}
	public String getPrev_business_id() {
		return prev_business_id;
	}
	public void setPrev_business_id(String prev_business_id) {
		this.prev_business_id = prev_business_id;
	}
	public ArrayList<ServiceModel> getService_list() {
		return service_list;
	}
	public void setService_list(ArrayList<ServiceModel> service_list) {
		this.service_list = service_list;
	}
	public ArrayList<CategoryModel> getCategory_list() {
		return category_list;
	}
	public void setCategory_list(ArrayList<CategoryModel> category_list) {
		this.category_list = category_list;
	}
	
}
