/*
 * Groups a user's work experience entries and reference entries in two separate lists that the
 * accessors expose directly.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkExperinceListModel {
	/**
	 * Getters return the stored list itself, so adding to it changes this model; each list is null
	 * until set.
	 */
	private ArrayList<WorkExperinceModel> work_experience_list;

	private ArrayList<UserRefrenceModel> user_reference_list;

	public ArrayList<WorkExperinceModel> getWork_experience_list() {
		return work_experience_list;
	}

	public void setWork_experience_list(
			ArrayList<WorkExperinceModel> work_experience_list) {
		this.work_experience_list = work_experience_list;
	}

	public ArrayList<UserRefrenceModel> getUser_reference_list() {
		return user_reference_list;
	}

	public void setUser_reference_list(
			ArrayList<UserRefrenceModel> user_reference_list) {
		this.user_reference_list = user_reference_list;
	}

}
