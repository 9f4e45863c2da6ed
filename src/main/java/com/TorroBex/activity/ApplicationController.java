/*
 * Holds process-wide shared state for the app's screens and prepares the process at startup.
 * Android creates the application object, calls attachBaseContext to install MultiDex, then calls
 * onCreate, which records the instance and gives the Firebase client its context. All other
 * members are static fields with plain getters and setters. One screen stores a model, list,
 * filter value or flag, and a later screen reads it back. Nothing is copied or checked on the way
 * through, and every value starts at its Java default (null, false) unless its declaration sets
 * one.
 */
package com.TorroBex.activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.TorroBex.model.EditWorkOrder;
import com.TorroBex.model.FilterModelData;
import com.TorroBex.model.FilterWorkOrderModelData;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.LocationDataManager;
import com.TorroBex.model.MessageThreadModel;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.SearchData;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyImagesModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderDataModel;
import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Android runtime creates the instance, and it lives as long as the process. All other state
 * here is static, so it belongs to the process rather than to any activity. If the process is
 * killed and restarted, every field goes back to its declared default.
 */
public class ApplicationController extends Application {


    /**
     * Null until onCreate assigns it. Code that runs before Application.onCreate (for example,
     * static initialisers touched from attachBaseContext) sees null from getInstance and
     * getmCircleApp.
     */
    public static ApplicationController mCircleApp;
    public static PropertyModel dataModel;
    public static LocationDataManager locationManager;
    /**
     * Each list is stored by reference. A caller that adds to or clears a list from a getter
     * changes what every other screen later reads.
     */
    public static ArrayList<String> mFilePath, mWorkOrderImages, buildAmenities,
                                    unitAmenities, buildTTFAmenities, unitTTFAmenities,
                                    simpleImagesModelList;
    /**
     * These are raw HashMap types, so the compiler checks neither keys nor values. Readers must
     * cast what they get, and a wrong cast fails only at run time with a ClassCastException.
     */
    public static HashMap buildNameAmenitiesMap, buildIdsAmenitiesMap,
                                unitNameAmenitiesMap, unitIdsAmenitiesMap,
                                buildTTFAmenitiesMap, unitTTFAmenitiesMap;
    public static WorkorderDataModel workorderSearchModel;
    public static FormDataModel formDataModel;
    public static SearchData tenantSearchModel, searchListData;
    public static String searchLocation, filterCatID, filterSubCatID, filterURL, filterTenantLocation,
            filterTenantMinPrice, filterTenantMaxPrice, filterTenantProperty, filterTenantAmenties,
            filterTenantBedroom, filterTenantWashroom, filterBundle, TenantIDS, profileURL;

    /**
     * These booleans are false until a setter stores true. Each has its own accessor pair further
     * down.
     */
    public static boolean isfav, isFilterTenant, isMapViewOpen;
    /**
     * Although private, it is fully exposed through getmUploadImageID and setmUploadImageID.
     * Callers can replace the list or mutate the returned one.
     */
    private static ArrayList<Integer> mUploadImageID;
    /**
     * This is a raw Map like the amenity maps above, so readers cast its keys and values
     * themselves.
     */
    public static Map petMap;
    public static MessageThreadModel messageThreadModel;
    public static FilterWorkOrderModelData saveWorkOrderFilterModel;
    public static ArrayList<WorkOrderListModel> workorderList;
    public static SearchDetailDataModel searchDetailDataModel;
    public static EditWorkOrder editWorkOrder;
    public static ArrayList<SearchPropertyImagesModel> imagesModelList;
    /**
     * Starts at -1, which is not a valid list index (those start at 0). It stays -1 until
     * setSaveWorkOrderAddressPostion stores a real position.
     */
    public static int saveWorkOrderAddressPostion = -1;
    /**
     * Null until a filter is saved. BaseActivity.clearUserData sets it back to null on logout, so
     * the next sign-in starts with no saved filter.
     */
    public static FilterModelData saveFilterModel = null;

    /**
     * This getter and the others below return the stored reference as is. A null result means no
     * screen has set the value yet in this process.
     */
    public static ArrayList<String> getSimpleImagesModelList() {
        return simpleImagesModelList;
    }

    public static void setSimpleImagesModelList(ArrayList<String> simpleImagesModelList) {
        ApplicationController.simpleImagesModelList = simpleImagesModelList;
    }


