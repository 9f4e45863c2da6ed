/*
 * Wraps a list of ContractorServicesList entries. The package-private field and its getter expose
 * the same list, which is null until set.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class ContractorServicesListModel {

    ArrayList<ContractorServicesList> services_list;

    public ArrayList<ContractorServicesList> getServices_list() {
        return services_list;
    }

    public void setServices_list(ArrayList<ContractorServicesList> services_list) {
        this.services_list = services_list;
    }



}
