/*
 * Feeds an expandable list of property types, where each group is a type with an icon and each
 * child is one of its sub-types. When drawing a group, it reads edit flags from the default
 * SharedPreferences, or in listed-property mode the detail model held by ApplicationController, to
 * find the type and sub-type already chosen. The group whose name matches is drawn in color_c2,
 * and the sub-type name and id are kept in fields that getChildView uses to highlight the matching
 * child. Child highlighting therefore depends on a group view having been drawn earlier in this
 * adapter. Tapping a child highlights it, saves its name and id to preferences and opens
 * NoWashroomsActivity.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.NoWashroomsActivity;
import com.TorroBex.model.PropertyLists;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.TorroBex.model.Sub_type;

import java.util.ArrayList;

public class AdapterForPropertyTypes extends BaseExpandableListAdapter {
    private final SharedPreferences prefs;
    ArrayList<PropertyLists> list;
    TextView tv;
    /**
     * Icon letters for the icon font, picked by group position: group 0 gets "c", group 5 gets
     * "d", and there is no entry past index 5.
     */
    String[] ttfIcons = {"c", "w", "m", "s", "b", "d"};
    boolean expand = true;
    /**
     * Written by getGroupView in either edit mode and read by getChildView; null until a group
     * view has been drawn in one of those modes, and kept from the last such draw otherwise.
     */
    String propertySubName;
    private Context context;
    private String propertySubID;
    private SharedPreferences.Editor editor;
    private String isEditProperty;
    private String isEditListedProperty;

    public AdapterForPropertyTypes(Context context, ArrayList<PropertyLists> list) {
        this.context = context;
        this.list = list;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<Sub_type> property_list = list.get(groupPosition).getSub_type();
        return property_list.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself rather than a Sub_type; getChildId returns the same
        // number.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay tied to an item only while the list order is
        // unchanged.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.group_items, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.group_name);
        TextView tv_icon = (TextView) view.findViewById(R.id.group_name_icon);
        // The first time, the view's original text colors are saved in its tag, and they are
        // restored on every bind, so a reused view drops the highlight from the group it showed
        // before.
        if (tv.getTag() == null) tv.setTag(tv.getTextColors());
        tv.setTextColor((ColorStateList) tv.getTag());

        // Both flags default to "0"; "EDIT_PROPERTY" is checked first, so if both are "1" the
        // values from preferences are used.
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        if (isEditProperty.equals("1")) {
            String Name = prefs.getString("property_type_name", "");
            propertySubName = prefs.getString("property_sub_name", "");
            propertySubID = prefs.getString("property_sub_id", "");

            for (int in = 0; in < list.size(); in++) {
                // Names are compared ignoring case, so a stored "house" highlights a group named
                // "House"; only the group at the position being drawn can be colored.
                if (list.get(in).getName().equalsIgnoreCase(Name)) {
                    if (groupPosition == in) {
                        tv.setTextColor(context.getResources().getColor(R.color.color_c2));
                    }

                }
            }
        } else if (isEditListedProperty.equals("1")) {
            ApplicationController.getInstance();
            // In listed-property mode, the type, sub-type id and sub-type value come from the
            // SearchDetailDataModel held by ApplicationController instead of from preferences.
            SearchDetailDataModel searchlistedDaata = ApplicationController.getSearchDetailDataModel();
            SearchPropertyDetailModel searchPropertyDetailModel = searchlistedDaata.getProperty_detail();
            String Name = searchPropertyDetailModel.getProperty_type();
            propertySubID = searchPropertyDetailModel.getProperty_subtype();
            propertySubName = searchPropertyDetailModel.getProperty_subtype_val();

            for (int in = 0; in < list.size(); in++) {
                if (list.get(in).getName().equalsIgnoreCase(Name)) {
                    if (groupPosition == in) {
                        tv.setTextColor(context.getResources().getColor(R.color.color_c2));

                    }

                }
            }


        }
        // The icon font is loaded from assets on each group bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font6.ttf");
        tv_icon.setTypeface(font);

        tv_icon.setText(ttfIcons[groupPosition]);


        tv.setText(list.get(groupPosition).getName());


        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.child_item, null);
        }
        final LinearLayout child_ll = (LinearLayout) view.findViewById(R.id.child_ll);
        final TextView tv = (TextView) view.findViewById(R.id.country_name);
        if (tv.getTag() == null) tv.setTag(tv.getTextColors());
        // Same tag handling as the group view: the stored default colors are restored before
        // deciding whether to highlight.
        tv.setTextColor((ColorStateList) tv.getTag());

        for (int in = 0; in < list.size(); in++) {
            if (propertySubName != null || propertySubID != null) {
                // A child is highlighted when its name equals either the stored sub-type name or
                // the stored sub-type id; the test does not use the loop index, so every pass
                // gives the same outcome.
                if (list.get(groupPosition).getSub_type().get(childPosition).getName().equals(propertySubName)) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_c2));
                } else if (list.get(groupPosition).getSub_type().get(childPosition).getName().equals(propertySubID)) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_c2));
                }
            }
        }
        tv.setText(list.get(groupPosition).getSub_type().get(childPosition).getName());

        // Takes an editor from the shared preferences on each child bind; the click handler below
        // writes through it.
        editor = prefs.edit();

        child_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv.setTextColor(context.getResources().getColor(R.color.color_c2));
                editor.putString("property_sub_name", list.get(groupPosition).getSub_type().get(childPosition).getName());
                editor.putString("property_sub_id", list.get(groupPosition).getSub_type().get(childPosition).getId());
                // commit() writes the values synchronously before NoWashroomsActivity starts, so
                // code that reads property_sub_name and property_sub_id afterwards sees the new
                // choice.
                editor.commit();

                Intent intent = new Intent(context, NoWashroomsActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
