/*
 * Carries profile edits (bio, language, emergency contact and one work-experience entry) between
 * Android components as a Parcelable. Setters fill it, writeToParcel flattens the seven strings
 * and CREATOR rebuilds them through the private constructor.
 */
package com.TorroBex.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileUpdate implements Parcelable {

    private String shortBio;
    private String preferredLanguage;
    private String emergencyContact;
    private String employerName;
    private String position;
    private String startDate;
    private String endDate;

    public ProfileUpdate() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both, or values land in the wrong fields.
     */
    private ProfileUpdate(Parcel in) {
        shortBio = in.readString();
        preferredLanguage = in.readString();
        emergencyContact = in.readString();
        employerName = in.readString();
        position = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public void setShortBio(String shortBio) {
        this.shortBio = shortBio;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 0 because the parcel holds only strings, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortBio);
        dest.writeString(preferredLanguage);
        dest.writeString(emergencyContact);
        dest.writeString(employerName);
        dest.writeString(position);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object, so it must
     * stay public, static and so named.
     */
    public static final Parcelable.Creator<ProfileUpdate> CREATOR = new Parcelable.Creator<ProfileUpdate>() {
        public ProfileUpdate createFromParcel(Parcel in) {
            return new ProfileUpdate(in);
        }

        // Returns an array of the given size whose slots are all null.
        public ProfileUpdate[] newArray(int size) {
            return new ProfileUpdate[size];
        }
    };
}