    public static String getProfileURL() {
        return profileURL;
    }

    public static void setProfileURL(String profileURL) {
        ApplicationController.profileURL = profileURL;
    }

    public static ArrayList<WorkOrderListModel> getWorkorderList() {
        return workorderList;
    }

    public static void setWorkorderList(ArrayList<WorkOrderListModel> workorderList) {
        ApplicationController.workorderList = workorderList;
    }

    public static EditWorkOrder getEditWorkOrder() {
        return editWorkOrder;
    }

    public static void setEditWorkOrder(EditWorkOrder editWorkOrder) {
        ApplicationController.editWorkOrder = editWorkOrder;
    }

    public static int getSaveWorkOrderAddressPostion() {
        return ApplicationController.saveWorkOrderAddressPostion;
    }

    public static void setSaveWorkOrderAddressPostion(int saveWorkOrderAddressPostion) {
        ApplicationController.saveWorkOrderAddressPostion = saveWorkOrderAddressPostion;
    }

    public static FilterWorkOrderModelData getSaveWorkOrderFilterModel() {
        return saveWorkOrderFilterModel;
    }

    public static void setSaveWorkOrderFilterModel(FilterWorkOrderModelData saveWorkOrderFilterModel) {
        ApplicationController.saveWorkOrderFilterModel = saveWorkOrderFilterModel;
    }

    public static FilterModelData getSaveFilterModel() {
        return saveFilterModel;
    }

    public static void setSaveFilterModel(FilterModelData saveFilterModel) {
        ApplicationController.saveFilterModel = saveFilterModel;
    }

    /**
     * A static method may share its name with the boolean field, because Java keeps method and
     * field names apart. This reads the same flag that setIsMapViewOpen writes.
     */
    public static boolean isMapViewOpen() {
        return isMapViewOpen;
    }

    public static void setIsMapViewOpen(boolean isMapViewOpen) {
        ApplicationController.isMapViewOpen = isMapViewOpen;
    }

    public static MessageThreadModel getMessageThreadModel() {
        return messageThreadModel;
    }

    public static void setMessageThreadModel(MessageThreadModel messageThreadModel) {
        ApplicationController.messageThreadModel = messageThreadModel;
    }

    public static String getFilterBundle() {
        return filterBundle;
    }

    public static void setFilterBundle(String filterBundle) {
        ApplicationController.filterBundle = filterBundle;
    }

    public static ArrayList<SearchPropertyImagesModel> getImagesModelList() {
        return imagesModelList;
    }

    public static void setImagesModelList(ArrayList<SearchPropertyImagesModel> imagesModelList) {
        ApplicationController.imagesModelList = imagesModelList;
    }

    public static HashMap getUnitIdsAmenitiesMap() {
        return unitIdsAmenitiesMap;
    }

    public static void setUnitIdsAmenitiesMap(HashMap unitIdsAmenitiesMap) {
        ApplicationController.unitIdsAmenitiesMap = unitIdsAmenitiesMap;
    }

    public static HashMap getBuildIdsAmenitiesMap() {
        return buildIdsAmenitiesMap;
    }

    public static void setBuildIdsAmenitiesMap(HashMap buildIdsAmenitiesMap) {
        ApplicationController.buildIdsAmenitiesMap = buildIdsAmenitiesMap;
    }

    public static WorkorderDataModel getWorkorderSearchModel() {
        return workorderSearchModel;
    }

    public static void setWorkorderSearchModel(WorkorderDataModel workorderSearchModel) {
        ApplicationController.workorderSearchModel = workorderSearchModel;
    }

    public static HashMap getUnitTTFAmenitiesMap() {
        return unitTTFAmenitiesMap;
    }

    public static void setUnitTTFAmenitiesMap(HashMap unitTTFAmenitiesMap) {
        ApplicationController.unitTTFAmenitiesMap = unitTTFAmenitiesMap;
    }

    public static HashMap getBuildTTFAmenitiesMap() {
        return buildTTFAmenitiesMap;
    }

    public static void setBuildTTFAmenitiesMap(HashMap buildTTFAmenitiesMap) {
        ApplicationController.buildTTFAmenitiesMap = buildTTFAmenitiesMap;
    }

