/*
 * Shows the property types and their sub-types from the server in an expandable list, and records
 * the type the user taps. onCreate configures the host activity's toolbar, and onCreateView binds
 * the list and its group-click listener. sendRequest fetches the types from onActivityCreated and
 * again on every onResume, so the first display starts two requests. Each response is stored in
 * ApplicationController and becomes the list's new adapter. Tapping a group saves its name and id
 * into the default SharedPreferences, and a type without sub-types opens NoWashroomsActivity.
 */
package com.TorroBex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.LandlordTabBarActivity;
import com.TorroBex.activity.NoWashroomsActivity;
import com.TorroBex.adapter.AdapterForPropertyTypes;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PropertyLists;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.Sub_type;

import java.util.ArrayList;

public class PropertTypesFragment extends BaseFragment implements View.OnClickListener {
    private TextView inflate_text, headerTextView, nextTextView;
    private ExpandableListView ExpandList;
    /**
     * Set only after a successful response; group clicks index into it by position.
     */
    private ArrayList<PropertyLists> propertyList;
    private Spinner typesOfProperty;
    private AdapterForPropertyTypes adapterForPropertyTypes;
    /**
     * Sub-types of the group tapped most recently.
     */
    private ArrayList<Sub_type>propertySubType;
    private ApplicationController mAppController;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String propertyName;
    private ProgressDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App-wide controller that receives each successful property model.
        mAppController = ApplicationController.getInstance();
        // Default shared preferences, where the tapped type's name and id are written.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The host must be a LandlordTabBarActivity; any other host throws ClassCastException. The
        // toolbar is looked up in onCreate, so the activity's layout must already be set.
        LandlordTabBarActivity activity = (LandlordTabBarActivity) getActivity();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        RelativeLayout header_ll = (RelativeLayout) toolbar.findViewById(R.id.header_ll);
        header_ll.setVisibility(View.VISIBLE);
        LinearLayout navi_icon = (LinearLayout) toolbar.findViewById(R.id.navi_icon);
        navi_icon.setVisibility(View.GONE);
        TextView title_textview = (TextView) toolbar.findViewById(R.id.title_textview);
        title_textview.setVisibility(View.VISIBLE);
        title_textview.setText(R.string.message);
        TextView add_btn = (TextView) toolbar.findViewById(R.id.add_btn);
        add_btn.setVisibility(View.GONE);
        activity.setSupportActionBar(toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.types_property, container, false);
        getActivity().setTitle(R.string.property_type_title);
        inflate_text = (TextView) view.findViewById(R.id.inflate_text);
        inflate_text.setText(R.string.inflate_prop);
        headerTextView = (TextView)view.findViewById(R.id.header_textview) ;
        headerTextView.setOnClickListener(this);
        ExpandList=(ExpandableListView)view.findViewById(R.id.exp_list);
        ExpandList.setGroupIndicator(null);
        ExpandList.setChildIndicator(null);
        ExpandList.setChildDivider(getResources().getDrawable(R.color.appthemecolor));
        ExpandList.setDivider(getResources().getDrawable(R.color.appthemecolor));
        ExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group positions match indices in propertyList because the adapter is built from
                // that same list.
                propertySubType = propertyList.get(groupPosition).getSub_type();
                editor = prefs.edit();
                String propertyName = propertyList.get(groupPosition).getName();
                String propertyID = propertyList.get(groupPosition).getId();
                editor.putString("property_type_name",propertyName);
                editor.putString("property_ID",propertyID);
                // commit() writes synchronously, so the values are already stored when the next
                // activity starts.
                editor.commit();
                // A type with no sub-types opens NoWashroomsActivity. Returning false in every
                // case lets the list apply its default expand or collapse behaviour to the tapped
                // group as well.
                if (propertySubType.size() == 0){
                    Intent intent = new Intent(getActivity(),NoWashroomsActivity.class);
                    startActivity(intent);
                }


                    return false;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    // The types are also requested from onResume, so a fresh display sends this request twice.
    sendRequest();}

    @Override
    public void onResume() {
        super.onResume();
        sendRequest();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_textview:
                // The header text acts as a back control and closes the host activity with an
                // animation.
                AppUtil.finishActivityWithAnimation(getActivity());
                break;
        }

    }


private void sendRequest(){
    String propertyType = "https://www.housingapp.example/housingapi/api/v2/property/propertyTypes";
    if (CheckConnection.isConnection(getActivity())){
        new GetPropertyDataAsyncTask(getActivity()).execute(propertyType);
    }else{
        AppUtil.showToast(getActivity(),"Network not available",0);
    }

}
   class GetPropertyDataAsyncTask extends AsyncTask<String,Void,PropertyModel> {
        public GetPropertyDataAsyncTask(Context context){
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }
        @Override
        protected PropertyModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            PropertyModel rootModel = (PropertyModel) NetworkManager.requestGetDataFromServer(params[0], PropertyModel.class, headerToken);
            return (rootModel == null) ? null : rootModel;
        }
        @Override
        protected void onPostExecute(PropertyModel result) {
            super.onPostExecute(result);
            if (null != result){
                // Here the status code is compared as the string "200", whereas the profile screen
                // compares an int with 200.
                if (result.getStatus_code().equals("200")){
                    // The whole model is stored app-wide before the list is rebuilt from its
                    // property lists.
                    mAppController.setDataModel(result);
                    propertyList =result.getData().getPropertyLists();
                    adapterForPropertyTypes = new AdapterForPropertyTypes(getActivity(),propertyList);
                    ExpandList.setAdapter(adapterForPropertyTypes);
                }else {
                    AppUtil.showToast(getActivity(),""+result.getMessage(),0);
                }
            }else{
                // With no response, a fixed toast text is shown and the list keeps its previous
                // adapter, if it had one.
                AppUtil.showToast(getActivity(),"Server Error",0);
            }
            hideProgressDialog();
        }
    }
}
