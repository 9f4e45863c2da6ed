/*
 * Wraps a single list of company info entries. The getter returns the stored list itself, which is
 * null until set.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class CompanyData {

    private ArrayList<CompanyInfoList> company_info_list;

    public ArrayList<CompanyInfoList> getCompany_info_list() {
        return company_info_list;
    }

    public void setCompany_info_list(ArrayList<CompanyInfoList> company_info_list) {
        this.company_info_list = company_info_list;
    }
}
