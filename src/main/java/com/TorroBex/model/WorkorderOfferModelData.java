/*
 * Same shape as WorkorderOfferModel but holds WorkorderOffersListData items; the public list is
 * returned as is, not copied.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class WorkorderOfferModelData{
	public ArrayList<WorkorderOffersListData> workorder_offers;

	public ArrayList<WorkorderOffersListData> getWorkorder_offers() {
		return workorder_offers;
	}

	public void setWorkorder_offers(ArrayList<WorkorderOffersListData> workorder_offers) {
		this.workorder_offers = workorder_offers;
	}
	

}