    public static SearchDetailDataModel getSearchDetailDataModel() {
        return searchDetailDataModel;
    }

    public static void setSearchDetailDataModel(SearchDetailDataModel searchDetailDataModel) {
        ApplicationController.searchDetailDataModel = searchDetailDataModel;
    }

    public static HashMap getUnitNameAmenitiesMap() {
        return unitNameAmenitiesMap;
    }

    public static void setUnitNameAmenitiesMap(HashMap unitNameAmenitiesMap) {
        ApplicationController.unitNameAmenitiesMap = unitNameAmenitiesMap;
    }

    public static HashMap getBuildNameAmenitiesMap() {
        return buildNameAmenitiesMap;
    }

    public static void setBuildNameAmenitiesMap(HashMap buildNameAmenitiesMap) {
        ApplicationController.buildNameAmenitiesMap = buildNameAmenitiesMap;
    }

    public static Map getPetMap() {
        return petMap;
    }

    public static void setPetMap(Map petMap) {
        ApplicationController.petMap = petMap;
    }

    /**
     * Returns the same field as getmCircleApp. The value is null before onCreate, or whatever
     * setmCircleApp last stored.
     */
    public static ApplicationController getInstance() {
        return mCircleApp;
    }

    /**
     * Runs before onCreate and before any activity, which is why MultiDex is installed here rather
     * than later.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, because MultiDex.install reads the
        // application's context and APK information from this object.
        super.attachBaseContext(base);
        // On platforms without native multidex support, this loads the secondary dex files.
        // Classes in those files become reachable only after this call returns.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Recorded before Firebase setup so that getInstance already returns this object during
        // the rest of startup.
        mCircleApp = this ;
        // The legacy Firebase client needs an Android context before any Firebase reference is
        // created. Doing it once here covers every activity.
        Firebase.setAndroidContext(this);
    }

    public static String getTenantIDS() {
        return TenantIDS;
    }

    /**
     * Unlike the other setters, this one writes the field by its bare name, because the parameter
     * is spelled tenantIDS with a lower-case t. Parameter and field are therefore different
     * identifiers.
     */
    public static void setTenantIDS(String tenantIDS) {
        TenantIDS = tenantIDS;
    }

    public static ArrayList<String> getUnitTTFAmenities() {
        return unitTTFAmenities;
    }

    public static void setUnitTTFAmenities(ArrayList<String> unitTTFAmenities) {
        ApplicationController.unitTTFAmenities = unitTTFAmenities;
    }

    public static ArrayList<String> getBuildTTFAmenities() {
        return buildTTFAmenities;
    }

    public static void setBuildTTFAmenities(ArrayList<String> buildTTFAmenities) {
        ApplicationController.buildTTFAmenities = buildTTFAmenities;
    }


    public static ArrayList<Integer> getmUploadImageID() {
        return mUploadImageID;
    }

    public static void setmUploadImageID(ArrayList<Integer> mUploadImageID) {
        ApplicationController.mUploadImageID = mUploadImageID;
    }

    public static String getFilterTenantLocation() {
        return filterTenantLocation;
    }

    public static void setFilterTenantLocation(String filterTenantLocation) {
        ApplicationController.filterTenantLocation = filterTenantLocation;
    }

    public static String getFilterTenantMinPrice() {
        return filterTenantMinPrice;
    }

    public static void setFilterTenantMinPrice(String filterTenantMinPrice) {
        ApplicationController.filterTenantMinPrice = filterTenantMinPrice;
    }

    public static String getFilterTenantMaxPrice() {
        return filterTenantMaxPrice;
    }

    public static void setFilterTenantMaxPrice(String filterTenantMaxPrice) {
        ApplicationController.filterTenantMaxPrice = filterTenantMaxPrice;
    }

    public static String getFilterTenantProperty() {
        return filterTenantProperty;
    }

    public static void setFilterTenantProperty(String filterTenantProperty) {
        ApplicationController.filterTenantProperty = filterTenantProperty;
    }

    public static String getFilterTenantAmenties() {
        return filterTenantAmenties;
    }

    public static void setFilterTenantAmenties(String filterTenantAmenties) {
        ApplicationController.filterTenantAmenties = filterTenantAmenties;
    }

    public static String getFilterTenantBedroom() {
        return filterTenantBedroom;
    }

