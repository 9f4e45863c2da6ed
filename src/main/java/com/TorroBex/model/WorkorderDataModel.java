/*
 * Bundles an images path string with two lists, one of work order entries and one of favourite
 * work order entries.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkorderDataModel {

	private String imagesPath;
	/**
	 * Both lists are null until set, and their getters return the live lists, so changes made
	 * through them stick.
	 */
	private ArrayList<WorkOrderListModel> workorder_list;
	private ArrayList<FavouriteWorkorderModel> workorder_data;

	public String getImagesPath() {
		return imagesPath;
	}

	public void setImagesPath(String imagesPath) {
		this.imagesPath = imagesPath;
	}

	public ArrayList<WorkOrderListModel> getWorkorder_list() {
		return workorder_list;
	}

	public void setWorkorder_list(ArrayList<WorkOrderListModel> workorder_list) {
		this.workorder_list = workorder_list;
	}

	public ArrayList<FavouriteWorkorderModel> getWorkorder_data() {
		return workorder_data;
	}

	public void setWorkorder_data(
			ArrayList<FavouriteWorkorderModel> workorder_data) {
		this.workorder_data = workorder_data;
	}

}
