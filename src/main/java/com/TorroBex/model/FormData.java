/*
 * Groups three lists: work order types, priority data and work order properties. Each list is
 * stored and returned by reference with no copying, and any of them may be null until its setter
 * runs.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class FormData {

    private ArrayList<WorkorderType> workorder_type;
    private ArrayList<PriorityData> priority_data;
    private ArrayList<WorkOrderPropertyList> property_list;

    public ArrayList<WorkorderType> getWorkorder_type() {
        return workorder_type;
    }

    public void setWorkorder_type(ArrayList<WorkorderType> workorder_type) {
        this.workorder_type = workorder_type;
    }

    public ArrayList<PriorityData> getPriority_data() {
        return priority_data;
    }

    public void setPriority_data(ArrayList<PriorityData> priority_data) {
        this.priority_data = priority_data;
    }

    public ArrayList<WorkOrderPropertyList> getProperty_list() {
        return property_list;
    }

    public void setProperty_list(ArrayList<WorkOrderPropertyList> property_list) {
        this.property_list = property_list;
    }
}
