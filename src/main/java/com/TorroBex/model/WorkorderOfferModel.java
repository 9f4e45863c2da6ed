/*
 * Wraps a single list of work order offers; the list is public and its getter returns it directly.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkorderOfferModel{
	public ArrayList<WorkorderOfferList> workorder_offers;

	public ArrayList<WorkorderOfferList> getWorkorder_offers() {
		return workorder_offers;
	}

	public void setWorkorder_offers(ArrayList<WorkorderOfferList> workorder_offers) {
		this.workorder_offers = workorder_offers;
	}
	

}
