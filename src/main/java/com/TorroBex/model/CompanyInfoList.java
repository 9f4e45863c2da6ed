/*
 * Holds one company's details. These are the name, suite, street address, city and postal code,
 * and the province and country, each stored as an id and as a name. Also held are a business
 * number, years in business and the est_since value, insurance and wsb numbers with their document
 * ids, and fields for the owner id, the times added and updated, and a current flag. All
 * twenty-one fields are Strings, even ids, counts and flags, and each is null until set. There is
 * no validation, so CompanyDetailsAdapter treats null and empty alike and falls back to a
 * placeholder.
 */
package com.TorroBex.model;

public class CompanyInfoList {

    private String id;
    private String business_number;
    /**
     * Province is stored twice, as company_province_id and as this name; nothing here keeps the
     * two in step.
     */
    private String company_province_name;
    private String updated_at;
    private String added_at;
    private String company_name;
    /**
     * Optional on display: CompanyDetailsAdapter puts it before the street only when it is
     * non-empty.
     */
    private String company_suit;
    private String user_id;
    /**
     * A flag kept as text; no set of allowed values is enforced here.
     */
    private String is_current;
    /**
     * Text as given; CompanyDetailsAdapter puts "EST since :" in front of it for display.
     */
    private String est_since;
    private String company_province_id;
    /**
     * Country, like province, has an id here and a name in company_country_name, and the two are
     * set separately.
     */
    private String company_country_id;
    private String company_street_address;
    /**
     * A count kept as text; CompanyDetailsAdapter appends " year(s)" without parsing it.
     */
    private String total_business_years;
    private String company_country_name;
    private String company_city;
    private String company_postal_code;
    /**
     * Insurance has a number in insurance_number and a document id here, and the two are set
     * independently.
     */
    private String insurance_document_id;
    private String wsb_number;
    /**
     * Pairs with wsb_number the same way insurance_document_id pairs with insurance_number.
     */
    private String wsb_document_id;
    private String insurance_number;

    public String getInsurance_number() {
        return insurance_number;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public String getWsb_document_id() {
        return wsb_document_id;
    }

    public void setWsb_document_id(String wsb_document_id) {
        this.wsb_document_id = wsb_document_id;
    }

    public String getWsb_number() {
        return wsb_number;
    }

    public void setWsb_number(String wsb_number) {
        this.wsb_number = wsb_number;
    }

    public String getInsurance_document_id() {
        return insurance_document_id;
    }

    public void setInsurance_document_id(String insurance_document_id) {
        this.insurance_document_id = insurance_document_id;
    }

    public String getCompany_country_name() {
        return company_country_name;
    }

    public void setCompany_country_name(String company_country_name) {
        this.company_country_name = company_country_name;
    }

    public String getCompany_province_id() {
        return company_province_id;
    }

    public void setCompany_province_id(String company_province_id) {
        this.company_province_id = company_province_id;
    }


    public String getCompany_street_address() {
        return company_street_address;
    }

    public void setCompany_street_address(String company_street_address) {
        this.company_street_address = company_street_address;
    }

    public String getTotal_business_years() {
        return total_business_years;
    }

    public void setTotal_business_years(String total_business_years) {
        this.total_business_years = total_business_years;
    }

    public String getCompany_city() {
        return company_city;
    }

    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

    public String getCompany_postal_code() {
        return company_postal_code;
    }

    public void setCompany_postal_code(String company_postal_code) {
        this.company_postal_code = company_postal_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusiness_number() {
        return business_number;
    }

    public void setBusiness_number(String business_number) {
        this.business_number = business_number;
    }

    public String getCompany_province_name() {
        return company_province_name;
    }

    public void setCompany_province_name(String company_province_name) {
        this.company_province_name = company_province_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAdded_at() {
        return added_at;
    }

    public void setAdded_at(String added_at) {
        this.added_at = added_at;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_suit() {
        return company_suit;
    }

    public void setCompany_suit(String company_suit) {
        this.company_suit = company_suit;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_current() {
        return is_current;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }

    public String getEst_since() {
        return est_since;
    }

    public void setEst_since(String est_since) {
        this.est_since = est_since;
    }

    public String getCompany_country_id() {
        return company_country_id;
    }

    public void setCompany_country_id(String company_country_id) {
        this.company_country_id = company_country_id;
    }
}
