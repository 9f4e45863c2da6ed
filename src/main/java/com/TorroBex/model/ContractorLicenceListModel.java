/*
 * Wraps a list of ContractorLicenceList entries under certificates_list. The field is
 * package-private, and the getter returns the list itself, which is null until set.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class ContractorLicenceListModel {

    ArrayList<ContractorLicenceList> certificates_list;

    public ArrayList<ContractorLicenceList> getCertificates_list() {
        return certificates_list;
    }

    public void setCertificates_list(ArrayList<ContractorLicenceList> certificates_list) {
        this.certificates_list = certificates_list;
    }
}