    public static void setFilterTenantBedroom(String filterTenantBedroom) {
        ApplicationController.filterTenantBedroom = filterTenantBedroom;
    }

    public static String getFilterTenantWashroom() {
        return filterTenantWashroom;
    }

    public static void setFilterTenantWashroom(String filterTenantWashroom) {
        ApplicationController.filterTenantWashroom = filterTenantWashroom;
    }

    /**
     * The getter's name is getIsFilterTenant, not isFilterTenant, so it does not clash with the
     * field. It pairs with setIsFilterTenant.
     */
    public static boolean getIsFilterTenant() {
        return isFilterTenant;
    }

    public static void setIsFilterTenant(boolean isFilterTenant) {
        ApplicationController.isFilterTenant = isFilterTenant;
    }

    public static String getSearchLocation() {
        return searchLocation;
    }

    public static void setSearchLocation(String searchLocation) {
        ApplicationController.searchLocation = searchLocation;
    }

    public static String getFilterCatID() {
        return filterCatID;
    }

    public static void setFilterCatID(String filterCatID) {
        ApplicationController.filterCatID = filterCatID;
    }

    public static String getFilterSubCatID() {
        return filterSubCatID;
    }

    public static void setFilterSubCatID(String filterSubCatID) {
        ApplicationController.filterSubCatID = filterSubCatID;
    }

    /**
     * This is another method named exactly like its boolean field. It returns the value that
     * setIsfav last stored, or false.
     */
    public static boolean isfav() {
        return isfav;
    }

    public static void setIsfav(boolean isfav) {
        ApplicationController.isfav = isfav;
    }

    public static SearchData getTenantSearchModel() {
        return tenantSearchModel;
    }

    public static void setTenantSearchModel(SearchData tenantSearchModel) {
        ApplicationController.tenantSearchModel = tenantSearchModel;
    }

    public static SearchData getSearchListData() {
        return searchListData;
    }

    public static void setSearchListData(SearchData searchListData) {
        ApplicationController.searchListData = searchListData;
    }

    public static ArrayList<String> getBuildAmenities() {
        return buildAmenities;
    }

    public static void setBuildAmenities(ArrayList<String> buildAmenities) {
        ApplicationController.buildAmenities = buildAmenities;
    }

    public static ArrayList<String> getUnitAmenities() {
        return unitAmenities;
    }

    public static void setUnitAmenities(ArrayList<String> unitAmenities) {
        ApplicationController.unitAmenities = unitAmenities;
    }

    public static String getFilterURL() {
        return filterURL;
    }

    public static void setFilterURL(String filterURL) {
        ApplicationController.filterURL = filterURL;
    }

    /**
     * This getter's setter, setDataModel, appears a few members further down, after the mCircleApp
     * accessors.
     */
    public static PropertyModel getDataModel() {
        return dataModel;
    }

    public static ApplicationController getmCircleApp() {
        return mCircleApp;
    }

    /**
     * Replaces the instance that both getInstance and getmCircleApp return. After a call, those
     * getters no longer return the object Android created.
     */
    public static void setmCircleApp(ApplicationController mCircleApp) {
        ApplicationController.mCircleApp = mCircleApp;
    }

    public static void setDataModel(PropertyModel dataModel) {
        ApplicationController.dataModel = dataModel;
    }

    public static LocationDataManager getLocationManager() {
        return locationManager;
    }

    public static void setLocationManager(LocationDataManager locationManager) {
        ApplicationController.locationManager = locationManager;
    }

    public static ArrayList<String> getmFilePath() {
        return mFilePath;
    }

    public static void setmFilePath(ArrayList<String> mFilePath) {
        ApplicationController.mFilePath = mFilePath;
    }

    public static ArrayList<String> getmWorkOrderImages() {
        return mWorkOrderImages;
    }

    public static void setmWorkOrderImages(ArrayList<String> mWorkOrderImages) {
        ApplicationController.mWorkOrderImages = mWorkOrderImages;
    }

    public static FormDataModel getFormDataModel() {
        return formDataModel;
    }

    /**
     * Despite its name, this is the only setter for formDataModel, and getFormDataModel reads back
     * what it stores.
     */
    public static void setDataWorkOrder(FormDataModel formDataModel) {
        ApplicationController.formDataModel = formDataModel;
    }


}
