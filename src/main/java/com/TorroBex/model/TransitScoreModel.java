/*
 * Holds a transit score for one location, with summary, description and link text; fields are
 * public and the accessors pass values through unchanged.
 */
package com.TorroBex.model;

public class TransitScoreModel {

	/**
	 * An int that defaults to 0, so an object never filled in reads the same as a real score of
	 * zero.
	 */
	public int transit_score;
	public int help_link;
	public String summary;
	public String logo_url;
	public String ws_link;
	public String description;

	public int getTransit_score() {
		return transit_score;
	}
	public void setTransit_score(int transit_score) {
		this.transit_score = transit_score;
	}
	public int getHelp_link() {
		return help_link;
	}
	public void setHelp_link(int help_link) {
		this.help_link = help_link;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	public String getWs_link() {
		return ws_link;
	}
	public void setWs_link(String ws_link) {
		this.ws_link = ws_link;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
