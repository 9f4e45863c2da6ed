/*
 * Lets a landlord pick a property type from a list fetched from the server and shown as an
 * expandable list. Each time the screen resumes and a connection is available,
 * GetPropertyDataAsyncTask shows a progress dialog and fetches the types in the background using
 * the header token. On a "200" status it stores the model on the application controller, binds the
 * adapter and preselects a group based on edit flags in default shared preferences. Tapping a
 * group saves its name and ID to those preferences. A group with no subtypes also clears the
 * subtype name and opens NoWashroomsActivity straight away.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterForPropertyTypes;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PropertyLists;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.TorroBex.model.Sub_type;

import java.util.ArrayList;

public class LandlordAddPropertyActivity extends BaseActivity implements View.OnClickListener {
    private TextView headerTextView,nextTextView;
    private TextView inflate_text;
    private ExpandableListView ExpandList;
    private Spinner typesOfProperty;
    private ArrayList<PropertyLists> propertyList;
    private ArrayList<Sub_type> propertySubType;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private ApplicationController mAppController;
    private String propertyName;
    private AdapterForPropertyTypes adapterForPropertyTypes;
    private String isEditProperty,isEditListedProperty;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_add_property);
        AppUtil.StartActivityWithAnimationRight(LandlordAddPropertyActivity.this);
        mAppController = ApplicationController.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        inflate_text = (TextView)findViewById(R.id.inflate_text);
        inflate_text.setText(R.string.inflate_prop);
        headerTextView = (TextView)findViewById(R.id.header_textview);
        headerTextView.setOnClickListener(this);
        ExpandList = (ExpandableListView)findViewById(R.id.exp_list);
        //Remove expand list icon
        ExpandList.setGroupIndicator(null);
        ExpandList.setChildIndicator(null);
        ExpandList.setChildDivider(getResources().getDrawable(R.color.appthemecolor));
        ExpandList.setDivider(getResources().getDrawable(R.color.appthemecolor));

        // propertyList is only assigned in onPostExecute, at the same moment the adapter is set,
        // so a group can only be clicked once the list exists.
        ExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
                propertySubType = propertyList.get(groupPosition).getSub_type();
                editor = prefs.edit();
                String propertyName = propertyList.get(groupPosition).getName();
                String propertyID = propertyList.get(groupPosition).getId();
                editor.putString("property_type_name",propertyName);
                editor.putString("property_ID",propertyID);
                // commit writes synchronously, so the saved type is already stored when the next
                // screen or a later edit flow reads it.
                editor.commit();
                // With an empty subtype list there is no child row to choose, so any earlier
                // subtype name is cleared and the user goes directly to the next step.
                if (propertySubType.size()==0){
                    editor.putString("property_sub_name","");
                    editor.commit();
                    Intent intent = new Intent(LandlordAddPropertyActivity.this,NoWashroomsActivity.class);
                    startActivity(intent);
                }
                // Returning false keeps the default expand and collapse behaviour, so groups that
                // have subtypes open to show them.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, not just on creation, so coming back from the next
        // screen reloads the types and applies the preselection again.
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_textview :
                AppUtil.finishActivityWithAnimation(LandlordAddPropertyActivity.this);
                break;
        }
    }

    /**
     * When offline, no task is started and only a toast is shown, with a duration argument of 0.
     */
    private void sendRequest() {
        if (CheckConnection.isConnection(LandlordAddPropertyActivity.this)) {
            new GetPropertyDataAsyncTask(LandlordAddPropertyActivity.this).execute("https://www.backend.example/restapi/api/v2/property/propertyTypes");
        } else {
            AppUtil.showToast(LandlordAddPropertyActivity.this, getString(R.string.Network_not_available),0);
        }
    }
    /**
     * As an inner class, the task reads and writes the activity's fields and uses its progress
     * dialog methods directly; the context passed to the constructor is not stored.
     */
    class GetPropertyDataAsyncTask extends AsyncTask<String, Void, PropertyModel> {


        public GetPropertyDataAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected PropertyModel doInBackground(String... params) {
            PropertyModel rootModel = null;
            // The token comes from BaseActivity and is handed to NetworkManager along with the URL
            // and the class to parse into.
            String token = getHeaderToken();
            rootModel = (PropertyModel) NetworkManager.requestGetDataFromServer(params[0], PropertyModel.class,token);
            // A null result from the request is passed through unchanged, and onPostExecute treats
            // it as a server error.
            return (rootModel == null) ? null : rootModel;

        }

        @Override
        protected void onPostExecute(PropertyModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // The status code is compared as a string; any other value shows the server's
                // message instead of binding the list.
                if (result.getStatus_code().equals("200")) {
                    // The whole model is kept on the application controller singleton, in addition
                    // to binding the list here.
                    mAppController.setDataModel(result);
                    propertyList = result.getData().getPropertyLists();
                    adapterForPropertyTypes = new AdapterForPropertyTypes(LandlordAddPropertyActivity.this,propertyList);
                    ExpandList.setAdapter(adapterForPropertyTypes);
                    // Both flags default to "0" when absent, which leads to the plain new-property
                    // branch.
                    isEditProperty = prefs.getString("EDIT_PROPERTY","0");
                    isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY","0");
                    // The listed-property edit flag is checked first, so it wins when both flags
                    // are "1".
                    if (isEditListedProperty.equals("1")) {
                        SearchDetailDataModel searchDetailDataModel = ApplicationController.getInstance().getSearchDetailDataModel();
                        SearchPropertyDetailModel searchPropertyDetailModel = searchDetailDataModel.getProperty_detail();
                        String property_type_value = searchPropertyDetailModel.getProperty_type();
                        searchPropertyDetailModel.getProperty_subtype_val();
                        // The loop does not stop at a match, so if several names match
                        // case-insensitively, the last one stays selected.
                        for (int i = 0; i < propertyList.size(); i++) {
                            if (propertyList.get(i).getName().equalsIgnoreCase(property_type_value)) {
                                ExpandList.setSelectedGroup(i);
                            }
                        }
                    } else if (isEditProperty.equals("1")){
                        // This reads the name saved by an earlier group click, defaulting to empty
                        // when none was stored.
                        String property_type = prefs.getString("property_type_name","");
                        for (int i = 0; i < propertyList.size(); i++) {
                            if (propertyList.get(i).getName().equalsIgnoreCase(property_type)) {
                                ExpandList.setSelectedGroup(i);
                            }
                        }
                    } else {
                        // For a new property the first group is selected.
                        ExpandList.setSelectedGroup(0);
                    }

                } else {
                    AppUtil.showToast(LandlordAddPropertyActivity.this, "" + result.getMessage(),0);
                }

            } else {
                AppUtil.showToast(LandlordAddPropertyActivity.this, getResources().getString(R.string.Server_Error),0);
            }
            // The dialog is hidden on every path, after any toast has been shown.
            hideProgressDialog();
        }
    }
}
