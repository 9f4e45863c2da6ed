/*
 * Holds notification preferences as a grid of twelve public String fields: four kinds of event
 * (msg, notification, workorder, search), each with an email, a text and a push channel. Every
 * field has a plain getter and setter that only read or assign it, and the fields may also be
 * written directly.
 */
package com.TorroBex.model;

public class SettingNotificationModel {

	/**
	 * Values are text, not booleans, and no accepted values are defined here. Each starts as null,
	 * so a caller that treats null as off or on makes that choice itself.
	 */
	public String msg_email;
	public String msg_text;
	public String msg_push;
	
	public String notification_email;
	public String notification_text;
	public String notification_push;
	public String getMsg_email() {
		return msg_email;
	}
	public void setMsg_email(String msg_email) {
		this.msg_email = msg_email;
	}
	public String getMsg_text() {
		return msg_text;
	}
	public void setMsg_text(String msg_text) {
		this.msg_text = msg_text;
	}
	public String getMsg_push() {
		return msg_push;
	}
	public void setMsg_push(String msg_push) {
		this.msg_push = msg_push;
	}
	public String getNotification_email() {
		return notification_email;
	}
	public void setNotification_email(String notification_email) {
		this.notification_email = notification_email;
	}
	public String getNotification_text() {
		return notification_text;
	}
	public void setNotification_text(String notification_text) {
		this.notification_text = notification_text;
	}
	public String getNotification_push() {
		return notification_push;
	}
	public void setNotification_push(String notification_push) {
		this.notification_push = notification_push;
	}
	
	/**
	 * The workorder and search groups follow the same three-channel pattern as the two groups
	 * above; these fields, declared further down, still belong to the same object and default to
	 * null like the rest.
	 */
	public String workorder_email;
	public String workorder_text;
	public String workorder_push;
	public String getWorkorder_email() {
		return workorder_email;
	}
	public void setWorkorder_email(String workorder_email) {
		this.workorder_email = workorder_email;
	}
	public String getWorkorder_text() {
		return workorder_text;
	}
	public void setWorkorder_text(String workorder_text) {
		this.workorder_text = workorder_text;
	}
	public String getWorkorder_push() {
		return workorder_push;
	}
	public void setWorkorder_push(String workorder_push) {
		this.workorder_push = workorder_push;
	}
	
	public String search_email;
	public String search_text;
	public String search_push;
	public String getSearch_email() {
		return search_email;
	}
	public void setSearch_email(String search_email) {
		this.search_email = search_email;
	}
	public String getSearch_text() {
		return search_text;
	}
	public void setSearch_text(String search_text) {
		this.search_text = search_text;
	}
	public String getSearch_push() {
		return search_push;
	}
	public void setSearch_push(String search_push) {
		this.search_push = search_push;
	}
	
	
	
	
	
}
