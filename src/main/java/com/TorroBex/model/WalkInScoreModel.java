/*
 * Holds a walk score result for one spot: a numeric status and score, description text, update
 * time, logo and info links, and the latitude and longitude the score was snapped to. Fields are
 * public with pass-through accessors.
 */
package com.TorroBex.model;

public class WalkInScoreModel {
	/**
	 * status and walkscore are ints that default to 0 when never set, so zero can mean either
	 * missing or a real value.
	 */
	public int status;
	public int walkscore;
	public String description;
	public String updated;
	public String logo_url;
	public String more_info_icon;
	public String more_info_link;
	public String ws_link;
	/**
	 * A String here, unlike the int field of the same name in TransitScoreModel.
	 */
	public String help_link;
	/**
	 * Coordinates are kept as strings; parse them before any distance or map math.
	 */
	public String snapped_lat;
	public String snapped_lon;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getWalkscore() {
		return walkscore;
	}

	public void setWalkscore(int walkscore) {
		this.walkscore = walkscore;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getMore_info_icon() {
		return more_info_icon;
	}

	public void setMore_info_icon(String more_info_icon) {
		this.more_info_icon = more_info_icon;
	}

	public String getMore_info_link() {
		return more_info_link;
	}

	public void setMore_info_link(String more_info_link) {
		this.more_info_link = more_info_link;
	}

	public String getWs_link() {
		return ws_link;
	}

	public void setWs_link(String ws_link) {
		this.ws_link = ws_link;
	}

	public String getHelp_link() {
		return help_link;
	}

	public void setHelp_link(String help_link) {
		this.help_link = help_link;
	}

	public String getSnapped_lat() {
		return snapped_lat;
	}

	public void setSnapped_lat(String snapped_lat) {
		this.snapped_lat = snapped_lat;
	}

	public String getSnapped_lon() {
		return snapped_lon;
	}

	public void setSnapped_lon(String snapped_lon) {
		this.snapped_lon = snapped_lon;
	}

}
