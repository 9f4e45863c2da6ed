/*
 * Holds one user's profile as strings plus nested lists of countries, companies, certificates,
 * references and work experience. FragmentDrawer reads the image path, first and last name and
 * email from the copy DBHandler returns, and ProfileInfo carries one as its data. Flags such as
 * activity and verification state are kept as strings, not booleans.
 */
package com.TorroBex.datatypes;

import com.TorroBex.model.CompanyInfoList;
import com.TorroBex.model.ContractorLicenceList;
import com.TorroBex.model.CountryModel;
import com.TorroBex.model.UserRefrenceModel;
import com.TorroBex.model.WorkExperinceModel;

import java.util.ArrayList;

public class ProfileData {

    private String user_id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone_number;
    private String role_type;
    private String role_name;
    /**
     * Status and verification flags stay as the text received; nothing here parses them.
     */
    private String is_active;
    private String admin_active;
    private String is_email_verified;
    private String is_mobile_verified;
    private String user_image_path;
    /**
     * Date of birth is plain text; its format is not checked here.
     */
    private String dob;
    private String gender;
    private String company_name;
    private String office_number;
    private String category_id;
    private String street_address;
    private String suit;
    private String city;
    private String province_name;
    private String postal_code;
    private String country_id;
    private String country_name;
    private String short_bio;
    private String preferred_language;
    private String emergency_contact;
    /**
     * List fields start null, not empty, until something sets them, so callers must check for null
     * before iterating.
     */
    private ArrayList<CountryModel> country_list;
    /**
     * A profile of this same type nested inside it, so a reply can carry the profile one level
     * down; it too stays null unless filled.
     */
    private ProfileData profile_data;
    private ArrayList<CompanyInfoList> company_list;
    private ArrayList<ContractorLicenceList> certificates_list;
    private ArrayList<UserRefrenceModel> user_reference_list;
    private ArrayList<WorkExperinceModel> work_experience_list;

    /**
     * Each setter just replaces its field; nothing is validated or trimmed.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getAdmin_active() {
        return admin_active;
    }

    public void setAdmin_active(String admin_active) {
        this.admin_active = admin_active;
    }

    public String getIs_email_verified() {
        return is_email_verified;
    }

    public void setIs_email_verified(String is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public String getIs_mobile_verified() {
        return is_mobile_verified;
    }

    public void setIs_mobile_verified(String is_mobile_verified) {
        this.is_mobile_verified = is_mobile_verified;
    }

    public String getUser_image_path() {
        return user_image_path;
    }

    public void setUser_image_path(String user_image_path) {
        this.user_image_path = user_image_path;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * From gender on, several fields have getters but no setters, so code outside this class can
     * only read them.
     */
    public String getGender() {
        return gender;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getOffice_number() {
        return office_number;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getStreet_address() {
        return street_address;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getCity() {
        return city;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    /**
     * Country id and name are separate fields with no link kept between them here.
     */
    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getShort_bio() {
        return short_bio;
    }

    public String getPreferred_language() {
        return preferred_language;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    /**
     * List getters return the stored list itself, so changes a caller makes show up in this
     * object.
     */
    public ArrayList<CountryModel> getCountry_list() {
        return country_list;
    }

    /**
     * Returns the nested profile, which may be null.
     */
    public ProfileData getProfile_data() {
        return profile_data;
    }

    public ArrayList<CompanyInfoList> getCompany_list() {
        return company_list;
    }

    public ArrayList<ContractorLicenceList> getCertificates_list() {
        return certificates_list;
    }

    public ArrayList<UserRefrenceModel> getUser_reference_list() {
        return user_reference_list;
    }

    public ArrayList<WorkExperinceModel> getWork_experience_list() {
        return work_experience_list;
    }
}
