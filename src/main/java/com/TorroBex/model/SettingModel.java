/*
 * Bundles a user's notification and privacy settings into two public sub-objects, each of which
 * stays null until it is assigned directly or through its setter.
 */
package com.TorroBex.model;

public class SettingModel {
	
	public SettingNotificationModel notification_setting;
	public SettingPrivacyModel privacy_setting;
	public SettingNotificationModel getNotification_setting() {
		return notification_setting;
	}
	public void setNotification_setting(
			SettingNotificationModel notification_setting) {
		this.notification_setting = notification_setting;
	}
	public SettingPrivacyModel getPrivacy_setting() {
		return privacy_setting;
	}
	public void setPrivacy_setting(SettingPrivacyModel privacy_setting) {
		this.privacy_setting = privacy_setting;
	}
	

}
