/*
 * Holds one licence entry: an id, a service number, a licence number, and the id, file and name of
 * its document. The fields are package-private Strings with getters and setters, so code in the
 * same package may also read or write them directly.
 */
package com.TorroBex.model;

public class ContractorLicenceList {

    String id;
    String service_number;
    String license_number;
    /**
     * The document is described by three separate fields, id, file and name, and this class does
     * not tie them to one another.
     */
    String license_document_id;
    String license_document_file;
    String document_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_number() {
        return service_number;
    }

    public void setService_number(String service_number) {
        this.service_number = service_number;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getLicense_document_id() {
        return license_document_id;
    }

    public void setLicense_document_id(String license_document_id) {
        this.license_document_id = license_document_id;
    }

    public String getLicense_document_file() {
        return license_document_file;
    }

    public void setLicense_document_file(String license_document_file) {
        this.license_document_file = license_document_file;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }
}
